/*
 * Hands the amount-handling explanation text over as one String.
 */
package app.menu.face;

/**
 * 金额处理说明
 */

public interface BaseSetExplainFace {
    void handBaseSetExplain(String explain);
}
