package app.menu.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import app.menu.dialog.OperationDialog;

/**
 * The wallet from "mine": the pay password set by SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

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
    public void walletWithoutPasswordHasItSetBySmsCode() throws Exception {
        host.logIn("13800138001");
        tap(host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)), R.id.tv_wallet);
        AppHost.waitFor(() -> AppHost.shown(OperationDialog.class) != null);
        AppHost.shown(OperationDialog.class).findViewById(R.id.tv_ok).performClick();
        Activity verify = host.follow();
        TextView send = (TextView) verify.findViewById(R.id.tv_get_auth_code);
        send.performClick();
        AppHost.waitFor(() -> send.getText().toString().endsWith("S"));
        ((EditText) verify.findViewById(R.id.et_auth_code)).setText("123456");
        verify.findViewById(R.id.tv_sumbit).performClick();
        AppHost.waitFor(verify::isFinishing);

        Activity set = host.follow();
        ((EditText) set.findViewById(R.id.et_code)).setText("112233");
        ((EditText) set.findViewById(R.id.et_repeat_code)).setText("112233");
        set.findViewById(R.id.tv_sumbit).performClick();
        AppHost.waitFor(() -> set.findViewById(R.id.lay_success).isShown());
        assertEquals("112233", wallet("u2").get("payPassword").getAsString());
    }

    private Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return host.follow();
    }

    private JsonObject wallet(String userId) {
        return host.backend.state.getAsJsonObject("wallet").getAsJsonObject(userId);
    }
}
