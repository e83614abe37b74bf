package com.renvarel.topvogue.model;

import com.google.gson.JsonObject;

public class PushMessage {
	/**
	title	//	String	消息类型标题
	description	//	String	消息描述
	custom_content	//	object	消息体
	**/
	public String title;
	public String description;
	/**
	 * Kept as a raw Gson JsonObject; its shape is not fixed by this class.
	 */
	public JsonObject custom_content;
}
