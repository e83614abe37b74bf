/*
 * Holds a list of coupon types plus the status and error fields from BaseData.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class GetCouponType extends BaseData {

	public List<CouponType> coupon_type_list;
}
