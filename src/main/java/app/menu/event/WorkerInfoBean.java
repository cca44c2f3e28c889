/*
 * Holds a worker's review state, upload state and submit time. The audit and info states are
 * primitives, so unset values default to 0.
 */
package app.menu.event;

import java.io.Serializable;

/**
 * 师傅审核信息（接口 WORKER_INFO）
 */
public class WorkerInfoBean implements Serializable {

    /**
     * A fixed id, so serialized copies still load after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private int auditState;  //审核状态 0:未审核 1:审核通过
    private int infoState;   //资料状态 0:未上传 1:实名已上传（待完善资料） 2:资料已全部提交
    /**
     * Boxed Long, so it is null when not set; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long submitTime; //资料提交时间（毫秒）

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public int getInfoState() {
        return infoState;
    }

    public void setInfoState(int infoState) {
        this.infoState = infoState;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }
}
