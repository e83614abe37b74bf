/*
 * One value of a product option, built with only its option_id. Its option_val_id therefore stays
 * 0, equal to INVALID_PRODUCT_OPTION_VALUE_ID, until it is assigned.
 */
package com.renvarel.topvogue.model;

public class ProductOptionValue {
	public static int INVALID_PRODUCT_OPTION_VALUE_ID = 0;
	public String option_val_name = "";
	public int option_val_id;
	public int option_id;

	public ProductOptionValue(int optionId) {
		this.option_id = optionId;
	}
}
