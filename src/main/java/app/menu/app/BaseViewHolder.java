/*
 * Wraps one inflated row view and caches findViewById results by id in a SparseArray, so rebinding
 * a recycled row skips searching the view tree again.
 */
package app.menu.app;

import android.util.SparseArray;
import android.view.View;

/**
 * BaseCommAdapter 的条目 ViewHolder：按 id 查找并缓存条目中的控件
 */
public class BaseViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /**
     * 条目中 id 对应的控件，第一次查找后缓存
     */
    public View getItemView(int id) {
        View view = views.get(id);
        // A null lookup result is stored as well, but get also returns null for it, so an id that
        // is not in the row is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
