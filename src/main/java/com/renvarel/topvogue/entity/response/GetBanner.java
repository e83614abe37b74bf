/*
 * BaseData response listing banners; each Banner.location uses its LOCATION_ constants.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.Banner;

import java.util.List;

public class GetBanner extends BaseData {

	// json
	public List<Banner> banner;
}
