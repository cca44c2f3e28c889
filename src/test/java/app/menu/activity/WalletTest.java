/*
 * Tests the wallet reached from the account screen against the backend state in host.backend. They
 * cover setting the pay password by SMS code, adding, defaulting and deleting a bank card, the
 * balance and withdraw screens, and form checks that must send nothing. The logged-in phone picks
 * the wallet entry: 13800138001 is read back as "u2", and 13800138000 as "u1" with two cards and
 * the pay password 135246. typePayPassword types digits on whatever popup window was shown last by
 * finding each key's TextView with key. rows counts laid-out RecyclerView children, not adapter
 * items.
 */
package app.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.menu.AppHost;
import app.menu.R;
import app.menu.dialog.ChooseDialog;
import app.menu.dialog.ConfirmDialog;
import app.menu.dialog.HintStateDialog;
import app.menu.dialog.OperationDialog;

/**
 * The wallet from "mine": the pay password set by SMS code, bank cards added and deleted behind it,
 * the balance and the withdraw cards;
 * the mistakes the wallet password, bank card and appeal forms check.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Built anew for each test and stopped after it.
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
    public void walletWithoutPasswordHasItSetBySmsCode() throws Exception {
        // This account's wallet has no pay password, so opening the wallet shows an
        // OperationDialog. Its OK button leads to SMS verification.
        host.logIn("13800138001");
        tap(host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)), R.id.tv_wallet);
        AppHost.waitFor(() -> AppHost.shown(OperationDialog.class) != null);
        AppHost.shown(OperationDialog.class).findViewById(R.id.tv_ok).performClick();
        Activity verify = host.follow();
        TextView send = (TextView) verify.findViewById(R.id.tv_get_auth_code);
        send.performClick();
        // Waits until the send button's text ends in "S", which marks the code as requested.
        AppHost.waitFor(() -> send.getText().toString().endsWith("S"));
        ((EditText) verify.findViewById(R.id.et_auth_code)).setText("123456");
        verify.findViewById(R.id.tv_sumbit).performClick();
        AppHost.waitFor(verify::isFinishing);

        Activity set = host.follow();
        ((EditText) set.findViewById(R.id.et_code)).setText("112233");
        ((EditText) set.findViewById(R.id.et_repeat_code)).setText("112233");
        set.findViewById(R.id.tv_sumbit).performClick();
        // The success layout appears once the password is stored. The backend then holds the typed
        // password for wallet "u2".
        AppHost.waitFor(() -> set.findViewById(R.id.lay_success).isShown());
        assertEquals("112233", wallet("u2").get("payPassword").getAsString());
    }

    @Test
    public void bankCardIsAddedAndDeletedBehindThePayPassword() throws Exception {
        host.logIn("13800138000");
        Activity wallet = tap(host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)), R.id.tv_wallet);
        Activity banks = tap(wallet, R.id.tv_bank_card);
        // u1 starts with two cards. The idle before tapping add lets the list screen settle.
        AppHost.waitFor(() -> rows(banks) == 2);
        AppHost.idle(Duration.ofMillis(600));
        Activity add = tap(banks, R.id.tv_add);
        add.findViewById(R.id.lay_choose_bank).performClick();
        // The bank choice is started for a result. Its fifth row, at index 3, is fed back with
        // RESULT_OK, and the chosen bank name fills the add form.
        ShadowActivity.IntentForResult toChoose = shadowOf(add).getNextStartedActivityForResult();
        Activity choose = host.start(toChoose.intent);
        AppHost.waitFor(() -> rows(choose) == 5);
        ((RecyclerView) choose.findViewById(R.id.recycler_view)).getChildAt(3).performClick();
        shadowOf(add).receiveResult(toChoose.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("建设银行", ((TextView) add.findViewById(R.id.tv_bank)).getText().toString());
        Activity scan = tap(add, R.id.iv_scan);
        // The scan screen's first content child holds an EditText at index 0 and a button at index
        // 1. Typing the number there and tapping the button fills the add form.
        ViewGroup camera = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) camera.getChildAt(0)).setText("6217000011112222333");
        camera.getChildAt(1).performClick();
        add.findViewById(R.id.tv_ok).performClick();
        // Confirming the card opens the pay-password keyboard, and the correct password lets the
        // form finish.
        typePayPassword("135246");
        AppHost.waitFor(add::isFinishing);
        JsonArray cards = wallet("u1").getAsJsonArray("cards");
        // The new card is appended at index 2, after the two existing ones.
        assertEquals("6217000011112222333", cards.get(2).getAsJsonObject().get("cardNo").getAsString());
        assertEquals("TWOBKTE04", cards.get(2).getAsJsonObject().get("bankTypeCode").getAsString());

        // 再进银行卡列表：新卡在第三行；点开它，设为默认，再凭钱包密码删除（错的密码被服务端拒绝）
        Activity again = tap(wallet, R.id.tv_bank_card);
        RecyclerView list = (RecyclerView) again.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Scrolls to position 2 so a holder for the third row exists before it is looked up.
        list.scrollToPosition(2);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity details = host.follow();
        assertEquals("建设银行", ((TextView) details.findViewById(R.id.tv_bank_name)).getText().toString());
        AppHost.idle(Duration.ofMillis(600));
        // Clears earlier toasts so the wait below cannot match an old one.
        ShadowToast.reset();
        details.findViewById(R.id.tv_default).performClick();
        AppHost.waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, wallet("u1").getAsJsonArray("cards").get(2).getAsJsonObject().get("isDefault").getAsInt());
        AppHost.idle(Duration.ofMillis(600));
        // Delete asks for confirmation, then for the pay password.
        details.findViewById(R.id.tv_right).performClick();
        AppHost.shown(ConfirmDialog.class).findViewById(R.id.tv_ok).performClick();
        // A wrong password is refused with a toast, and the details screen stays open.
        typePayPassword("000000");
        AppHost.waitFor(() -> "钱包密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        // The correct password deletes the card and finishes the screen, leaving two cards.
        typePayPassword("135246");
        AppHost.waitFor(details::isFinishing);
        assertEquals(2, wallet("u1").getAsJsonArray("cards").size());
        // 三次钱包密码验证（加卡一次、删卡两次）都把密码放在请求体里 POST，地址里没有密码
        assertEquals(3, java.util.Collections.frequency(host.backend.requests, "POST /ms-user-info/wallet/wallet-password-validation"));
    }

    @Test
    public void balanceLeadsToTheWithdrawCardsAndThePayPassword() throws Exception {
        host.logIn("13800138000");
        Activity wallet = tap(host.start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)), R.id.tv_wallet);
        Activity balance = tap(wallet, R.id.tv_balance);
        assertEquals("余额", ((TextView) balance.findViewById(R.id.tv_title)).getText().toString());
        // Waits for the balance field to show the loaded amount.
        AppHost.waitFor(() -> "1286.50".equals(((TextView) balance.findViewById(R.id.tv_balance)).getText().toString()));
        AppHost.idle(Duration.ofMillis(600));
        Activity withdraw = tap(balance, R.id.tv_withdrawals);
        android.support.v4.view.ViewPager cards = (android.support.v4.view.ViewPager) withdraw.findViewById(R.id.view_pager);
        // The pager is expected to hold five withdraw cards. Moving to the second one brings its
        // bank into view.
        assertEquals(5, cards.getAdapter().getCount());
        AppHost.waitFor(() -> AppHost.visibleTexts(withdraw).contains("工商银行"));
        cards.setCurrentItem(1);
        AppHost.waitFor(() -> AppHost.visibleTexts(withdraw).contains("农业银行"));
        withdraw.findViewById(R.id.tv_withdrawals).performClick();
        // Withdrawing asks for the pay password and ends with the success dialog.
        typePayPassword("135246");
        AppHost.waitFor(() -> AppHost.shown(HintStateDialog.class) != null);
        assertEquals("提现成功", ((TextView) AppHost.shown(HintStateDialog.class).findViewById(R.id.tv_contentText)).getText().toString().trim());
        AppHost.idle(Duration.ofMillis(100));
    }

    @Test
    public void formMistakesShowTheCodesMessagesAndSendNothing() throws Exception {
        host.logIn("13800138000");
        // Opens the verification screen directly as a first set. A three-digit code is refused by
        // a toast, and the screen stays open.
        Activity verify = host.start(new Intent(RuntimeEnvironment.getApplication(), SetWalletPasswordVerificationActivity.class)
                .putExtra("isFirstSet", true));
        ((EditText) verify.findViewById(R.id.et_auth_code)).setText("123");
        verify.findViewById(R.id.tv_sumbit).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        Activity add = host.start(new Intent(RuntimeEnvironment.getApplication(), UserBankAddActivity.class));
        add.findViewById(R.id.tv_ok).performClick();
        assertEquals("卡号不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty card number shows a toast and opens no pay-password popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        Activity appeal = host.start(new Intent(RuntimeEnvironment.getApplication(), ComplainSubmitActivity.class)
                .putExtra("ComplainId", "cp1"));
        appeal.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择申诉原因", ShadowToast.getTextOfLatestToast());
        AppHost.idle(Duration.ofMillis(600));
        appeal.findViewById(R.id.lay_category).performClick();
        RecyclerView reasons = (RecyclerView) AppHost.shown(ChooseDialog.class).findViewById(R.id.recycler_view);
        // The reason dialog lists four reasons. The second one is picked, so the next refusal is
        // about the missing content.
        AppHost.waitFor(() -> reasons.getChildCount() == 4);
        reasons.getChildAt(1).performClick();
        AppHost.idle(Duration.ofMillis(600));
        appeal.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入申诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) appeal.findViewById(R.id.et_memo)).setText("不是我的责任");
        AppHost.idle(Duration.ofMillis(600));
        appeal.findViewById(R.id.tv_submit).performClick();
        // The typed appeal content has six characters, under the ten the form requires.
        assertEquals("内容不少于10字", ShadowToast.getTextOfLatestToast());
        AppHost.idle(Duration.ofMillis(600));
        // The complaint's state still reads 1 and u1 still has two cards, which shows none of
        // these forms reached the backend.
        assertEquals(1, host.backend.state.getAsJsonArray("complaints").get(0).getAsJsonObject().get("state").getAsInt());
        assertEquals(2, wallet("u1").getAsJsonArray("cards").size());
    }

    private Activity tap(Activity from, int id) throws Exception {
        // Taps a view and returns the activity reached through host.follow.
        from.findViewById(id).performClick();
        return host.follow();
    }

    private static int rows(Activity activity) {
        // Counts only rows laid out on screen, so waits using it depend on layout having run.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount();
    }

    /** Types the digits on the pay-password keyboard that pops up. */
    private static void typePayPassword(String digits) {
        // Takes the latest popup window as the keyboard. If no popup has been shown, this throws
        // before any key is typed.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : digits.toCharArray()) {
            key(pad, String.valueOf(digit)).performClick();
        }
    }

    private static View key(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text. It
        // returns null when none matches, and typePayPassword would then fail on the click.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject wallet(String userId) {
        // Reads one user's wallet object from the backend's "wallet" map by user id.
        return host.backend.state.getAsJsonObject("wallet").getAsJsonObject(userId);
    }
}
