/*
 * Shows the user's appointments in four swipeable tabs: all, today, tomorrow and the day after. A
 * ViewPager with a FragmentPagerAdapter supplies one fragment per tab, and a TabPageIndicator
 * draws each tab title with a count beside it. The counts live in a static array that the static
 * refreshNumber replaces before asking the indicator to redraw, so they are set through the class
 * rather than an instance.
 */
package app.menu.activity;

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
import app.menu.face.AppointmentFragmentFace;
import app.menu.fragment.AllAppointmentFragment;
import app.menu.fragment.AppointmentAfterFragment;
import app.menu.fragment.AppointmentTodayFragment;
import app.menu.fragment.AppointmentTomorrowFragment;
import app.menu.model.OrderNumber;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.views.pager.TabPageIndicator;

/**
 * 我的预约页面
 */

public class AppointmentActivity extends TitleBaseActivity {
    private static final String[] CONTENT = new String[]{"全部预约", "今日预约", "明日预约", "后日预约"};
    /**
     * Per-tab counts in CONTENT order, all starting at "0"; refreshNumber replaces the whole
     * array.
     */
    private static String[] CONTENTNUM = {"0", "0", "0", "0"};
    private ViewPager pager;
    /**
     * Static so refreshNumber can reach it; it stays null until onCreate assigns it.
     */
    private static TabPageIndicator indicator;
    private FragmentPagerAdapter adapter;
    public CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        setHeaderTitle("我的预约");
        getTitleHeaderBar().getRightImageView().setImageResource(R.mipmap.home_sousuo);
        progressDialog = new CustomProgressDialog(AppointmentActivity.this, "正在加载中", R.anim.frame);
        pager = (ViewPager) findView(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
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

    /**
     * Builds each tab's view: createView reads the title and count at creation, while updateView
     * only resets the title and shows or hides the selection marker.
     */
    private class OrderTaskViewHolder extends TabPageIndicator.ViewHolderBase {

        private View mViewSelected;
        private TextView mTitleTextView;
        private TextView mTitleNumTextView;

        @Override
        public View createView(LayoutInflater layoutInflater, int position) {
            View view = layoutInflater.inflate(R.layout.order_task_tab_title_item, null, false);
            mTitleTextView = (TextView) view.findViewById(R.id.title);
            mTitleTextView.setText(CONTENT[position]);
            mTitleNumTextView = (TextView) view.findViewById(R.id.titleNum);
            mTitleNumTextView.setText(CONTENTNUM[position]);
            mViewSelected = view.findViewById(R.id.icon);
            // Zero width with weight 1 makes the four tabs share the bar equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            view.setLayoutParams(layoutParams);

            return view;
        }

        @Override
        public void updateView(int position, boolean isCurrent) {
            if (isCurrent) {
                mTitleTextView.setText(CONTENT[position]);
                mViewSelected.setVisibility(View.VISIBLE);
            } else {
                mViewSelected.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Copies the four totals into CONTENTNUM in tab order, e.g. all 5, today 2, tomorrow 1, after
     * 0 gives {"5","2","1","0"}, then notifies the indicator; it must run after onCreate has set
     * indicator.
     */
    public static void refreshNumber(OrderNumber number) {
        int all = number.getAll();
        int today = number.getToday();
        int tonmorow = number.getTomorrow();
        int aftertomorrow = number.getAfterTomorrow();
        String[] strings = new String[]{all + "", today + "", tonmorow + "", aftertomorrow + ""};
        CONTENTNUM = strings;
        indicator.notifyDataSetChanged();
    }

    class OrderTaskAdapter extends FragmentPagerAdapter {

        public OrderTaskAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0 to 3 follow CONTENT order; getCount keeps the pager inside that range.
            if (position == 0) {
                fragment = new AllAppointmentFragment();
            } else if (position == 1) {
                fragment = new AppointmentTodayFragment();
            } else if (position == 2) {
                fragment = new AppointmentTomorrowFragment();
            } else if (position == 3) {
                fragment = new AppointmentAfterFragment();
            }
            return fragment;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every fragment from getItem must implement AppointmentFragmentFace or this cast
            // fails; refresh runs each time the pager instantiates a page, including when the
            // FragmentManager hands back an existing fragment.
            AppointmentFragmentFace fragmentFace = (AppointmentFragmentFace) super.instantiateItem(container, position);
            fragmentFace.refresh();
            return fragmentFace;
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
