package app.menu.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.ChooseCityDialog;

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
        AppHost.waitFor(() -> area.getText().toString().equals("服务区域：广东省 深圳市 南山区、福田区"));
        assertEquals("王师傅", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());
        area.performClick();
        AppHost.idle(Duration.ofMillis(100));
        account.findViewById(R.id.lay_location).performClick();
        ChooseCityDialog dialog = (ChooseCityDialog) AppHost.shown(ChooseCityDialog.class);
        pick(dialog, R.id.lv_address, "广东省");
        pick(dialog, R.id.lv_city, "深圳市");
        RecyclerView districts = (RecyclerView) account.findViewById(R.id.areaRecycler);
        AppHost.waitFor(() -> districts.getChildCount() == 4);
        // 只读：编辑之前点区县不变
        districts.getChildAt(3).findViewById(R.id.tv_area).performClick();
        assertEquals(false, account.findViewById(R.id.tv_commit).isEnabled());
        selectArea(account).findViewById(R.id.right_text).performClick();
        districts.getChildAt(3).findViewById(R.id.tv_area).performClick();
        account.findViewById(R.id.tv_commit).performClick();

        AppHost.waitFor(() -> area.isShown() && area.getText().toString().equals("服务区域：广东省 深圳市 南山区、福田区、宝安区"));
        assertEquals("[\"440305\",\"440304\",\"440306\"]",
                host.backend.state.getAsJsonObject("profiles").getAsJsonObject("u1").get("districtNo").toString());
    }

    private static android.view.View selectArea(Activity account) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) account).getSupportFragmentManager().getFragments()) {
            if (f instanceof app.menu.fragment.SelectAreaFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static void pick(ChooseCityDialog dialog, int listId, String name) throws InterruptedException {
        ListView list = (ListView) dialog.findViewById(listId);
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0 && list.isShown());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((app.menu.bean.AreaBean) list.getAdapter().getItem(i)).getAreaName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
