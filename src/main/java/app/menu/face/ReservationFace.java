/*
 * Same shape as RedeoloyFace, using ReservationModel: a checked change and refreshNumRe.
 */
package app.menu.face;

import app.menu.model.ReservationModel;

/**
 * 预约
 */

public interface ReservationFace {
    void checkedChangeRe();
    void refreshNumRe(ReservationModel reservationModel);
}
