/*
 * Adds one hair work's details, pricing, style codes, location and photos to the inherited stylist
 * card fields.
 */
package com.renvarel.topvogue.model;

import java.util.List;
import java.util.Map;

public class BarberWork extends BarberColumn {
	public String createtime;
	public String resume;
	public String introduce;// 简介
	public boolean hasDiscount;// 是否有优惠
	public int isComment = 0;
	public String h_specialty;
	public String h_amount;
	public int comments;// 评论条数
	public int isPraise;
	public String salon;
	public String salonId;
	public int photo_number;// 封面图片
	public int discount;

	public int hair_length;
	public int fringe;

	public int h_sex;
	public int h_roll;
	public int h_divide;

	public String style;

	public String province;
	public String city;
	public String area;
	public String address;
	/**
	 * Each photo entry is a map of string keys to string values.
	 */
	public List<Map<String, String>> photoList;
	
	@Override
	public String toString(){
		StringBuilder str = new StringBuilder();
		str.append("BarberWork:{");
		str.append("ids").append(":").append(ids);
		str.append(",resume").append(":").append(resume);
		str.append(",createtime").append(":").append(createtime);
		str.append(",introduce").append(":").append(introduce);
		str.append(",photo").append(":").append(photo);
		str.append(",stylistPhoto").append(":").append(stylistPhoto);
		str.append(",nickname").append(":").append(nickname);
		str.append(",salon").append(":").append(salon);
		str.append(",salonId").append(":").append(salonId);
		str.append(",number").append(":").append(number);
		str.append(",hasDiscount").append(":").append(hasDiscount);
		str.append(",accountId").append(":").append(accountId);
		str.append(",h_specialty").append(":").append(h_specialty);
		str.append(",h_amount").append(":").append(h_amount);
		str.append(",comments").append(":").append(comments);
		str.append(",hair_length").append(":").append(hair_length);
		str.append(",fringe").append(":").append(fringe);
		str.append(",h_sex").append(":").append(h_sex);
		str.append(",h_roll").append(":").append(h_roll);
		str.append(",h_divide").append(":").append(h_divide);
		str.append(",style").append(":").append(style);
		str.append(",discount").append(":").append(discount);
		str.append(",province").append(":").append(province);
		str.append(",city").append(":").append(city);
		str.append(",area").append(":").append(area);
		str.append(",address").append(":").append(address);
		str.append(",isComment").append(":").append(isComment);
		str.append(",isPraise").append(":").append(isPraise);
		str.append("}");
		return str.toString();
	}
}
