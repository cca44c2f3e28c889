/*
 * Robolectric tests for the grab and bidding screens and for push messages. Covered are a worker
 * whose audit is still pending, changing a bid and toggling a favourite, paging through bidding
 * orders, and a dispatch push. The push test goes through client-id registration, a notification
 * when the app is in the background and a receipt dialog when it is in the foreground. The host is
 * built without a login, so each test logs in its own account. Tests change host.backend.state
 * directly to set up a case and then read it back to check what the app stored.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.menu.AppHost;
import app.menu.R;
import app.menu.app.LoadPlatFormApplication;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.ReceiptNoticeDialog;
import app.menu.dialog.VerifyResultDialog;
import app.menu.message.IntentService;
import app.menu.utils.Config;

/**
 * The grab page of a worker waiting for the audit, bidding on an order, and a dispatch push.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabAndPushTest {

    /**
     * The Robolectric application, used to build intents and to reach system services and the
     * Config store.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void waitingWorkerSeesAuditDialogThenLogsInAgainOncePassed() throws Exception {
        host.logIn("13800138005");
        Activity grab = host.start(new Intent(app, GrabOrderActivity.class));
        AppHost.waitFor(() -> AppHost.shown(VerifyResultDialog.class) != null);
        // The dialog's time text is read from the pending worker's stored audit record.
        VerifyResultDialog waiting = (VerifyResultDialog) AppHost.shown(VerifyResultDialog.class);
        assertEquals("2026年12月13日 提交", ((TextView) waiting.findViewById(R.id.tv_time)).getText().toString());
        waiting.findViewById(R.id.iv_choose).performClick();

        // 平台审核通过；师傅再点一单抢单，重新查询审核结果后回到登录页
        host.backend.state.getAsJsonObject("users").getAsJsonObject("13800138005")
                .getAsJsonObject("workerInfo").addProperty("auditState", 1);
        ListView list = (ListView) grab.findViewById(R.id.list);
        // Tapping a row re-checks the audit. Once it has passed, the grab screen finishes, starts
        // the login screen, clears the client and remembers the last phone number.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppHost.waitFor(grab::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(grab).getNextStartedActivity().getComponent().getClassName());
        assertNull(LoadPlatFormApplication.instance.getClient());
        assertEquals("13800138005", Config.getLastPhone(app));
    }

    @Test
    public void changedBidIsStoredAndListed() throws Exception {
        host.logIn("13800138000");
        Activity bids = host.start(new Intent(app, BiddingOrderActivity.class));
        RecyclerView list = (RecyclerView) bids.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getChildCount() == 2);
        // With two bids, an average of 350 means the bids sum to 700.
        assertEquals("已经有2人报价，均价350", offer(list));
        list.getChildAt(0).findViewById(R.id.tv_collection).performClick();
        // A successful favourite tap is seen only through its toast.
        AppHost.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(0).findViewById(R.id.tv_bidding).performClick();
        // Bidding starts an ordinary activity, not one for a result, so getNextStartedActivity is
        // used.
        Activity bid = host.start(shadowOf(bids).getNextStartedActivity());
        ((EditText) bid.findViewById(R.id.et_offer)).setText("200");
        bid.findViewById(R.id.tv_ok).performClick();
        // Submitting the bid first asks for confirmation in a ConfirmDialog.
        AppHost.shown(ConfirmDialog.class).findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor(bid::isFinishing);

        // 回到列表下拉刷新：改过的报价算进均价
        long now = SystemClock.uptimeMillis();
        // A pull-down gesture is built by hand: down at y 10, seven moves from 40 to 400 in 60 px
        // steps, and up at 400, with times rising so they read as one drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // The average dropping from 350 to 300 with still two bids means the sum fell from 700 to
        // 600, so the changed bid went down by 100 to the entered 200.
        AppHost.waitFor(() -> list.getChildCount() == 2 && "已经有2人报价，均价300".equals(offer(list)));
        // After the first tap, g1's favourites hold only u1, the logged-in worker.
        JsonArray favourites = favourites("g1");
        assertTrue(favourites.size() == 1 && "u1".equals(favourites.get(0).getAsString()));

        // 已收藏的单再点是取消收藏，该行随之画成未收藏：再点又收藏
        for (int expected : new int[] {0, 1}) {
            // Each round resets the toast first, so the wait sees that round's toast and not the
            // one from the previous round.
            ShadowToast.reset();
            AppHost.idle(Duration.ofMillis(600));
            list.getChildAt(0).findViewById(R.id.tv_collection).performClick();
            AppHost.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(expected, favourites("g1").size());
        }
    }

    @Test
    public void biddingListLoadsTheSecondPageOnceScrolledToTheEnd() throws Exception {
        host.logIn("13800138000");
        // 竞价中的单有两页：g1 再复制 23 单，共 25 单
        JsonArray orders = host.backend.state.getAsJsonArray("orders");
        // The outer loop walks a copy of the orders, so the copies added to the live array are not
        // visited themselves.
        for (JsonElement e : orders.deepCopy()) {
            // The inner loop runs 23 times for g1 and not at all for any other order, giving g1
            // plus 23 copies, or 25 bidding orders.
            for (int i = 0; i < 23 && "g1".equals(e.getAsJsonObject().get("id").getAsString()); i++) {
                JsonObject copy = e.getAsJsonObject().deepCopy();
                copy.addProperty("id", "g1-" + i);
                orders.add(copy);
            }
        }
        Activity bids = host.start(new Intent(app, BiddingOrderActivity.class));
        RecyclerView list = (RecyclerView) bids.findViewById(R.id.recycler_view);
        // The first page holds 20 items.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // 滑到底：加载第二页，接在第一页后面
        list.smoothScrollToPosition(19);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 20);
        // Scrolling to the last item loads the remaining five, for 25 in total.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void dispatchPushOpensReceiptDialogAndTheOrderDetail() throws Exception {
        host.logIn("13800138001");
        // 登录时推送服务还没给出 clientid，登录页记下了要补传
        new Config(app).setIsNotClientid(true);
        IntentService service = Robolectric.setupService(IntentService.class);
        service.onReceiveClientId(service, "cid-li");
        AppHost.waitFor(() -> !new Config(app).isNotClientid());
        assertEquals("cid-li", host.backend.state.getAsJsonObject("users").getAsJsonObject("13800138001")
                .get("pushClientId").getAsString());

        // 推送服务把派单消息交给 IntentService：应用在后台时发通知，在前台时直接弹出
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.android.launcher", "Launcher");
        // With a launcher as the top task the app counts as in the background, so the message
        // becomes a notification.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        JsonObject parameter = new JsonObject();
        parameter.addProperty("orderId", "o90");
        parameter.addProperty("assignId", "as90");
        parameter.addProperty("serviceTypeCode", "SETE01");
        JsonObject push = new JsonObject();
        push.addProperty("title", "派单通知");
        push.addProperty("content", "您有新的派单");
        push.addProperty("showType", 1001);
        push.addProperty("jumpAndroid", OrderInfoActivity.class.getName());
        push.addProperty("parameter", parameter.toString());
        // The message is JSON, encoded as UTF-8 and then as Base64. Its "parameter" is itself a
        // JSON string holding the order, assign and service type ids.
        byte[] payload = Base64.encode(push.toString().getBytes("UTF-8"), Base64.DEFAULT);
        GTTransmitMessage message = new GTTransmitMessage("app", "t1", "m1", payload, app.getPackageName(), "cid-li");
        service.onReceiveMessageData(service, message);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("派单通知", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle());
        // The same message is delivered again with an app activity on top; now it opens the push
        // screen directly.
        task.topActivity = new ComponentName(app, IndexActivity.class);
        service.onReceiveMessageData(service, message);

        Activity notice = host.follow();
        AppHost.waitFor(() -> AppHost.shown(ReceiptNoticeDialog.class) != null);
        ReceiptNoticeDialog receipt = (ReceiptNoticeDialog) AppHost.shown(ReceiptNoticeDialog.class);
        TextView consignee = (TextView) receipt.findViewById(R.id.tv_consigneeInfo);
        // The consignee text is filled in only after the order is loaded, so the test waits for
        // its final value.
        AppHost.waitFor(() -> "客户90(13900000090)".equals(consignee.getText().toString()));
        receipt.findViewById(R.id.tv_go).performClick();

        // The "go" tap starts the order detail with a plain start; opening it also finishes the
        // push screen.
        Activity detail = host.start(shadowOf(notice).getNextStartedActivity());
        TextView number = (TextView) detail.findViewById(R.id.tv_orderNo);
        AppHost.waitFor(() -> number.isShown() && number.getText().toString().contains("JJ202612140090"));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void receiptDialogKeepsGoDisabledWhenTheServerRefusesTheOrder() throws Exception {
        host.logIn("13800138001");
        JsonObject push = new JsonObject();
        push.addProperty("showType", 1001);
        push.addProperty("jumpAndroid", OrderInfoActivity.class.getName());
        push.addProperty("parameter", "{\"orderId\":\"o404\",\"assignId\":\"as404\",\"serviceTypeCode\":\"SETE01\"}");
        // 应用在前台时 IntentService 这样打开推送页；推送的单服务端已没有
        host.start(new Intent(app, PushNoticeActivity.class).putExtra("info", push.toString()));
        AppHost.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // When the order cannot be loaded, the dialog's go button stays disabled.
        assertFalse(AppHost.shown(ReceiptNoticeDialog.class).findViewById(R.id.tv_go).isEnabled());
    }

    private JsonArray favourites(String orderId) {
        // Returns g1's live favourites array from the bidding block, so later reads see backend
        // changes; it returns null when there is no such order.
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (orderId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().getAsJsonObject("bidding").getAsJsonArray("favourites");
            }
        }
        return null;
    }

    private static String offer(RecyclerView list) {
        // Reads the offer text of the first row currently laid out in the list.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_offer)).getText().toString();
    }
}
