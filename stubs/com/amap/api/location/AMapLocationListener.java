// Stand-in for the Amap location SDK (a device), written from this app's calls; not the vendor's code.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the Amap location listener (no location service here).
 */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
