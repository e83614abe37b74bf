/*
 * One page of stylist profiles with paging counters. list starts empty rather than null.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class BarberList {
	public int totalRow;// 总条目数
	public int pageNumber;// 当前页
	public int totalPage;// 总页数
	public int pageSize;// 每页条目数
	public ArrayList<BarberInfo> list = new ArrayList<BarberInfo>();
}
