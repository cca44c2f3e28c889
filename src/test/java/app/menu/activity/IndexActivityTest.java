/*
 * Drives the home shell under Robolectric as a logged-in user. setUp logs in through AppHost
 * before every test, and tearDown stops the host afterwards. Each test starts IndexActivity
 * through the host and clicks a real view or passes an extra. It then checks whether home is
 * finishing, which activity the shadow recorded as started next, or the backend JSON state the
 * host exposes.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.menu.AppHost;
import app.menu.R;

/**
 * The home shell: its drawer's log out, the messages page, and the exit flag the update installer
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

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
    public void logOutFromDrawerReturnsToLogin() throws Exception {
        Activity index = host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        index.findViewById(R.id.tv_quit).performClick();

        // Both checks are needed. Home must close, and the login screen must be the next started
        // activity as recorded by the activity's shadow.
        assertTrue(index.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesPageListsMessagesAndMarksOneRead() throws Exception {
        Activity index = host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        index.findViewById(R.id.message_bottomMenuFragment).performClick();
        RecyclerView list = (RecyclerView) index.findViewById(R.id.recycler_view);
        // The list fills after the page's data arrives, so the test polls until both messages are
        // laid out instead of asserting at once.
        AppHost.waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("新订单", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.state).getVisibility());

        first.performClick();
        // The message JsonObject is taken from the backend state so the wait below can poll its
        // state field until it reads 2.
        JsonObject message = host.backend.state.getAsJsonArray("messages").get(0).getAsJsonObject();
        AppHost.waitFor(() -> message.get("state").getAsInt() == 2);
        // 服务端先改了状态，列表在收到回应后才刷新
        AppHost.waitFor(() -> list.getChildAt(0).findViewById(R.id.state).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void exitFlagClosesHome() throws Exception {
        // No click is made here, so only the exit extra can cause home to finish during start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("exit", true);
        assertTrue(host.start(intent).isFinishing());
    }
}
