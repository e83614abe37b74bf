// Stand-in for the Amap location SDK (a device), written from this app's calls; not the vendor's code.
package com.amap.api.location.core;

/**
 * Stand-in for the Amap location error (no location service here). Error code 0 means no error.
 */
public class AMapLocException extends Exception {

	private final int errorCode;

	public AMapLocException(int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
