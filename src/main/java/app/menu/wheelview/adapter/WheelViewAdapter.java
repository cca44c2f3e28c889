package app.menu.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based wheel source whose rows can be reused through convertView, with observers told when
 * the data changes.
 */
public interface WheelViewAdapter {
    /**
     * 返回滚轮上项目的总数
     * @return 滚轮上的项目总数
     */
    int getItemsCount();
    
    /**
     * 根据特定的位置和视图属性，返回一个View。
     * 通常可以先创建一个视图或者在convertView重用它。
     * @param index 项目的位置
     * @param convertView 缓存中的视图，如果没有，则为null
     * @param parent 父母看法
     * @return 项目的视图
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 返回一个空项目视图，每一次滚轮的选择器都应该显示一个空滚轮。
     * @param convertView 先前使用的视图，如果没有，则为null
     * @param parent 父母看法
     * @return 一个空项的视图，如果不需要空项，则为null
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册观察者，当数据更改时会收到通知
     * @param observer 监听器
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销通知更改的观察者
     * @param observer 之前注册的监听器
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
