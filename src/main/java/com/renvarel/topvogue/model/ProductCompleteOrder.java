/*
 * Line item of a completed product order: the ids of the order, product, buyer, stylist and salon,
 * the appointment times, the status and the consume code.
 */
package com.renvarel.topvogue.model;

public class ProductCompleteOrder {
	public long order_product_id;
	public long order_id;
	public long product_id;
	public String account_id;
	public String stylist_account_id;
	public String salon_id;
	public String appoint_date;
	public String arrive_time;
	public String notes;
	public int product_order_status;
	public String product_name;
	public String photo;
	public String consume_code;
	public String sku_name;
	public int is_hidden_auth_stylist;
}
