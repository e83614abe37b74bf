/*
 * A product brief plus its description, given as a list of photo entries.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class ProductDescription {
	public int status;
	public String product_brief;
	public List<ProjectDescriptionPhoto> product_desc;
}
