/*
 * Base for single-object responses: status defaults to FAIL, so success needs the server to send
 * SUCCESS (1).
 */
package com.renvarel.topvogue.entity.response;

import android.text.TextUtils;

/**
 * 普通标准结构回应实体
 * 
 */
public class BaseData implements IBaseData {

	public int status = FAIL;
	public String error = "";
	public String message = ""; // error 为空时以 message 作为错误信息

	@Override
	public boolean isSuccess() {
		return status == SUCCESS;
	}

	@Override
	public String getError() {
		return TextUtils.isEmpty(error) ? message : error;
	}
}
