// Stand-in for the Amap search SDK (place search), written from this app's calls; not the vendor's code.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for the Amap search place detail (no search service here); the stand-in search never
 * delivers one.
 */
public class PoiItemDetail extends PoiItem {
	public PoiItemDetail(LatLonPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
}
