package com.renvarel.topvogue.model;

/**
 * Plain holder. phone, name and birthday start as empty strings; the other strings start as null.
 */
public class Account {
	public String phone = "";// 手机号
	public String photo;// 用户头像
	public String password;// 用户密码
	public String name = "";// 昵称
	public int sex = 0;// 性别
	public String birthday = "";// 生日
	public int identify = 0;// 是否认证
	public String photoPath;// 用户头像上传的路径
	public AccountToken token;// 登录后返回的token
	public String ids;
	public boolean isBarber = false; // 是否发型师
	public boolean isLogin = false; // 是否登录
	public BarberInfo stylist;

}
