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

import com.geetest.gt3unbindsdk.Bind.GT3GtDialogBind;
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
import java.util.Map;

import app.menu.AppHost;
import app.menu.R;
import app.menu.utils.Config;

/**
 * Register from the login screen: the agreement, the captcha, the register SMS code and the new type-5 worker.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndAuditTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        host.stop();
        // 登录页关了推送（推送 SDK 的开关是进程级的）；下个测试像新进程一样从开着起
        com.igexin.sdk.PushManager.getInstance().turnOnPush(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newPhoneRegistersAndLandsOnGrabPage() throws Exception {
        Activity register = registerScreen();
        register.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreementIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity agreement = host.start(agreementIntent);
        AppHost.waitFor(() -> agreement.findViewById(R.id.tv_content) != null
                && ((TextView) agreement.findViewById(R.id.tv_content)).getText().length() > 0);
        assertEquals(host.backend.state.get("agreement").getAsString(),
                ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString());
        agreement.findViewById(R.id.tv_agree).performClick();
        shadowOf(register).receiveResult(agreementIntent, shadowOf(agreement).getResultCode(), null);
        assertTrue(((android.widget.CheckBox) register.findViewById(R.id.cb_isAgree)).isChecked());

        requestCode(register, "13900139001");
        JsonObject codes = host.backend.state.getAsJsonObject("registerCodes");
        AppHost.waitFor(() -> codes.has("13900139001"));
        ((EditText) register.findViewById(R.id.et_authCode)).setText(codes.get("13900139001").getAsString());
        AppHost.idle(Duration.ofMillis(600));
        register.findViewById(R.id.tv_register).performClick();

        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GrabOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("GoToType", 0));
        JsonObject user = host.backend.state.getAsJsonObject("users").getAsJsonObject("13900139001").getAsJsonObject("user");
        assertEquals("5", user.get("userType").getAsString());
        assertTrue(Config.getCommonUserClient(register).contains("13900139001"));
    }

    @Test
    public void registeredPhoneGetsServerMessage() throws Exception {
        Activity register = registerScreen();
        requestCode(register, "13800138005");
        AppHost.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The launcher to the login screen, then its register link. */
    private Activity registerScreen() throws Exception {
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.setFirst(false);
        config.setFirstLogin(false);
        host.launch();
        AppHost.idle(Duration.ofSeconds(3));
        Activity login = host.follow();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // 权限页
        login.findViewById(R.id.tv_register).performClick();
        Activity register = host.follow();
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    /** Phone, then "get code": the captcha passed as the provider's page would, which asks for the SMS. */
    private void requestCode(Activity register, String phone) throws Exception {
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.tv_getAuthCode).performClick();
        JsonObject challenges = host.backend.state.getAsJsonObject("challenges");
        AppHost.waitFor(() -> challenges.size() > 0);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GT3GtDialogBind
                && ((GT3GtDialogBind) ShadowDialog.getLatestDialog()).getWebView() != null);
        GT3GtDialogBind dialog = (GT3GtDialogBind) ShadowDialog.getLatestDialog();
        String challenge = null;
        for (Map.Entry<String, ?> e : challenges.entrySet()) {
            challenge = e.getKey();
        }
        AppHost.waitFor(() -> {
            try {
                dialog.getWebView().callJsInterface("JSInterface", "gtReady");
                return true;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
        dialog.getWebView().callJsInterface("JSInterface", "gtCallBack", "1",
                "{\"geetest_challenge\":\"" + challenge + "\",\"geetest_validate\":\"v1\",\"geetest_seccode\":\"v1|jordan\"}", "");
    }
}
