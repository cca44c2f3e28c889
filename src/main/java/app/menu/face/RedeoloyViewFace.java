/*
 * Click callback that passes the clicked RedeoloyView instance itself.
 */
package app.menu.face;

import app.menu.view.RedeoloyView;

/**
 * 重指派回调
 */

public interface RedeoloyViewFace {
    void redeoloyViewOnclick(RedeoloyView redeoloyView);
}
