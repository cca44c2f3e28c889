package app.menu.wheelview;

/**
 * Pairs of callbacks marking when a wheel starts and stops scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮开始滚动的回调接口
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚轮完成滚动的回调接口
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
