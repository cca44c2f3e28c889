/*
 * Shows three tabs of exception orders (pending, tracking, finished) in a ViewPager, with every
 * page an ExceptionToDoFragment told which tab it is through its arguments. initView wires the
 * pager to a TabPageIndicator whose per-tab views come from OrderTaskViewHolder. The adapter
 * builds pages on demand and refreshes each one whenever the pager instantiates it. A result
 * returned to this activity can switch the pager to a tab chosen by bits in the result code.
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
import app.menu.fragment.exception.ExceptionToDoFragment;

import in.srain.cube.mints.base.TitleBaseActivity;
import in.srain.cube.views.pager.TabPageIndicator;

public class ExceptionOrderToDoActivity extends TitleBaseActivity {
	/**
	 * Tab titles, index-aligned with pager positions; its length (3) sets the page count and so
	 * bounds the positions getItem receives.
	 */
	private static final String[] CONTENT = new String[] { "待处理","异常追踪","已完结"};
	/**
	 * Overwritten by getItem on each call with position + 1 before it is packed into that page's
	 * arguments, so position 2 yields "3".
	 */
	private String exceptionTag = "1";//异常单标记(1：待处理，2：异常追踪，3：已完结)
	/**
	 * Never changed here, so every page receives 1.
	 */
	private int exceptionType = 1;//异常单类型
	private ViewPager pager;
	private FragmentPagerAdapter adapter;
	public CustomProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exception);
		setHeaderTitle("异常待办");
		// Built before initView, so it already exists when the pager adapter is set.
		progressDialog = new CustomProgressDialog(this,
				"正在加载中", R.anim.frame);
		initView();
	}

	private void initView() {
		pager = (ViewPager) findView(R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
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
	private class OrderTaskViewHolder extends TabPageIndicator.ViewHolderBase {
		private TextView mTitleTextView;
		private View mViewSelected;
		@Override
		public View createView(LayoutInflater layoutInflater, int position) {
			View view = layoutInflater.inflate(R.layout.exception_order_item, null, false);
			mTitleTextView = (TextView) view.findViewById(R.id.title);
			mTitleTextView.setText(CONTENT[position]);
			mViewSelected = view.findViewById(R.id.icon);
			// Zero width with weight 1 makes the three tabs share the indicator's width equally.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1.0f;
			view.setLayoutParams(layoutParams);
			return view;
		}

		@Override
		public void updateView(int position, boolean isCurrent) {
			if (isCurrent) {
				mTitleTextView.setText(CONTENT[position]);
				mTitleTextView.setTextColor(getResources().getColor(
						R.color.orange_bg));
				mViewSelected.setVisibility(View.VISIBLE);
			} else {
				mViewSelected.setVisibility(View.INVISIBLE);
				mTitleTextView.setTextColor(getResources().getColor(
						R.color.black_color));
			}
		}
	}
	class OrderTaskAdapter extends FragmentPagerAdapter {

        public OrderTaskAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
	        Fragment fragment = null;
	        // All pages share one class, so this tag is what tells them apart: position 0 gives
	        // "1" (pending), 1 gives "2", 2 gives "3".
	        exceptionTag = ""+ (position + 1);
	        // getCount limits positions to 0..2, so one branch always assigns the fragment before
	        // setArguments is called on it.
	        if(position == 0){
	            fragment = new ExceptionToDoFragment();
            }else if(position == 1){
	            fragment = new ExceptionToDoFragment();
            }else if(position == 2){
	            fragment = new ExceptionToDoFragment();
            }
	        Bundle bundle = new Bundle();
	        bundle.putString("exceptionTag",exceptionTag);
	        bundle.putInt("exceptionType",exceptionType);
            fragment.setArguments(bundle);
	        return fragment;
        }
        @Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment the manager already holds or a new one from getItem; the
			// cast requires every page to implement ExceptionOrderFragmentFace, and refresh runs
			// each time a page comes back within the pager's range.
			ExceptionOrderFragmentFace face = (ExceptionOrderFragmentFace) super.instantiateItem(container, position);
			face.refresh();
			return face;
		}
        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each bit selects a tab and the checks run in order, so when several are set the last
		// wins: 0x140 moves to tab 0, then tab 1, and ends on tab 1.
		if ((resultCode & 0x40) == 0x40) {
			pager.setCurrentItem(0);
		}
		if ((resultCode & 0x100) == 0x100) {
			pager.setCurrentItem(1);
		}
		if ((resultCode & 0x400) == 0x400) {
			pager.setCurrentItem(2);
		}
	}

}
