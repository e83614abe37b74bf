package com.renvarel.topvogue.entity;

public class QuasiReserverOrder {
	//"arrive_time": "2018-01-30 15:10-15:50",
	public String arrive_time;
	//"appoint_date": "2018-01-30",
	public String appoint_date;
	//"sku_key": "best_sku",
	public String sku_key;
	//"sku_name": "首选项",
	public String sku_name;
	//"stylist_name": 造型师名称
	public String stylist_name;
	//"product_name": "击杀熊出",
	public String product_name;
	//"stylist_account_id": 7321
	public String stylist_account_id;
	
	/**
	 * Unlike the snake_case fields above, salonId has no sample JSON key shown.
	 */
	public String salonId;
}
