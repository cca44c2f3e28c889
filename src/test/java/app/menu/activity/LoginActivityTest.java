/*
 * Walks the launch and login flow. A test launches the app, lets time pass, then uses follow to
 * read each activity started in turn. loginScreen presets the Config flags so launch lands
 * directly on login. requestCode types the phone, asks for a code, passes the captcha through the
 * host, and waits until the backend user entry records a sent code. The tests then type a code and
 * check one of two outcomes: home showing counts computed from the backend orders, or an error
 * text while login stays open. READ_PHONE_STATE is granted before every test.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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

import java.time.Duration;

import app.menu.AppHost;
import app.menu.R;
import app.menu.utils.Config;

/**
 * Start, log in by phone and SMS code behind the captcha, and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800138000";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void firstRunPassesGuideAndSplashToLogin() throws Exception {
        host.launch();
        // The three seconds given to AppHost.idle let the launch screen move on, so follow has a
        // started activity to pick up.
        AppHost.idle(Duration.ofSeconds(3));
        Activity guide = host.follow();
        assertTrue(guide instanceof GuidanceActivity);

        guide.findViewById(R.id.tv_start).performClick();
        Activity splash = host.follow();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(host.follow() instanceof LoginActivity);
        // The guide's start button must have cleared the first-run flag. It is read back through a
        // fresh Config built on the guide's context.
        assertTrue(!new Config(guide).isFirst());
    }

    @Test
    public void rightCodeOpensHomeWithSeededCounts() throws Exception {
        Activity login = loginScreen();
        requestCode(login);
        type(login, R.id.et_authCode, "123456");
        login.findViewById(R.id.tv_login).performClick();

        Intent[] next = new Intent[1];
        // A lambda can only capture effectively final locals, so the one-cell array keeps the
        // intent the poll found. That intent is then started through the host.
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(IndexActivity.class.getName(), next[0].getComponent().getClassName());
        Activity index = host.start(next[0]);
        TextView pending = (TextView) index.findViewById(R.id.tv_pendingOrder);
        // 布局里的 "0" 等首页数据到了才换成订单数
        String seeded = String.valueOf(countOrders(550));
        AppHost.waitFor(() -> seeded.equals(pending.getText().toString()));
        // The shown phone is grouped as 3, 4 and 4 digits with spaces.
        assertEquals("138 0013 8000", ((TextView) index.findViewById(R.id.tv_userPhone)).getText().toString());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        Activity login = loginScreen();
        requestCode(login);
        type(login, R.id.et_authCode, "654321");
        login.findViewById(R.id.tv_login).performClick();

        TextView error = (TextView) login.findViewById(R.id.tv_authCodeError);
        AppHost.waitFor(() -> "验证码错误".equals(error.getText().toString()));
        assertTrue(!login.isFinishing());
        // A null next intent proves that the wrong code started no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The login screen of an installed app whose guide and first login are behind it. */
    private Activity loginScreen() throws Exception {
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.setFirst(false);
        config.setFirstLogin(false);
        host.launch();
        AppHost.idle(Duration.ofSeconds(3));
        Activity login = host.follow();
        assertTrue(login instanceof LoginActivity);
        // 登录页启动时申请的权限页，由用户处理
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("PermissionActivity"));
        return login;
    }

    /** Phone, then "get code": the captcha, then the SMS. */
    private void requestCode(Activity login) throws Exception {
        type(login, R.id.et_userPhone, PHONE);
        login.findViewById(R.id.tv_getAuthCode).performClick();
        host.passCaptcha();
        JsonObject account = host.backend.state.getAsJsonObject("users").getAsJsonObject(PHONE);
        // The sentCode field appears on the backend user entry only once the code request has gone
        // through after the captcha.
        AppHost.waitFor(() -> account.has("sentCode"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Counts only orders whose orderState equals the given state and whose workerId is "u1".
     * Orders of any other worker are ignored.
     */
    private int countOrders(int state) {
        int n = 0;
        for (com.google.gson.JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderState").getAsInt() == state && "u1".equals(e.getAsJsonObject().get("workerId").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
