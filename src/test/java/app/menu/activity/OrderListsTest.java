/*
 * Drives the worker's order screens under Robolectric and checks their list rows against the JSON
 * state that host.backend holds. Each test logs in the same worker, starts a screen through
 * host.start, taps views, and polls with AppHost.waitFor until the screen's adapter catches up.
 * The private helpers connect the two sides. rows reads order numbers out of whichever ListView is
 * shown. serverOrders and serverOrder rebuild the expected lists straight from host.backend.state,
 * filtering on worker "u1" and sorting by opTime. Tests that change backend state, such as a
 * pick-up, a revoke or an aging value, wait for both the backend entry and the visible list to
 * reflect it.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.OperationDialog;
import app.menu.model.OrderModel;
import app.menu.bean.PendingOrderScreenBean;

/**
 * The worker's order lists: the tabs by state, a row's pick-up, the filter, completed orders,
 * search, hand-overs under way, and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    /**
     * A new host is made in setUp and stopped in tearDown for every test, so no screen or backend
     * state carries over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The login has to happen before any screen starts. serverOrders assumes the orders of
        // interest carry workerId "u1".
        host.logIn("13800138000");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void eachTabListsTheOrdersInItsState() throws Exception {
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        // tabs and states are parallel arrays. The tab at index i must list the orders matching
        // states[i], where "exception" means orders that have an exception field and null means
        // all of the worker's orders.
        int[] tabs = {R.id.ll_delivery, R.id.ll_dropIn, R.id.ll_sign, R.id.ll_exception, R.id.ll_allOrder};
        String[] states = {"570", "600", "700", "exception", null};
        for (int i = 0; i < tabs.length; i++) {
            orders.findViewById(tabs[i]).performClick();
            List<String> expected = serverOrders(states[i]);
            // Only the first page is compared. An expected list of 35 is cut to subList(0, 20),
            // while one of 7 stays whole through Math.min.
            waitForRows(orders, expected.subList(0, Math.min(20, expected.size())));
        }
        // 标题弹出的业务类型：选“家具”后，全部订单里只剩家具订单
        orders.findViewById(R.id.tv_title).performClick();
        // The business-type picker opens as a popup window, so it is reached through the
        // application shadow's latest popup rather than through the activity's views.
        android.widget.GridView types = (android.widget.GridView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // Clicking before the picker's adapter holds its 4 types would land on an empty grid, so
        // the test waits for the count first.
        AppHost.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        types.performItemClick(null, 1, 1);
        List<String> furniture = new ArrayList<>();
        // serverOrders(null) is already newest first, so filtering it on businessNo "BSTE02" keeps
        // the order the list should show.
        for (String number : serverOrders(null)) {
            if ("BSTE02".equals(serverOrder(number).get("businessNo").getAsString())) {
                furniture.add(number);
            }
        }
        waitForRows(orders, furniture.subList(0, Math.min(20, furniture.size())));
    }

    @Test
    public void pickUpMovesTheOrderOutOfItsTab() throws Exception {
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(R.id.ll_delivery).performClick();
        waitForRows(orders, serverOrders("570").subList(0, 20));
        ListView list = AppHost.shownList(orders.getWindow().getDecorView());
        // Adapter position 0 is the spacer header, so position 1 is the first real order. getView
        // builds a fresh row whose button is then clicked.
        OrderModel first = (OrderModel) list.getAdapter().getItem(1);
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.tv_button).performClick();
        AppHost.waitFor(() -> AppHost.shown(OperationDialog.class) != null);
        AppHost.shown(OperationDialog.class).findViewById(R.id.tv_ok).performClick();

        // order is the live JsonObject inside backend state, so the wait on orderState sees the
        // change once the pick-up request is handled.
        JsonObject order = serverOrder(first.getOrderNo());
        AppHost.waitFor(() -> order.get("orderState").getAsInt() == 600);
        // The picked order must leave the list and the list must refill to 20 rows, which means
        // the next state-570 order moved up into the page.
        AppHost.waitFor(() -> !rows(orders).contains(first.getOrderNo()) && rows(orders).size() == 20);
    }

    @Test
    public void filterListsOnlyTheMatchingOrders() throws Exception {
        OrderActivity orders = (OrderActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(R.id.ll_allOrder).performClick();
        waitForRows(orders, serverOrders(null).subList(0, 20));
        orders.findViewById(R.id.iv_right_screen).performClick();
        // The filter screen is started for result. The test launches it itself from the recorded
        // intent and later hands its result back with receiveResult.
        Intent toScreen = shadowOf(orders).getNextStartedActivityForResult().intent;
        Activity screen = host.start(toScreen);
        // 选“配送”这一服务类型，再确定
        AppHost.waitFor(() -> ((android.widget.GridView) screen.findViewById(R.id.grid_service_type)).getAdapter() != null
                && ((android.widget.GridView) screen.findViewById(R.id.grid_service_type)).getAdapter().getCount() == 2);
        android.widget.GridView types = (android.widget.GridView) screen.findViewById(R.id.grid_service_type);
        // The click goes to the tv_text view inside the second service-type item's view, not to
        // the grid item itself.
        types.getAdapter().getView(1, null, types).findViewById(R.id.tv_text).performClick();
        screen.findViewById(R.id.bt_ok).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        PendingOrderScreenBean chosen = (PendingOrderScreenBean) result.getSerializableExtra("mSearchDatas");
        // The chosen bean's second service type must carry "SETE02", the same value the expected
        // list below filters serviceNo on.
        assertEquals("SETE02", chosen.getServiceType().get(1).getAppValue());
        shadowOf(orders).receiveResult(toScreen, Activity.RESULT_OK, result);

        List<String> expected = new ArrayList<>();
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if ("u1".equals(e.getAsJsonObject().get("workerId").getAsString())
                    && "SETE02".equals(e.getAsJsonObject().get("serviceNo").getAsString())) {
                expected.add(e.getAsJsonObject().get("orderNo").getAsString());
            }
        }
        // The comparison is by size and containsAll, so row order does not matter here, unlike in
        // waitForRows.
        AppHost.waitFor(() -> rows(orders).size() == expected.size() && expected.containsAll(rows(orders)));
    }

    @Test
    public void completedOrdersListTheFinishedOnes() throws Exception {
        Activity finished = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderFinishActivity.class));
        // The whole list of state-750 orders is compared with no 20-row cap.
        List<String> expected = serverOrders("750");
        waitForRows(finished, expected);
    }

    @Test
    public void aSignedOrderOpenedFromTheCompletedListShowsItsPhotos() throws Exception {
        Activity finished = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderFinishActivity.class));
        waitForRows(finished, serverOrders("750"));
        // This is a precondition check: the first row's backend order has a "sign" entry, so its
        // detail should include a signing photo.
        assertTrue(serverOrder(rows(finished).get(0)).has("sign"));
        ListView list = AppHost.shownList(finished.getWindow().getDecorView());
        AppHost.idle(java.time.Duration.ofMillis(600));
        // Position 1 skips the spacer header. The click starts the detail screen for result, which
        // the test then launches from the recorded intent.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = host.start(shadowOf(finished).getNextStartedActivityForResult().intent);

        // 完成照片、签收照片各一张，从服务器下载后显示出来
        List<android.widget.ImageView> photos = new ArrayList<>();
        // The list is cleared on every poll so the count reflects only the current view tree. The
        // wait ends when exactly two thumbnails both have drawables loaded.
        AppHost.waitFor(() -> {
            photos.clear();
            collectPhotos(detail.findViewById(R.id.ll_photos), photos);
            return photos.size() == 2 && photos.get(0).getDrawable() != null && photos.get(1).getDrawable() != null;
        });
        assertTrue(AppHost.visibleTexts(detail).containsAll(java.util.Arrays.asList("完成照片", "签收照片")));
    }

    @Test
    public void searchFindsAnOrderByNumberAndAnEmptySearchSaysSo() throws Exception {
        Activity search = host.start(new Intent(RuntimeEnvironment.getApplication(), SearchOrderActivity.class));
        search.findViewById(R.id.tv_search).performClick();
        // A search with the order-number field still empty sends no query. It only toasts this
        // text.
        assertEquals("订单号/收件人/收件人电话", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_orderNo)).setText("JJ202612140030");
        search.findViewById(R.id.tv_search).performClick();
        // Exactly one order is expected to match the typed number.
        AppHost.waitFor(() -> rows(search).size() == 1);
        assertEquals("JJ202612140030", rows(search).get(0));
    }

    @Test
    public void revokingAHandOverRemovesIt() throws Exception {
        Activity underWay = host.start(new Intent(RuntimeEnvironment.getApplication(), CarofIngActivity.class));
        // The backend starts with one hand-over under way, so the list holds a single row once
        // loaded.
        AppHost.waitFor(() -> rows(underWay).size() == 1);
        ListView list = AppHost.shownList(underWay.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent toDetail = shadowOf(underWay).getNextStartedActivityForResult().intent;
        Activity detail = host.start(toDetail);
        TextView commit = (TextView) detail.findViewById(R.id.tv_commitText);
        // The detail screen fills in after loading, so the test waits until the commit button is
        // visible and reads the revoke text before clicking it.
        AppHost.waitFor(() -> commit.getVisibility() == View.VISIBLE && "撤销转交".equals(commit.getText().toString()));
        commit.performClick();

        // The revoke is confirmed on the backend side: its "turns" array must be empty.
        AppHost.waitFor(() -> host.backend.state.getAsJsonArray("turns").size() == 0);
        AppHost.waitFor(detail::isFinishing);
        // The detail's RESULT_OK is fed back with no data, and the list is then expected to reload
        // empty.
        shadowOf(underWay).receiveResult(toDetail, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> rows(underWay).isEmpty());
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(R.id.ll_delivery).performClick();
        waitForRows(orders, serverOrders("570").subList(0, 20));
        ListView list = AppHost.shownList(orders.getWindow().getDecorView());
        // 像手指一样一屏一屏往下滑，滑到底时加载下一页
        for (int i = 0; i < 30 && rows(orders).size() == 20; i++) {
            list.scrollListBy(list.getHeight());
            AppHost.idle(java.time.Duration.ofMillis(50));
        }
        // After paging, every state-570 order must be shown, both pages, in newest-first order.
        waitForRows(orders, serverOrders("570"));
    }

    @Test
    public void tappingTheSpacerAboveTheFirstRowOpensNothingAndTheRowStillOpensItsOrder() throws Exception {
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(R.id.ll_delivery).performClick();
        waitForRows(orders, serverOrders("570").subList(0, 20));
        ListView list = AppHost.shownList(orders.getWindow().getDecorView());
        AppHost.idle(java.time.Duration.ofMillis(600));
        // 手指点在第一行上方那条细的间隔上
        AppHost.tap(list.getChildAt(0));
        AppHost.idle(java.time.Duration.ofMillis(600));
        assertNull(shadowOf(orders).getNextStartedActivity());

        // Child 1 is the first order row. It must open OrderInfoActivity carrying that row's
        // OrderModel.
        AppHost.tap(list.getChildAt(1));
        AppHost.waitFor(() -> shadowOf(orders).peekNextStartedActivityForResult() != null);
        Intent toDetail = shadowOf(orders).getNextStartedActivityForResult().intent;
        assertEquals(OrderInfoActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(rows(orders).get(0), ((OrderModel) toDetail.getSerializableExtra("OrderModel")).getOrderNo());
    }

    @Test
    public void aRowWithLessThanAnHourLeftWarnsItIsAboutToTimeOut() throws Exception {
        // 离超时还有半小时（时效按秒计）
        serverOrder(serverOrders("600").get(0)).addProperty("aging", 1800);
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(R.id.ll_dropIn).performClick();
        List<String> expected = serverOrders("600");
        waitForRows(orders, expected.subList(0, Math.min(20, expected.size())));
        ListView list = AppHost.shownList(orders.getWindow().getDecorView());
        // Row views are laid out after the adapter fills, so the test waits for child 1 to exist
        // before reading its timeout text.
        AppHost.waitFor(() -> list.getChildCount() > 1);
        TextView timeout = (TextView) list.getChildAt(1).findViewById(R.id.tv_timeoutText);
        assertEquals(View.VISIBLE, timeout.getVisibility());
        assertEquals("即将超时", timeout.getText().toString());
    }

    /** The thumbnails of the photo groups under a view. */
    private static void collectPhotos(View view, List<android.widget.ImageView> into) {
        // The walk is depth-first, so photos are collected in view order, with completion before
        // signing as laid out.
        if (view instanceof app.menu.view.exception.ImageGroup.MyCubeImageView) {
            into.add((android.widget.ImageView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectPhotos(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The order numbers that the screen's list holds, past its spacer header. */
    private static List<String> rows(Activity activity) {
        // The result is empty when no list or adapter is shown yet, so waits built on it keep
        // polling. The spacer item is skipped because it is neither an OrderModel nor a
        // CareOfOrderModel.
        List<String> numbers = new ArrayList<>();
        ListView list = AppHost.shownList(activity.getWindow().getDecorView());
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof OrderModel) {
                    numbers.add(((OrderModel) item).getOrderNo());
                } else if (item instanceof app.menu.model.CareOfOrderModel) {
                    numbers.add(((app.menu.model.CareOfOrderModel) item).getOrderNo());
                }
            }
        }
        return numbers;
    }

    private static void waitForRows(Activity activity, List<String> expected) throws InterruptedException {
        try {
            // If the wait times out with an AssertionError, assertEquals runs again so the failure
            // message shows the expected and actual rows side by side.
            AppHost.waitFor(() -> rows(activity).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(activity));
        }
    }

    /** The worker's order numbers in a state ("exception" for those with one, null for all), newest first. */
    private List<String> serverOrders(String state) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("u1".equals(o.get("workerId").getAsString()) && (state == null
                    || ("exception".equals(state) ? o.has("exception") : state.equals(o.get("orderState").getAsString())))) {
                mine.add(o);
            }
        }
        // The sort is descending by opTime, so an order with opTime 200 comes before one with 100.
        mine.sort((x, y) -> Long.compare(y.get("opTime").getAsLong(), x.get("opTime").getAsLong()));
        List<String> numbers = new ArrayList<>();
        mine.forEach(o -> numbers.add(o.get("orderNo").getAsString()));
        return numbers;
    }

    private JsonObject serverOrder(String orderNo) {
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // An order number missing from the backend fails the test, with that number as the
        // message.
        throw new AssertionError(orderNo);
    }
}
