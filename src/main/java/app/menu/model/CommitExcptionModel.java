/*
 * Carries an exception report to submit: the exception code, the answers to its related questions,
 * and the order, process and task ids it belongs to, in a plain Serializable bean.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * @类功能说明： 提交异常所传的实体类
 */
public class CommitExcptionModel implements Serializable{
    private String exception_code;//异常原因
    private List<CommitExcptionItem> answers;//异常相关问题答案
    private String orderId;
    private String processCode;
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * exception_code can be set but has no getter here, so code outside this class reads it back
     * only through reflection.
     */
    public void setException_code(String exception_code) {
        this.exception_code = exception_code;
    }
    public List<CommitExcptionItem> getAnswers() {
        return answers;
    }
    public void setAnswers(List<CommitExcptionItem> answers) {
        this.answers = answers;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getProcessCode() {
        return processCode;
    }
    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }
    
    
}
