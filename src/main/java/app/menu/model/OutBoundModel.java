/*
 * Two ints that default to 0, so a response without counts reads as 0 successful and 0 failed;
 * nothing here adds them or checks that either is non-negative.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * 出库（OUT_BOUND）的结果：成功与失败的单数。
 */
public class OutBoundModel implements Serializable {

    private int successful;
    private int failure;

    public int getSuccessful() {
        return successful;
    }

    public void setSuccessful(int successful) {
        this.successful = successful;
    }

    public int getFailure() {
        return failure;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }
}
