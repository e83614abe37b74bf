/*
 * Contract for responses; status values FAIL 0 and SUCCESS 1 live here.
 */
package com.renvarel.topvogue.entity.response;

public interface IBaseData {

	public static final int FAIL = 0;
	public static final int SUCCESS = 1;

	public boolean isSuccess();

	public String getError();
}
