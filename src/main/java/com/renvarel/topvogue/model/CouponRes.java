/*
 * A BaseData response with one salon coupon, null by default, and a url, empty by default.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class CouponRes extends BaseData {
	public SalonCoupon coupon = null;
	public String url = "";
}
