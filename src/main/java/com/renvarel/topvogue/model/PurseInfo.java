/*
 * Pairs a wallet, created up front so it is non-null until reassigned, with a coupon list.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class PurseInfo {
	public Purse wallet = new Purse();
	public List<CouponOrder> coupon;
}
