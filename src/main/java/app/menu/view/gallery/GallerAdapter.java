package app.menu.view.gallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播图适配器：子类只需给出图片数量 {@link #getGallerSize()} 和每一页的 View {@link #getItemView(int)}。
 * <p>
 * 为了能无限循环滑动，图片多于一张时首尾各多放一页：页序为 [最后一张, 1, 2, ..., n, 第一张]，
 * {@link GallerViewPager} 停在这两页假页时会无动画地跳回对应的真页。
 * 因此 getItemView 收到的位置从 1 开始（1 ~ n），子类用 position - 1 取数据。
 */
public abstract class GallerAdapter extends PagerAdapter {

    /**
     * @return 图片（真实页）数量
     */
    public abstract int getGallerSize();

    /**
     * @param position 真实页位置，从 1 开始
     * @return 该页要显示的 View（不要带父布局）
     */
    public abstract View getItemView(int position);

    @Override
    public int getCount() {
        int size = getGallerSize();
        return size > 1 ? size + 2 : size;
    }

    /**
     * 把 ViewPager 的页序转成从 1 开始的真实位置
     */
    public int toRealPosition(int position) {
        int size = getGallerSize();
        if (size <= 1) {
            return 1;
        }
        if (position <= 0) {
            return size;
        }
        if (position >= size + 1) {
            return 1;
        }
        return position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(toRealPosition(position));
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
