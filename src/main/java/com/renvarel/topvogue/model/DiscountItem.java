/*
 * One discount offer. price and discountPrice are boxed Doubles and can be null, while the text
 * fields start as empty strings.
 */
package com.renvarel.topvogue.model;

public class DiscountItem {
	public String ids;
	public String title = "";
	public String prompt = "";
	public Double price; //原价
	public Double discountPrice; //优惠价
	public String startTime = "";
	public String endTime = "";
	public String details = ""; //介绍
	public String conditions = ""; //预约条件
	public String createtime = "";
	public int isOnline; //1为上架 0为下架
	public String salonName = "";
}
