package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.LoadApkDialog;
import app.menu.dialog.UpdateDialog;

/**
 * A newer version on the server: the home screen's update notice, and a forced one that every answer carries.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionAndMaintenanceTest {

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
    public void newerVersionShowsUpdateAndForcedOneCannotBeDismissed() throws Exception {
        JsonObject version = host.backend.state.getAsJsonObject("appVersion");
        version.addProperty("version", "3.2.9");
        version.addProperty("isCompel", 1);
        host.logIn("13800138000");
        host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        AppHost.waitFor(() -> AppHost.shown(UpdateDialog.class) != null);
        assertEquals("请升级APP至3.2.9版本", ((TextView) AppHost.shown(UpdateDialog.class)
                .findViewById(R.id.title_commonDoubleDialog)).getText().toString());

        // 强制更新：应答带 error_param，回到登录页（tag version）并弹出更新框
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "version".equals(next[0].getStringExtra("tag")));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        host.start(next[0]);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced instanceof UpdateDialog);
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.ok_commonDoubleDialog).performClick();
        assertTrue(AppHost.shown(LoadApkDialog.class) != null);
    }
}
