/*
 * One page of salon packages with page number, page size and totals.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class SalonCategoryPage {
	public int pageNumber;
	public int pageSize;
	public int totalPage;
	public int totalRow;
	public List<SalonCategory> list;
}
