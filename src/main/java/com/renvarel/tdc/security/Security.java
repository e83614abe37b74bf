/*
 * Generates random alphanumeric nonces, builds an MD5 request signature, and provides a
 * 16-character AES key and a 32-character signing ticket, each also available RSA-encrypted with a
 * fixed public key and Base64-encoded. The plain key and ticket are created on first use and kept
 * in static fields. Their encrypted forms are computed from them once and cached, so later calls
 * return the same values while the class stays loaded.
 */
package com.renvarel.tdc.security;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utils;

import java.security.SecureRandom;

public class Security
{
	/**
	 * 62 characters; each nonce character is chosen from them by a random index.
	 */
	private static final String RANDOM_SOURCE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmtyVKoIOd5kUEClbP+MkuKQKow0Ul/FOi8gMHFMFMtyV1Ykhy36c18bfCTMiF2w0LkSdBqnX60SWtBJAs8099hjlqvB3DW6FCb8o1npv2x6VQ3ofb+hjOb35OhFZ/iB8bjcDEZEGpuA2IKXodj1Xjk77A8txNK+YKZw/UIMN3PwIDAQAB";

	/**
	 * Cached encrypted, Base64 form of _secretKey; stays null until an encryption succeeds.
	 */
	private static String secretKey = null;
	
	private static String _secretKey;

	private static String ticket = null;

	private static String _ticket;

	public static String createNonce()
	{
		return createNonce(32);
	}

	public static String createNonce(int length)
	{
		// Zero or negative length returns an empty string before a StringBuffer is sized with it.
		if (length <= 0)
		{
			return "";
		}
		StringBuffer sb = new StringBuffer(length);
		int maxPos = RANDOM_SOURCE.length();
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < length; i++)
		{
			// nextInt(62) returns 0 to 61, so every index is valid; 0 gives 'a' and 61 gives '9'.
			sb.append(RANDOM_SOURCE.charAt(random.nextInt(maxPos)));
		}

		return sb.toString();
	}
	
	/**
	 * 获得AES密钥
	 */
	public static String getAESSecretKey(){
		if(_secretKey==null){
			// 16 ASCII characters give 16 bytes, a 128-bit AES key.
			_secretKey = createNonce(16);//aes 16
		}
		
		return _secretKey;
	}
	
	/**
	 * 获得AES密钥RSA加密版
	 */
	public static String getSecretKey()
	{
		String deskey = getAESSecretKey();
		try
		{
			// If encryption throws, the error is logged, null is returned and the next call tries
			// again.
			if (null == secretKey)
			{
				byte[] enSecretKeyBytes = RSA.encryptByPublicKey(deskey.getBytes(), RSA_PUBLIC_KEY);
				secretKey = Base64.encryptBASE64(enSecretKeyBytes);
			}
		}
		catch (Exception e)
		{
			Log4Trace.e(e);
		}
		return secretKey;
	}
	
	/**
	 * 获取签名ticket
	 */
	public static String getSignTicket(){
		if(_ticket==null){
			_ticket = createNonce(32);
		}
		return _ticket;
	}
	
	/**
	 * 签名生成
	 */
	public static String getSignature(String token,String nonce,String timestamp,String version,String clientType,String ticket){
		StringBuffer sb = new StringBuffer();
		// Names and order are fixed; changing either changes the MD5 digest, e.g.
		// "token=a&nonce=b&timestamp=c&ver=d&client_type=e&ticket=f".
		sb.append("token=").append(token).append("&")
		.append("nonce=").append(nonce).append("&")
		.append("timestamp=").append(timestamp).append("&")
		.append("ver=").append(version).append("&")
		.append("client_type=").append(clientType).append("&")
		.append("ticket=").append(ticket);
		return Utils.md5(sb.toString());
	}

	/**
	 * 获得签名ticket的RSA加密版
	 */
	public static String getTicket()
	{
		// This local shadows the static field, so the cached encrypted value is reached as
		// Security.ticket.
		String ticket = getSignTicket();
		try
		{
			if (null == Security.ticket)
			{
				byte[] enTicketBytes = RSA.encryptByPublicKey(ticket.getBytes(), RSA_PUBLIC_KEY);
				Security.ticket = Base64.encryptBASE64(enTicketBytes);
			}
		}
		catch (Exception e)
		{
			Log4Trace.e(e);
		}
		return Security.ticket;
	}
}
