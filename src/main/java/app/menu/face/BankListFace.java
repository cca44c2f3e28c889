/*
 * Delivers the bank card list as a List of BankListInfo.
 */
package app.menu.face;

import app.menu.model.BankListInfo;

import java.util.List;

/**
 * 银行卡列表
 */

public interface BankListFace {
    void handBankInfo(List<BankListInfo> bankList);
}
