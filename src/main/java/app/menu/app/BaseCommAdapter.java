/*
 * Base class that handles row reuse for ListView adapters. getView inflates getLayoutId() once for
 * each new row and stores a BaseViewHolder in the view's tag. It then calls setUI with the holder,
 * the position and the parent's context on every bind.
 */
package app.menu.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表 Adapter：子类提供条目布局 getLayoutId() 并在 setUI 中填充条目
 */
public abstract class BaseCommAdapter<T> extends BaseAdapter {

    protected List<T> datas;

    public BaseCommAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so subclasses can be built before data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attach set to false keeps the layout's parameters
            // and leaves attaching to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // setUI runs for new and reused rows alike, so subclasses must set every view state they
        // change, or a reused row shows leftovers from an earlier item.
        setUI(holder, position, parent.getContext());
        return convertView;
    }

    /**
     * 填充 position 位置的条目
     */
    protected abstract void setUI(BaseViewHolder holder, int position, Context context);

    /**
     * 条目布局
     */
    protected abstract int getLayoutId();
}
