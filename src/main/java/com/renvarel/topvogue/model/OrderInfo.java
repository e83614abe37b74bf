/*
 * Bundles a completed order's product line with its stylist and salon.
 */
package com.renvarel.topvogue.model;

public class OrderInfo {
	public BarberInfo stylist;
	public ProductCompleteOrder order_product;
	public Salon salon;
}
