/*
 * Gathers what a salon home page shows: the salon, stylists, works, packages, coupons and
 * comments, plus status, error and roleid.
 */
package com.renvarel.topvogue.model;

public class SalonHomePageInfo {
	public int status;
	public String error = "";
	public BarberPage works_hair;// 美发师作品集
	public BarberList stylist;// 美发师列表
	public Salon salon;// 门店信息
	public SalonCategoryPage product;// 门店美发项目、种类的套餐
	public DiscountPageInfo discount;// 门店优惠券
	public ServiceCommentPage comment;// 美发项目的评论
	public int roleid;
}
