/*
 * Holds the whole details answer for one violation: the violation record, the appeal record and
 * the appeal deadline. The two records are nested static classes held by reference, so a reader
 * gets the outer bean and drills into either part. All three classes are Serializable, so the bean
 * can be passed whole between screens. Every nested object it holds must also be Serializable, or
 * writing it fails with NotSerializableException. Times are primitive longs, so a time that was
 * never set reads as 0 rather than null.
 */
package app.menu.event;

import java.io.Serializable;

/**
 * 违规详情（COMPLAINT_DETAILS 返回）：违规信息、申诉信息和申诉截止时间。
 */
public class ComplaintManageDetailsBean implements Serializable {

    /**
     * Check for 0 before computing a remaining time, since 0 here means there is no deadline and
     * not an instant to count down to.
     */
    private long deadLine;//申诉截止时间（毫秒），0 表示没有
    private ComplainInfoBean complainInfo;//违规（投诉）信息
    private ComplainPunishBean complainPunish;//申诉信息，未申诉时为 null

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public ComplainInfoBean getComplainInfo() {
        return complainInfo;
    }

    public void setComplainInfo(ComplainInfoBean complainInfo) {
        this.complainInfo = complainInfo;
    }

    public ComplainPunishBean getComplainPunish() {
        return complainPunish;
    }

    public void setComplainPunish(ComplainPunishBean complainPunish) {
        this.complainPunish = complainPunish;
    }

    /**
     * 违规（投诉）信息
     */
    public static class ComplainInfoBean implements Serializable {

        private String code;//投诉编号
        private String orderNo;//订单号
        private String name;//投诉类型名称
        private String department;//处理人部门
        /**
         * Stored as a double, so format it for display, for example to two decimals. Unformatted,
         * 0.1 + 0.2 prints as 0.30000000000000004.
         */
        private double money;//罚款金额（元）
        private String memo;//客服备注
        private String founderName;//处理人
        /**
         * Primitive long, so an unset time is 0; test for 0 before turning it into a date.
         */
        private long violationTime;//违规时间（毫秒）
        /**
         * Same rule as violationTime: 0 means the value was never set.
         */
        private long updatetime;//处理时间（毫秒）
        /**
         * Split on commas to get the ids, so "a,b" gives two ids, "a" and "b". A null value means
         * no voucher string was set.
         */
        private String complainVoucher;//凭证图片 fileId，逗号分隔

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getFounderName() {
            return founderName;
        }

        public void setFounderName(String founderName) {
            this.founderName = founderName;
        }

        public long getViolationTime() {
            return violationTime;
        }

        public void setViolationTime(long violationTime) {
            this.violationTime = violationTime;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getComplainVoucher() {
            return complainVoucher;
        }

        public void setComplainVoucher(String complainVoucher) {
            this.complainVoucher = complainVoucher;
        }
    }

    /**
     * 申诉及处理信息
     */
    public static class ComplainPunishBean implements Serializable {

        private String complainTypeName;//申诉原因
        /**
         * Primitive long: 0 means no submit time was set.
         */
        private long founderTime;//申诉提交时间（毫秒）
        private String punishRemark;//申诉说明
        /**
         * Same comma-separated format as complainVoucher in ComplainInfoBean, and split the same
         * way.
         */
        private String punishVoucher;//申诉凭证图片 fileId，逗号分隔
        private String resultName;//处理结果
        private String updateName;//处理人
        /**
         * Stays 0 until a handling time is set, for example while the appeal is still pending.
         */
        private long updaterTime;//处理时间（毫秒）

        public String getComplainTypeName() {
            return complainTypeName;
        }

        public void setComplainTypeName(String complainTypeName) {
            this.complainTypeName = complainTypeName;
        }

        public long getFounderTime() {
            return founderTime;
        }

        public void setFounderTime(long founderTime) {
            this.founderTime = founderTime;
        }

        public String getPunishRemark() {
            return punishRemark;
        }

        public void setPunishRemark(String punishRemark) {
            this.punishRemark = punishRemark;
        }

        public String getPunishVoucher() {
            return punishVoucher;
        }

        public void setPunishVoucher(String punishVoucher) {
            this.punishVoucher = punishVoucher;
        }

        public String getResultName() {
            return resultName;
        }

        public void setResultName(String resultName) {
            this.resultName = resultName;
        }

        public String getUpdateName() {
            return updateName;
        }

        public void setUpdateName(String updateName) {
            this.updateName = updateName;
        }

        public long getUpdaterTime() {
            return updaterTime;
        }

        public void setUpdaterTime(long updaterTime) {
            this.updaterTime = updaterTime;
        }
    }
}
