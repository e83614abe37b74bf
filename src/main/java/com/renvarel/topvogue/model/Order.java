/*
 * Serializable order summary. order_id needs a long because ids such as 2015101502492990 exceed
 * the int range.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class Order implements Serializable {
	private static final long serialVersionUID = 7541810583072287896L;
	public long order_id; // "order_id": 2015101502492990,
	public String sku_name; // "sku_name": "U型烫"
	public String product_name;// "product_name": "华克双面烫",
	public float price; // "price":888.11

}
