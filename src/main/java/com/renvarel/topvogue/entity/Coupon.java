package com.renvarel.topvogue.entity;

/**
 * Coupon as parsed from JSON. amount is a double, and the dates stay unparsed strings.
 */
public class Coupon {

	// json
	public String ids;
	public double amount; // 金额
	public String start_date; // 开始时间
	public String expire_date; // 过期时间
	public String coupon_type_name; // 优惠券类型名称
	public String coupon_title; // 优惠券标题
	public int validity_days;
	public int obtain_number;//已领取数量
	public String salon_ids;

}
