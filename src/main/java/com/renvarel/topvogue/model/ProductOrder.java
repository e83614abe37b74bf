/*
 * Serializable product line in a payment result, with its category, prices and member discount.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class ProductOrder implements Serializable {
	private static final long serialVersionUID = -6782531313027099376L;
	public long ids; // 318,
	public String product_name; // "product_name": "华克双面烫",
	public int category_id; // "category_id": 44,
	public String category_name; // "category_name": "烫发",
	public String product_brief; // "product_brief": "华克双面烫",
	public float shop_price; // "shop_price":888.11 # 价格
	public float market_price; // "market_price":888.11 # 市场价格
	public double member_discount;// 会员优惠

	/**
	 * Prints every field except member_discount, in an order that differs from the declarations.
	 */
	@Override
	public String toString() {
		return "ProductOrder [category_name=" + category_name + ", shop_price=" + shop_price + ", category_id="
				+ category_id + ", product_brief=" + product_brief + ", market_price=" + market_price
				+ ", ids=" + ids + ", product_name=" + product_name + "]";
	}
}
