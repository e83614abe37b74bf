/*
 * One page of salon search hits with standard paging counters.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class SearchSalonPage {
	// [本条数据是混合数据，请区分status状态处理]
	public int totalRow;
	public int pageNumber;
	public int totalPage;
	public int pageSize;
	public List<SearchSalon> list;

}
