/*
 * Serializable salon profile with address, region ids, ratings, photo count and its coupon page.
 * Most strings default to "", but ids, business_hours and thumb start null.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class Salon implements Serializable {

	private static final long serialVersionUID = -1634567157863026890L;
	public String ids;
	public String name = "";
	public String branchName = "";
	public String phone = "";
	public String photo = "";
	public int status;
	public String province = "";
	public String city = "";
	public String area = "";
	public String address = "";
	/* 业务时间string */
	public String business_hours;
	public int province_id;
	public int city_id;
	public int area_id;
	public float stars;
	public int photoNum = 0;
	public String thumb;
	/**
	 * Distance is a string here, unlike the double used in ProductSalon and SearchSalon.
	 */
	public String distance = "";;
	public String latitude = "";
	public String longitude = "";
	public String introduce = "";
	public float rank_score; // 当前门店评分
	public int comment_num; // 当前门店评价量
	public float member_discount; // 会员折扣
	public DiscountPageInfo discount; // 门店优惠券
	/**
	 * The collect flag is an int rather than a boolean.
	 */
	public int isCollect;
}
