/*
 * Robolectric tests for exceptions on orders: raising one from an order's detail, a worker's own
 * exceptions by tab with their records and follow-ups, a branch admin's to-dos (completing a
 * task's form or reassigning it) and the freight audit list. Each test gets a fresh AppHost logged
 * in with one phone number, drives real activities, and checks what the screens show and what
 * lands in host.backend.state. Robolectric does not launch activities or return their results by
 * itself. So each test takes the intent a tap started, starts it through host, and hands results
 * back with receiveResult in the same order the app would.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import java.util.Arrays;
import java.util.List;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.ExceptionInputDialog;
import app.menu.dialog.SelectDialog;
import app.menu.model.ExceptionOrderLiseModel;

/**
 * Exceptions: raising one on an order, the worker's own by tab with their records and follow-ups,
 * the branch admin's to-dos (fill in the task's form, or hand it on) and the freight audit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest {

    /**
     * Created and logged in before each test and stopped after it, so no backend state or activity
     * carries over between tests.
     */
    private AppHost host;

    /** What the last tap on an exception row started. */
    private Intent toDetail;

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
        // The activity is cast to FragmentActivity because list() and rows() find each tab's list
        // through the support fragment manager.
        FragmentActivity exceptions = (FragmentActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ExceptionOrderActivity.class));
        ViewPager pager = (ViewPager) exceptions.findViewById(R.id.pager);
        // The expected serial numbers, indexed by pager position: position 0 lists one exception,
        // position 1 lists two and position 2 lists one.
        List<List<String>> expected = Arrays.asList(Arrays.asList("YC20261214001"), Arrays.asList("YC20261214003", "YC20261214004"),
                Arrays.asList("YC20261214002"));
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // Fragment tags run "1" to "3" while pager positions run 0 to 2, so position 0 is
            // matched against the "exceptionTag" argument "1".
            String tag = String.valueOf(tab + 1);
            List<String> want = expected.get(tab);
            // A tab's list is built only after its page is shown, so the comparison is retried
            // until rows() matches the expected numbers.
            AppHost.waitFor(() -> want.equals(rows(exceptions, tag)));
        }
    }

    @Test
    public void raisedExceptionIsOpenedOnTheOrderOnceTheRequiredFieldIsFilled() throws Exception {
        Activity detail = host.openFromList(R.id.ll_delivery, "570");
        String orderNo = ((TextView) detail.findViewById(R.id.tv_orderNo)).getText().toString();
        detail.findViewById(R.id.tv_lunchException).performClick();
        // The tap only records an intent started for a result; starting it through host is what
        // actually opens the list of exception types.
        Activity types = host.start(shadowOf(detail).getNextStartedActivityForResult().intent);
        ListView typeList = (ListView) types.findViewById(R.id.listView);
        AppHost.waitFor(() -> typeList.getAdapter().getCount() == 2);
        typeList.performItemClick(null, 0, 0);
        Activity form = host.start(shadowOf(types).getNextStartedActivityForResult().intent);
        LinearLayout fields = (LinearLayout) form.findViewById(R.id.ll_parent);
        AppHost.waitFor(() -> fields.getChildCount() == 4);
        // This is a live reference into the backend state, so its size shows whether a submit
        // reached the backend; the order starts with four flows.
        JsonArray flows = host.backend.state.getAsJsonArray("exceptionFlows");

        // 必填的异常说明没写：提示表单给的话，什么也不发
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写异常说明", ShadowToast.getTextOfLatestToast());
        // The 600 ms idle lets any request the refused submit might have sent arrive, so the size
        // check can show that nothing was added.
        AppHost.idle(Duration.ofMillis(600));
        assertEquals(4, flows.size());

        // Field 0 is a picker that opens a SelectDialog, and field 2 is the free-text field; the
        // first option is chosen before the text is typed.
        fields.getChildAt(0).findViewById(R.id.ll_select).performClick();
        ListView options = (ListView) AppHost.shown(SelectDialog.class).findViewById(R.id.lv_content);
        options.performItemClick(null, 0, 0);
        ((EditText) fields.getChildAt(2).findViewById(R.id.et_input)).setText("客户电话关机");
        form.findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor(form::isFinishing);
        // The new flow is appended after the four existing ones, at index 4.
        JsonObject flow = flows.get(4).getAsJsonObject();
        assertEquals("u1", flow.get("initiatorId").getAsString());
        // The detail's number view may show more than the bare number, so the stored orderNo is
        // only required to appear inside it.
        assertTrue(orderNo.contains(orderById(flow.get("orderId").getAsString()).get("orderNo").getAsString()));
        String record = flow.getAsJsonArray("records").toString();
        // The stored records must carry both the option picked in the dialog and the typed text.
        assertTrue(record.contains("电话无人接听") && record.contains("客户电话关机"));
    }

    @Test
    public void myExceptionShowsItsRecordsAndTakesAFollowUp() throws Exception {
        FragmentActivity exceptions = (FragmentActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ExceptionOrderActivity.class));
        // Row 0 of the worker's first tab is the single exception listed there.
        Activity detail = open(exceptions, "1", 0);
        AppHost.waitFor(() -> AppHost.visibleTexts(detail).contains("客户不在家"));
        detail.findViewById(R.id.tv_exception_track).performClick();
        ListView followUps = (ListView) detail.findViewById(R.id.listview);
        AppHost.waitFor(() -> followUps.getAdapter().getCount() == 1);

        detail.findViewById(R.id.tv_add).performClick();
        EditText input = (EditText) AppHost.shown(ExceptionInputDialog.class).findViewById(R.id.et_text);
        input.setText("客户改约到周五");
        // Sending IME_ACTION_DONE to the dialog's input is what submits the follow-up; the list
        // then grows from one entry to two.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.waitFor(() -> followUps.getAdapter().getCount() == 2);
        assertTrue(host.backend.state.getAsJsonArray("followUps").toString().contains("客户改约到周五"));
    }

    @Test
    public void filledTaskFormFinishesTheExceptionAndItLeavesTheToDos() throws Exception {
        FragmentActivity toDos = adminToDos();
        Activity detail = open(toDos, "1", 0);
        TextView confirm = (TextView) detail.findViewById(R.id.tv_confirm);
        // The label of the confirm button depends on the exception's task, and this task asks for
        // a form to be filled in.
        assertEquals("填写返货单", confirm.getText().toString());
        confirm.performClick();
        Intent toForm = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity form = host.start(toForm);
        LinearLayout fields = (LinearLayout) form.findViewById(R.id.ll_parent);
        AppHost.waitFor(() -> fields.getChildCount() == 2);
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_input)).setText("FH20261214001");
        form.findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor(form::isFinishing);
        // The exception completed here is the third flow in the backend state.
        assertTrue(host.backend.state.getAsJsonArray("exceptionFlows").get(2).getAsJsonObject().get("finished").getAsBoolean());

        // The results are handed back in order: first the form's result goes to the detail, which
        // then finishes, and then the detail's result code goes to the to-do list with no data.
        // The list then reloads, leaving only YC20261214004 on the first tab.
        shadowOf(detail).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(detail.isFinishing());
        shadowOf(toDos).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        AppHost.waitFor(() -> Arrays.asList("YC20261214004").equals(rows(toDos, "1")));
    }

    @Test
    public void taskFormWithRequiredPicturesLoadsWithSubmitDisabled() throws Exception {
        // 返货单的表单要求必传照片
        JsonObject photos = new JsonObject();
        // The extra field is appended to the stored form, so the form grows from two fields to
        // three; its pattern \S needs at least one non-space character.
        photos.addProperty("name", "photos");
        photos.addProperty("subject", "返货照片");
        photos.addProperty("type", "ImageGroup");
        photos.addProperty("regex", "\\S");
        host.backend.state.getAsJsonObject("exceptionForms").getAsJsonArray("fanhuodanjuTask").add(photos);
        Activity detail = open(adminToDos(), "1", 0);
        detail.findViewById(R.id.tv_confirm).performClick();
        Activity form = host.start(shadowOf(detail).getNextStartedActivityForResult().intent);
        LinearLayout fields = (LinearLayout) form.findViewById(R.id.ll_parent);
        AppHost.waitFor(() -> fields.getChildCount() == 3);
        // The 100 ms idle lets the form finish any state update after building its fields before
        // the submit button is checked.
        AppHost.idle(Duration.ofMillis(100));
        assertFalse(form.findViewById(R.id.tv_commit).isEnabled());
    }

    @Test
    public void taskHandedToAnotherWorkerIsTheirsNow() throws Exception {
        // Row 1 on the admin's first tab is the second to-do, YC20261214004.
        Activity detail = open(adminToDos(), "1", 1);
        detail.findViewById(R.id.tv_appoint).performClick();
        Intent toChoose = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity choose = host.start(toChoose);
        ListView workers = (ListView) choose.findViewById(R.id.lv);
        AppHost.waitFor(() -> workers.getAdapter() != null && workers.getAdapter().getCount() == 3);
        // Each worker row is built through getView, and its choose view is tapped; the first of
        // the three workers is picked.
        workers.getAdapter().getView(0, null, workers).findViewById(R.id.tv_chooseWorker).performClick();
        choose.findViewById(R.id.tv_ok).performClick();
        // Confirming the choice finishes the chooser right away, without waiting for the backend.
        assertTrue(choose.isFinishing());

        shadowOf(detail).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        AppHost.waitFor(detail::isFinishing);
        // The fourth flow's assignee becomes u2, the worker picked in the first row.
        assertEquals("u2", host.backend.state.getAsJsonArray("exceptionFlows").get(3).getAsJsonObject().get("assigneeId").getAsString());
    }

    @Test
    public void freightAuditListsTheBranchTransfersWithTheirState() throws Exception {
        Activity verify = host.start(new Intent(RuntimeEnvironment.getApplication(), ExceptionVerifyActivity.class));
        verify.findViewById(R.id.tv_transportassessment).performClick();
        // host.follow() opens whatever the tap started, here the freight audit list.
        Activity audits = host.follow();
        AppHost.idle(Duration.ofMillis(200));
        String orderNo = orderById("o25").get("orderNo").getAsString();
        AppHost.waitFor(() -> AppHost.visibleTexts(audits).toString().contains(orderNo));
        // Besides the order number, the list must show the row's audit state text.
        assertTrue(AppHost.visibleTexts(audits).contains("待审核"));
    }

    /** The admin's exception to-dos, from the home entry's screen. */
    private FragmentActivity adminToDos() throws Exception {
        // The to-dos open from a tap on the exception home screen, not by starting their activity
        // directly.
        Activity verify = host.start(new Intent(RuntimeEnvironment.getApplication(), ExceptionVerifyActivity.class));
        verify.findViewById(R.id.tv_todo).performClick();
        FragmentActivity toDos = (FragmentActivity) host.follow();
        // Waiting for both of the admin's to-dos also ensures the first tab's list is filled
        // before a caller taps a row.
        AppHost.waitFor(() -> Arrays.asList("YC20261214003", "YC20261214004").equals(rows(toDos, "1")));
        return toDos;
    }

    /** Taps the row of the tab with this tag and opens the exception detail it asks for. */
    private Activity open(FragmentActivity activity, String tag, int row) throws Exception {
        // rows() is empty until the tab's fragment has a view and its adapter has data, so the
        // click waits for that.
        AppHost.waitFor(() -> !rows(activity, tag).isEmpty());
        ListView list = list(activity, tag);
        AppHost.idle(Duration.ofMillis(600));
        // The click position is the row index plus one, so row 0 goes in as position 1. The
        // started intent is kept in toDetail for the result handling later.
        list.performItemClick(null, row + 1, 0);
        toDetail = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity detail = host.start(toDetail);
        // The 600 ms idle gives the detail time to load before the caller reads its views.
        AppHost.idle(Duration.ofMillis(600));
        return detail;
    }

    private JsonObject orderById(String id) {
        // A linear search of the stored orders by "id"; it returns null when nothing matches, and
        // callers then fail on the null.
        for (JsonElement e : host.backend.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The list of the tab with this tag, once its view is made. */
    private static ListView list(FragmentActivity activity, String tag) {
        // Picks the fragment whose arguments carry this tag and whose view already exists. It
        // returns null before that view is made, so callers must allow for a missing list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && tag.equals(fragment.getArguments().getString("exceptionTag"))
                    && fragment.getView() != null) {
                return (ListView) fragment.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    /** The serial numbers the tab with this tag lists. */
    private static List<String> rows(FragmentActivity activity, String tag) {
        List<String> numbers = new ArrayList<>();
        ListView list = list(activity, tag);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        // A missing list or adapter gives an empty result, so the callers' retries simply try
        // again.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only ExceptionOrderLiseModel items count, so other adapter items add no number.
            if (adapter.getItem(i) instanceof ExceptionOrderLiseModel) {
                numbers.add(((ExceptionOrderLiseModel) adapter.getItem(i)).getAbnormalSerialNo());
            }
        }
        return numbers;
    }
}
