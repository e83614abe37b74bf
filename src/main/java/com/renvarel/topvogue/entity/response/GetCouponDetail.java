/*
 * BaseData response with one SalonCoupon and its share url.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.SalonCoupon;

public class GetCouponDetail extends BaseData {

	// json
	public SalonCoupon coupon;
	public String url; //分享出去的地址
}
