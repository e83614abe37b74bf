/*
 * Puts the location adapter on top of AMap's LocationManagerProxy. requestLocation sets the GPS
 * flag and registers the listener. When the SDK calls back with an AMapLocation, the listener
 * records whether its error code was zero and then hands the object to updateLoction.
 * updateLoction unregisters the listener, copies city and coordinates into a new LbsInfo when the
 * fix succeeded, and forwards it to LbsUtils.updateLoction. The isSuccess field is the state
 * shared between the listener and updateLoction.
 */
package com.renvarel.common.util.lbs;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.topvogue.model.LbsInfo;

public final class LbsAmap extends LbsAdapter {

	// 是否定位成功
	private boolean isSuccess = false;
	/**
	 * Only the AMapLocation overload does any work; the plain Location and provider callbacks are
	 * left empty.
	 */
	private AMapLocationListener listener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null
					&& location.getAMapException().getErrorCode() == 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
				Log4Trace.e("LbsAmapErr:"
						+ (location == null ? null : location
								.getAMapException().getErrorMessage()));
			}
			updateLoction(location);
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};
	private LocationManagerProxy amapProxy;

	public LbsAmap(Context context) {
		super(context);
		this.amapProxy = LocationManagerProxy.getInstance(context);
	}

	@Override
	public boolean isSuccess() {
		return isSuccess;
	}

	@Override
	public void requestLocation(boolean gps) {
		amapProxy.setGpsEnable(gps);
		amapProxy.requestLocationData("lbs", -1,
				1000, listener);
	}

	@Override
	public void resetStatus() {
		isSuccess = false;
	}

	@Override
	public void updateLoction(Object location) {
		// The listener is unregistered before the result is reported, so a later result needs
		// another requestLocation call.
		amapProxy.removeUpdates(listener);
		LbsInfo info = new LbsInfo();
		if (isSuccess) {
			// The cast runs only when isSuccess is true, and the listener sets that only for a
			// non-null location with error code 0.
			AMapLocation aMapLocation = (AMapLocation) location;
			info.cityCode = aMapLocation.getCityCode();
			info.cityName = aMapLocation.getCity();
			info.address = aMapLocation.getAddress();
			info.latitude = aMapLocation.getLatitude();
			info.longitude = aMapLocation.getLongitude();
		}
		info.isSuccess = isSuccess;
		LbsUtils.updateLoction(info);
	}
}
