/*
 * Handles TDCURLs with host "user": the "order" path opens the reservation order screen and
 * "wallet" opens the purse screen, each only when Constants.currentAccount is set, otherwise
 * opening RootActivity's account login method instead. Either matched path returns true even when
 * login is shown; other hosts or paths, or a null URL or path, return false.
 */
package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.MyPurseActivity;
import com.renvarel.topvogue.activity.MyReservationOrderActivity;
import com.renvarel.topvogue.activity.RootActivity;

public class UserURLHandler implements IURLHandler {
	private static final String kHost = "user";
	private static final String kOrderPath = "order";// 我的订单
	private static final String kWalletPath = "wallet";// 钱包

	public final static String getClassName() {
		return UserURLHandler.class.getName();
	}

	public final static String getHost() {
		return kHost;
	}

	@Override
	public boolean handleTDCURL(TDCURL url, Activity activity) {
		if (url != null
				&& url.getHost().equalsIgnoreCase(kHost)) {
			String path = url.getPath();
			if (path != null) {
				if (path.equalsIgnoreCase(kOrderPath)) {
					if (Constants.currentAccount == null) {
						RootActivity.startActivityWithMethodTag(activity,
								IURLHandler.ACCOUNT_LOGIN_METHOD);
					} else {
						MyReservationOrderActivity.startActivity(activity);
					}
					// True is returned after either branch, because the URL was recognised
					// whichever screen opened.
					return true;
				} else if (path.equalsIgnoreCase(kWalletPath)) {
					if (Constants.currentAccount == null) {
						RootActivity.startActivityWithMethodTag(activity,
								IURLHandler.ACCOUNT_LOGIN_METHOD);
					} else {
						MyPurseActivity.startActivity(activity);
					}
					return true;
				}
			}
		}
		return false;
	}
}
