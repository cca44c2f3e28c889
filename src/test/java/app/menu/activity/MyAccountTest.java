/*
 * Exercises the screens under "mine" for a logged-in worker: the service area editor, complaints
 * and appeals, settings, the order stream and the wallet password recovery. Each test starts an
 * activity through the host and drives real views and dialogs. It reaches the next screen either
 * through host.follow or through the intent the shadow recorded for a result. When the test itself
 * starts a child screen for a result, it hands that result back with receiveResult. Checks compare
 * visible text, or the backend JSON the host keeps, such as profiles.u1.districtNo or
 * pushSwitches.u1. The helpers locate fragments, bind list rows off screen, choose entries in
 * ChooseCityDialog, and fill the appeal form.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.ChooseCityDialog;
import app.menu.dialog.ChooseDialog;
import app.menu.view.MyPickerView;

/**
 * My account from home's "mine": the service area, complaints, settings and the order stream.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.logIn("13800138000");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void serviceAreaIsEditedFromTheAccountAndSaved() throws Exception {
        Activity account = host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        TextView area = (TextView) account.findViewById(R.id.tv_area);
        // Waiting for the initial text shows that the profile has loaded: two districts are
        // already saved.
        AppHost.waitFor(() -> area.getText().toString().equals("服务区域：广东省 深圳市 南山区、福田区"));
        assertEquals("王师傅", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());
        area.performClick();
        // A short idle after opening the area editor gives it time to appear before lay_location
        // is clicked.
        AppHost.idle(Duration.ofMillis(100));
        account.findViewById(R.id.lay_location).performClick();
        ChooseCityDialog dialog = (ChooseCityDialog) AppHost.shown(ChooseCityDialog.class);
        pick(dialog, R.id.lv_address, "广东省");
        pick(dialog, R.id.lv_city, "深圳市");
        RecyclerView districts = (RecyclerView) account.findViewById(R.id.areaRecycler);
        // The chosen city lists four districts. The first two are the saved ones, and index 3 is
        // the one added below.
        AppHost.waitFor(() -> districts.getChildCount() == 4);
        // 只读：编辑之前点区县不变
        districts.getChildAt(3).findViewById(R.id.tv_area).performClick();
        // Commit is still disabled, which confirms that the click before editing changed nothing.
        assertEquals(false, account.findViewById(R.id.tv_commit).isEnabled());
        // right_text inside the SelectAreaFragment view turns editing on. selectArea returns null
        // if no such fragment exists, and then this line throws.
        selectArea(account).findViewById(R.id.right_text).performClick();
        // The same district clicked again now ticks it, making a third selection.
        districts.getChildAt(3).findViewById(R.id.tv_area).performClick();
        account.findViewById(R.id.tv_commit).performClick();

        // The account text must be shown again with the new district appended after the existing
        // two.
        AppHost.waitFor(() -> area.isShown() && area.getText().toString().equals("服务区域：广东省 深圳市 南山区、福田区、宝安区"));
        // The saved list keeps the earlier codes in their order and appends the new one. It is
        // compared through the JSON array's toString.
        assertEquals("[\"440305\",\"440304\",\"440306\"]",
                host.backend.state.getAsJsonObject("profiles").getAsJsonObject("u1").get("districtNo").toString());
    }

    @Test
    public void serviceAreaCannotBeCommittedWithEveryDistrictUnticked() throws Exception {
        Activity account = host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        TextView area = (TextView) account.findViewById(R.id.tv_area);
        AppHost.waitFor(() -> area.getText().toString().equals("服务区域：广东省 深圳市 南山区、福田区"));
        area.performClick();
        AppHost.idle(Duration.ofMillis(100));
        account.findViewById(R.id.lay_location).performClick();
        ChooseCityDialog dialog = (ChooseCityDialog) AppHost.shown(ChooseCityDialog.class);
        pick(dialog, R.id.lv_address, "广东省");
        pick(dialog, R.id.lv_city, "深圳市");
        RecyclerView districts = (RecyclerView) account.findViewById(R.id.areaRecycler);
        AppHost.waitFor(() -> districts.getChildCount() == 4);
        // Editing must be on before unticking; otherwise the clicks below would not change the
        // selection.
        selectArea(account).findViewById(R.id.right_text).performClick();
        // 取消已勾选的南山区、福田区：一个都没选，不能提交
        districts.getChildAt(0).findViewById(R.id.tv_area).performClick();
        districts.getChildAt(1).findViewById(R.id.tv_area).performClick();

        assertFalse(account.findViewById(R.id.tv_commit).isEnabled());
    }

    @Test
    public void complaintIsAppealedAndMovesToTheAuditTab() throws Exception {
        Activity account = host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        account.findViewById(R.id.tv_complaint).performClick();
        Activity manage = host.follow();
        // The tab title carries the full pending count of 22, while the first tab's adapter holds
        // 20 items.
        AppHost.waitFor(() -> "待处理(22)".contentEquals(((TextView) manage.findViewById(R.id.tv_receive)).getText()));
        RecyclerView pending = tab(manage, 0);
        AppHost.waitFor(() -> pending.getAdapter().getItemCount() == 20);
        // row builds and binds its own holder, so the click works whether or not that row is laid
        // out.
        row(pending, 0).performClick();
        Activity details = host.follow();
        AppHost.waitFor(() -> "TS20260001".contentEquals(((TextView) details.findViewById(R.id.tv_complaint_number)).getText()));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        details.findViewById(R.id.tv_complain).performClick();
        // The detail started the submit screen for a result. The test starts that screen itself
        // and later passes its result code back.
        ShadowActivity.IntentForResult toSubmit = shadowOf(details).getNextStartedActivityForResult();
        Activity submit = host.start(toSubmit.intent);
        appeal(submit);

        AppHost.waitFor(submit::isFinishing);
        // Only the result code is passed back, with no data. That alone must make the detail
        // finish.
        shadowOf(details).receiveResult(toSubmit.intent, shadowOf(submit).getResultCode(), null);
        assertTrue(details.isFinishing());
        RecyclerView audit = tab(manage, 1);
        AppHost.waitFor(() -> audit.getAdapter().getItemCount() == 3);
        assertEquals("流水号:TS20260001", ((TextView) row(audit, 0).findViewById(R.id.tv_serial_no)).getText().toString());
        // After the appeal, the pager has switched to the audit tab at index 1, which lists the
        // appealed complaint first.
        assertEquals(1, ((android.support.v4.view.ViewPager) manage.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void appealRefusedByTheServerKeepsTheAppealScreenOpen() throws Exception {
        // TS20260023 已申诉（审核中）：服务端不收第二次申诉
        Activity submit = host.start(new Intent(RuntimeEnvironment.getApplication(), ComplainSubmitActivity.class)
                .putExtra("ComplainId", "cp23"));
        appeal(submit);

        AppHost.waitFor(() -> "该违规已申诉".equals(ShadowToast.getTextOfLatestToast()));
        // Three more seconds pass so that any delayed close would have happened before the screen
        // is checked.
        AppHost.idle(Duration.ofSeconds(3));
        assertFalse(submit.isFinishing());
        // The typed memo is kept, so a refused appeal loses none of the user's input.
        assertEquals("客户临时改约，已与客户电话确认", ((EditText) submit.findViewById(R.id.et_memo)).getText().toString());
    }

    @Test
    public void settingsSwitchPushClearTheCacheAndShowTheVersion() throws Exception {
        // Glide 记着先前测试的应用（和它的缓存目录），让它跟这次的应用重新建立
        com.bumptech.glide.Glide.tearDown();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 2048 bytes in the disk cache directory make the label read "2.00KB", because 2048 / 1024
        // = 2.00.
        Files.write(new File(cache, "photo.0").toPath(), new byte[2048]);
        Activity settings = host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        TextView size = (TextView) settings.findViewById(R.id.tv_clean);
        assertEquals("2.00KB", size.getText().toString());
        assertEquals("3.2.8", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // 进入时按推送 SDK 的状态（开）报给服务端；关掉后服务端记为 0
        AppHost.waitFor(() -> push().get("pushId").getAsString().length() > 0);
        settings.findViewById(R.id.tb_offOnAlarmClock).performClick();
        AppHost.waitFor(() -> push().get("onOff").getAsInt() == 0);
        // Toggling a second time must restore onOff to 1, proving the switch reports both
        // directions.
        settings.findViewById(R.id.tb_offOnAlarmClock).performClick();
        AppHost.waitFor(() -> push().get("onOff").getAsInt() == 1);

        settings.findViewById(R.id.lay_clean).performClick();
        AppHost.waitFor(() -> "0K".contentEquals(size.getText()));
        settings.findViewById(R.id.tv_aboutUs).performClick();
        AppHost.waitFor(() -> AppHost.visibleTexts(settings).contains("关于我们"));
        // Back leaves the about page, so feedback is opened from settings itself.
        settings.onBackPressed();
        settings.findViewById(R.id.tv_feedback).performClick();
        AppHost.waitFor(() -> {
            // ll_imgs can be absent until the feedback page is up, hence the null check. One child
            // is expected there.
            ViewGroup photos = (ViewGroup) settings.findViewById(R.id.ll_imgs);
            return photos != null && photos.isShown() && photos.getChildCount() == 1;
        });
    }

    private JsonObject push() {
        // The record is read afresh on every call, so each wait polls the backend state as it is
        // at that moment.
        return host.backend.state.getAsJsonObject("pushSwitches").getAsJsonObject("u1");
    }

    @Test
    public void orderStreamListsTheSettlementsOfThePickedMonth() throws Exception {
        Activity stream = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderStreamActivity.class));
        RecyclerView list = (RecyclerView) stream.findViewById(R.id.recyclerview);
        // The current month is formatted as yyyy-MM, the same key that settled builds from each
        // foundTime.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        // The wait is satisfied either by rows or by the empty view, because the month may hold no
        // settlements.
        AppHost.waitFor(() -> list.getChildCount() > 0 || stream.findViewById(R.id.lay_empty).isShown());
        // The first load holds at most 20 items. For example, 25 settlements give 20 rows, and 3
        // give 3.
        assertEquals(Math.min(20, settled(month)), list.getAdapter().getItemCount());

        stream.findViewById(R.id.lay_time).performClick();
        ShadowActivity.IntentForResult toPick = shadowOf(stream).getNextStartedActivityForResult();
        Activity pick = host.start(toPick.intent);
        // 月份滚轮往下拖一格：上个月
        MyPickerView months = (MyPickerView) pick.findViewById(R.id.month_pv);
        String current = months.getSelectedText();
        // Simulates a drag: down at y 10, then moves 5 px further down at a time until the
        // selected text changes, then up. The loop stops at the first change, so the wheel moves
        // one step.
        months.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 10; current.equals(months.getSelectedText()); y += 5) {
            months.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        months.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        pick.findViewById(R.id.lay_right).performClick();
        // The picker's "time" extra serves both as the label prefix and as the month key for
        // settled.
        String picked = shadowOf(pick).getResultIntent().getStringExtra("time");
        // The picker was started by the test, so its result code and intent are handed back to the
        // stream by hand.
        shadowOf(stream).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        assertEquals(picked + "月", ((TextView) stream.findViewById(R.id.tv_time)).getText().toString());
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == settled(picked) && list.getChildCount() > 0);
        assertEquals("流水号：LS2026111902", ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
    }

    /** How many settlements of the worker the server stand-in holds for a month. */
    private int settled(String month) {
        int count = 0;
        for (com.google.gson.JsonElement e : host.backend.state.getAsJsonArray("settlements")) {
            // foundTime is read as epoch milliseconds and formatted in the default time zone, so a
            // settlement counts for the month in which it falls locally.
            String day = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(e.getAsJsonObject().get("foundTime").getAsLong()));
            count += month.equals(day) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void accountSecurityLeadsToTheWalletPasswordRecovery() throws Exception {
        Activity account = host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        account.findViewById(R.id.tv_account_security).performClick();
        Activity security = host.follow();
        security.findViewById(R.id.tv_changeWalletPwd).performClick();
        // tv_forgetPwd exists only after the wallet password page is shown, hence the null check
        // before isShown.
        AppHost.waitFor(() -> security.findViewById(R.id.tv_forgetPwd) != null && security.findViewById(R.id.tv_forgetPwd).isShown());
        security.findViewById(R.id.tv_forgetPwd).performClick();
        Activity forget = host.follow();
        forget.findViewById(R.id.tv_next).performClick();
        AppHost.waitFor(() -> forget.findViewById(R.id.tv_resetPwd) != null && forget.findViewById(R.id.tv_resetPwd).isShown());
        forget.findViewById(R.id.tv_resetPwd).performClick();
        // Resetting must close the recovery screen.
        assertTrue(forget.isFinishing());
    }

    /** The list of a tab of the complaints screen. */
    private static RecyclerView tab(Activity manage, int index) {
        // Fragments are taken by their index in the support FragmentManager: 0 is the pending tab
        // and 1 is the audit tab, as the tests use them.
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentActivity) manage).getSupportFragmentManager().getFragments().get(index);
        return (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
    }

    /** A row of a list, made as the list makes it. */
    private static android.view.View row(RecyclerView list, int position) {
        // Creating and binding a holder directly produces a row for any position. The row is not
        // attached to the list, even when the list has not laid that position out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static android.view.View selectArea(Activity account) {
        // Returns the view of the first SelectAreaFragment found, or null when none is attached.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) account).getSupportFragmentManager().getFragments()) {
            if (f instanceof app.menu.fragment.SelectAreaFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static void pick(ChooseCityDialog dialog, int listId, String name) throws InterruptedException {
        ListView list = (ListView) dialog.findViewById(listId);
        // Entries appear only after the dialog's data loads and the list is shown, so the click
        // waits for both.
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0 && list.isShown());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((app.menu.bean.AreaBean) list.getAdapter().getItem(i)).getAreaName())) {
                // getView builds a fresh row for the click. The row id passed is simply the
                // position.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Thrown when no AreaBean's name matches, so a missing entry fails the test instead of
        // clicking nothing.
        throw new AssertionError(name + " not listed");
    }

    /** Picks the first reason, types the memo, adds a photo and submits the appeal. */
    private static void appeal(Activity submit) throws Exception {
        // 600 ms pass before the first click on the freshly started screen.
        AppHost.idle(Duration.ofMillis(600));
        submit.findViewById(R.id.lay_category).performClick();
        RecyclerView reasons = (RecyclerView) AppHost.shown(ChooseDialog.class).findViewById(R.id.recycler_view);
        // The chooser lists four reasons, and the first one is taken.
        AppHost.waitFor(() -> reasons.getChildCount() == 4);
        reasons.getChildAt(0).performClick();
        ((EditText) submit.findViewById(R.id.et_memo)).setText("客户临时改约，已与客户电话确认");
        AppHost.takePhoto(submit, R.id.recyclerview);
        // Submit is clicked only once it becomes enabled, after the reason, memo and photo are all
        // set.
        AppHost.waitFor(() -> submit.findViewById(R.id.tv_submit).isEnabled());
        submit.findViewById(R.id.tv_submit).performClick();
    }
}
