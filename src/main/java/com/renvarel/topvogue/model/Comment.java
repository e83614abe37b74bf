/*
 * One comment with author, reply fields parentId and toName, and a read flag kept as text.
 */
package com.renvarel.topvogue.model;

public class Comment {
	public String ids;
	public String content;
	public String createtime;
	public String name;
	public String accountId;
	public String parentId;
	public String works_hairId;
	public String isRead;
	public String toName;
	public String accountPhoto;
}
