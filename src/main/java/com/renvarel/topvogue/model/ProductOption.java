/*
 * One option group of a product, with its name, its id and its selectable values.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class ProductOption {
	public String option_name = "";
	public int option_id;
	public List<ProductOptionValue> option_value;
}
