/*
 * One photo entry: a string id, a numeric type and an image path.
 */
package com.renvarel.topvogue.model;

public class ProjectPhoto {
	public String ids = "";
	public int type;
	public String path = "";
}
