package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class Register extends BaseData {

	/**
/home/reg.jsp	//	post	注册
status	//	int	1是成功，0是失败
error	//	string	错误消息
ids	//	string	发型师ID
photo	//	sting	手机头像地址	
	*/
	public String photo;
	/**
	 * Both returned values are strings with no default.
	 */
	public String ids;

}
