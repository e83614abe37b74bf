/*
 * Evaluation outcome with status, error text, an optional coupon and its code; the coupon object
 * itself is not printed by toString.
 */
package com.renvarel.topvogue.model;

public class ServiceEvaluationResult{
	public int status;
	public String error="";
	public String couponCode="";
	public CouponOrder coupon;
	public String url;

	@Override
	public String toString() {
		return "ServiceEvaluationResult:[status="+status+"error="+error+"couponCode="+couponCode+"url="+url+"]";
	}
}
