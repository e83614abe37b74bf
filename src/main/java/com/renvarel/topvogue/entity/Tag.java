/*
 * An id-name pair; TagList holds these in performanceTagList.
 */
package com.renvarel.topvogue.entity;

public class Tag {
	public int id;// "id":1
	public String name;// "name":"可编辑"
}
