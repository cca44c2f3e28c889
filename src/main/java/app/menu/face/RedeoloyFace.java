/*
 * Reports a checked change, or passes a WaitRedeployModel to refreshNum.
 */
package app.menu.face;

import app.menu.model.WaitRedeployModel;

/**
 * 重新指派
 */

public interface RedeoloyFace {
    void checkedChange();
    void refreshNum(WaitRedeployModel waitRedeployModel);
}
