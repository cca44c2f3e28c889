/*
 * Hands the wallet explanation text over as a single String.
 */
package app.menu.face;

/**
 * 钱包说明
 */

public interface WalletExplainFace {
    void handWalletExplain(String explain);
}
