package com.renvarel.topvogue.entity;

import java.util.List;

public class QuasiClass {
	// json
	
	/*"ids": 7321,
    "category_id": 8264,
    "category_name": "项目服务折扣",
    "sku": [
    {
     "product_name": "木霭",
     "original_price": 180
    },
    {
     "product_name": "儿童线造型",
     "original_price": 80
    },*/
	public int ids;
	public int category_id;
	public String category_name;
	/**
	 * Boxed Double, so it stays null unless the response sets it. Unbox with care.
	 */
	public Double market_price;
	public List<QuasiType> sku;
	
	// 本地初始化标记
	public boolean isInit = false;
}
