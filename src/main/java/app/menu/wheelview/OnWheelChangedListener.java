package app.menu.wheelview;

/**
 * Callback fired after the selected value of a wheel changes, with both the old and the new value.
 */
public interface OnWheelChangedListener {
	/**
	 * 当滚轮的值改变后回调
	 * @param wheel 返回这个滚轮
	 * @param oldValue 改变前的值
	 * @param newValue 改变后的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
