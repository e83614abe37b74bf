/*
 * Contract for the per-host handlers that TdcURLModel creates by reflection. It also holds the
 * method tags they pass to RootActivity.startActivityWithMethodTag to pick a screen.
 */
package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

/**
 * url处理的类的接口
 * 
 * 
 */
public interface IURLHandler {
	public final static int BEAUTY_POPULAR_METHOD = 1;// 流行趋势
	public final static int BEAUTY_FASHION_METHOD = 2;// 时尚热点
	public final static int BEAUTY_HAIRWORKS_METHOD = 3;// 发式作品集
	public final static int BEAUTY_ESSENCE_COMMENT_METHOD = 4;// 美容之道
	public final static int ACCOUNT_LOGIN_METHOD = 5;
	public final static int PRODUCT_METHOD = 6;// 项目列表
	public final static int IM_LIST_METHOD = 7;// 消息列表

	/**
	 * Returns true when the URL was claimed; TdcURLModel does not use this result.
	 */
	boolean handleTDCURL(TDCURL url, Activity activity);
}
