/*
 * Robolectric tests of what the app does when the backend reports a newer app version or a
 * maintenance window. The first test resets the PlatFormRequestProxy singleton by reflection and
 * seeds appVersion. It checks that the home screen shows UpdateDialog and that a forced update
 * sends the app back to LoginActivity, whose dialog cannot be dismissed. The second test turns
 * maintenance on and logs in through the real login screen. It follows the app to
 * ServerUpdateActivity, then logs in again with code 900900 and checks that the login URL base now
 * ends with "/repair".
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.LoadApkDialog;
import app.menu.dialog.UpdateDialog;
import app.menu.request.HttpUrls;
import app.menu.request.PlatFormRequestProxy;
import app.menu.utils.Config;

/**
 * A newer version on the server: the home screen's update notice, and a forced one that every answer carries;
 * a server in maintenance: the notice, and the repair account's switch of address.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionAndMaintenanceTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Granted before any login or launch, so neither test stops at a phone-state permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void newerVersionShowsUpdateAndForcedOneCannotBeDismissed() throws Exception {
        // 请求代理是单例，记着先前测试的应用：像新进程一样让它跟这次的应用重新建立
        java.lang.reflect.Field proxy = PlatFormRequestProxy.class.getDeclaredField("sInstance");
        proxy.setAccessible(true);
        proxy.set(null, null);
        // The static counter is reset too, so counts from earlier tests do not carry into this
        // one.
        PlatFormRequestProxy.versionCount = 0;
        JsonObject version = host.backend.state.getAsJsonObject("appVersion");
        // Set before login, so the first answers already report version 3.2.9 as forced.
        version.addProperty("version", "3.2.9");
        version.addProperty("isCompel", 1);
        host.logIn("13800138000");
        host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        AppHost.waitFor(() -> AppHost.shown(UpdateDialog.class) != null);
        assertEquals("请升级APP至3.2.9版本", ((TextView) AppHost.shown(UpdateDialog.class)
                .findViewById(R.id.title_commonDoubleDialog)).getText().toString());

        // 强制更新：应答带 error_param，回到登录页（tag version）并弹出更新框
        Intent[] next = new Intent[1];
        // Started activities are consumed until one carries tag "version"; any others are dropped.
        // The one-element array lets the lambda hand the matching Intent out.
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "version".equals(next[0].getStringExtra("tag")));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        host.start(next[0]);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced instanceof UpdateDialog);
        // A back press must leave the forced dialog showing.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.ok_commonDoubleDialog).performClick();
        // Confirming the forced update opens LoadApkDialog.
        assertTrue(AppHost.shown(LoadApkDialog.class) != null);
    }

    @Test
    public void maintenanceOpensNoticeAndRepairAccountSwitchesAddress() throws Exception {
        host.backend.state.getAsJsonObject("maintenance").addProperty("on", true);
        // Written before launch, so the app reads these Config values when it starts.
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.setFirst(false);
        config.setFirstLogin(false);
        host.launch();
        // Three idle seconds let the launch screen move on to the login screen.
        AppHost.idle(Duration.ofSeconds(3));
        Activity login = host.follow();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // 权限页
        ((EditText) login.findViewById(R.id.et_userPhone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_authCode)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();

        // The one-element array carries the Intent out of the lambda.
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ServerUpdateActivity.class.getName(), next[0].getComponent().getClassName());
        // Taking the maintenance notice's lay_server_update option returns the test to the login
        // screen still held in login.
        host.start(next[0]).findViewById(R.id.lay_server_update).performClick();

        ((EditText) login.findViewById(R.id.et_authCode)).setText("900900");
        AppHost.idle(Duration.ofMillis(600));
        login.findViewById(R.id.tv_login).performClick();
        // The base is the LOGIN URL up to "/ms-user-info". It must end in "/repair", and the toast
        // must echo that exact base.
        String repair = HttpUrls.LOGIN().substring(0, HttpUrls.LOGIN().indexOf("/ms-user-info"));
        assertTrue(repair.endsWith("/repair"));
        assertEquals("切换地址：" + repair + "成功", ShadowToast.getTextOfLatestToast());
    }
}
