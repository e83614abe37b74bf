package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;
import android.text.TextUtils;

import com.renvarel.topvogue.activity.SuperActivity;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.google.gson.Gson;

/**
 * 微信，邮件，短信分享的接口实现， 传递的参数json, json 里面有需要被分享出去的东西 例如： json的参数： {
 * "image_url":"...", "url":"http://www.baidu.com",
 * "content" : "内容", "title" : "" }
 */
public class ShareURLHandler implements IURLHandler {
	private static final String kHost = "share";
	private static final String kParamKey = "params";

	public final static String getClassName() {
		return ShareURLHandler.class.getName();
	}

	public final static String getHost() {
		return kHost;
	}

	@Override
	public boolean handleTDCURL(TDCURL url, Activity activity) {
		if (url == null) {
			return false;
		} else if (!url.getHost().equalsIgnoreCase(kHost)) {
			return false;
		}

		// Only SuperActivity holds the shareDialog field. Other activities, a missing params value
		// or JSON that decodes to null all return false.
		if (activity instanceof SuperActivity) {
			SuperActivity baseActivity = (SuperActivity) activity;
			String param = url.stringValueForKey(kParamKey);
			if (param != null) {
				Gson gson = new Gson();
				ShareObject shareObject = gson.fromJson(param,
						ShareObject.class);
				if (shareObject != null) {
					// Created on first use and kept on the activity for later shares.
					if (baseActivity.shareDialog == null) {
						baseActivity.shareDialog = new ShareDialog(activity);
					}
					
					if (!TextUtils.isEmpty(shareObject.content)) {
						baseActivity.shareDialog.setContent(shareObject.content);
					}
					
					if (!TextUtils.isEmpty(shareObject.url)) {
						baseActivity.shareDialog.setLink(shareObject.url);
					}
					
					if (!TextUtils.isEmpty(shareObject.title)) {
						baseActivity.shareDialog.setTitle(shareObject.title);
					}
					
					if (!TextUtils.isEmpty(shareObject.image_url)) {
						baseActivity.shareDialog.setShareImageHttpUrl(shareObject.image_url);
					}
					
					baseActivity.shareDialog.show();

					return true;
				}
			}
		}
		return false;
	}
}
