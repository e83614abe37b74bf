package com.renvarel.topvogue.extend.alipay;

import android.util.Base64;

/**
 * Base64 for the RSA key and signature in ALiPaySignUtils
 */
public final class ALiPayBase64 {

	private ALiPayBase64() {
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
