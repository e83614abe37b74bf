// Stand-in for the Amap search SDK (place search), written from this app's calls; not the vendor's code.
package com.amap.api.services.core;

/**
 * Stand-in for the Amap search place (no search service here): title, snippet (the address) and
 * point.
 */
public class PoiItem {
	private final LatLonPoint point;
	private final String title;
	private final String snippet;

	public PoiItem(LatLonPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}
}
