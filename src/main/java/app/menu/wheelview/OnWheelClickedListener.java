package app.menu.wheelview;

/**
 * 滚轮点击的监听器
 */
public interface OnWheelClickedListener {
	/**
	 * 这项被点击的时候执行
	 * @param wheel 点击的滚轮
	 * @param itemIndex 点击的滚轮选项的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
