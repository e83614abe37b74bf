package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;

/**
 * Holds one page of salon coupons. The status and error in the note are not declared here.
 */
public class SalonCouponRes extends BaseData {

	/**
	服务端代码：/home/saloncoupon/page.jsp
	接口名称：门店优惠券列表
	接口描述：获取门店优惠券列表(带分页)
	参数名	类型	描述
	>>>coupon	object	pagebean
	>>>>>pageNumber	int	当前页
	>>>>>pageSize	int	当前页务必条数
	>>>>>totalPage	int	总页数
	>>>>>totalRow	int	总数据数
	>>>>>list	object	分页数据
	>>>>>>>minServer	level_server	门店优惠券（省略url字段）
	>>>status	int	默认0，1是成功
	>>>error	String	错误信息
	*/
	public BasePageData<SalonCoupon> coupon;
}
