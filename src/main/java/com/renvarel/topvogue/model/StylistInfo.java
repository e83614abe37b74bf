package com.renvarel.topvogue.model;

public class StylistInfo {
	/**
	status	//	int	默认0，1是成功
	error	//	string	?错误消息
	stylist	//	stylist	理发师表
	name	//	string	名称
	detail	//	string	详情
	title	//	string	称号
	stylist_identify	//	int	是否认证
	stylist_type	//	int	设计师所属店铺类型
	salon_id	//	String	门店ID
	stylist_interview	//	stylist_interview	理发师采访表
	interview_url	//	string	采访网站
	credential	//	string	身份证号
	url	//	string	地址
	path	//	string	图片
	photo	//	string	头像
	salon_name	//	string	门店名称
	nickname	//	string	简称
	sku_name	//	string	顶部产品名称
	comments	//	productcomment	评语数据
	discount	//	salon_discount	门店的折扣（暂时没有用）
	products	//	pagebean	理发师列表
	works_hair	//	pagebean	作品列表
	member_discount	//	decimal	会员折扣（暂时没有用）	
	**/
	public String error;
	/**
	 * None of the parts is initialised, so each may be null. status defaults to 0.
	 */
	public BarberInfo stylist;
	public StylistInterview stylist_interview;
	public ServiceCommentPage comments;
	public ProductOrderPage products;
	public BarberPage works_hair;
	public int status;
	/**
	 * The note marks discount and member_discount as unused.
	 */
	public DiscountPageInfo discount;
	public double member_discount;
	public String url;

}
