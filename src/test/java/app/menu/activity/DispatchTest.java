/*
 * Tests the dispatch screens end to end against the local backend, logged in with a seeded account
 * before each test and torn down after it. Each test opens the dispatch screen from home and runs
 * the looper until lists load. It then acts on rows and checks both the screen and the backend's
 * stored orders, which the helpers at the bottom look up by order number. Some tests change a
 * stored order first, to see the app pick up the change.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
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
import app.menu.model.RedeoloyOrderModel;

/**
 * The branch admin's appointment and dispatch: the tabs and their filter, booking a time with a
 * worker, and a worker's orders under way.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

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
    public void tabsShowTheBranchOrdersAndTheFilterNarrowsEach() throws Exception {
        Activity dispatch = openDispatch();
        TextView arrived = (TextView) dispatch.findViewById(R.id.tv_arrival);
        // Waits on the label because the counts arrive from the backend after the screen opens;
        // each tab reports 21 orders.
        AppHost.waitFor(() -> "已到件(21)".equals(arrived.getText().toString()));
        assertEquals("未到件(21)", ((TextView) dispatch.findViewById(R.id.tv_waitArrival)).getText().toString());
        assertEquals("已预约(21)", ((TextView) dispatch.findViewById(R.id.tv_reservation)).getText().toString());
        assertEquals("服务中(21)", ((TextView) dispatch.findViewById(R.id.tv_enRoute)).getText().toString());
        // rows waits for the first page, 20 of the 21, and the first order on it must have an
        // arrival time on the backend.
        assertTrue(order(orderNo(rows(dispatch, 20), 0)).has("arriveTime"));

        // 筛选“配送”：已到件只剩配送的订单
        dispatch.findViewById(R.id.rightTwo_image).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        GridView types = (GridView) filter.findViewById(R.id.grid_service_type);
        // Clicks the type at grid position 1 in a freshly built cell view, then confirms the
        // filter.
        types.getAdapter().getView(1, null, types).findViewById(R.id.tv_text).performClick();
        filter.findViewById(R.id.bt_confirm).performClick();
        // The filtered count drops to 10, and every one of those orders has the same service
        // number on the backend.
        AppHost.waitFor(() -> "已到件(10)".equals(arrived.getText().toString()));
        ListView narrowed = rows(dispatch, 10);
        for (int i = 0; i < 10; i++) {
            assertEquals("SETE02", order(orderNo(narrowed, i)).get("serviceNo").getAsString());
        }

        // 一行打开订单详情
        String first = orderNo(narrowed, 0);
        AppHost.idle(Duration.ofMillis(600));
        // Position 1 in the list's own numbering, which counts header views; the check below
        // expects the detail to show first.
        narrowed.performItemClick(null, 1, 1);
        // The detail is started for a result, so its intent is taken from that queue.
        Activity detail = host.start(shadowOf(dispatch).getNextStartedActivityForResult().intent);
        TextView number = (TextView) detail.findViewById(R.id.tv_orderNo);
        AppHost.waitFor(() -> number.isShown() && number.getText().toString().contains(first));

        // tab switches and waits for a different list object; each tab's first order is then
        // checked by the field that puts it in that tab.
        assertFalse(order(orderNo(tab(dispatch, R.id.tv_waitArrival), 0)).has("arriveTime"));
        assertTrue(order(orderNo(tab(dispatch, R.id.tv_reservation), 0)).has("arrangedStartTime"));
        assertEquals("李师傅", ((RedeoloyOrderModel) item(tab(dispatch, R.id.tv_enRoute), 0)).getWorkerName());
    }

    @Test
    public void anArrivedOrderDueWithinTheHourIsMarkedAboutToTimeOut() throws Exception {
        Activity dispatch = openDispatch();
        String first = orderNo(rows(dispatch, 20), 0);
        // 服务器上这一单到件已近 48 小时，离超时只剩半小时；重新打开已到件
        order(first).addProperty("arriveTime", System.currentTimeMillis() - 48 * 3600000L + 1800000L);
        ListView list = tab(dispatch, R.id.tv_arrival);
        // Builds the first order's row directly, at the position just after the header views.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(first, ((TextView) row.findViewById(R.id.tv_orderNo)).getText().toString());
        TextView timeout = (TextView) row.findViewById(R.id.tv_timeoutText);
        assertEquals(View.VISIBLE, timeout.getVisibility());
        assertEquals("即将超时", timeout.getText().toString());
    }

    @Test
    public void appointingBooksTheTimeAndTheWorker() throws Exception {
        Activity dispatch = openDispatch();
        ListView list = rows(dispatch, 20);
        String orderNo = orderNo(list, 0);
        AppHost.idle(Duration.ofMillis(600));
        // The row's right-hand button, on a fresh view for position 1, opens the appointment
        // screen for a result.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_rightButton).performClick();
        Intent toAppoint = shadowOf(dispatch).getNextStartedActivityForResult().intent;
        Activity appoint = host.start(toAppoint);
        RadioGroup slots = (RadioGroup) appoint.findViewById(R.id.rg_time);
        AppHost.waitFor(() -> slots.getChildCount() == 3);

        appoint.findViewById(R.id.tv_redeoloy).performClick();
        Intent toChoose = shadowOf(appoint).getNextStartedActivityForResult().intent;
        // Picks row 1 of the worker chooser. Its result is handed back to the appointment screen
        // by hand, since Robolectric does not route results itself.
        Activity choose = chooseWorker(toChoose, 1);
        shadowOf(appoint).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("张师傅", ((TextView) appoint.findViewById(R.id.tv_workerName)).getText().toString());
        appoint.findViewById(R.id.tv_commit).performClick();
        // After committing, the screen finishes, and the stored order has the chosen worker and a
        // new state code.
        AppHost.waitFor(appoint::isFinishing);
        JsonObject order = order(orderNo);
        assertEquals("u3", order.get("workerId").getAsString());
        assertEquals(570, order.get("orderState").getAsInt());

        // 列表刷新后这单离开已到件，出现在服务中张师傅的一包里
        shadowOf(dispatch).receiveResult(toAppoint, shadowOf(appoint).getResultCode(), null);
        AppHost.waitFor(() -> shown(dispatch, 20) != null && !orderNo.equals(orderNo(shown(dispatch, 20), 0)));
        RedeoloyOrderModel pkg = (RedeoloyOrderModel) item(tab(dispatch, R.id.tv_enRoute), 0);
        assertEquals("张师傅", pkg.getWorkerName());
        // order is the backend's own object, so its id can be looked up in the package's
        // comma-separated id list.
        assertTrue(pkg.getOrderIds().contains(order.get("id").getAsString()));
    }

    @Test
    public void detailListsTheWorkersOrdersAndReassignsThem() throws Exception {
        Activity dispatch = openDispatch();
        ListView list = tab(dispatch, R.id.tv_enRoute);
        // The first package in the under-way tab: one worker, a count and a comma-separated list
        // of order ids.
        RedeoloyOrderModel pkg = (RedeoloyOrderModel) item(list, 0);
        AppHost.idle(Duration.ofMillis(600));
        list.performItemClick(null, 1, 1);
        Activity detail = host.start(shadowOf(dispatch).getNextStartedActivityForResult().intent);
        ListView orders = (ListView) detail.findViewById(R.id.lv_orders);
        // The detail lists exactly as many orders as the package counted.
        AppHost.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == pkg.getOrderNum());
        String id = pkg.getOrderIds().split(",")[0];
        assertEquals(order(orders, 0).get("id").getAsString(), id);
        assertTrue(((TextView) detail.findViewById(R.id.tv_worker)).getText().toString().startsWith(pkg.getWorkerName()));

        // 重新指派给张师傅
        detail.findViewById(R.id.tv_backRedeoloy).performClick();
        Intent toChoose = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity choose = chooseWorker(toChoose, 1);
        // Here the chooser is awaited until it finishes, and only then does the detail get its
        // result code.
        AppHost.waitFor(choose::isFinishing);
        shadowOf(detail).receiveResult(toChoose, shadowOf(choose).getResultCode(), null);
        // The detail closes with code 4096 as soon as the reassignment result arrives, and the
        // backend order now has the chosen worker.
        assertTrue(detail.isFinishing());
        assertEquals(4096, shadowOf(detail).getResultCode());
        assertEquals("u3", order(orders, 0).get("workerId").getAsString());
    }

    @Test
    public void pullingTheListDownAsksTheServerAgain() throws Exception {
        Activity dispatch = openDispatch();
        ListView list = rows(dispatch, 20);
        String first = orderNo(list, 0);
        // 服务器上这一单退回未到件；下拉后列表重新向服务器要第一页
        order(first).remove("arriveTime");
        AppHost.idle(Duration.ofMillis(600));
        // Touch events go to the list's grandparent, which the gesture below drags.
        View refresh = (View) list.getParent().getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // After a down at y 10, six moves at y 60, 110, 160, 210, 260 and 310 drag the view 300
        // px, and the up comes at 400 ms.
        for (int y = 60; y <= 310; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
        // The refresh is done once a different order heads the list.
        AppHost.waitFor(() -> !first.equals(orderNo(list, 0)));
    }

    @Test
    public void assigningWithNoWorkerChosenShowsTheMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseWorkerActivity.class)
                .putExtra("tag", "appointRedeoloyActivity");
        Activity choose = host.start(intent);
        ListView workers = (ListView) choose.findViewById(R.id.lv);
        AppHost.waitFor(() -> workers.getAdapter() != null && workers.getAdapter().getCount() == 3);
        choose.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择师傅", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
    }

    /** Home's dispatch entry, as the admin taps it. */
    private Activity openDispatch() throws Exception {
        Activity index = host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        // Home settles for 600 ms before the dispatch entry is clicked; follow then starts the
        // screen that home asked for.
        AppHost.idle(Duration.ofMillis(600));
        index.findViewById(R.id.ll_redeoloy).performClick();
        return host.follow();
    }

    /** Picks the worker at this row of the chooser the intent opens and confirms. */
    private Activity chooseWorker(Intent intent, int row) throws Exception {
        Activity choose = host.start(intent);
        ListView workers = (ListView) choose.findViewById(R.id.lv);
        AppHost.waitFor(() -> workers.getAdapter() != null && workers.getAdapter().getCount() == 3);
        // Picks on a freshly built row view and confirms without waiting; callers wait for or read
        // the result themselves.
        workers.getAdapter().getView(row, null, workers).findViewById(R.id.tv_chooseWorker).performClick();
        choose.findViewById(R.id.tv_ok).performClick();
        return choose;
    }

    /** Another tab's list, once its first page (20 rows) is shown. */
    private static ListView tab(Activity dispatch, int label) throws InterruptedException {
        // Remembers the list shown now, so the wait below ends only on a new list object with 20
        // rows.
        ListView before = AppHost.shownList(dispatch.getWindow().getDecorView());
        // 防连点：隔一会儿再点下一个标签
        AppHost.idle(Duration.ofMillis(600));
        dispatch.findViewById(label).performClick();
        AppHost.waitFor(() -> shown(dispatch, 20) != null && shown(dispatch, 20) != before);
        return shown(dispatch, 20);
    }

    /** The shown tab's list once it holds this many rows. */
    private static ListView rows(Activity dispatch, int count) throws InterruptedException {
        AppHost.waitFor(() -> shown(dispatch, count) != null);
        return shown(dispatch, count);
    }

    private static ListView shown(Activity dispatch, int count) {
        ListView list = AppHost.shownList(dispatch.getWindow().getDecorView());
        // Counts rows in the wrapped adapter, leaving header and footer views out; the adapter
        // must be a HeaderViewListAdapter, or the cast fails.
        return list != null && list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count ? list : null;
    }

    private static Object item(ListView list, int row) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(row);
    }

    private static String orderNo(ListView list, int row) {
        // Builds a fresh view for the row, offset by the header count, and reads its order number.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(R.id.tv_orderNo)).getText().toString();
    }

    private JsonObject order(ListView list, int row) {
        return order(orderNo(list, row));
    }

    private JsonObject order(String orderNo) {
        // A linear search of the backend's orders by number. The object returned is the one held
        // in that state, so changes to it change the backend's data.
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderNo);
    }
}
