/*
 * BaseData response holding a Tag list plus an int hairs_or_comments field.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.Tag;

import java.util.ArrayList;

public class TagList extends BaseData{

	// json
	//
	// "performanceTagList":
	//  [
	//   { "id":1,  "name":"可编辑" },
	//   { "id":1,  "name":"可编辑" }
	//  ],
	public int hairs_or_comments;
	/**
	 * Declared as ArrayList rather than List.
	 */
	public ArrayList<Tag>performanceTagList;
}
