/*
 * Welcome screen with one action. Tapping the start button clears the first-launch flag in Config,
 * then picks the next screen from the first-login flag and the cached login client. It finishes
 * itself so the guide does not stay behind the next screen.
 */
package app.menu.activity;

import android.content.Intent;
import android.view.View;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.model.LoginUserModel;
import app.menu.utils.Config;

/**
 * 欢迎页（第一次安装时由 MarkActivity 打开）：点“立即体验”后记下已看过引导，再按 MarkActivity 的顺序继续跳转
 */
public class GuidanceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidance;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        Config config = new Config(this);
        // The flag is cleared before the target is chosen, so the guide is not shown again on
        // later launches, whatever screen comes next.
        config.setFirst(false);

        Intent intent;
        if (config.isFirstLogin()) { // 第一次登录
            intent = new Intent(this, SplashActivity.class);
        } else {
            LoginUserModel client = LoadPlatFormApplication.instance.getClient();
            // A missing client, or a cached user whose type is "5", is sent to login instead of
            // the home page. For example, a user of type "3" goes to IndexActivity.
            if (client == null || "5".equals(client.getUser().getUserType())) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                intent = new Intent(this, IndexActivity.class);
                intent.putExtra("isMark", true);
            }
        }
        startActivity(intent);
        // The slide-in-from-right animation is set right after startActivity so that it applies to
        // this transition.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }
}
