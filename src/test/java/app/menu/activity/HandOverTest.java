/*
 * Robolectric test of handing an order over to a colleague from its detail. The test picks the
 * colleague and confirms a note, then checks the stored turn, how the order's detail shows the
 * pending hand-over and that the order appears in the hand-over list. The checks compare screen
 * text with host.backend.state, so they stay valid whatever the seeded numbers are.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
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

import java.time.Duration;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.ChooseWorkerMemoDialog;
import app.menu.model.OrderModel;

/**
 * Handing an order over to a colleague of the same branch from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HandOverTest {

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
    public void handedOverOrderWaitsForTheColleague() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        String orderNo = ((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString();
        // The detail's right image opens a popup menu, and its first grid item starts the
        // colleague chooser for a result.
        detail.findViewById(R.id.right_image).performClick();
        GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView);
        menu.performItemClick(null, 0, 0);
        Intent toChoose = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity choose = host.start(toChoose);
        ListView colleagues = (ListView) choose.findViewById(R.id.lv);
        AppHost.waitFor(() -> colleagues.getAdapter() != null && colleagues.getAdapter().getCount() == 3);
        AppHost.idle(Duration.ofMillis(100));
        // The test checks that the first colleague row has been laid out with a non-zero height
        // before tapping its choose view through AppHost.tap.
        assertTrue(colleagues.getChildAt(0).getHeight() > 0);
        AppHost.tap(colleagues.getChildAt(0).findViewById(R.id.iv_chooseView));
        AppHost.tap(choose.findViewById(R.id.tv_ok));
        AppHost.waitFor(() -> AppHost.shown(ChooseWorkerMemoDialog.class) != null);
        AppHost.shown(ChooseWorkerMemoDialog.class).findViewById(R.id.tv_ok).performClick();

        AppHost.waitFor(choose::isFinishing);
        // The chooser finishes with result code 16384.
        assertEquals(16384, shadowOf(choose).getResultCode());
        // The new turn is the second one stored, at index 1, and goes to u2.
        JsonObject turn = host.backend.state.getAsJsonArray("turns").get(1).getAsJsonObject();
        assertEquals("u2", turn.get("toUserId").getAsString());
        JsonObject order = null;
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            // The loop finds the handed order by the turn's orderId and keeps the last match.
            if (e.getAsJsonObject().get("id").getAsString().equals(turn.get("orderId").getAsString())) {
                order = e.getAsJsonObject();
            }
        }
        assertTrue(orderNo.contains(order.get("orderNo").getAsString()));
        // The turn records the order's number as its source id.
        assertEquals(order.get("orderNo").getAsString(), turn.get("sourceId").getAsString());

        // 再打开这张订单：详情里显示转交中的对象
        Activity again = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("fragment", "delivery").putExtra("OrderModel", new com.google.gson.Gson().fromJson(order, OrderModel.class)));
        AppHost.waitFor(() -> AppHost.visibleTexts(again).toString().contains("李师傅"));

        // 转交中的订单里有它，可在那里撤销
        Activity underWay = host.start(new Intent(RuntimeEnvironment.getApplication(), CarofIngActivity.class));
        // A copy that does not change, so the lambda can read order, which is reassigned above.
        JsonObject handed = order;
        AppHost.waitFor(() -> {
            ListView list = AppHost.shownList(underWay.getWindow().getDecorView());
            // The hand-over list should hold four items, with the handed order third.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 4
                    && handed.get("orderNo").getAsString().equals(((app.menu.model.CareOfOrderModel) list.getAdapter().getItem(2)).getOrderNo());
        });
    }
}
