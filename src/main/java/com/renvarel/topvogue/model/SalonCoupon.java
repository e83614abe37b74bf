package com.renvarel.topvogue.model;

public class SalonCoupon extends CouponOrder {

	private static final long serialVersionUID = -35023016648494689L;
	/**
	  salon	//	table	门店优惠券
		all_num	//	int	发券量
		obtain_num	//	int	可领取量
		
		ids	//	int
		createtime	//	datetime
		valid_days	//	int
		salon_ids	//	string	门店id
		public_time	//	datetime	发放时间
		public_etime	//	datetime	发放截止
		order_amount	//	decimal	满券金额
		amount	//	decimal 抵用金额
		address	//	string	门店地址
		photo	//	string	门店图片
		shotServer	//	short	短的时间对象（服务器可用）
		share_number	//	int 分享券数量
		order_num	//	int 使用门槛数量
		coupon_share_type	//	0:都可以分享，1：房客不可分享，2：房东不可分享
	*/
	public String salon_ids = "";
	public String address = "";
	public double order_amount;
	public String photo = "";
	public String createtime;
	/**
	 * The note lists all_num and obtain_num; these fields read send_number and obtain_number.
	 */
	public int send_number;
	public int obtain_number;
	public int share_number;
	public int order_num;
	/**
	 * Per the note, 0 lets everyone share, and 1 or 2 each bar one side.
	 */
	public int coupon_share_type;
	public String group_name;

}
