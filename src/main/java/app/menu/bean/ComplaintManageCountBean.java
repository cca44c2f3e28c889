/*
 * Holds three int counters for pending, audit and already-handled items. Each defaults to 0 until
 * set, and nothing checks that they are non-negative or consistent with one another.
 */
package app.menu.bean;

public class ComplaintManageCountBean {
    private int pendingCount;
    private int auditCount;
    private int alreadyCount;

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getAuditCount() {
        return auditCount;
    }

    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }

    public int getAlreadyCount() {
        return alreadyCount;
    }

    public void setAlreadyCount(int alreadyCount) {
        this.alreadyCount = alreadyCount;
    }
}
