// Stand-in for the Amap 2D map SDK (a map renderer), written from this app's calls; not the vendor's code.
package com.amap.api.maps2d;

/**
 * Stand-in for the Amap 2D map controls (no map renderer here): keeps the switches.
 */
public class UiSettings {
	private boolean myLocationButtonEnabled;
	private boolean scaleControlsEnabled;
	private boolean zoomControlsEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
