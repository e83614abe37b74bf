/*
 * Matches a TDCURL with host "im" and path "list", both compared ignoring case, and opens
 * RootActivity with the IM list method tag, returning true; any other host or path, a null path,
 * or a null URL returns false.
 */
package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.topvogue.activity.RootActivity;

public class IMURLHandler implements IURLHandler {
	private static final String kIMHost = "im";
	private static final String kIMPath = "list";

	public final static String getClassName() {
		return IMURLHandler.class.getName();
	}

	public final static String getHost() {
		return kIMHost;
	}

	@Override
	public boolean handleTDCURL(TDCURL url, Activity activity) {
		if (url != null
				&& url.getHost().equalsIgnoreCase(IMURLHandler.kIMHost)) {
			String path = url.getPath();
			if (path != null) {
				if (path.equalsIgnoreCase(kIMPath)) {
					RootActivity
							.startActivityWithMethodTag(activity, IM_LIST_METHOD);
					return true;
				}
			}
		}
		return false;
	}
}
