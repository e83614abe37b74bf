/*
 * Envelope carrying its payload as a string in data, plus status fields.
 */
package com.renvarel.topvogue.entity.response;

/**
 * 服务器回应基础信息
 * 
 */
public class BaseResponse {

	public int status;
	public String data;
	public int encrypt;
	public String error;
	public int retcode;
}
