/*
 * Holds a list of banners alongside the status and error fields from BaseData.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class GetBanner extends BaseData {
	public List<BannerData> banner;
}
