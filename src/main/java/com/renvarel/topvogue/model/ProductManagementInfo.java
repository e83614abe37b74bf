package com.renvarel.topvogue.model;

import java.util.List;

/**
 * @ClassName: ProductManagementInfo
 * @Description: 项目管理列表
 */
public class ProductManagementInfo {
	/**
	 * Product list with the response status and error.
	 */
	public List<ProductManagement> products;
	public int status;
	public String error; // "error": "error_desc"
}
