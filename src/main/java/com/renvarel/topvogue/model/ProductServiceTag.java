/*
 * Pairs a service tag's display name with its id; both start null.
 */
package com.renvarel.topvogue.model;

public class ProductServiceTag {
	public String tag_name;
	public String service_tag_id;
	
}
