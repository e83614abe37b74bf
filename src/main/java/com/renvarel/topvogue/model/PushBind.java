package com.renvarel.topvogue.model;

public class PushBind {
	/**
	   	status	//	int	0失败，1成功
	   	error	//	string	错误消息
	   	appid	//	string	百度云appid
	   	userId	//	string	百度云userid
	   	channelId	//	string
	   	requestId	//	string
	**/
	public boolean isSuccess = false;
	/**
	 * Success is held as the boolean isSuccess, false by default, not as the int status the note
	 * lists.
	 */
	public String appid;
	public String userId;
	public String channelId;
	public String requestId;
}
