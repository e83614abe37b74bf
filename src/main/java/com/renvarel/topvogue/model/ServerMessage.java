/*
 * Notification record with sender id, name and photo, a numeric type, text content, and small and
 * original photo paths.
 */
package com.renvarel.topvogue.model;

/**
 * @Title: 通知消息
 */
public class ServerMessage {
	public int ids;
	public int type;
	public String fromId;
	public String fromUserPhoto;
	public String fromUserName;
	public String createtime;
	public String small_photo_path;
	public String original_photo_path;
	public String content;
}
