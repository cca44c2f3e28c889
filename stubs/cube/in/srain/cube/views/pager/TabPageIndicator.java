// Stand-in for cube-sdk's TabPageIndicator, written from the app's calls.
package in.srain.cube.views.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs for a ViewPager, one per page. Each tab's view comes from a ViewHolderBase made
 * by the ViewHolderCreator; updateView tells each tab whether its page is the current one.
 * Clicking a tab shows its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Makes one holder per tab. */
    public interface ViewHolderCreator {
        ViewHolderBase createViewHolder();
    }

    /** The view of one tab. */
    public static abstract class ViewHolderBase {

        private View mView;

        public abstract View createView(LayoutInflater layoutInflater, int position);

        public abstract void updateView(int position, boolean isCurrent);

        /** Looks the id up in this tab's view. */
        @SuppressWarnings("unchecked")
        protected <T extends View> T findView(int id) {
            return mView == null ? null : (T) mView.findViewById(id);
        }
    }

    private final LinearLayout mTabLayout;
    private final List<ViewHolderBase> mHolders = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewHolderCreator mViewHolderCreator;
    private int mSelectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewHolderCreator(ViewHolderCreator creator) {
        mViewHolderCreator = creator;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have an adapter");
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Attaches the pager and shows the page at initialPosition. */
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    /** Builds the tabs again, for instance after the texts they show changed. */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        mHolders.clear();
        if (mViewPager == null || mViewHolderCreator == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            ViewHolderBase holder = mViewHolderCreator.createViewHolder();
            View tab = holder.createView(inflater, i);
            holder.mView = tab;
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            ViewGroup.LayoutParams lp = tab.getLayoutParams();
            if (!(lp instanceof LinearLayout.LayoutParams)) {
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTabLayout.addView(tab, lp);
            mHolders.add(holder);
        }
        mSelectedIndex = Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        updateTabs();
    }

    public void setCurrentItem(int position) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound");
        }
        mViewPager.setCurrentItem(position);
        select(position);
    }

    private void select(int position) {
        mSelectedIndex = position;
        updateTabs();
        if (position >= 0 && position < mTabLayout.getChildCount()) {
            final View tab = mTabLayout.getChildAt(position);
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).updateView(i, i == mSelectedIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
