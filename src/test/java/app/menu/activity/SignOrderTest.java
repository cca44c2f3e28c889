/*
 * Robolectric tests that carry an order through signing, extra fees, cash collection and write-off
 * against the in-memory backend that AppHost provides. Each test either opens an order detail from
 * a list tab or starts OrderInfoActivity with an Intent carrying an OrderModel that Gson builds
 * from a backend JSON order. It then clicks through the screens, reading each started Intent from
 * the shadow and starting it itself. Results are handed back with receiveResult, since separately
 * started activities get no results on their own. Orders are read from host.backend.state as the
 * same JsonObject the backend later writes into, so assertions on it see the server's changes.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;


import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.SignDialog;

/**
 * Finishing an order from its detail: signing it off with the finish and sign photos, an extra
 * fee, and cash on delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOrderTest {

    /**
     * Fresh for every test: logged in by setUp and stopped by tearDown, so no state leaks between
     * tests.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Every test here starts authenticated, and the later lookups for workerId "u1" rely on
        // this login.
        host.logIn("13800138000");
    }

    @After
    public void tearDown() {
        // Stopping the host after each test keeps the next test's backend and activities separate
        // from this one.
        host.stop();
    }

    @Test
    public void signingWithPhotosFinishesTheOrder() throws Exception {
        // Taken before any click, so the later has("sign") and orderState checks read the
        // backend's writes to this same object.
        JsonObject order = signedOrder();
        Activity sign = signScreen();
        // One photo goes into each of the two grids.
        AppHost.takePhoto(sign, R.id.recyclerview_finish_photos);
        AppHost.takePhoto(sign, R.id.recyclerview_sign_photos);
        // 两张照片都传完，签收按钮才可点
        AppHost.waitFor(() -> sign.findViewById(R.id.tv_sign).isEnabled() && host.backend.files.size() == 2);
        // A short idle lets pending main-looper work run before the click.
        AppHost.idle(java.time.Duration.ofMillis(600));
        sign.findViewById(R.id.tv_sign).performClick();

        // Polls until the backend has stored the sign record on this order.
        AppHost.waitFor(() -> order.has("sign"));
        // signedOrder only returns orders in state 700, so this shows signing moved the order from
        // 700 to 750.
        assertEquals(750, order.get("orderState").getAsInt());
        // imgFinished holds a comma-joined list, and its first entry must be a key of the uploaded
        // files, i.e. one of the photos just sent.
        String[] finished = order.getAsJsonArray("sign").get(0).getAsJsonObject().get("imgFinished").getAsString().split(",");
        assertTrue(host.backend.files.containsKey(finished[0]));
        AppHost.waitFor(() -> AppHost.shown(SignDialog.class) != null);
        // Choosing in the dialog must open OrderFinishActivity and close the sign screen.
        AppHost.shown(SignDialog.class).findViewById(R.id.iv_choose).performClick();
        assertEquals(OrderFinishActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sign.isFinishing());
    }

    @Test
    public void aPhotoPickedFromTheAlbumReachesTheSignGrid() throws Exception {
        // 手机相册里有一张照片（媒体库记着它），存储权限已给
        java.io.File picture = AppHost.picture();
        // One media-store row describing the test picture, with the columns the album may ask for.
        android.content.ContentValues photo = new android.content.ContentValues();
        photo.put(Media.DATA, picture.getPath());
        photo.put(Media.DISPLAY_NAME, picture.getName());
        photo.put(Media.MIME_TYPE, "image/jpeg");
        // BUCKET_ID and BUCKET_DISPLAY_NAME put the picture in a bucket named "Camera".
        photo.put(Media.BUCKET_ID, 1);
        photo.put(Media.BUCKET_DISPLAY_NAME, "Camera");
        photo.put(Media.SIZE, picture.length());
        // Any query the album makes under the MediaStore authority now reaches MediaProvider,
        // which answers with this single row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider(photo));
        // Storage permissions are granted up front, so the album opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity sign = signScreen();
        // Opens the photo dialog of the finish grid and takes its tv_cellPhoto choice, which
        // starts the album.
        AppHost.photoDialog(sign, R.id.recyclerview_finish_photos).findViewById(R.id.tv_cellPhoto).performClick();
        Activity album = host.follow();
        RecyclerView files = (RecyclerView) album.findViewById(R.id.rv_content_list);
        // Exactly one row is expected because the provider returns one row for any query.
        AppHost.waitFor(() -> files.getChildCount() == 1);
        files.getChildAt(0).findViewById(R.id.layout_album_check).performClick();
        ((android.support.v7.widget.Toolbar) album.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.album_menu_finish, 0);

        // Confirming the selection must close the album.
        AppHost.waitFor(album::isFinishing);
        RecyclerView grid = (RecyclerView) sign.findViewById(R.id.recyclerview_finish_photos);
        // The grid's adapter must grow to two items and exactly one file must reach the backend,
        // proving the picked picture was uploaded.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 2 && host.backend.files.size() == 1);
    }

    @Test
    public void signingWithoutPhotosSaysWhatIsMissing() throws Exception {
        Activity sign = signScreen();
        // No photo was added, so the click must be refused locally with the toast below.
        sign.findViewById(R.id.tv_sign).performClick();
        assertEquals("请添加完成照片", ShadowToast.getTextOfLatestToast());
        // signedOrder is read again from the backend, and an order in state 700 is still there.
        assertEquals(700, signedOrder().get("orderState").getAsInt());
    }

    @Test
    public void extraFeeIsAddedToTheOrdersFees() throws Exception {
        // The "570" entry of the ll_delivery tab is opened.
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        detail.findViewById(R.id.tv_addMoney).performClick();
        // The fee screen is started for a result, so its Intent comes from
        // getNextStartedActivityForResult.
        Intent toFee = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity fee = host.start(toFee);
        JsonObject order = null;
        // Finds the backend order whose id matches the orderId extra. The loop has no break, so a
        // duplicate id would keep the last match.
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(toFee.getStringExtra("orderId"))) {
                order = e.getAsJsonObject();
            }
        }
        fee.findViewById(R.id.lay_category).performClick();
        Intent toTypes = shadowOf(fee).getNextStartedActivityForResult().intent;
        Activity types = host.start(toTypes);
        android.widget.GridView carry = (android.widget.GridView) types.findViewById(R.id.grid_carry);
        // Waits for the carry grid's adapter to load its two entries.
        AppHost.waitFor(() -> carry.getAdapter() != null && carry.getAdapter().getCount() == 2);
        carry.performItemClick(null, 0, 0);
        // The picker's result code and Intent are delivered to the fee screen by hand.
        shadowOf(fee).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("搬楼费", ((TextView) fee.findViewById(R.id.tv_category)).getText().toString());
        ((android.widget.EditText) fee.findViewById(R.id.et_input_amount)).setText("50");
        fee.findViewById(R.id.tv_submit).performClick();

        // The loop reassigns order, so the lambda below needs this effectively final copy.
        JsonObject added = order;
        AppHost.waitFor(() -> added.has("costList"));
        JsonObject cost = added.getAsJsonArray("costList").get(0).getAsJsonObject();
        assertEquals("搬楼费", cost.get("costName").getAsString());
        // The typed "50" must arrive as recountMoney 50 in the order's first cost entry.
        assertEquals(50, cost.get("recountMoney").getAsInt());
        AppHost.waitFor(fee::isFinishing);
    }

    @Test
    public void cashOnDeliveryClosesOnceTheCustomerPaid() throws Exception {
        // Picks the order carrying collectionMoney; with several, the last one in the array wins.
        JsonObject order = null;
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().has("collectionMoney")) {
                order = e.getAsJsonObject();
            }
        }
        // The detail screen gets the "sign" fragment extra and the order as an OrderModel
        // converted from its JSON.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("fragment", "sign").putExtra("OrderModel", new com.google.gson.Gson().fromJson(order, app.menu.model.OrderModel.class));
        Activity detail = host.start(toDetail);
        TextView collect = (TextView) detail.findViewById(R.id.tv_receivables);
        AppHost.waitFor(collect::isShown);
        AppHost.idle(java.time.Duration.ofMillis(600));
        collect.performClick();
        Activity receivables = host.start(shadowOf(detail).getNextStartedActivityForResult().intent);
        TextView amount = (TextView) receivables.findViewById(R.id.tv_amount);
        // The collect screen must show ¥200.00 before payment is simulated.
        AppHost.waitFor(() -> "¥200.00".equals(amount.getText().toString()));

        // After five unpaid seconds the screen must still be open, so an unpaid order does not
        // close it.
        AppHost.idle(java.time.Duration.ofSeconds(5));
        assertTrue(!receivables.isFinishing());
        // 客户扫码付了款
        synchronized (host.backend.state) {
            order.addProperty("paid", true);
        }
        // Each poll idles for a second first, giving the screen time to see the payment and
        // finish.
        AppHost.waitFor(() -> {
            AppHost.idle(java.time.Duration.ofSeconds(1));
            return receivables.isFinishing();
        });
        // The closing screen reports result code 512 to its caller.
        assertEquals(512, shadowOf(receivables).getResultCode());
    }

    @Test
    public void failedWriteOffIsReportedWithItsReasonAndPhoto() throws Exception {
        // tmallOrder picks the order that holds tmsData.
        JsonObject order = tmallOrder();
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("fragment", "sign").putExtra("OrderModel", new com.google.gson.Gson().fromJson(order, app.menu.model.OrderModel.class)));
        View failed = detail.findViewById(R.id.tv_checkFail);
        AppHost.waitFor(failed::isShown);
        AppHost.idle(java.time.Duration.ofMillis(600));
        failed.performClick();
        Activity report = host.start(shadowOf(detail).getNextStartedActivityForResult().intent);
        // The report screen fills its view in later, so the test waits for text_button before
        // clicking it.
        AppHost.waitFor(() -> report.findViewById(R.id.text_button) != null);
        report.findViewById(R.id.text_button).performClick();
        AppHost.takePhoto(report, R.id.recyclerview);
        // 照片传完，提交才可点
        AppHost.waitFor(() -> report.findViewById(R.id.tv_commit).isEnabled() && host.backend.files.size() == 1);
        AppHost.idle(java.time.Duration.ofMillis(600));
        // The idle before the click matches the other flows here.
        report.findViewById(R.id.tv_commit).performClick();

        AppHost.waitFor(() -> order.has("verifyReports"));
        // The first verify report must hold code "HX01" and, under "oucher", the key of the
        // uploaded photo.
        JsonObject stored = order.getAsJsonArray("verifyReports").get(0).getAsJsonObject();
        assertEquals("HX01", stored.get("code").getAsString());
        assertTrue(host.backend.files.containsKey(stored.get("oucher").getAsString()));
        AppHost.waitFor(report::isFinishing);
    }

    @Test
    public void tmallWriteOffShowsTheGatewaysFailure() throws Exception {
        JsonObject order = tmallOrder();
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("fragment", "sign").putExtra("OrderModel", new com.google.gson.Gson().fromJson(order, app.menu.model.OrderModel.class)));
        TextView commit = (TextView) detail.findViewById(R.id.tv_commitText);
        // The commit button must be shown with the write-off label before it is clicked.
        AppHost.waitFor(() -> commit.isShown() && "核销签收".equals(commit.getText().toString()));
        AppHost.idle(java.time.Duration.ofMillis(600));
        commit.performClick();
        Intent toCheck = shadowOf(detail).getNextStartedActivityForResult().intent;
        // For this order the detail starts the "check" screen instead of the plain sign screen.
        assertEquals("check", toCheck.getStringExtra("tag"));
        Activity check = host.start(toCheck);
        AppHost.waitFor(() -> check.findViewById(R.id.tv_check) != null && check.findViewById(R.id.tv_check).isShown());
        // The check screen must show this order's code among its visible texts.
        assertTrue(AppHost.visibleTexts(check).contains("TM20261214031"));
        check.findViewById(R.id.tv_check).performClick();
        Activity verify = host.start(shadowOf(check).getNextStartedActivityForResult().intent);
        // The backend's write-off gateway fails, and an alert titled with that failure must
        // appear.
        AppHost.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("获取核销码失败", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // After the failure, the verify screen stays open and the order remains at state 700.
        assertTrue(!verify.isFinishing());
        assertEquals(700, order.get("orderState").getAsInt());
    }

    @Test
    public void jdWriteOffHandsItsResultToTheSignScreen() throws Exception {
        JsonObject order = null;
        // The order with orderSource "ORSE02"; the last one wins if several match.
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if ("ORSE02".equals(e.getAsJsonObject().get("orderSource").getAsString())) {
                order = e.getAsJsonObject();
            }
        }
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("fragment", "sign").putExtra("OrderModel", new com.google.gson.Gson().fromJson(order, app.menu.model.OrderModel.class)));
        TextView commit = (TextView) detail.findViewById(R.id.tv_commitText);
        AppHost.waitFor(() -> commit.isShown() && "核销签收".equals(commit.getText().toString()));
        AppHost.idle(java.time.Duration.ofMillis(600));
        commit.performClick();
        Intent toSign = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("JDsign", toSign.getStringExtra("tag"));
        Activity sign = host.start(toSign);
        // The sign screen starts the next screen for a result by itself, so the test polls with
        // peek, which does not consume the Intent.
        AppHost.waitFor(() -> shadowOf(sign).peekNextStartedActivityForResult() != null);
        Intent toJd = shadowOf(sign).getNextStartedActivityForResult().intent;
        // The Intent must carry the "apIn" extra "jd_wangsf".
        assertEquals("jd_wangsf", toJd.getStringExtra("apIn"));
        Activity jd = host.start(toJd);
        ((android.view.ViewGroup) ((android.view.ViewGroup) jd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The result travels as a Serializable JDResultModel, whose verStatus must be "1".
        app.menu.model.JDResultModel result = (app.menu.model.JDResultModel) shadowOf(jd).getResultIntent().getSerializableExtra("JDResultModel");
        assertEquals("1", result.getVerStatus());
        // Once the result is handed back, the sign screen must show its sign button.
        shadowOf(sign).receiveResult(toJd, shadowOf(jd).getResultCode(), shadowOf(jd).getResultIntent());
        AppHost.waitFor(() -> sign.findViewById(R.id.tv_sign) != null && sign.findViewById(R.id.tv_sign).isShown());
    }

    /** The phone's media store as the album asks it for pictures: the one picture it holds. */
    private static class MediaProvider extends android.content.ContentProvider {
        /**
         * The single row's values, keyed by column name.
         */
        private final android.content.ContentValues photo;

        MediaProvider(android.content.ContentValues photo) {
            this.photo = photo;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = photo.get(projection[i]);
            }
            rows.addRow(row);
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready after registration.
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Only query is used by these tests; the other operations return null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The Tmall order waiting for its write-off before it is signed. */
    private JsonObject tmallOrder() {
        // Returns the first order that holds tmsData.
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().has("tmsData")) {
                return e.getAsJsonObject();
            }
        }
        // With no such order seeded, the test fails here with a clear message rather than a later
        // NullPointerException.
        throw new AssertionError("no Tmall order seeded");
    }

    /** A 700 order's detail from the sign tab, its sign button, and the sign screen it opens. */
    private Activity signScreen() throws Exception {
        // The "700" entry of the ll_sign tab is opened.
        Activity detail = host.openFromList(R.id.ll_sign, "700");
        detail.findViewById(R.id.tv_commitText).performClick();
        // peek waits without consuming the Intent; get then takes it.
        AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent toSign = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The plain sign flow is marked by the "sign" tag.
        assertEquals("sign", toSign.getStringExtra("tag"));
        Activity sign = host.start(toSign);
        AppHost.idle(java.time.Duration.ofMillis(600));
        return sign;
    }

    /** The order the sign tab lists first: the newest of the worker's orders waiting to be signed. */
    private JsonObject signedOrder() {
        // Keeps the u1 order in state 700 with the largest opTime. Because the comparison is
        // strict, the first one seen wins a tie. Orders with opTime 5 and 9 give the one with 9.
        // Returns null if no order matches.
        JsonObject newest = null;
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("u1".equals(o.get("workerId").getAsString()) && o.get("orderState").getAsInt() == 700
                    && (newest == null || o.get("opTime").getAsLong() > newest.get("opTime").getAsLong())) {
                newest = o;
            }
        }
        return newest;
    }
}
