/*
 * Reservation product data: two QuasiClass lists, time strings and a float member discount.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.QuasiClass;

import java.util.List;

public class GetReserveProduct extends BaseData {

	// json
	public List<QuasiClass> category_list;
	public List<QuasiClass> product_list;
	public String start_time;
	public String end_time;
	public String reserve_time;
	public float member_discount;//顶尖卡会员预约折扣
}
