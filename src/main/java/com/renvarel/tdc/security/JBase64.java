package com.renvarel.tdc.security;

/**
 * Base64 without line breaks, used by Base64.
 */
class JBase64
{
	static byte[] decode(String str)
	{
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}

	static String encode(byte[] data)
	{
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
