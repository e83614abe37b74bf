/*
 * Search response on BaseData whose salon field holds the result page.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

/**
 * 搜索门店接口
 */
public class SearchSalonResult extends BaseData {
	public SearchSalonPage salon;
}
