/*
 * One reply on a comment, with name and photo fields for both the salon and the stylist.
 */
package com.renvarel.topvogue.model;

public class ReplyModel {
	public String reply_content;
	public String stylistName;
	public String stylisyPhoto;
	public int reply_type;
	public String salonPhoto;
	public String salonName;
}
