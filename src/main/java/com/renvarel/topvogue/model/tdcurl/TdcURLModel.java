package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.common.util.Log4Trace;

import java.util.HashMap;

public class TdcURLModel {

	private HashMap<String, String> handlerMap = new HashMap<String, String>();
	public static TdcURLModel gInstance = null;

	public static TdcURLModel getInstance() {
		if (gInstance == null) {
			gInstance = new TdcURLModel();
		}
		return gInstance;
	}

	public TdcURLModel() {
		handlerMap.put(ProductURLHandler.getHost(),
				ProductURLHandler.getClassName());
		handlerMap.put(IMURLHandler.getHost(), IMURLHandler.getClassName());
		handlerMap.put(AccountURLHandler.getHost(),
				AccountURLHandler.getClassName());
		handlerMap.put(BeautyCenterURLHandler.getHost(),
				BeautyCenterURLHandler.getClassName());
		handlerMap.put(HairworksURLHandler.getHost(),
				HairworksURLHandler.getClassName());
		handlerMap.put(SalonURLHandler.getHost(),
				SalonURLHandler.getClassName());
		handlerMap.put(StylistURLHandler.getHost(),
				StylistURLHandler.getClassName());
		handlerMap.put(UserURLHandler.getHost(), UserURLHandler.getClassName());
		handlerMap.put(ShareURLHandler.getHost(), ShareURLHandler.getClassName());
	}

	/**
	 * 处理tdc的url
	 */
	public boolean handleTdcURL(Activity activity, String urlString) {
		if (urlString != null
				&& urlString.startsWith("tdc://")) {
			TDCURL url = TDCURL.URLWithString(urlString);
			if (url != null && url.isSupportdURL()) {
				String host = url.getHost();
				// The lookup is exact, so a host written in other case is not dispatched, even
				// though the handlers compare hosts ignoring case.
				if (host != null && this.handlerMap.containsKey(host)) {
					String handlerClassName = this.handlerMap.get(host);
					try {
						Class<?> cls = Class.forName(handlerClassName);
						try {
							IURLHandler handler = (IURLHandler) cls
									.newInstance();
							if (handler != null) {
								handler.handleTDCURL(url, activity);
							}
						} catch (InstantiationException e) {
							Log4Trace.e(e);
						} catch (IllegalAccessException e) {
							Log4Trace.e(e);
						}
					} catch (ClassNotFoundException e) {
						Log4Trace.e(e);
					}
				}
				// Returns true for every parsed tdc URL, whether or not a handler was found or
				// claimed it; only non-tdc strings give false.
				return true;
			}
		}
		return false;
	}
}
