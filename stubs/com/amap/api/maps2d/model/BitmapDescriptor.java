// Stand-in for the Amap 2D map SDK (a map renderer), written from this app's calls; not the vendor's code.
package com.amap.api.maps2d.model;

/**
 * Stand-in for the Amap 2D map icon (no map renderer here): keeps the drawable resource id.
 */
public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
