/*
 * Holds one salon's location, contact and rating data as public fields. Most string fields default
 * to "" so they read empty rather than null before being filled.
 */
package com.renvarel.topvogue.model;

public class ProductSalon {
	public String area = "";
	public int area_id;
	public String address = "";
	/**
	 * Distance is a double here, while latitude and longitude stay strings.
	 */
	public double distance = 0;
	public int city_id;
	public String latitude = "";
	public String photo = "";
	public int province_id;
	public String phone = "";
	public String name = "";
	public String ids = "";
	public String province = "";
	public int comment_num;
	public int product_id;
	public double member_discount;
	public double rank_score;
	public String city = "";
	public String longitude = "";
}
