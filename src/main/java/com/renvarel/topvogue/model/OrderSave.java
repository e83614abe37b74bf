/*
 * Serializable result of saving an order: the status, the error text (empty rather than null by
 * default), the order, its coupons and a reserve order.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.QuasiOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSave implements Serializable {
	private static final long serialVersionUID = -7570532816707023964L;
	public int status;
	public String error = "";
	public Order order;// 订单
	public ArrayList<CouponOrder> coupon;// 优惠券
	public QuasiOrder reserve_order;
}
