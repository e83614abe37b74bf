package com.renvarel.topvogue.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ProductManagement
 * @Description: 项目管理
 */
public class ProductManagement implements Serializable {

	private static final long serialVersionUID = -814761216775443008L;
	/**
	 * ids and category_id are long here, unlike int in ProductOrder.
	 */
	public long ids;// "ids": 311,
	public String product_name;// "product_name": "华克双面烫",
	public long category_id; // "category_id": 44,
	public String category_name;// "category_name": "烫发",
	public String product_brief;// "product_brief": "华克双面烫",
	public float shop_price; // "shop_price":888.11 # 价格
	public float market_price; // "market_price":888.11 # 市场价格;获取
	public List<SkuProduct> sku;// 项目
	public int price_not_update; // "price_not_update": 0 # 价格是否更新
	/**
	 * Screen state only: not sent by the server, starts collapsed.
	 */
	public boolean isExpand = false;// 判断ListView的Item是否展开 默认不展开
}
