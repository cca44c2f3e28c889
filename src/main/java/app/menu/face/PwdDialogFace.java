/*
 * Password dialog outcomes: the entered password string, cancel, or a forgotten-password request.
 */
package app.menu.face;

/**
 * 提现的对话框
 */

public interface PwdDialogFace {
    void getInputPwd(String pwd);
    void dialogCancel();
    void forgetPwd();
}
