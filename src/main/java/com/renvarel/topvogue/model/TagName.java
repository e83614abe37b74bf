/*
 * Serializable tag with a string id and a display name.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class TagName implements Serializable {
	public String id;
	public String name;
}
