// Stand-in for the Amap search SDK (place search), written from this app's calls; not the vendor's code.
package com.amap.api.services.core;

/**
 * Stand-in for the Amap search coordinate (no search service here).
 */
public class LatLonPoint {
	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
