/*
 * Covers the order detail screen and the steps a worker starts from it. A test either opens a
 * detail through host.openFromList or starts OrderInfoActivity with a "fragment" extra and an
 * OrderModel. It then clicks through and checks the backend order found by order() using the
 * number shown on screen. Child screens such as the scanner, appointment, map and chat are started
 * by the test from intents the shadow recorded. The scanner's result is handed back with
 * receiveResult. scan feeds a code through the scanner's input, and day finds a calendar cell that
 * is on screen.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.CallPhoneDialog;
import app.menu.dialog.OperationDialog;
import app.menu.dialog.SelectTimeDialog;
import app.menu.model.OrderModel;
import app.menu.zxing.MipcaActivityCapture;

/**
 * The order detail and the steps a worker takes from it: arrival by scan, pick up and on site,
 * rescheduling, calling the customer, navigating and asking support.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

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
    public void detailShowsTheOrderAsTheServerHoldsIt() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        // The order is looked up by the number the screen shows, so the checks follow whichever
        // order the list opened.
        JsonObject order = order(((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString());
        List<String> texts = AppHost.visibleTexts(detail);
        assertTrue(texts.contains(order.get("consigneeName").getAsString()));
        assertTrue(texts.contains(order.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("name").getAsString()));
        assertTrue(texts.contains(order.get("trunkOrderNo").getAsString()));
        // The street is checked against the joined texts, since it may sit inside a longer address
        // line.
        assertTrue(texts.toString().contains(order.get("street").getAsString()));
        // 结算明细由商品信息自己另取
        AppHost.waitFor(() -> AppHost.visibleTexts(detail).toString().contains("服务费"));
    }

    @Test
    public void scannedCodeConfirmsArrivalAndAnotherOrdersCodeDoesNot() throws Exception {
        JsonObject order = host.backend.state.getAsJsonArray("orders").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("fragment", "AppointmentFragment")
                .putExtra("OrderModel", new com.google.gson.Gson().fromJson(order, OrderModel.class));
        Activity detail = host.start(intent);
        TextView commit = (TextView) detail.findViewById(R.id.tv_commitText);
        AppHost.waitFor(() -> commit.isShown() && "扫码到件".equals(commit.getText().toString()));

        // A code naming a different order must be refused with a toast and must record no
        // arriveTime.
        scan(detail, commit, "{\"jujiatong\":\"JJ202612140002\"}");
        assertEquals("单号不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(order.has("arriveTime"));

        // The order's own number in the same JSON shape must record arrival and close the detail.
        scan(detail, commit, "{\"jujiatong\":\"" + order.get("orderNo").getAsString() + "\"}");
        AppHost.waitFor(() -> order.has("arriveTime"));
        AppHost.waitFor(detail::isFinishing);
    }

    @Test
    public void pickUpThenOnSiteMoveTheOrderOn() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        JsonObject order = order(((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString());
        detail.findViewById(R.id.tv_commitText).performClick();
        AppHost.waitFor(() -> AppHost.shown(OperationDialog.class) != null);
        AppHost.shown(OperationDialog.class).findViewById(R.id.tv_ok).performClick();
        // The dialog's confirm moves the backend orderState to 600. The detail then finishes with
        // result code 1.
        AppHost.waitFor(() -> order.get("orderState").getAsInt() == 600);
        AppHost.waitFor(detail::isFinishing);
        assertEquals(1, shadowOf(detail).getResultCode());

        Activity onSite = host.openFromList(R.id.ll_dropIn, "600");
        JsonObject next = order(((TextView) onSite.findViewById(R.id.tv_orderNo)).getText().toString());
        onSite.findViewById(R.id.tv_commitText).performClick();
        // Committing the order opened from the second list moves its state to 700 with no dialog
        // step.
        AppHost.waitFor(() -> next.get("orderState").getAsInt() == 700);
    }

    @Test
    public void rescheduledTimeIsStoredAndShown() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        JsonObject order = order(((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString());
        TextView label = (TextView) detail.findViewById(R.id.tv_appointTimeLabel);
        assertEquals("修改", label.getText().toString());
        label.performClick();
        AppHost.waitFor(() -> AppHost.shown(SelectTimeDialog.class) != null);
        Dialog dialog = AppHost.shown(SelectTimeDialog.class);
        // The dialog's times have loaded once the morning button's text starts with "上午(".
        AppHost.waitFor(() -> ((RadioButton) dialog.findViewById(R.id.rb_am)).getText().toString().startsWith("上午("));
        dialog.findViewById(R.id.tv_commit_selectTimeDialog).performClick();

        JsonArray appointments = order.getAsJsonArray("appointmentList");
        // Committing with the dialog's defaults appends one appointment, taking the list from 1 to
        // 2.
        AppHost.waitFor(() -> appointments.size() == 2);
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        TextView time = (TextView) detail.findViewById(R.id.tv_appointmentTime);
        // The defaults are today and 09:00, so the shown time must start with today's date and
        // that hour.
        AppHost.waitFor(() -> time.isShown() && time.getText().toString().startsWith(today + "  09:00"));
    }

    @Test
    public void rescheduleMoreThanThreeDaysAheadAsksForAReason() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        JsonObject order = order(((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString());
        detail.findViewById(R.id.tv_appointTimeLabel).performClick();
        AppHost.waitFor(() -> AppHost.shown(SelectTimeDialog.class) != null);
        Dialog dialog = AppHost.shown(SelectTimeDialog.class);
        AppHost.waitFor(() -> ((RadioButton) dialog.findViewById(R.id.rb_am)).getText().toString().startsWith("上午("));

        // 下个月的这一天：远过 3 天，日子却不比今天大
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        // 翻到下个月（如手指左滑），点那一天
        MaterialCalendarView calendar = (MaterialCalendarView) dialog.findViewById(R.id.canlenderView);
        // The animation flag is false, so the page is switched at once, before the day is
        // searched.
        calendar.setCurrentDate(CalendarDay.from(nextMonth), false);
        // day returns only a visible cell inside the window. A cell on an adjacent page lying off
        // screen is skipped.
        AppHost.tap(day(calendar, nextMonth.get(Calendar.DAY_OF_MONTH)));
        // The month is Calendar.MONTH + 1, with no padding. For example, the fifth of March reads
        // "…3月5日".
        assertEquals(nextMonth.get(Calendar.YEAR) + "年" + (nextMonth.get(Calendar.MONTH) + 1) + "月" + nextMonth.get(Calendar.DAY_OF_MONTH) + "日",
                ((TextView) dialog.findViewById(R.id.tv_selectDay)).getText().toString());
        TextView commit = (TextView) dialog.findViewById(R.id.tv_commit_selectTimeDialog);
        commit.performClick();

        // Waits until commit is usable again before the toast is read.
        AppHost.waitFor(commit::isEnabled);
        assertEquals("选择时间大于3天，请选择修改原因", ShadowToast.getTextOfLatestToast());
        // The appointment list stays at 1 and the dialog stays open, so the refused date stored
        // nothing.
        assertEquals(1, order.getAsJsonArray("appointmentList").size());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void dispatchButtonStaysUsableAfterOpeningTheAppointment() throws Exception {
        JsonObject order = order("PG202612140001");
        // The model carries only id and orderNo, and the screen must fetch the rest itself.
        OrderModel model = new OrderModel();
        model.setId(order.get("id").getAsString());
        model.setOrderNo(order.get("orderNo").getAsString());
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("fragment", "WaitRedeoloyFragment").putExtra("OrderModel", model));
        TextView number = (TextView) detail.findViewById(R.id.tv_orderNo);
        TextView commit = (TextView) detail.findViewById(R.id.tv_commitText);
        AppHost.waitFor(() -> number.isShown() && number.getText().length() > 0 && commit.isShown());
        assertEquals("预约派工", commit.getText().toString());
        AppHost.idle(java.time.Duration.ofMillis(600));

        commit.performClick();
        Intent toAppoint = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AppointRedeoloyActivity.class.getName(), toAppoint.getComponent().getClassName());
        // The appointment intent carries the order's id in the "orderids" extra.
        assertEquals(order.get("id").getAsString(), toAppoint.getStringExtra("orderids"));
        // 没带结果回来，按钮仍可再点
        assertTrue(commit.isEnabled());
    }

    @Test
    public void callingTheCustomerDialsTheirNumber() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        JsonObject order = order(((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString());
        detail.findViewById(R.id.iv_callPhone).performClick();
        AppHost.waitFor(() -> AppHost.shown(CallPhoneDialog.class) != null);
        AppHost.shown(CallPhoneDialog.class).findViewById(R.id.tv_receiverPhone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Dialing uses ACTION_CALL with a tel: URI built from consigneePhone.
        assertEquals("tel:" + order.get("consigneePhone").getAsString(), call.getData().toString());
    }

    @Test
    public void navigatingLeadsToTheOrdersAddress() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        JsonObject order = order(((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString());
        ((ViewGroup) detail.findViewById(R.id.ll_ServiceInfo)).findViewById(R.id.iv_goMap).performClick();
        Intent toMap = shadowOf(detail).getNextStartedActivity();
        // The map intent's endAddress extra must include the order's street. The started map
        // screen must show it too.
        assertTrue(toMap.getStringExtra("endAddress").contains(order.get("street").getAsString()));
        Activity map = host.start(toMap);
        TextView end = (TextView) map.findViewById(R.id.tv_endAddress);
        assertTrue(end.getText().toString().contains(order.get("street").getAsString()));
        map.findViewById(R.id.tv_button).performClick();
        assertEquals(NaviActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportChatGetsTheOrderCard() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        String orderNo = ((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString();
        detail.findViewById(R.id.tv_chat_service).performClick();
        Intent toChat = shadowOf(detail).getNextStartedActivity();
        KF5ChatActivity chat = (KF5ChatActivity) host.start(toChat);
        // The first chat message must mention the order number.
        assertTrue(chat.getMessages().get(0).getMessage().contains(orderNo));
    }

    /** The scanner as the detail opens it, handed the code the camera reads, and its answer given back. */
    private void scan(Activity detail, View scanButton, String code) throws Exception {
        // Re-enables the button and pauses before clicking, so the click is handled even right
        // after an earlier scan.
        scanButton.setEnabled(true);
        AppHost.idle(java.time.Duration.ofMillis(600));
        scanButton.performClick();
        Intent toScanner = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), toScanner.getComponent().getClassName());
        Activity scanner = host.start(toScanner);
        // In the scanner screen, the first child of the content root holds the code field at index
        // 0 and the confirm view at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        // The scanner's result code and intent go back to the detail that asked for them. A 100 ms
        // idle then lets the detail handle them.
        shadowOf(detail).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppHost.idle(java.time.Duration.ofMillis(100));
    }

    /** The calendar's day with this number in the month it shows, where it is on the screen. */
    private static View day(View view, int number) {
        // A hidden view is skipped together with its whole subtree, so days on invisible pages are
        // never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof CheckedTextView && String.valueOf(number).equals(((TextView) view).getText().toString())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The cell's window x must lie inside the root view's width. A matching cell on an
            // off-screen page returns null, and the search continues.
            return at[0] >= 0 && at[0] < view.getRootView().getWidth() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = day(((ViewGroup) view).getChildAt(i), number);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject order(String orderNo) {
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            // Matches when the given text contains an order's orderNo, so any extra text around
            // the number in tv_orderNo does not matter.
            if (orderNo.contains(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // No order matches the text, so the test fails and reports that text.
        throw new AssertionError(orderNo);
    }
}
