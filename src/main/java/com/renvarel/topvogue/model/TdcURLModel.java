package com.renvarel.topvogue.model;

import android.app.Activity;
import android.text.TextUtils;

import com.renvarel.topvogue.activity.TopvogueMemberServiceActivity;

public class TdcURLModel {
	
	public static TdcURLModel gInstance = null;
	
	public static TdcURLModel getInstance() {
		if (gInstance == null) {
			gInstance = new TdcURLModel();
		}
		
		return gInstance;
	}
	
	private final static String tdcURLPrefix = "tdc://";
	private final static String productPrefix = "tdc://product";
	private final static String prodcutParamPrefix = "tdc://product?category_id=";
	
	public static boolean isTdcURL(String url) {
		return !TextUtils.isEmpty(url) && url.startsWith(tdcURLPrefix);
	}
	
	
	public void handleTdcURL(Activity ctx, String url) {
		if (!isTdcURL(url)) {
			return;
		}
		
		// Only the bare product link matches here, ignoring case; the category form below is
		// matched case-sensitively.
		if (url.equalsIgnoreCase(productPrefix)) {
			TopvogueMemberServiceActivity.startActivity(ctx);
		} else {
			if (url.startsWith(prodcutParamPrefix) && url.length() > prodcutParamPrefix.length()) {				
				String str = url.substring(prodcutParamPrefix.length());
				
				int defaultProductCategoryID;
				try {
					defaultProductCategoryID = Integer.parseInt(str);
				} catch (NumberFormatException e) {
					return;
				}
				
				TopvogueMemberServiceActivity.startActivity(ctx, defaultProductCategoryID);				
			}
		}
	}
}
