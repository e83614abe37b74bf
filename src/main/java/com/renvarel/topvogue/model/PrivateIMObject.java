package com.renvarel.topvogue.model;

/**
 * @ClassName: PrivateIMObject
 * @Description: 私信（我的IM 对象）
 */
public class PrivateIMObject {
	public String accountId = "";// 账号ID
	public String name = "";// 用户名
	public String photo = "";// 用户头像
	/**
	 * 0 is the default and matches none of the listed roles.
	 */
	public int identify = 0;// 认证标示（1：普通用户，2：发型师，3：经纪人）
}
