/*
 * Id and name pair set by the only constructor; the fields stay public and writable.
 */
package com.renvarel.topvogue.model;

public class Region {
	public int mId;
	public String mName;
	
	public Region(int id, String name) {
		mId = id;
		mName = name;
	}
}
