/*
 * BaseData response listing CouponType entries under coupon_type_list.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.CouponType;

import java.util.List;

public class GetCouponType extends BaseData {

	// json
	public List<CouponType> coupon_type_list;
}
