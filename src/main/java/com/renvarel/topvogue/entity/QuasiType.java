/*
 * One SKU under QuasiClass.sku: a product name and its nullable original price.
 */
package com.renvarel.topvogue.entity;

public class QuasiType {

	//"product_name": "击杀熊出",
	public String product_name;
	
	//"original_price": 38,
	public Double  original_price;
}
