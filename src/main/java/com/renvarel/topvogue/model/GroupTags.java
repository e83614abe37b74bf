/*
 * A response with return code, status and message, and a list of group tags.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class GroupTags {
	public int retcode;
	public int status;
	public String message;
	public ArrayList<GroupTag> groupTagList;
}
