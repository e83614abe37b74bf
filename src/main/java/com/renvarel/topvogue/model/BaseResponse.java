/*
 * Raw envelope fields: return code, error text, a data string, status and an int encrypt value.
 */
package com.renvarel.topvogue.model;

public class BaseResponse {
	public int retcode;
	public String error;
	public String data;
	public int status;
	public int encrypt;
}
