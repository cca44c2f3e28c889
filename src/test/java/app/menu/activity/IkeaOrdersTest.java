/*
 * Robolectric tests for IKEA delivery ("distribution"), install and SAM'S return ("sams") orders,
 * run as the accounts u6, u7 and u8. Each expected list comes from server(), which filters and
 * sorts host.backend.state the way the screen should, so the checks do not depend on the seeded
 * order numbers. The tests move an order through its states by tapping the detail's commit button,
 * signing with a photo or reporting a failed install, then check both the stored record and how
 * the lists move. Detail results are handed back with receiveResult so the list reloads.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.menu.AppHost;
import app.menu.R;
import app.menu.model.IKEAOrderModel;

/**
 * IKEA delivery, install and SAM'S return orders, as the IKEA accounts (types "2", "3", "4") work them.
 */
@RunWith(RobolectricTestRunner.class)
public class IkeaOrdersTest {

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
    public void theThreeTabsCompletedAndSearchListTheirOrders() throws Exception {
        host.logIn("13800138008");
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        // u8's default tab lists delivery orders in state 40|1; the IKEADefault tab lists install
        // orders in 25|2.
        waitForRows(orders, server("u8", "distribution", "40|1"));
        orders.findViewById(R.id.tv_IKEADefault).performClick();
        waitForRows(orders, server("u8", "install", "25|2"));
        orders.findViewById(R.id.tv_IKEAReturn).performClick();
        // 山姆退货先选中“待提货”（ll_sign，查 130）：列出待送货的 25|3
        waitForRows(orders, server("u8", "sams", "25|3"));
        ListView list = AppHost.shownList(orders.getWindow().getDecorView());
        // Adapter position 1 holds the first order, and its number is shown with a "SAMS " prefix.
        assertEquals("SAMS " + server("u8", "sams", "25|3").get(0),
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_orderNo)).getText().toString());

        orders.findViewById(R.id.iv_right_search).performClick();
        Activity search = host.follow();
        ((EditText) search.findViewById(R.id.et_orderNo)).setText(server("u8", "install", "35|2").get(0));
        search.findViewById(R.id.tv_search).performClick();
        waitForRows(search, server("u8", "install", "35|2"));

        host.logIn("13800138006");
        // Logging in again switches to u6, whose finished tab ("ikeaFinish") lists delivery orders
        // in 75|1.
        Activity finished = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("tag", "ikeaFinish"));
        waitForRows(finished, server("u6", "distribution", "75|1"));
    }

    @Test
    public void installOutMovesTheOrderToItsNextStep() throws Exception {
        host.logIn("13800138007");
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        List<String> waiting = server("u7", "install", "25|2");
        waitForRows(orders, waiting);
        Intent toDetail = openRow(orders);
        Activity detail = host.start(toDetail);
        TextView commit = (TextView) detail.findViewById(R.id.tv_commitText);
        // For an install order in 25|2 the commit button shows its next step; tapping it sets the
        // stored state to 35|2.
        AppHost.waitFor(() -> commit.isShown() && "出发".equals(commit.getText().toString()));
        commit.performClick();

        AppHost.waitFor(detail::isFinishing);
        assertEquals("35|2", order(waiting.get(0)).get("orderState").getAsString());
        // After the result is returned the list reloads, and the first order leaves the 25|2 list.
        shadowOf(orders).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        waitForRows(orders, waiting.subList(1, waiting.size()));
        // 在“待开始”里，它的下一步是开始服务
        orders.findViewById(R.id.ll_dropIn).performClick();
        waitForRows(orders, server("u7", "install", "35|2"));
        assertTrue(rows(orders).contains(waiting.get(0)));
    }

    @Test
    public void signingNeedsAPhotoAndIsStoredWithIt() throws Exception {
        host.logIn("13800138006");
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(R.id.ll_sign).performClick();
        List<String> toSign = server("u6", "distribution", "45|1");
        waitForRows(orders, toSign);
        Activity detail = host.start(openRow(orders));
        TextView commit = (TextView) detail.findViewById(R.id.tv_commitText);
        AppHost.waitFor(() -> commit.isShown() && "签收".equals(commit.getText().toString()));
        commit.performClick();
        Intent toSign2 = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The sign screen is opened with the "IKEA_sign" tag.
        assertEquals("IKEA_sign", toSign2.getStringExtra("tag"));
        Activity sign = host.start(toSign2);

        sign.findViewById(R.id.tv_commit).performClick();
        assertEquals("请添加签收照片", ShadowToast.getTextOfLatestToast());
        AppHost.takePhoto(sign, R.id.recyclerview);
        // The test waits until the upload is done: commit is enabled again and the backend holds
        // exactly one file.
        AppHost.waitFor(() -> sign.findViewById(R.id.tv_commit).isEnabled() && host.backend.files.size() == 1);
        ((EditText) sign.findViewById(R.id.et_memo)).setText("已送到门口");
        // The 600 ms idle keeps the second commit from following the first too closely.
        AppHost.idle(Duration.ofMillis(600));
        sign.findViewById(R.id.tv_commit).performClick();

        AppHost.waitFor(sign::isFinishing);
        JsonObject signed = order(toSign.get(0));
        assertEquals("75|1", signed.get("orderState").getAsString());
        assertTrue(host.backend.files.containsKey(signed.get("singPicture").getAsString()));
        assertEquals("已送到门口", signed.get("signMemo").getAsString());
        assertEquals(2, shadowOf(sign).getResultCode());
    }

    @Test
    public void aFailedInstallIsStoredWithItsCause() throws Exception {
        host.logIn("13800138007");
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(R.id.ll_dropIn).performClick();
        List<String> waiting = server("u7", "install", "35|2");
        waitForRows(orders, waiting);
        Activity detail = host.start(openRow(orders));
        TextView report = (TextView) detail.findViewById(R.id.tv_lunchException);
        AppHost.waitFor(report::isShown);
        report.performClick();
        AppHost.waitFor(() -> detail.findViewById(R.id.lv_cause) != null && detail.findViewById(R.id.lv_cause).isShown());
        ListView causes = (ListView) detail.findViewById(R.id.lv_cause);
        // The failure form offers three causes; the second one is picked.
        assertEquals(3, causes.getAdapter().getCount());
        causes.getAdapter().getView(1, null, causes).performClick();
        ((EditText) detail.findViewById(R.id.et_memo)).setText("少了两块侧板");
        detail.findViewById(R.id.tv_commit).performClick();

        AppHost.waitFor(detail::isFinishing);
        JsonObject failed = order(waiting.get(0));
        // A failed install is marked by abnormalIf "1", and its cause and description are stored
        // in the ikeaAbnormalShipmentServiceList record.
        assertEquals("1", failed.get("abnormalIf").getAsString());
        JsonObject cause = failed.getAsJsonObject("ikeaAbnormalShipmentServiceList");
        assertEquals("货品缺件", cause.get("abnormalCause").getAsString());
        assertEquals("少了两块侧板", cause.get("abnormalDescribe").getAsString());
    }

    @Test
    public void aSignedInstallShowsItsSignRecordWithDecimalCoordinates() throws Exception {
        host.logIn("13800138007");
        Activity finished = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("tag", "ikeaFinish"));
        List<String> signed = server("u7", "install", "75|2");
        waitForRows(finished, signed);
        JsonObject sign = order(signed.get(0)).getAsJsonObject("ikeaServiceOrderSign");
        // The stored sign record gets coordinates with fractional parts after the list has loaded
        // and before the detail opens. The detail must still show the sign record's founder.
        sign.addProperty("longitude", 116.397128);
        sign.addProperty("latitude", 39.916527);
        Activity detail = host.start(openRow(finished));
        AppHost.waitFor(() -> AppHost.visibleTexts(detail).contains(sign.get("founder").getAsString()));
    }

    /** Taps the first row of the shown list; returns the detail intent it started. */
    private Intent openRow(Activity orders) {
        ListView list = AppHost.shownList(orders.getWindow().getDecorView());
        // The 600 ms idle lets the list settle before the click. Position 1, passed with its own
        // row view, is the first order.
        AppHost.idle(Duration.ofMillis(600));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return shadowOf(orders).getNextStartedActivityForResult().intent;
    }

    private static void waitForRows(Activity activity, List<String> expected) throws InterruptedException {
        // The list is compared again on each retry until it matches the expected numbers.
        AppHost.waitFor(() -> expected.equals(rows(activity)));
    }

    /** The order numbers of the shown list's rows. */
    private static List<String> rows(Activity activity) {
        List<String> numbers = new ArrayList<>();
        ListView list = AppHost.shownList(activity.getWindow().getDecorView());
        // A missing list or adapter gives an empty result, and items that are not IKEAOrderModel
        // add no number.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof IKEAOrderModel) {
                numbers.add(((IKEAOrderModel) list.getAdapter().getItem(i)).getOrderNumber());
            }
        }
        return numbers;
    }

    /** The numbers of a worker's IKEA orders of a kind in a state, not under an exception, newest first. */
    private List<String> server(String worker, String kind, String state) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : host.backend.state.getAsJsonArray("ikeaOrders")) {
            JsonObject o = e.getAsJsonObject();
            // Orders are kept only when the worker, kind and state match and abnormalIf is "0", so
            // an order with a failed install drops out of every list.
            if (worker.equals(o.get("workerId").getAsString()) && kind.equals(o.get("kind").getAsString())
                    && state.equals(o.get("orderState").getAsString()) && "0".equals(o.get("abnormalIf").getAsString())) {
                mine.add(o);
            }
        }
        // Newest first: a larger opTime sorts earlier.
        mine.sort((x, y) -> Long.compare(y.get("opTime").getAsLong(), x.get("opTime").getAsLong()));
        List<String> numbers = new ArrayList<>();
        mine.forEach(o -> numbers.add(o.get("orderNumber").getAsString()));
        return numbers;
    }

    private JsonObject order(String number) {
        for (JsonElement e : host.backend.state.getAsJsonArray("ikeaOrders")) {
            if (number.equals(e.getAsJsonObject().get("orderNumber").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Unlike the other lookups this fails at once with the missing number, rather than
        // returning null.
        throw new AssertionError(number);
    }
}
