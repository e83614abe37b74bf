/*
 * Column article with title, content, two image fields and a modification time.
 */
package com.renvarel.topvogue.model;

public class StarColumn {
	public int id;
	public String title;
	public String content;
	public String thumb_img;
	public String topimage;
	public String modifytime;
}
