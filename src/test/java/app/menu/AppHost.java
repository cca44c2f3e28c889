/*
 * Drives the app inside Robolectric for one test. The constructor starts the local backend, points
 * HttpUrls at it and resets process-wide click throttles, and stop tears all of this down.
 * Activities are built through start, which records each controller so that stop can close them
 * before it shuts the backend. Robolectric's main looper only runs when told to, so idle and
 * waitFor advance it, and waitFor also sleeps so that background requests can finish.
 */
package app.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.geetest.gt3unbindsdk.Bind.GT3GtDialogBind;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.ui.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.menu.activity.OrderActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.dialog.MyPhotoDialog;
import app.menu.model.LoginUserModel;
import app.menu.model.OrderModel;
import app.menu.request.HttpUrls;
import app.menu.utils.ClickUtils;
import stubserver.Backend;
import stubserver.Endpoints;

/**
 * The host's part for the start and the tests: the backend stand-in on this machine, activities
 * started as Android would start them, and the main looper run while requests are in flight.
 */
public final class AppHost {

    /**
     * Public so that tests can read and change backend.state directly.
     */
    public final Backend backend;
    /**
     * Every controller that start created, in order, for stop to tear down.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppHost() throws Exception {
        backend = Endpoints.install(new Backend());
        // HttpUrls is initialised with what start returns, so the app's requests reach this
        // backend.
        HttpUrls.init(backend.start());
        // 每个测试像新启动的进程：防连点的上次点击时间不带到下一个测试（各测试的时钟从同一刻起走）
        java.lang.reflect.Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last click far in the past, while a clock reading minus
        // it still fits in a long.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // ButterKnife 的防连点开关也一样（上个测试的恢复消息已随主线程队列清掉）
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Closes the activities the run started, as leaving the app would, and stops the backend. */
    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                // Pause, stop and destroy is the order Android uses when a screen is left.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // 已经关闭的页面
            }
        }
        backend.stop();
        // 登录页关了推送（推送 SDK 的开关是进程级的）；下个测试像新进程一样从开着起
        com.igexin.sdk.PushManager.getInstance().turnOnPush(RuntimeEnvironment.getApplication());
    }

    /** Logs the seeded account in, as the login screen leaves it: the client with a fresh token. */
    public void logIn(String phone) {
        // An unseeded phone gives null here, and the account.get below then throws.
        JsonObject account = backend.state.getAsJsonObject("users").getAsJsonObject(phone);
        JsonObject client = new JsonObject();
        client.addProperty("token", backend.issueToken(phone));
        client.add("user", account.get("user"));
        client.add("workerInfo", account.get("workerInfo"));
        // Gson builds the login model from JSON holding the new token and the seeded user and
        // workerInfo, and the application singleton then keeps that model as the current client.
        LoadPlatFormApplication.instance.setClient(new Gson().fromJson(client, LoginUserModel.class));
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        // The intent must name its component: an implicit intent has none and fails here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, leaving the activity on
        // screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the next activity the app asked for, or returns null when it asked for none. */
    public Activity follow() throws Exception {
        // Removes the oldest recorded intent, so a second call yields the next one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main looper (and the clock) for a while. */
    public static void idle(Duration duration) {
        // Advances the main looper's clock by the duration, running every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, while background requests finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 20-second deadline is real time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            // Each pass advances the looper 10 ms, then sleeps 10 ms of real time for background
            // threads. A condition that first holds on the third check has run the looper for 20
            // ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A finger's tap on the middle of the view, where it shows on its window: it must be on the screen. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // The centre in window coordinates: a 200 by 50 view at (20, 100) is tapped at (120, 125).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Rejects a view with no size, one hidden by itself or by an ancestor, and one whose
        // centre lies past the window's right or bottom edge.
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.isShown() || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("not on the screen: " + view);
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time, and the up comes 50 ms after the down, as in a short
        // press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts the click it performs on ACTION_UP, so the looper must run for that click
        // to happen.
        idle(Duration.ofMillis(100));
    }

    /** The list the user sees: the shown fragment's {@code R.id.list}, not one kept hidden behind it. */
    public static ListView shownList(View view) {
        // Non-visible subtrees are skipped whole, so a list inside a hidden container is never
        // returned, even if the list itself is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView && view.getId() == R.id.list) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first because later children draw on top: with two
            // visible lists stacked in a frame, the later one wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                ListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog of this type that is showing, or null. */
    public static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog record keeps dismissed dialogs too, so isShowing filters them out.
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The captcha dialog that "get code" opens, passed as the provider's page would, which then asks for the SMS. */
    public void passCaptcha() throws InterruptedException {
        JsonObject challenges = backend.state.getAsJsonObject("challenges");
        // First waits for the backend to record a challenge, then for the captcha dialog and its
        // WebView.
        waitFor(() -> challenges.size() > 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GT3GtDialogBind
                && ((GT3GtDialogBind) ShadowDialog.getLatestDialog()).getWebView() != null);
        GT3GtDialogBind dialog = (GT3GtDialogBind) ShadowDialog.getLatestDialog();
        String challenge = null;
        // Keeps the last key in iteration order; with one pending challenge, that is the only one.
        for (String key : challenges.keySet()) {
            challenge = key;
        }
        // 页面加载后注册 JSInterface，再像页面脚本那样回调
        waitFor(() -> {
            try {
                // Retried on every pass until the call stops throwing IllegalArgumentException.
                dialog.getWebView().callJsInterface("JSInterface", "gtReady");
                return true;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
        // The callback's JSON carries the challenge the backend recorded, with fixed validate and
        // seccode values.
        dialog.getWebView().callJsInterface("JSInterface", "gtCallBack", "1",
                "{\"geetest_challenge\":\"" + challenge + "\",\"geetest_validate\":\"v1\",\"geetest_seccode\":\"v1|jordan\"}", "");
    }

    /** The add cell (the last) of a photo grid, "拍照", and the camera handing back the picture it took. */
    public static void takePhoto(Activity screen, int grid) throws Exception {
        photoDialog(screen, grid).findViewById(R.id.tv_takePhoto).performClick();
        cameraTakesPicture();
        idle(Duration.ofMillis(600));
    }

    /** The add cell (the last) of a photo grid tapped: the dialog asking where the photo comes from. */
    public static Dialog photoDialog(Activity screen, int grid) throws Exception {
        RecyclerView photos = (RecyclerView) screen.findViewById(grid);
        RecyclerView.Adapter adapter = photos.getAdapter();
        int add = adapter.getItemCount() - 1;
        // A fresh holder is created and bound for the last position, so the click does not depend
        // on that cell being laid out.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(photos, adapter.getItemViewType(add));
        adapter.bindViewHolder(cell, add);
        cell.itemView.findViewById(R.id.image).performClick();
        waitFor(() -> shown(MyPhotoDialog.class) != null);
        return shown(MyPhotoDialog.class);
    }

    /** The camera screen handing back the picture it took. */
    public static void cameraTakesPicture() throws IOException {
        // Passes the new file's path to the result callback that the camera screen keeps in its
        // static sResult.
        CameraActivity.sResult.onAction(0, picture().getPath());
    }

    /** A picture file as a phone's camera leaves it. */
    public static File picture() throws IOException {
        // A temporary file in the system temp directory; nothing here deletes it.
        File picture = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** The first order of a tab of the order list (rows in that state), opened as a tap on its row opens it. */
    public Activity openFromList(int tab, String state) throws Exception {
        Activity orders = start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        orders.findViewById(tab).performClick();
        waitFor(() -> {
            ListView list = shownList(orders.getWindow().getDecorView());
            // Holds only once the tab's data is in: more than two items, with item 1 in the
            // requested state.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2
                    && state.equals(((OrderModel) list.getAdapter().getItem(1)).getOrderState());
        });
        ListView list = shownList(orders.getWindow().getDecorView());
        idle(Duration.ofMillis(600));
        // A fresh row view for position 1 is passed as the clicked view, with id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The detail is started for a result, so its intent comes from that queue rather than
        // through follow.
        Activity detail = start(shadowOf(orders).getNextStartedActivityForResult().intent);
        TextView number = (TextView) detail.findViewById(R.id.tv_orderNo);
        waitFor(() -> number.isShown() && number.getText().length() > 0);
        // Drops any other started intents, so that a later follow does not start one left over
        // from this list.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // 用户看一眼详情再点（防连点在 500ms 内不接下一次点击）
        idle(Duration.ofMillis(600));
        return detail;
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their non-empty texts are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts come out in tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }
}
