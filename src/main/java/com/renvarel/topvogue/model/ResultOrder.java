/*
 * Serializable confirmation data for a successful booking or queue entry. It holds the salon's
 * location and contact, a consume code, the dates and the order id. Every field starts null or
 * zero.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

/**
 * 预约成功页面
 * 等位成功页面
 *
 */
public class ResultOrder implements Serializable {
	
	private static final long serialVersionUID = -1672344409752232039L;
	
	public String area;
	public String salon_id;
	public String address;
	public String province;
	public String city;
	public String phone;
	public String consume_code;
	public String appoint_date;
	public String salon_name;
	public long order_id;
	public String arrive_time;
	public String sku_name;

	@Override
	public String toString() {
		// order_id and sku_name are not printed, so two orders at the same salon and time can log
		// identically.
		return "ResultOrder [area=" + area + ", salon_id=" + salon_id
				+ ", address=" + address + ", province=" + province + ", city="
				+ city + ", phone=" + phone + ", consume_code=" + consume_code
				+ ", appoint_date=" + appoint_date + ", salon_name="
				+ salon_name + ", arrive_time=" + arrive_time + "]";
	}
	
	
}
