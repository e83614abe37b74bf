/*
 * Article list entry with its id, title and top image.
 */
package com.renvarel.topvogue.model;

public class Article {
	public int id;
	public String title;
	public String topimage;
}
