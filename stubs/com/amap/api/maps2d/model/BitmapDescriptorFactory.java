// Stand-in for the Amap 2D map SDK (a map renderer), written from this app's calls; not the vendor's code.
package com.amap.api.maps2d.model;

/**
 * Stand-in for the Amap 2D map icon factory (no map renderer here).
 */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
