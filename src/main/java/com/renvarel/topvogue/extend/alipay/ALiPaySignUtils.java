/*
 * Signs text with SHA1WithRSA: decodes a Base64 PKCS8 RSA key, signs the content's UTF-8 bytes and
 * returns the signature in Base64.
 */
package com.renvarel.topvogue.extend.alipay;

import com.renvarel.common.util.Log4Trace;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝签名工具
 * 
 */
public class ALiPaySignUtils {

    /** 编码 */
    private static final String DEFAULT_CHARSET = "UTF-8";

    /** 算法 */
    private static final String ALGORITHM = "RSA";

    /** 加密方式 */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * 
     * 签名
     * 
     * @param content 待签名内容
     * @param privateKey Base64 编码的 PKCS8 私钥
     * @return Base64 编码的签名，失败时返回 null
     */
    public static String sign(String content, String privateKey) {
        // Stays null unless every step succeeds, so callers must check for null.
        String sign = null;
        try {
            // A bad Base64 string or key fails here and lands in the catch.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(ALiPayBase64.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            // Bytes must be UTF-8 so the verifier hashes the same input.
            signature.update(content.getBytes(DEFAULT_CHARSET));
            byte[] signed = signature.sign();
            sign = ALiPayBase64.encode(signed);
        } catch (Exception e) {
            // All failures, including a null content, are logged and swallowed.
            Log4Trace.e(e);
        }
        return sign;
    }

}
