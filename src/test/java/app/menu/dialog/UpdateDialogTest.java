/*
 * Builds an UpdateDialog on a Robolectric activity and shows it. It checks the title and content
 * text taken from the constructor, and that the success icon is hidden. It then clicks OK and
 * checks that the callback ran exactly once while the dialog was still up, and that the dialog is
 * gone afterwards.
 */
package app.menu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.menu.R;
import app.menu.face.CommonDoubleFace;

/**
 * The update notice: its layout comes from the app's resources, markup in the text is rendered,
 * and OK calls back before the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void okCallsBackAndCloses() {
        // One-element arrays let the anonymous callback count calls and reach the dialog, because
        // it can capture only effectively final locals. The dialog slot is filled after the
        // callback is created.
        final int[] oks = {0};
        final UpdateDialog[] dialog = new UpdateDialog[1];
        CommonDoubleFace face = new CommonDoubleFace() {
            @Override
            public void handCommonDoubleOk() {
                // The assertion runs inside the click. A failure here propagates out of
                // performClick and fails the test, so it proves OK is handled before the dialog is
                // dismissed.
                assertTrue(dialog[0].isShowing());
                oks[0]++;
            }

            @Override
            public void handCommonDoubleCancel() {
            }
        };
        dialog[0] = new UpdateDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                "发现新版本", "<b>3.2.9</b> 修复问题", "取消", "更新", face);
        dialog[0].show();

        assertEquals("发现新版本", ((TextView) dialog[0].findViewById(R.id.title_commonDoubleDialog)).getText().toString());
        // The bold tags are absent from the displayed text, so the content was parsed as markup
        // rather than shown literally.
        assertEquals("3.2.9 修复问题", ((TextView) dialog[0].findViewById(R.id.content_commonDoubleDialog)).getText().toString());
        // The success icon is GONE, not just invisible, so it takes no space in this dialog's
        // layout.
        assertEquals(View.GONE, dialog[0].findViewById(R.id.iv_success).getVisibility());

        dialog[0].findViewById(R.id.ok_commonDoubleDialog).performClick();
        // A count of exactly 1 means one click gives one callback, not a repeated one.
        assertEquals(1, oks[0]);
        assertFalse(dialog[0].isShowing());
    }
}
