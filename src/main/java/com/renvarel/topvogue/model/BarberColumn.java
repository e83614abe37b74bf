/*
 * Basic stylist card fields, which BarberWork extends.
 */
package com.renvarel.topvogue.model;

public class BarberColumn {
	public String ids;// 发发型师的ids
	public String nickname;// 发型师的名称
	public String photo;// 用户头像
	public String stylistPhoto;// 发型师的认证头像
	public String number;
	public String accountId;// 用户ids
	@Override
	public String toString(){
		StringBuilder str = new StringBuilder();
		str.append("BarberColumn:{");
		str.append("ids:").append(ids);
		str.append(",nickname:").append(nickname);
		str.append(",photo:").append(photo);
		str.append(",stylistPhoto:").append(stylistPhoto);
		str.append(",number:").append(number);
		str.append(",accountId:").append(accountId);
		str.append("}");
		return str.toString();
	}
}
