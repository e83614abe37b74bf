/*
 * Thin wrappers that forward custom analytics events to MobclickAgent.
 */
package com.renvarel.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计的自定义事件
 */
public class UmAnalystUtils {

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * 统计登录，account为登录号
	 */
	public static void onLogin(Context context, String account) {
		// The account value is never sent; it only decides whether the "login" event is counted,
		// and null or empty skips it.
		if (!TextUtils.isEmpty(account)) {
			MobclickAgent.onEvent(context, "login");
		}
	}
}
