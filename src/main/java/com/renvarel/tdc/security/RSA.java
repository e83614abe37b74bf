/*
 * Performs RSA encryption and decryption with PKCS#1 v1.5 padding through a Bouncy Castle
 * provider, taking keys as Base64 strings. Each public method builds a new Cipher, turns the key
 * string into a key object with one of the two private helpers, and encrypts or decrypts the whole
 * input in one doFinal call.
 */
package com.renvarel.tdc.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

@SuppressWarnings("restriction")
public class RSA
{
	/** 
	 * RSA 加解密所用的 Cipher 算法
	 */  
	private static final String KEY_ALGORTHM = "RSA/ECB/PKCS1Padding";  

	public static byte[] decryptByPrivateKey(byte[] data, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance(KEY_ALGORTHM, new BouncyCastleProvider());
		cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(key));
		// doFinal processes the whole array as one block, so data must be one RSA ciphertext the
		// size of the key modulus.
		return cipher.doFinal(data);
	}

	public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance(KEY_ALGORTHM, new BouncyCastleProvider());
		cipher.init(Cipher.DECRYPT_MODE, getPublicKey(key));
		return cipher.doFinal(data);
	}

	public static byte[] encryptByPrivateKey(byte[] data, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance(KEY_ALGORTHM, new BouncyCastleProvider());
		cipher.init(Cipher.ENCRYPT_MODE, getPrivateKey(key));
		return cipher.doFinal(data);
	}

	public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance(KEY_ALGORTHM, new BouncyCastleProvider());
		cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(key));
		// With PKCS#1 padding, plaintext must fit one block less 11 bytes; for example, a 1024-bit
		// key allows 128 − 11 = 117 bytes.
		return cipher.doFinal(data);
	}

	/**
	 * Decodes the Base64 text and parses it as PKCS#8 private key bytes; malformed text throws
	 * from decoding or generatePrivate.
	 */
	private static PrivateKey getPrivateKey(String key) throws Exception
	{
		byte[] keyBytes = Base64.decryptBASE64(key);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePrivate(keySpec);
	}

	/**
	 * Same flow for public keys, parsed as X.509 SubjectPublicKeyInfo bytes.
	 */
	private static PublicKey getPublicKey(String key) throws Exception
	{
		byte[] keyBytes = Base64.decryptBASE64(key);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(keySpec);
	}
}
