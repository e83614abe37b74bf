/*
 * Response payload built on BaseData that bundles a product, its salon, its comment page and a
 * url.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class ProjectDetail extends BaseData {

	public String url;
	public ServiceCommentPage comment;
	public Product product;
	public ProductSalon salon;

}
