/*
 * Hands one WalletBaseInfo to the implementer in a single call.
 */
package app.menu.face;

import app.menu.model.WalletBaseInfo;

/**
 * 钱包信息回调
 */

public interface WalletBaseInfoFace {
    void handWalletInfo(WalletBaseInfo walletBaseInfo);
}
