/*
 * One page of articles with paging counters. list starts as an empty ArrayList rather than null.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class ArticlePage {
	public int totalRow = 0;// 总条目数
	public int pageNumber = 0;// 当前页
	public int totalPage = 0;// 总页数
	public int pageSize = 0;// 每页条目数
	public ArrayList<Article> list = new ArrayList<Article>();
}
