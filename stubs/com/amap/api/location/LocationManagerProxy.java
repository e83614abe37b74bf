// Stand-in for the Amap location SDK (a device), written from this app's calls; not the vendor's code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amap location manager (no location device or service here). Each request
 * answers once, posted on the main thread, with a fix read from the system properties amap.lat,
 * amap.lng, amap.city, amap.citycode and amap.address. Without amap.lat/amap.lng the fix carries
 * an error (getAMapException().getErrorCode() != 0). A listener removed before the post gets
 * nothing.
 */
public class LocationManagerProxy {

	private static final int ERROR_NO_FIX = 12;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void setGpsEnable(boolean enable) {
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		request(provider, listener);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		request(provider, listener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void destory() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	private void request(final String provider, final AMapLocationListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (listeners) {
					if (!listeners.contains(listener)) {
						return;
					}
				}
				listener.onLocationChanged(readFix(provider));
			}
		});
	}

	private static AMapLocation readFix(String provider) {
		AMapLocation location = new AMapLocation(provider);
		String lat = System.getProperty("amap.lat");
		String lng = System.getProperty("amap.lng");
		try {
			location.setLatitude(Double.parseDouble(lat));
			location.setLongitude(Double.parseDouble(lng));
		} catch (RuntimeException e) {
			location.setAMapException(new AMapLocException(ERROR_NO_FIX, "no location set (amap.lat/amap.lng)"));
			return location;
		}
		location.setTime(System.currentTimeMillis());
		location.setCity(System.getProperty("amap.city"));
		location.setCityCode(System.getProperty("amap.citycode"));
		location.setAddress(System.getProperty("amap.address"));
		return location;
	}
}
