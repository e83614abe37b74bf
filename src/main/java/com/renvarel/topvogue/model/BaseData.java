/*
 * Shared status and message fields for a response, where only status 1 counts as success.
 */
package com.renvarel.topvogue.model;

import android.text.TextUtils;

public class BaseData implements IBaseData {

	public int status = 0;

	public String error = "";

	public String message = "";

	@Override
	public boolean isSuccess() {
		return status == 1;
	}

	@Override
	public String getError() {
		// Falls back to message when error is null or empty.
		return TextUtils.isEmpty(error) ? message : error;
	}

}
