/*
 * Hosts a three-tab pager of exception-order lists whose tab titles come from CONTENT, with a
 * custom tab indicator drawn by OrderTaskViewHolder. OrderTaskAdapter builds one fragment per tab,
 * passing a position-based tag and a type in its arguments, and asks each page to refresh whenever
 * it is instantiated. Results from launched activities carry bit flags that choose which tab to
 * show.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.ExceptionOrderFragmentFace;
import app.menu.fragment.exception.ExceptionMineFragment;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.views.pager.TabPageIndicator;

public class ExceptionOrderActivity extends TitleBaseActivity {

    private static final String[] CONTENT = new String[]{"我的发起","我的待办","已完结"};
    private FragmentPagerAdapter adapter;
    private ViewPager pager;

    /**
     * Built once in onCreate, with a loading message and a frame animation.
     */
    public CustomProgressDialog progressDialog;

    // tag handed to each page's fragment: its position + 1
    private String exceptionTag = "1";
    /**
     * No code here changes this, so every page receives 0.
     */
    private int exceptionType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exception);

        setHeaderTitle("我的异常");

        progressDialog = new CustomProgressDialog(this,
                "正在加载中", R.anim.frame);

        // Runs after setContentView, because initView looks up the pager and indicator in that
        // layout.
        initView();

    }

    private void initView() {

        pager = (ViewPager) findView(R.id.pager);

        final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                return new OrderTaskViewHolder();
            }
        });
        adapter = new OrderTaskAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager, CONTENT.length - 1);
        pager.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three bits are tested in order and each match moves the pager, so the last match
        // wins: resultCode 1088 (64 | 1024) shows page 0 and then page 2.
        if ((resultCode & 64) == 64) {
            pager.setCurrentItem(0);
        }
        if ((resultCode & 256) == 256) {
            pager.setCurrentItem(1);
        }
        if ((resultCode & 1024) == 1024) {
            pager.setCurrentItem(2);
        }
    }

    class OrderTaskAdapter extends FragmentPagerAdapter {

        public OrderTaskAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            // The tag is derived from the page index, so position 2 gives "3"; the three branches
            // below build the same fragment class, and only this tag tells the pages apart.
            exceptionTag = position + 1 + "";

            if (position == 0) {
                fragment = new ExceptionMineFragment();
            } else if (position == 1) {
                fragment = new ExceptionMineFragment();
            } else if (position == 2) {
                fragment = new ExceptionMineFragment();
            }

            Bundle bundle = new Bundle();

            bundle.putString("exceptionTag", exceptionTag);
            bundle.putInt("exceptionType",exceptionType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may return a fragment that the FragmentManager already holds,
            // so refresh runs both when a page is created and when it is reattached. Each fragment
            // from getItem must implement ExceptionOrderFragmentFace, or this cast throws
            // ClassCastException.
            ExceptionOrderFragmentFace fragmentFace = (ExceptionOrderFragmentFace) super.instantiateItem(container, position);
            fragmentFace.refresh();
            return fragmentFace;
        }

        @Override
        public int getCount() {
            // Sets the tab count to three, which matches the three positions handled in getItem.
            return CONTENT.length;
        }

    }

    private class OrderTaskViewHolder extends TabPageIndicator.ViewHolderBase {

        private TextView mTitleTextView;
        private View mViewSelected;


        @Override
        public View createView(LayoutInflater layoutInflater, int position) {
            View contentView = layoutInflater.inflate(R.layout.exception_order_item, null, false);
            mTitleTextView = (TextView) contentView.findViewById(R.id.title);
            mTitleTextView.setText(CONTENT[position]);

            mViewSelected = contentView.findViewById(R.id.icon);
            //android:layout_weight="1" android:layout_width="0dp"
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            contentView.setLayoutParams(lp);

            return contentView;
        }

        @Override
        public void updateView(int position, boolean selected) {
            if (selected) {
                // The title is set again here because selection can be updated without recreating
                // the view.
                mTitleTextView.setText(CONTENT[position]);
                mTitleTextView.setTextColor(getResources().getColor(R.color.orange_bg));
                mViewSelected.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so the tab layout does not
                // shift when selection changes.
                mViewSelected.setVisibility(View.INVISIBLE);
                mTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
            }
        }

    }
}
