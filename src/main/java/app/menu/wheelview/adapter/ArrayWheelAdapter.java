/*
 * Puts an array's items on a wheel as text, one item per index. The count is the array length, and
 * each item shows as itself or as its toString() result.
 */
package app.menu.wheelview.adapter;

import android.content.Context;

import app.menu.utils.FormatUtils;

/**
 * 数组滚轮的适配器，把数组中的项目作为文本填充到滚轮中。
 * @param <T> 项目类型
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    // 项目
    private T[] items;
    
    /**
     * Constructor
     * @param context 滚轮context
     * @param items 显示项目
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
        // The text size is converted from dip to pixels, so it scales with screen density.
        setTextSize(FormatUtils.dip2px(context,5.0F));
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array gives null; for a 3-item array, indexes 0 to 2 give text and
        // 3 gives null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A CharSequence is returned as it is, so any styling it carries stays.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
