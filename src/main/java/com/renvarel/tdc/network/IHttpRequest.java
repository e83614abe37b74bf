/*
 * Declares an HTTP client contract: a parameterized request answered through a callback tagged
 * with an operation code, file download, cancellation, cookies and timeout.
 */
package com.renvarel.tdc.network;

import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public interface IHttpRequest {
	void request(String requestUrl, Map<String, Object> params,
			IServerCallBack callBack, int operation , long timeInterval);

	void download(String downLoadURL, String savePath, IDownloadCallBack callBack);
	
	void cancel();

	void setCookie(Cookie initialCookie);

	List<Cookie> getCookies();
	
	void setCookies(List<Cookie> initialCookies);

	void setTimeOut(int timeout);

}
