/*
 * Receives a request's outcome, keyed by operation code: response, error or completion.
 */
package com.renvarel.tdc.network;

public interface IServerCallBack {
	public void onServerSuccess(int operation,String response, long requestTimes) throws Exception;
	public void onServerError(int operation);
	public void complete();
	
}
