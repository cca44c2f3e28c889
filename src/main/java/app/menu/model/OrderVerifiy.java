/*
 * A single int state; a missing key leaves 0, so 0 cannot be told apart from an absent value.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * One verification record of an order (OrderInfoModel.verifiyList).
 */
public class OrderVerifiy implements Serializable {

    private int state; // 核销状态

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
