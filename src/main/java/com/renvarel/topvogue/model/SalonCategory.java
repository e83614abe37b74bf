package com.renvarel.topvogue.model;

public class SalonCategory  {
	/**
sql.套餐种类	//	mall_product_category	product_category_id,category_name	商城套餐类型（单店铺版，只设置单个默认类型号）
product_id	//	mall_product	mall_product	商品表
	**/
	public long  ids; // 商品id
	public int category_id;  // 类型id
	public String category_name;
	public String product_name; //   商品名称
	public int sell_number; //   已售数量
	public String product_brief; // 介绍
	public double shop_price;
	public double market_price;
	
}
