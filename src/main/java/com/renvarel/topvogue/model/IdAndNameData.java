/*
 * Pairs a numeric id with a name; MemberServiceAreaPageData uses it for its category list.
 */
package com.renvarel.topvogue.model;

public class IdAndNameData {
	public int ids;
	public String name;
}
