/*
 * One hair column entry with its content, images and modify time.
 */
package com.renvarel.topvogue.model;

public class HairColumn {
	public int id;
	public String title;
	public String content;
	public String topimage;
	public String modifytime;
	public String thumb_img;
}
