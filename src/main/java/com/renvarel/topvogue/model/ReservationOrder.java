/*
 * Serializable record for one reservation or waiting-list entry, combining salon, stylist,
 * product, price and status fields. String fields default to "" so they can be shown without null
 * checks. arrive_time has no default and can be null. isSelected starts false and is the only
 * boolean field.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

/**
 *   
 * 我的预约页面
 * 预约消费列表&&等位列表
 */
public class ReservationOrder implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = -6025753940830980283L;
	public String salonId = "";
	public int rank_id;
	public long order_product_id;
	public String rank_name = "";
	public String stylist_account_id = "";
	public String photo = "";
	public String appoint_date = "";
	public long order_id;
	public int product_order_status;
	public String salonName = "";
	public String product_name = "";
	public String sku_name = "";
	public float shop_price;
	public float original_price;
	public float price;
	public float market_price;
	public String arrive_time;
	public String sku_key = "";
	public String stylist_name = "";
	public String stylist_photo = "";
	public int order_type;
	public int product_id;
	public boolean isSelected = false;

	@Override
	public String toString() {
		// Prices, sku fields, arrive_time, order_type, product_id and isSelected are left out, so
		// logs show identity, people and status only.
		return "ReservationOrder [salonId=" + salonId + ", rank_id=" + rank_id
				+ ", order_product_id=" + order_product_id + ", rank_name="
				+ rank_name + ", stylist_account_id=" + stylist_account_id
				+ ", photo=" + photo + ", appoint_date=" + appoint_date
				+ ", order_id=" + order_id + ", product_order_status="
				+ product_order_status + ", salonName=" + salonName
				+ ", product_name=" + product_name + ", stylist_name="
				+ stylist_name + ", stylist_photo=" + stylist_photo + "]";
	}
	
}
