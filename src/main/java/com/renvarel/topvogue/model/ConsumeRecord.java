/*
 * One consumption record: order id, time, product, price, staff names and SKU fields.
 */
package com.renvarel.topvogue.model;

public class ConsumeRecord {
	public long order_id;
	public String consume_time;
	public String product_name;
	public float price;
	public String waiter_technician_name;
	public String waiter_stylist_name;
	public String sku_key;
	public String sku_name;
	public String waiter_aid_name;
}
