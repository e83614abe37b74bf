package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.BarberLoginActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.PublishWorksActivity;

/**
 * 作品集url
 * 
 */
public class HairworksURLHandler implements IURLHandler {
	private static final String kHost = "hairworks";
	private static final String kDetailsPath = "details";// 作品集详情
	private static final String kUploadPath = "upload";// 上传作品
	private static final String kIDKey = "id";

	public final static String getClassName() {
		return HairworksURLHandler.class.getName();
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
				if (path.equalsIgnoreCase(kDetailsPath)) {
					String id = url
							.stringValueForKey(HairworksURLHandler.kIDKey);
					if (id != null) {
						// The id is passed on as the raw query string and is not parsed to a
						// number.
						BarberWorkDetailActivity.startActivity(activity, id,
								false);
						return true;
					}
				} else if (path.equalsIgnoreCase(kUploadPath)) {
					// Upload has three outcomes. No account opens login tagged FROM_PUBLISH_WORKS,
					// a barber account opens publishing, and any other account opens barber login.
					if (Constants.currentAccount == null) {
						LoginActivity.startActivity(activity, LoginActivity.FROM_PUBLISH_WORKS);
					} else {
						if (Constants.currentAccount.isBarber) {
							PublishWorksActivity.startActivity(activity);
						} else {
							BarberLoginActivity.startActivity(activity);
						}
					}
					return true;
				}
			}
		}
		return false;
	}
}
