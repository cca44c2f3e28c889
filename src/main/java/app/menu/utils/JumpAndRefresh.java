/*
 * Named integer codes for marking which order list to refresh or switch to after an action such as
 * signing in, changing or grabbing an order. Every value is distinct, and all but SIGN_CODE (9)
 * are powers of two.
 */
package app.menu.utils;

public interface JumpAndRefresh {
	
	/**
	 * 待确认单详情签到的标记，刷新待确认单列表，跳转到进行中单列表
	 */
	
	public final static int PENDINGORDER_REFRESH=1;
	/**
	 * 签到
	 */
	public final static int IKEA_SIGN_CODE = 2;
	/**
	 * 签到
	 */
	public final static int SIGN_CODE = 9;
	
	
	/**
	 * 预约重派，只跳转
	 */
	
	public final static int APPOINT_REDEOLOY_JUMP=4;
	/**
	 *待确认单改单后，跳转到已完成单列表
	 */
	public final static int EXCEPTION_FINISH_JUMP=1024;
	
	
	/**
	 * 异常待办单详情改单后，刷新异常待办单,跳转到异常经手单列表
	 */
	public final static int EXCEPTION_INHAND_JUMP=256;
	/**
	 * 改单后标记
	 */
	public final static int ORDERINTO_REFRESH=512;
	/**
	 * 异常经手单抢单后，跳转到异常待办单列表
	 */
	public final static int EXCEPTION_MINELUNCH_JUMP=64;
	/**
	 * 搜索框中的刷新标记
	 */
	
	public final static int SEARCH_REFRESH=128;
	/**
	 * 建议工单跳转
	 */
	public final static int CAREOF_JUMP=16384;


	/**
	 * 建议工单刷新
	 */
	public final static int CAREOF_REFRESH=32768;
	/**
	 * 重派单刷新
	 */
	public final static int REDEOLOY_REFRESH=4096;

	/**
	 * 重派单跳转
	 */
	public final static int REDEOLOY_JUMP=8192;
}
