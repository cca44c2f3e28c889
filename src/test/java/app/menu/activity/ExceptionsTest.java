package app.menu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.menu.AppHost;
import app.menu.R;
import app.menu.fragment.exception.ExceptionMineFragment;
import app.menu.model.ExceptionOrderLiseModel;

/**
 * The worker's exceptions: raised by me, waiting for me, and finished.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest {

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
    public void eachTabListsTheExceptionsInItsState() throws Exception {
        FragmentActivity exceptions = (FragmentActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ExceptionOrderActivity.class));
        ViewPager pager = (ViewPager) exceptions.findViewById(R.id.pager);
        List<List<String>> expected = Arrays.asList(Arrays.asList("YC20261214001"), Arrays.asList("YC20261214003"),
                Arrays.asList("YC20261214002"));
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            String tag = String.valueOf(tab + 1);
            List<String> want = expected.get(tab);
            AppHost.waitFor(() -> want.equals(rows(exceptions, tag)));
        }
    }

    /** The serial numbers the tab with this tag lists. */
    private static List<String> rows(FragmentActivity activity, String tag) {
        List<String> numbers = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExceptionMineFragment && tag.equals(fragment.getArguments().getString("exceptionTag"))
                    && fragment.getView() != null) {
                ListAdapter adapter = ((ListView) fragment.getView().findViewById(R.id.list)).getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    if (adapter.getItem(i) instanceof ExceptionOrderLiseModel) {
                        numbers.add(((ExceptionOrderLiseModel) adapter.getItem(i)).getAbnormalSerialNo());
                    }
                }
            }
        }
        return numbers;
    }
}
