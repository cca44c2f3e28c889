/*
 * Single callback that reports the chosen status as an int code.
 */
package app.menu.face;

/**
 * 订单点击
 */

public interface OrdertitleFace {
    void choosed(int status);
}
