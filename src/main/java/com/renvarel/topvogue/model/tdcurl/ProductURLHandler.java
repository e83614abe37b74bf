package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.RootActivity;

public class ProductURLHandler implements IURLHandler {
	private static final String kProductHost = "product";
	private static final String kProductPath = "details";
	private final static String kProdcutCategoryIDKey = "category_id";
	private final static String kIdKey = "id";

	/**
	 * -1 means no category; it is reset on every list URL before category_id is parsed.
	 */
	public static int category_id = -1;

	public final static String getClassName() {
		return ProductURLHandler.class.getName();
	}

	public final static String getHost() {
		return ProductURLHandler.kProductHost;
	}

	@Override
	public boolean handleTDCURL(TDCURL url, Activity activity) {
		if (url != null
				&& url.getHost()
						.equalsIgnoreCase(ProductURLHandler.kProductHost)) {
			String path = url.getPath();
			if (path == null) {
				ProductURLHandler.category_id = -1;
				String id = url
						.stringValueForKey(ProductURLHandler.kProdcutCategoryIDKey);
				if (id != null) {
					// A non-numeric category_id returns false before any screen opens, leaving
					// category_id at -1.
					try {
						ProductURLHandler.category_id = Integer.parseInt(id);
					} catch (NumberFormatException e) {
						return false;
					}
				}
				RootActivity.startActivityWithMethodTag(activity,
						IURLHandler.PRODUCT_METHOD);
				return true;
			} else if (path.equalsIgnoreCase(ProductURLHandler.kProductPath)) {
				String pid = url
						.stringValueForKey(ProductURLHandler.kIdKey);
				if (pid != null) {
					// The id is parsed as a long: id=1024 opens project 1024.
					ProjectDetailActivity.startActivity(activity, Long.parseLong(pid));
					return true;
				}
			}
		}
		return false;
	}
}
