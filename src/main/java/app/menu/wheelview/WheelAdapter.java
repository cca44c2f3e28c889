package app.menu.wheelview;

/**
 * Text source for a wheel: item count, the string at an index, and the widest item length.
 */
public interface WheelAdapter {
    /**
     * 返回滚轮上项目的总数
     * @return 滚轮上的项目总数
     */
    int getItemsCount();
    
    /**
     * 返回一个特定索引的适配器数据。
     * @param index 项目的索引
     * @return 返回一个滚轮项目，如果索引超出了范围，则返回 null
     */
    String getItem(int index);
    
    /**
     * 获取项目的最大长度
     * @return the maximum length of item
     */
    int getMaximumLength();
}
