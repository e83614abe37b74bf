/*
 * Wraps JBase64 so callers turn Base64 text into bytes and bytes into Base64 text.
 */
package com.renvarel.tdc.security;

public class Base64
{
	public static final String KEY_MD5 = "MD5";
	public static final String KEY_SHA = "SHA";

	public static byte[] decryptBASE64(String key) throws Exception
	{
		return JBase64.decode(key);
	}

	public static String encryptBASE64(byte[] key) throws Exception
	{
		return JBase64.encode(key);
	}
}
