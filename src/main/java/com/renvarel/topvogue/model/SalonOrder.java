/*
 * Merchant-side order row with appointment, payment, customer and staff details. order_id is a
 * string, while order_product_id is a long. The account strings and stylist strings default to "",
 * and the other strings start null.
 */
package com.renvarel.topvogue.model;

public class SalonOrder {

	public String appoint_date;
	public String arrive_time;
	public String phone;
	public String order_id;
	public int product_order_status;
	public double price;
	public String product_name;
	public String sku_name;
	public double amount;
	public String deal_content;
	public String account_id = "";
	public String account_name = "";
	public String account_photo = "";
	public long order_product_id;
	public int order_type;
	public float original_price;
	/**
	 * is_reply is an int flag, not a boolean.
	 */
	public int is_reply;
	public String sku_key;
	public String stylist_name = "";
	public String stylist_account_id = "";
	public String waiter_aid_name;
	public String waiter_stylist_name;
	public String waiter_technician_name;
	public String notes;
	public int is_hidden_auth_stylist;
}
