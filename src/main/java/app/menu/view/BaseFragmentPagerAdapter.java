/*
 * Drives a ViewPager from a data list. getCount follows the list size, getItem delegates to
 * getFragmentItem, and getPageTitle passes the item at that position to getTitle.
 */
package app.menu.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按数据列表生成页面的 FragmentPagerAdapter：列表里每一项对应一页，
 * 子类用 {@link #getFragmentItem(int)} 给出该页的 Fragment，用 {@link #getTitle(Object)} 给出页标题。
 *
 * @param <T> 每一页对应的数据类型
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    private List<T> mDatas;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<T> datas) {
        super(fm);
        mDatas = datas;
    }

    /**
     * 第 position 页的 Fragment
     */
    protected abstract Fragment getFragmentItem(int position);

    /**
     * 某一项数据对应的页标题
     */
    protected abstract CharSequence getTitle(T data);

    @Override
    public Fragment getItem(int position) {
        return getFragmentItem(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages and list items share indexes, so position must fall within the list.
        return getTitle(mDatas.get(position));
    }
}
