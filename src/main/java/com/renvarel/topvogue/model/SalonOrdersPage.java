package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BasePageData;

/**
 * Declares no fields. The concrete subclass keeps the SalonOrder type argument visible to
 * reflection.
 */
public class SalonOrdersPage extends BasePageData<SalonOrder> {

	/**
	接口说明：门店商家订单接口
	参数名	描述
	appoint_date	预约时间
	arrive_time	到达时间
	account_name	[会员名称]
	phone	手机号
	product_order_status 0下单中，1已付款，2退款中 ,3服务中,4确认服务(消费订单),5顾客手工确认(预约订单或到店订单),6服务完成，7已经关闭，8部分退款，9已退款
	sku_name	套餐名
	price	价格（[订单支付金额]-[不包含红包金额]）
	order_id	订单ID
	account_id	[会员ID]
	deal_content	顾客留言 公里
	account_photo	[会员头像]
	stylist_name	[发型师名]
	stylist_account_id	[发型师头像]
	**/
}
