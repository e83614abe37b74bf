package com.renvarel.topvogue.entity;

/**
 * Activity held by GetActivity. is_online is an int flag, not a boolean.
 */
public class ServeActivities {

	// json
	public int ids; // 活动Id
	public String title; // 标题
	public String url; // 跳转地址
	public String photo;
	public int is_online; // 是否在线（是否有效）
}
