/*
 * Paged salon order records. The defaults give zero counts and an empty, non-null list.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class SalonRecordsPage {
	public int totalRow = 0;
	public int pageNumber = 0;
	public int totalPage = 0;
	public int pageSize = 0;
	public ArrayList<SalonOrder> list = new ArrayList<SalonOrder>();
}
