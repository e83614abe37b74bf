/*
 * Puts the AMap location proxy behind LbsAdapter. requestLocation starts a request, and the
 * listener records whether the fix worked before calling updateLoction. updateLoction stops
 * further updates and passes an LbsInfo to LbsUtils.updateLoction. isSuccess and resetStatus read
 * and clear the same success flag that the listener sets.
 */
package com.renvarel.topvogue.extend.lbs;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.topvogue.model.LbsInfo;

public final class LbsAmap extends LbsAdapter {

	private boolean isSuccess = false;// 是否定位成功
	private LocationManagerProxy amapProxy;
	private AMapLocationListener listener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(Location location) {}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// Success needs a non-null location whose attached exception has error code 0. A null
			// location or any other code counts as a failure, and only the non-null case is
			// logged.
			if (location != null && location.getAMapException().getErrorCode() == 0) {
				isSuccess = true;
			} else {
				// 定位失败,解绑定轮询
				isSuccess = false;
				if (location != null) {
					Log4Trace.e("LbsAmapErr:" + location.getAMapException().getErrorMessage());
				}
			}
			updateLoction(location);
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	public LbsAmap(Context context) {
		super(context);
		amapProxy = LocationManagerProxy.getInstance(context);
	}

	@Override
	public boolean isSuccess() {
		return isSuccess;
	}

	@Override
	public void requestLocation(boolean enableGPS) {
		amapProxy.setGpsEnable(enableGPS);
		amapProxy.requestLocationData("lbs", -1, 1000, listener);
	}

	@Override
	public void resetStatus() {
		isSuccess = false;
	}

	@Override
	public void updateLoction(Object location) {
		// Updates are removed first, so results stop after the first callback. On failure the
		// LbsInfo keeps its default fields and only isSuccess is set.
		amapProxy.removeUpdates(listener);
		LbsInfo locationInfo = new LbsInfo();
		if (isSuccess) {
			// When called from the listener the cast holds, because the listener sets isSuccess
			// only for a non-null AMapLocation.
			AMapLocation loc = (AMapLocation) location;
			locationInfo.cityCode = loc.getCityCode();
			locationInfo.cityName = loc.getCity();
			locationInfo.address = loc.getAddress();
			locationInfo.latitude = loc.getLatitude();
			locationInfo.longitude = loc.getLongitude();
		}
		locationInfo.isSuccess = isSuccess;
		LbsUtils.updateLoction(locationInfo);
	}
}
