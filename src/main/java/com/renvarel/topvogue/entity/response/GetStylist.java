/*
 * BaseData response with one BarberInfo stylist and a share url.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.BarberInfo;

public class GetStylist extends BaseData {

	// json
	public BarberInfo stylist;
	public String url;//分享出去的地址
}
