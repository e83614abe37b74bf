package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberPurseActivity;
import com.renvarel.topvogue.activity.BarberReservationOrdersActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.RootActivity;

/**
 * 理发师URL handler
 * 
 * 
 */
public class StylistURLHandler implements IURLHandler {
	private static final String kHost = "stylist";
	private static final String kAccountPath = "account";// 钱包
	private static final String kHairworksPath = "hairworks";// 发式作品集
	private static final String kOrderPath = "order";// 劳模预约下单
	private static final String kAccountIdKey = "account_id";

	public final static String getClassName() {
		return StylistURLHandler.class.getName();
	}

	public final static String getHost() {
		return kHost;
	}

	@Override
	public boolean handleTDCURL(TDCURL url, Activity activity) {
		if (url != null
				&& url.getHost().equalsIgnoreCase(kHost)) {
			String path = url.getPath();
			// Read before the path check because both the bare case and hairworks need it.
			String id = url.stringValueForKey(kAccountIdKey);
			if (path != null) {
				if (path.equalsIgnoreCase(kAccountPath)) {
					if (Constants.currentAccount != null) {
						if (Constants.currentAccount.stylist != null) {
							BarberPurseActivity.startActivity(activity);
							return true;
						}
					} else {
						RootActivity.startActivityWithMethodTag(activity,
								IURLHandler.ACCOUNT_LOGIN_METHOD);
						return true;
					}
				} else if (path.equalsIgnoreCase(kHairworksPath)) {
					// The third argument is 62 when account_id equals the logged-in account's ids.
					// Otherwise it is 71, including when nobody is logged in.
					if (id != null) {
						BarberWorksActivity
								.startActivity(
										activity,
										id,
										Constants.currentAccount != null
												&& Constants.currentAccount.ids
														.equals(id) ? 62
												: 71);
						return true;
					}
				} else if (path.equalsIgnoreCase(kOrderPath)) {
					if (Constants.currentAccount != null) {
						if (Constants.currentAccount.stylist != null) {
							BarberReservationOrdersActivity
									.startActivity(activity);
							return true;
						}
					} else {
						RootActivity.startActivityWithMethodTag(activity,
								IURLHandler.ACCOUNT_LOGIN_METHOD);
						return true;
					}
				}
			} else {
				// With no path and no account_id nothing opens and the method returns false.
				if (id != null) {
					BarberPageActivity.startActivity(activity, id);
					return true;
				}
			}
		}
		return false;
	}
}
