package com.renvarel.topvogue.entity;

public class ServeList {

	//  申请者信息
	public String ids;//ID
	public String address;//地址
	public String name;//地址名称
	public String phone;//电话
	/**
	 * Coordinates arrive as strings and must be parsed before arithmetic.
	 */
	public String latitude;//纬度
	public String longitude;//经度
	/**
	 * Numeric region code. province_name holds its display text.
	 */
	public int province;
	public String province_name;//省
	public int city;
	public String city_name;//市
	public int area;
	public String area_name;//区
	public String stylist_salon_photo;//门店图片
	public String real_name;//理发师姓名
	public String price_photo;//价格表图片
	public String identify_code;//理发师身份证号
	public String identify_code_photo;//理发师身份证照片
}
