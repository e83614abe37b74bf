package com.renvarel.topvogue.model;

import java.io.Serializable;
import java.util.List;

public class SkuProduct implements Serializable{
	/**
	 * ids
	product_id
	sku_key
	price
	original_price
	 */
	private static final long serialVersionUID = -8414006602331658924L;
	/**
	 * ids and product_id are long here, where ProductSku uses int.
	 */
	public long ids;
	public long product_id;
	public String sku_key;
	public float price;
	public float original_price;
	public List<OptionSku> option;
	public boolean isBuild=false;// 用来标识是否有属性，
	public int price_not_update = 0;// 用来标识价格是否更新了 value:0未更新1：已更新 
	public int is_delete;// 上下线标志 0: 上线 1: 下线
}
