package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SalonReservationOrdersActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;

/**
 * 沙龙的url解析
 * 
 * 
 */
public class SalonURLHandler implements IURLHandler {
	private static final String kHost = "salon";
	private static final String kOrderPath = "order";// 劳模预约下单
	private static final String kSalonIdKey = "salon_id";
	private static final String kSalonSimpleKey = "simple";

	public final static String getClassName() {
		return SalonURLHandler.class.getName();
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
		String path = url.getPath();
		if (path == null) {
			String isSimple = url.stringValueForKey(kSalonSimpleKey);
			String salon_id = url.stringValueForKey(kSalonIdKey);
			// Both salon_id and simple are required. simple=0 maps to mode 1 and any other number,
			// such as simple=3, maps to mode 2.
			if (salon_id != null && isSimple != null) {
				WorkshopPageActivity.startActivity(activity, salon_id,
						Integer.parseInt(isSimple) == 0 ? 1 : 2);
				return true;
			}
		} else if (path.equalsIgnoreCase(kOrderPath)) {
			if (Constants.currentAccount == null) {
				// Tag 5 has the same value as ACCOUNT_LOGIN_METHOD and is sent when nobody is
				// logged in.
				RootActivity.startActivityWithMethodTag(activity, 5);
				return true;
			} else {
				// A logged-in account without stylist data falls through to return false.
				if (Constants.currentAccount.stylist != null) {
					SalonReservationOrdersActivity.startActivity(activity);
					return true;
				}
			}
		}
		return false;
	}
}
