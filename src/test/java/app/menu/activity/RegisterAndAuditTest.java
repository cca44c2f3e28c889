/*
 * Drives the register and audit flows under Robolectric and checks both the screens and the JSON
 * state held in host.backend. Each test builds its own AppHost and stops it afterwards. The
 * helpers build on one another: registerScreen reaches the register screen, requestCode fills the
 * phone and passes the captcha, and registerWithTheSentCode reads the code the backend recorded
 * and submits it. The audit test walks a form whose steps are fragments on one activity, and uses
 * topFragment to reach the step currently on top.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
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

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.ChooseCityDialog;
import app.menu.dialog.HintConfirmDialog;
import app.menu.dialog.RealNameDialog;
import app.menu.dialog.VerifyResultDialog;
import app.menu.fragment.SelectAreaFragment;
import app.menu.utils.Config;

/**
 * Register from the login screen: the agreement, the captcha, the register SMS code and the new type-5 worker;
 * then its audit: real name and ID photos, the profile and service area, the wait and the pass.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndAuditTest {

    /**
     * Recreated for every test; the assertions read its backend's state directly.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Granted on the shadow application before each test, so code that checks READ_PHONE_STATE
        // finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Stops the host built in setUp, so nothing started by one test outlives it.
        host.stop();
    }

    @Test
    public void newPhoneRegistersAndLandsOnGrabPage() throws Exception {
        Activity register = registerScreen();
        register.findViewById(R.id.tv_user_agreement).performClick();
        // The agreement link starts its screen for a result. The application-level queue also
        // records that start, so the next line drains it. Without that, the later poll for the
        // screen opened after registering would pick up the agreement intent instead.
        Intent agreementIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity agreement = host.start(agreementIntent);
        // Waits until the agreement text has loaded, then compares it with the "agreement" string
        // in backend state.
        AppHost.waitFor(() -> agreement.findViewById(R.id.tv_content) != null
                && ((TextView) agreement.findViewById(R.id.tv_content)).getText().length() > 0);
        assertEquals(host.backend.state.get("agreement").getAsString(),
                ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString());
        agreement.findViewById(R.id.tv_agree).performClick();
        // The agreement's result is fed back to the register screen by hand. The checked box on
        // the next line shows the register screen acted on that result.
        shadowOf(register).receiveResult(agreementIntent, shadowOf(agreement).getResultCode(), null);
        assertTrue(((android.widget.CheckBox) register.findViewById(R.id.cb_isAgree)).isChecked());

        registerWithTheSentCode(register, "13900139001");

        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GrabOrderActivity.class.getName(), next[0].getComponent().getClassName());
        // The default of 0 makes a missing GoToType extra fail the check instead of passing
        // silently.
        assertEquals(1, next[0].getIntExtra("GoToType", 0));
        // The new account sits under its phone in the users map. Its userType of "5" is the worker
        // type the class comment names.
        JsonObject user = host.backend.state.getAsJsonObject("users").getAsJsonObject("13900139001").getAsJsonObject("user");
        assertEquals("5", user.get("userType").getAsString());
        assertTrue(Config.getCommonUserClient(register).contains("13900139001"));
    }

    @Test
    public void uncheckedAgreementStopsRegistration() throws Exception {
        Activity register = registerScreen();
        // The box starts out checked on this screen, so one tap clears it.
        AppHost.tap(register.findViewById(R.id.cb_isAgree));
        assertFalse(((android.widget.CheckBox) register.findViewById(R.id.cb_isAgree)).isChecked());

        registerWithTheSentCode(register, "13900139001");
        // Gives the register tap time to be handled before the latest toast is read.
        AppHost.idle(Duration.ofMillis(600));

        assertEquals("请先同意用户协议！", ShadowToast.getTextOfLatestToast());
        // No account under the phone shows the registration request never took effect.
        assertFalse(host.backend.state.getAsJsonObject("users").has("13900139001"));
    }

    @Test
    public void codeButtonIgnoresTapsWhileCountingDown() throws Exception {
        Activity register = registerScreen();
        requestCode(register, "13900139001");
        // Once the success toast is up and the captcha dialog is gone, a second tap on the code
        // button must not open the captcha again.
        AppHost.waitFor(() -> "验证码获取成功！".equals(ShadowToast.getTextOfLatestToast())
                && AppHost.shown(GT3GtDialogBind.class) == null);
        AppHost.tap(register.findViewById(R.id.tv_getAuthCode));
        assertNull(AppHost.shown(GT3GtDialogBind.class));
    }

    @Test
    public void registeredPhoneGetsServerMessage() throws Exception {
        Activity register = registerScreen();
        // This phone is one the backend answers as already registered. Its message reaches the
        // user as a toast.
        requestCode(register, "13800138005");
        AppHost.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void auditStepsStoreTheProfile() throws Exception {
        // This account's audit is unfinished, so the grab page opens the real-name dialog. Its OK
        // button starts the audit form.
        host.logIn("13800138009");
        Activity grab = host.start(new Intent(RuntimeEnvironment.getApplication(), GrabOrderActivity.class));
        AppHost.waitFor(() -> AppHost.shown(RealNameDialog.class) != null);
        AppHost.shown(RealNameDialog.class).findViewById(R.id.tv_ok).performClick();
        Activity form = host.start(shadowOf(grab).getNextStartedActivity());

        // 实名认证：姓名、身份证号、三张身份证照（第一张预览里删掉后重拍）
        ((TextView) form.findViewById(R.id.et_userName)).setText("钱师傅");
        ((EditText) form.findViewById(R.id.et_card_number)).setText("110101199003077777");
        for (int id : new int[]{R.id.frontTakePhoto, R.id.rearTakePhoto, R.id.inHandTakePhoto}) {
            takePhoto(form.findViewById(id));
        }
        // Opens the front photo's preview for a result, deletes the photo after confirming, and
        // hands the preview's result back to the form, which leaves the front slot empty.
        form.findViewById(R.id.frontPhotoImg).performClick();
        Intent preview = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity big = host.start(preview);
        big.findViewById(R.id.iv_delete).performClick();
        AppHost.shown(HintConfirmDialog.class).findViewById(R.id.tv_ok).performClick();
        shadowOf(form).receiveResult(preview, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        form.findViewById(R.id.tv_next).performClick();
        // Next is refused with the front-photo toast until that slot is filled again.
        assertEquals("请添加身份证正面照", ShadowToast.getTextOfLatestToast());
        takePhoto(form.findViewById(R.id.frontTakePhoto));
        AppHost.idle(Duration.ofMillis(600));
        form.findViewById(R.id.tv_next).performClick();
        // 三张照片逐个传回：服务器收下认证前，加载框一直显示、下一步一直不可点（主线程一次只跑一个回调）
        JsonObject worker = host.backend.state.getAsJsonObject("users").getAsJsonObject("13800138009").getAsJsonObject("workerInfo");
        // The dialog shown right after Next is taken to be the loading dialog.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Runs main-looper tasks one at a time, for at most 20 seconds, until the backend sets
        // infoState to a nonzero value. After every task it checks that loading is still showing
        // and Next is still disabled, so no callback between the photo uploads frees the button.
        // The sleep in the update clause lets the HTTP threads progress.
        for (long end = System.currentTimeMillis() + 20000; worker.get("infoState").getAsInt() == 0 && System.currentTimeMillis() < end; Thread.sleep(1)) {
            assertTrue(loading.isShowing() && !form.findViewById(R.id.tv_next).isEnabled());
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
        }

        // 完善资料：业务类型、头像、服务区域
        AppHost.waitFor(() -> form.findViewById(R.id.serviceTypeRecycler) != null
                && ((RecyclerView) form.findViewById(R.id.serviceTypeRecycler)).getAdapter() != null);
        RecyclerView types = (RecyclerView) form.findViewById(R.id.serviceTypeRecycler);
        // Creates and binds a holder for adapter position 1 directly instead of relying on
        // laid-out children, then taps its add control. The profile check later expects exactly
        // one business code.
        RecyclerView.ViewHolder furniture = types.getAdapter().createViewHolder(types, types.getAdapter().getItemViewType(1));
        types.getAdapter().bindViewHolder(furniture, 1);
        furniture.itemView.findViewById(R.id.ll_addType).performClick();
        // After the type is chosen, the info step is the top fragment.
        android.view.View info = top(form);
        takePhoto(info.findViewById(R.id.frontTakePhoto));
        info.findViewById(R.id.ll_address).performClick();
        AppHost.idle(Duration.ofMillis(100));
        // 定位 SDK 回报师傅所在的城市，先列出它的区县；师傅再在弹窗里改选
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("上海市");
        fix.setCity("上海市");
        ((SelectAreaFragment) topFragment(form)).onLocationChanged(fix);
        RecyclerView districts = (RecyclerView) form.findViewById(R.id.areaRecycler);
        AppHost.waitFor(() -> districts.getChildCount() == 2);
        // The label joins province and city with two spaces.
        assertEquals("上海市  上海市", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
        form.findViewById(R.id.lay_location).performClick();
        ChooseCityDialog cities = (ChooseCityDialog) AppHost.shown(ChooseCityDialog.class);
        // Picking a province and then a city in the dialog reloads the districts, and the list
        // grows to four rows.
        pick(cities, R.id.lv_address, "广东省");
        pick(cities, R.id.lv_city, "深圳市");
        AppHost.waitFor(() -> districts.getChildCount() == 4);
        // Selects the first district, commits the area, and then finishes the info step, which
        // closes the form.
        districts.getChildAt(0).findViewById(R.id.tv_area).performClick();
        form.findViewById(R.id.tv_commit).performClick();
        AppHost.idle(Duration.ofMillis(600));
        info.findViewById(R.id.tv_finish).performClick();
        AppHost.waitFor(form::isFinishing);

        JsonObject account = host.backend.state.getAsJsonObject("users").getAsJsonObject("13800138009");
        JsonObject profile = host.backend.state.getAsJsonObject("profiles").getAsJsonObject("u9");
        // Joins the four profile fields into one string so a single assertion checks them all.
        // businessCodes prints as its JSON array text.
        assertEquals("钱师傅|110101199003077777|[\"BSTE01\"]|440300", profile.get("name").getAsString() + "|"
                + profile.get("idCard").getAsString() + "|" + profile.get("businessCodes") + "|" + profile.get("cityNo").getAsString());
        // After the form is finished, infoState reads 2.
        assertEquals(2, account.getAsJsonObject("workerInfo").get("infoState").getAsInt());

        // 平台审核通过后，抢单页送师傅回登录页，重新登录进首页
        host.start(new Intent(RuntimeEnvironment.getApplication(), GrabOrderActivity.class));
        AppHost.waitFor(() -> AppHost.shown(VerifyResultDialog.class) != null);
        // Setting auditState to 1 in backend state acts as the platform's approval. The next grab
        // page then finishes itself and starts the login screen.
        account.getAsJsonObject("workerInfo").addProperty("auditState", 1);
        Activity third = host.start(new Intent(RuntimeEnvironment.getApplication(), GrabOrderActivity.class));
        AppHost.waitFor(third::isFinishing);
        Activity login = host.start(shadowOf(third).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_getAuthCode).performClick();
        host.passCaptcha();
        // The account records sentCode once the login code has been sent.
        AppHost.waitFor(() -> account.has("sentCode"));
        // Clears queued intents so the poll below sees only the screen started by the login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((EditText) login.findViewById(R.id.et_authCode)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        Intent[] home = new Intent[1];
        AppHost.waitFor(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(IndexActivity.class.getName(), home[0].getComponent().getClassName());
    }

    /** "拍照" of a photo slot, and the camera handing back the picture it took. */
    private static void takePhoto(android.view.View button) throws Exception {
        // Each photo slot is one click on its take-photo control followed by the camera result.
        // The short idle lets the result be handled before the next step.
        button.performClick();
        AppHost.cameraTakesPicture();
        AppHost.idle(Duration.ofMillis(100));
    }

    /** The view of the fragment on top of the form's stack (the earlier steps stay behind it). */
    private static android.view.View top(Activity form) {
        return topFragment(form).getView();
    }

    private static android.support.v4.app.Fragment topFragment(Activity form) {
        // Takes the last entry of the support fragment list as the top step. An empty list would
        // make get(-1) throw.
        java.util.List<android.support.v4.app.Fragment> shown = ((android.support.v4.app.FragmentActivity) form).getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /**
     * Waits until the list has items and is on screen. It then clicks the first row whose area
     * name equals name, passing a fresh row view from the adapter. For example, "深圳市" in lv_city
     * clicks the row at that index. A name not in the list raises AssertionError.
     */
    private static void pick(ChooseCityDialog dialog, int listId, String name) throws InterruptedException {
        android.widget.ListView list = (android.widget.ListView) dialog.findViewById(listId);
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0 && list.isShown());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((app.menu.bean.AreaBean) list.getAdapter().getItem(i)).getAreaName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The launcher to the login screen, then its register link. */
    /** Asks for a code, types the one the server sent and taps register. */
    private void registerWithTheSentCode(Activity register, String phone) throws Exception {
        requestCode(register, phone);
        // The backend keeps each sent register code under its phone in registerCodes. The helper
        // waits for it, types it, and idles before tapping register.
        JsonObject codes = host.backend.state.getAsJsonObject("registerCodes");
        AppHost.waitFor(() -> codes.has(phone));
        ((EditText) register.findViewById(R.id.et_authCode)).setText(codes.get(phone).getAsString());
        AppHost.idle(Duration.ofMillis(600));
        register.findViewById(R.id.tv_register).performClick();
    }

    private Activity registerScreen() throws Exception {
        // Sets both first-launch flags to false before launching. After a three-second idle it
        // follows to the login screen and taps its register link.
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.setFirst(false);
        config.setFirstLogin(false);
        host.launch();
        AppHost.idle(Duration.ofSeconds(3));
        Activity login = host.follow();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // 权限页
        login.findViewById(R.id.tv_register).performClick();
        Activity register = host.follow();
        // The screen reached through the register link must be RegisterActivity.
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    /** Phone, then "get code": the captcha, which asks for the SMS. */
    private void requestCode(Activity register, String phone) throws Exception {
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.tv_getAuthCode).performClick();
        // The code button opens the captcha, and passing it lets the app ask for the SMS.
        host.passCaptcha();
    }
}
