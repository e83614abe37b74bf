/*
 * One product variant: its current and original price, keyed by sku_key.
 */
package com.renvarel.topvogue.model;

public class ProductSku {
	public double price;
	public double original_price;
	public int product_id;
	public String sku_key;// [{"cat":"Â§≠Âîá","option":"0Ê¨°"}]
	public int ids;
	
	@Override
	public String toString() {
		// Only sku_key is printed, so two variants with the same key log identically.
		return "ProductSku [sku_key=" + sku_key + "]";
	} 
	
}
