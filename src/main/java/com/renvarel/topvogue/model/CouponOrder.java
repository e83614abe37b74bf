/*
 * A Serializable coupon with its code, title, discount rules, region ids, validity dates,
 * categories and salon name.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class CouponOrder implements Serializable  {
	
	/**
	 * A fixed id keeps serialized coupons readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 7511197284427638886L;
	
	public String coupon_code;
	public String coupon_title;
	public float discount;
	public int coupon_type;
	public float start_amount;
	public float amount;
	public int city_id;
	public int province_id;
	public int area_id;
	public String start_date;
	public String expire_date;
	public String account_id;
	public long ids;
	public String category_ids;
	public String coupon_type_name;
	public String category_name;
    public String salon_name="";
	@Override
	public String toString() {
		return "CouponOrder [coupon_title=" + coupon_title + ", amount="
				+ amount + ", coupon_code=" + coupon_code + ", account_id="
				+ account_id + ", province_id=" + province_id + ", ids=" + ids
				+ ", discount=" + discount + ", area_id=" + area_id
				+ ", coupon_type=" + coupon_type + ", city_id=" + city_id
				+ ", expire_date=" + expire_date + "expire_date="+expire_date+ "start_date=" + start_date+"start_amount="+start_amount+"coupon_type_name="+coupon_type_name+"category_name="+category_name+", salon_name=" + salon_name + "]";
	}
	
}
