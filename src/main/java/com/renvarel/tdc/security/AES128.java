package com.renvarel.tdc.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) for the encrypted server replies; the key is the 16-byte
 * Security.getAESSecretKey().
 */
public class AES128
{
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception
	{
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
