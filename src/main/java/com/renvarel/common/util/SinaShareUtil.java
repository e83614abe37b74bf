/*
 * Shares a single bitmap to Sina Weibo through ShareService, with no title, text or link. The
 * SsoHandler is built from the same activity when the object is created, so it exists before any
 * share starts.
 */
package com.renvarel.common.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.socialize.standin.ShareService;

/**
 * 新浪微博分享图片；宿主 Activity 需把 onActivityResult 转给 getSsoHandler().authorizeCallBack
 */
public class SinaShareUtil {

	private Activity activity;
	private SsoHandler ssoHandler;
	private Bitmap shareBitmap;

	public SinaShareUtil(Activity activity) {
		this.activity = activity;
		this.ssoHandler = new SsoHandler(activity);
	}

	public SsoHandler getSsoHandler() {
		return ssoHandler;
	}

	public void setShareBitmap(Bitmap bitmap) {
		this.shareBitmap = bitmap;
	}

	public void weibo() {
		// shareBitmap is still null here unless setShareBitmap was called before weibo().
		ShareService.share(activity, ShareService.SINA, null, null, null, shareBitmap, null);
	}
}
