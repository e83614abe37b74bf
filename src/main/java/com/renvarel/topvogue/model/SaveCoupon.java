/*
 * Save result on BaseData that returns the coupon's id as a long.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class SaveCoupon extends BaseData {
	public long coupon_id;// 优惠券Id
}
