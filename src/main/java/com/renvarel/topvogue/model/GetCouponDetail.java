/*
 * Holds one salon coupon and a url string, plus the status and error fields from BaseData.
 */
package com.renvarel.topvogue.model;

public class GetCouponDetail extends BaseData{
	public SalonCoupon coupon;
	public String url;
}
