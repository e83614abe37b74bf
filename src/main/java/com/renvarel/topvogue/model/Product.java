/*
 * A salon product with prices, options, SKUs, service tags, photo lists and coupon text; most of
 * its string fields start empty rather than null.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Product {
	public String salon_id = "";
	/**
	 * Needs a long because sample ids like 20150629080233829 exceed the int range.
	 */
	public long ids;// "ids": "20150629080233829"
	public String product_brief = "";// "product_brief": "包年",
	public String photo = "";// "photo": "1527_20151202071708941.jpg",
	public String product_name = ""; // "product_name": "包年",
	public String product_desc = "";// "product_desc": "包年"
	public String option_id = "";// "包年"
	public int category_id;
	public double market_price;// 市场价格
	public double shop_price;// 商店价格
	public int ordernum_per_stylist;

	public int can_specify_stylist; // 是否可以指定发型师
	public int is_hidden_auth_stylist;// 是否隐藏授权发型师
	public int price_by_option;
	public String selected_sku_prefix;

	public List<ProductOption> option;
	public List<ProductSku> sku;

	public ArrayList<ProductServiceTag> product_service_tag; // 服务标签列表
	/**
	 * Each photo entry is a string-to-string map rather than a typed object.
	 */
	public List<Map<String, String>> product_photo_list; // 产品图片列表
	public List<Map<String, String>> product_head_photo_list; // 产品头部图片列表
	public String coupon_amount;
	public String coupon_type_name;
	public String coupon_title;
}
