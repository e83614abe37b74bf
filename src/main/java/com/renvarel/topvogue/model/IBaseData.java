package com.renvarel.topvogue.model;

/*
 * Class: IBaseData
 * @description 基本返回数据接口
 */
public interface IBaseData {
	/**
	 * Status values for success and failure.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIL = 0;

	/**
	 * @method: isSuccess
	 * @description:是否返回成功
	 */
	public boolean isSuccess();

	/**
	 * @method: getError
	 * @description:获取接口返回的错误信息（返回成功后可能也会有错误信息）
	 */
	public String getError();
}
