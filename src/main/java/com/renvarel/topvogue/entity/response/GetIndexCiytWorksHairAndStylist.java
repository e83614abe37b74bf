/*
 * BaseData response pairing city works and popular stylists; both types come from the view
 * package.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.view.CityPopularStylist;
import com.renvarel.topvogue.view.CityWorksHair;

public class GetIndexCiytWorksHairAndStylist extends BaseData {

	// json
	public CityWorksHair city_works_hair;//同城佳作
	public CityPopularStylist city_popular_stylist;//人气造型师
}
