/*
 * One group tag with its name, numeric id and type.
 */
package com.renvarel.topvogue.model;

public class GroupTag {
	public String name;
	public int id;
	public int type;
}
