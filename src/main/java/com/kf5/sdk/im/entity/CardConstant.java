/*
 * Gathers the string keys that name a card's fields, so code that builds or reads card data shares
 * one spelling for each.
 */
package com.kf5.sdk.im.entity;

public class CardConstant {

	public static final String JSON = ""; //卡片json数据, 
	public static final String TITLE = "title"; // 卡片标题
	public static final String PRICE = "price"; // 卡片价格（商品使用）
	public static final String IMG_URL = "img_url"; // 卡片图片
	public static final String LINK_TITLE = "link_title"; //卡片链接标题
	public static final String LINK_URL = "link_url"; // 卡片链接地址
	
}
