// Stand-in for the Amap 2D map SDK (a map renderer), written from this app's calls; not the vendor's code.
package com.amap.api.maps2d.model;

/**
 * Stand-in for the Amap 2D map camera (no map renderer here).
 */
public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
