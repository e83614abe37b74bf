package com.renvarel.topvogue.model;

public class SingleComment {
	/**
	productComment	//	product_comment	订单（产品）评论表
	status	//	int	默认0，1是成功
	error	//	string	错误消息	
	**/
	public int status;
	public String error;
	/**
	 * Has no default and may be null. Per the note, status 1 means success.
	 */
	public ServiceComment productComment;

}
