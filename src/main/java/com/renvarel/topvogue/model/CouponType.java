/*
 * Lets a coupon type act as an IRadio choice.
 */
package com.renvarel.topvogue.model;

public class CouponType implements IRadio{
	public int coupon_type;
	public String coupon_type_name;
	@Override
	public String getText() {
		return coupon_type_name;
	}
	@Override
	public Integer getValue() {
		return coupon_type;
	}
}
