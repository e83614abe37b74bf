package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class TagList {
	public int status;
	public String error;
	public int hairs_or_comments;
	public ArrayList<Tag> performanceTagList;
}
