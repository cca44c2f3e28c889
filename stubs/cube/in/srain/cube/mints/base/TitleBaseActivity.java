// Stand-in for cube-sdk's TitleBaseActivity, written from the app's calls.
package in.srain.cube.mints.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Activity with a {@link TitleHeaderBar} above its content: setContentView puts the layout below
 * the bar. The bar's left container returns back (pops a fragment or finishes).
 */
public class TitleBaseActivity extends MintsBaseActivity {

    public TitleHeaderBar mTitleHeaderBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleHeaderBar = new TitleHeaderBar(this);
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReturnBack();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = newRoot();
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        addContent(root, content);
    }

    @Override
    public void setContentView(View view) {
        addContent(newRoot(), view);
    }

    private LinearLayout newRoot() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mTitleHeaderBar.getParent() != null) {
            ((ViewGroup) mTitleHeaderBar.getParent()).removeView(mTitleHeaderBar);
        }
        root.addView(mTitleHeaderBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, TitleHeaderBar.getDefaultHeight()));
        return root;
    }

    private void addContent(LinearLayout root, View content) {
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    public TitleHeaderBar getTitleHeaderBar() {
        return mTitleHeaderBar;
    }

    public void setHeaderTitle(String title) {
        mTitleHeaderBar.getTitleTextView().setText(title);
    }

    public void setHeaderTitle(int titleResId) {
        mTitleHeaderBar.getTitleTextView().setText(titleResId);
    }
}
