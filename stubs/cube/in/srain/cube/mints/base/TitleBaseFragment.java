// Stand-in for cube-sdk's TitleBaseFragment, written from the app's calls.
package in.srain.cube.mints.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.srain.cube.app.CubeFragment;

/**
 * Fragment with its own {@link TitleHeaderBar} above the view from createView. The bar's left
 * container acts like the back key of the hosting activity.
 */
public abstract class TitleBaseFragment extends CubeFragment {

    protected TitleHeaderBar mTitleHeaderBar;
    private CharSequence mPendingTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleHeaderBar = new TitleHeaderBar(getActivity());
        if (mPendingTitle != null) {
            mTitleHeaderBar.setTitle(mPendingTitle);
        }
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        root.addView(mTitleHeaderBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, TitleHeaderBar.getDefaultHeight()));
        View content = createView(inflater, root, savedInstanceState);
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }

    public TitleHeaderBar getTitleHeaderBar() {
        return mTitleHeaderBar;
    }

    /** Sets the title; before the view exists the title is kept and shown once the bar is built. */
    public void setHeaderTitle(String title) {
        if (mTitleHeaderBar == null) {
            mPendingTitle = title;
        } else {
            mTitleHeaderBar.setTitle(title);
        }
    }

    public void setHeaderTitle(int titleResId) {
        if (mTitleHeaderBar == null) {
            mPendingTitle = getString(titleResId);
        } else {
            mTitleHeaderBar.getTitleTextView().setText(titleResId);
        }
    }
}
