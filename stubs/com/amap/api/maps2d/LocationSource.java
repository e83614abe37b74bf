// Stand-in for the Amap 2D map SDK (a map renderer), written from this app's calls; not the vendor's code.
package com.amap.api.maps2d;

import android.location.Location;

/**
 * Stand-in for the Amap 2D map my-location source (no map renderer here). AMap activates it when
 * the my-location layer is enabled.
 */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	public interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
