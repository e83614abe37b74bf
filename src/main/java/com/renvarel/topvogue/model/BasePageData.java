/*
 * Paged response holding one page of items plus paging counters, with the same status and error
 * fields as BaseData.
 */
package com.renvarel.topvogue.model;

import android.text.TextUtils;

import java.util.List;

public class BasePageData<T> implements IBaseData {

	public int status = 0;

	public String error = "";

	public String message = "";

	public int totalRow = 0;
	public int pageNumber = 0;
	public int totalPage = 0;
	public int pageSize = 0;

	public List<T> list;

	@Override
	public boolean isSuccess() {
		// A response counts as successful whenever a list is present, even if status is not 1.
		return list != null || status == 1;
	}

	@Override
	public String getError() {
		return TextUtils.isEmpty(error) ? message : error;
	}

	public boolean hasNextPage() {
		// Example: page 2 of 3 gives true, and page 3 of 3 gives false.
		return this.pageNumber < this.totalPage;
	}

	public boolean isFirstPage() {
		// The default pageNumber of 0 also counts as the first page.
		return this.pageNumber <= 1;
	}

	public boolean hasRecord() {
		return totalRow > 0;
	}

}
