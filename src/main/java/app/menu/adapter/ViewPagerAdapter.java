/*
 * Feeds a fixed list of fragments to the base pager adapter by position, and gives every page an
 * empty title.
 */
package app.menu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.menu.view.BaseFragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

		private List<Fragment> mDatas;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> datas) {
			super(fm, datas);
			mDatas = datas;
		}

		@Override
		protected Fragment getFragmentItem(int position) {
			// Indexes the list passed to the constructor, which is also given to the superclass.
			return mDatas.get(position);
		}

		@Override
		protected CharSequence getTitle(Fragment data) {
			return "";
		}

	}
