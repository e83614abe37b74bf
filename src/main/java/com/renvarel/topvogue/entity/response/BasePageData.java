/*
 * Paged list response whose success, error and paging checks derive from its fields.
 */
package com.renvarel.topvogue.entity.response;

import android.text.TextUtils;

import java.util.List;

/**
 * 服务器回应基础数据模型
 * 
 */
public class BasePageData<T> implements IBaseData {

	public int status = FAIL;
	public String error = "";
	public String message = ""; // error 为空时以 message 作为错误信息
	public List<T> list;
	public int totalRow = 0;// 总条数
	public int pageNumber = 0;// 当前页码
	public int totalPage = 0;// 总页数
	public int pageSize = 0;// 每页条数

	@Override
	public boolean isSuccess() {
		// A non-null list counts as success even when status stays FAIL.
		return list != null || status == SUCCESS;
	}

	@Override
	public String getError() {
		return TextUtils.isEmpty(error) ? message : error;
	}

	public boolean isFirstPage() {
		// Page 0, the default, also counts as first.
		return pageNumber <= 1;
	}

	public boolean hasNextPage() {
		// Page 2 of 3 gives true; page 3 of 3 gives false.
		return pageNumber < totalPage;
	}

	public boolean hasRecord() {
		return totalRow > 0;
	}
}
