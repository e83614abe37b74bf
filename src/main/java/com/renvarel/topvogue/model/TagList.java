/*
 * Holds performance tags along with its own status and error fields and an int hairs_or_comments
 * value.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.Tag;

import java.util.ArrayList;

public class TagList {
	public int status;
	public String error;
	public int hairs_or_comments;
	public ArrayList<Tag> performanceTagList;
}
