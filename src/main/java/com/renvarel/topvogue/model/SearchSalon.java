/*
 * One salon search hit that mixes salon profile fields with a single product's name, prices and
 * sales. area_id is a string, while city_id and province_id are ints.
 */
package com.renvarel.topvogue.model;

public class SearchSalon {
	public String area;
	public String area_id;
	public String address = "";
	public int city_id;
	public String invitecode = "";
	public String invitecount = "";
	public String chainValue = "";
	public String photo = "";
	public double distance;
	public String city;
	public String latitude = "";
	public String name = "";
	public String ids = "";
	public String longitude = "";
	public String phone = "";
	public int province_id;
	public String province;
	public String createtime = "";
	public String introduce = "";
	/**
	 * status is what callers use to tell apart the mixed rows of SearchSalonPage.
	 */
	public int status;
	public float member_discount;
	public float rank_score; // 当前门店评分
	/**
	 * Boxed Float fields stay null when unset, so unboxing them needs a null check first.
	 */
	public Float market_price;// 市场价
	public Float lowest_price;// 会员最低价
	public String product_name;// 产品名
	public int sell_number;// 已售数量

	public long product_id;// 产品id
	public int stylist_num;// 门店理发师数量

	public int is_cooperated;// 值为”1”的时候表示已合作
}
