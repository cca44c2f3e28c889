/*
 * Returns the new price as a String, which callers must parse.
 */
package app.menu.face;

/**
 * 修改报价价格回调
 */

public interface FixOfferDialogFace {
    void choosedFixOffer(String price);
}
