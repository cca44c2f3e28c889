/*
 * Starts IndexActivity through AppHost with a login client stored both in Config and on the
 * application instance, then polls until the request chain reacts. With a token the host's server
 * does not accept, the test expects a switch to LoginActivity, both stored copies of the client
 * cleared while the last phone is kept, and a toast. With the base URL pointed at a port nobody
 * listens on, the test expects only a network toast, with the screen and the client left as they
 * were.
 */
package app.menu.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import app.menu.AppHost;
import app.menu.activity.IndexActivity;
import app.menu.activity.LoginActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.model.LoginUserModel;
import app.menu.utils.Config;

/**
 * The request chain every screen rests on: the proxy's headers, a 401 and an unreachable server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestChainTest {

    /**
     * A new host is created for each test, and tearDown stops it even when a test fails, so a
     * running host never carries into the next test.
     */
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
    public void unknownTokenClearsStoredClientAndOpensLogin() throws Exception {
        // The stale client is in place before the activity starts, so anything the activity sends
        // at startup already carries this token.
        storeClient("stale-token");
        host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));

        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes one recorded start per call, so the assignment inside
        // the condition keeps the intent it found for the assertions below.
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored client becomes the empty string and the in-memory client becomes null, yet
        // the dropped user's phone, 13800138000 from storeClient, survives as the last phone.
        assertEquals("", Config.getCommonUserClient(RuntimeEnvironment.getApplication()));
        assertNull(LoadPlatFormApplication.instance.getClient());
        assertEquals("13800138000", Config.getLastPhone(RuntimeEnvironment.getApplication()));
        assertEquals("用户登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerGivesNetworkMessage() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port, and try-with-resources closes it at
        // once, leaving a port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // This is set before the activity starts, so its first requests already go to the closed
        // port.
        HttpUrls.init("http://127.0.0.1:" + closedPort);
        storeClient("any-token");
        Activity index = host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));

        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法连接到服务器，请检查网络", ShadowToast.getTextOfLatestToast());
        // Unlike the 401 case, a connection failure neither finishes the screen nor drops the
        // client.
        assertEquals(false, index.isFinishing());
        assertEquals("any-token", LoadPlatFormApplication.instance.getClient().getToken());
    }

    /**
     * The token is pasted into the JSON unescaped, so it must not contain quotes or backslashes.
     * The same model is saved as JSON in Config and set on the application, the two places the 401
     * test checks.
     */
    private static void storeClient(String token) {
        LoginUserModel client = new Gson().fromJson("{\"token\":\"" + token + "\",\"user\":{\"id\":\"u1\","
                + "\"phone\":\"13800138000\",\"userType\":\"1\",\"isAdmin\":1}}", LoginUserModel.class);
        Config.setCommonUserClient(RuntimeEnvironment.getApplication(), new Gson().toJson(client));
        LoadPlatFormApplication.instance.setClient(client);
    }
}
