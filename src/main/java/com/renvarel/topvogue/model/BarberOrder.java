/*
 * One stylist order or wallet record row: who ordered what and when, and its amount. The type
 * field marks its stage.
 */
package com.renvarel.topvogue.model;

public class BarberOrder {
	public long order_id;
	public String appoint_date = "";
	public int order_product_id ;
	public String sku_name;
	public String account_name;
	public String rank_name;
	public String sku_key;
	public String product_name;
	public String createtime;
	public String account_photo;
	public int is_read;
	public String stylist_name;
	public int rank_score;
	public String stylist_account_id ;
	public int type; //0.产生 1.入账 2.提现申请 3.提现成功
	public double amount;
	public int product_id ;
}
