/*
 * Adds one step to the first-login flow: it launches the login page for a result, and only the
 * first-login result code clears the flag and opens the home page.
 */
package app.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.menu.utils.Config;

/**
 * 第一次登录（由 MarkActivity 打开）：以 startActivityForResult 打开登录页。
 * 登录页在第一次登录成功时 setResult(1) 并关闭，这里清除“第一次登录”标记后进入首页；
 * 其它结果（返回键、审核用户已由登录页自行跳转）直接关闭。
 */
public class SplashActivity extends Activity {

    private static final int REQUEST_LOGIN = 1;
    /** LoginActivity 第一次登录成功时的结果码 */
    private static final int RESULT_FIRST_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the login page is already running, so it is not launched a second time.
        // Its result still comes back to the new instance.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, result 1 clears the first-login flag and opens IndexActivity, while
        // RESULT_CANCELED (0) falls straight through to finish.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_FIRST_LOGIN) {
            new Config(this).setFirstLogin(false);
            startActivity(new Intent(this, IndexActivity.class));
        }
        // finish runs for every result, so this screen never remains on the stack.
        finish();
    }
}
