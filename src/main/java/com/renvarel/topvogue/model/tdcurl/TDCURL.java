package com.renvarel.topvogue.model.tdcurl;

import com.renvarel.common.util.Log4Trace;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 解析tdc的url的主要类，格式为tdc://host/path?key=value&key2=value2
 * 
 */
public class TDCURL {
	private String scheme = null;
	private String host = null;
	private String path = null;
	/** url里面?后面的参数 **/
	private HashMap<String, String> parameters = new HashMap<String, String>();
	private URI internalURI = null;

	public TDCURL(String urlString) {
		initURL(urlString);
	}

	/** 根据url来生成TDCURL对象 **/
	public static TDCURL URLWithString(String urlString) {
		// Null or empty strings give null instead of an object.
		if (urlString != null && urlString.length() > 0) {
			return new TDCURL(urlString);
		}
		return null;
	}

	/** 初始化URL里面的参数 * */
	private void initParameters(String urlString) {
		if (urlString != null) {
			int qindex = urlString.indexOf('?');
			if (qindex >= 0) {
				// The substring starts at the first '?', which is then dropped. A lone '?' is kept
				// and yields no pair.
				String parametersStr = urlString.substring(qindex);
				if (parametersStr.length() > 1) {
					parametersStr = parametersStr.substring(1);
				}
				String pairs[] = parametersStr.split("&");
				for (int i = 0; i < pairs.length; i++) {
					String pair = pairs[i];
					// Splitting at the first '=' keeps any later '=' in the value. Pairs without a
					// value, such as a= or a, are skipped, so stringValueForKey returns null for
					// them. A repeated key keeps its last value. Only values are decoded:
					// redirect=a%26b stores a&b.
					String key_val[] = pair.split("=", 2);
					if (key_val.length == 2 && key_val[1].length() > 0) {
						try {
							parameters.put(key_val[0],
									URLDecoder.decode(key_val[1], "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							Log4Trace.e(e);
						}
					}
				}
			}
		}
	}

	/** 初始化url **/
	private void initURL(String urlString) {
		try {
			internalURI = new URI(urlString);
			this.scheme = internalURI.getScheme();
			this.host = internalURI.getHost();
			this.path = internalURI.getPath();
			if (this.path != null) {
				if (this.path.startsWith("/")) {
					this.path = this.path.substring(1);
				}
				if (this.path.length() == 0) {
					this.path = null;
				}
			}
			initParameters(urlString);
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	public String getHost() {
		return host;
	}

	public HashMap<String, String> getParameters() {
		return parameters;
	}

	public String getPath() {
		return path;
	}

	/** 是否支持 */
	public boolean isSupportdURL() {
		return scheme != null && scheme.equals("tdc");
	}

	/** 根据url参数的key找到对应的value **/
	public String stringValueForKey(String key) {
		return parameters.get(key);
	}
}
