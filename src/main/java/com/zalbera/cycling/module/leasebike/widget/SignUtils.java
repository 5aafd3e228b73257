/*
 * Decodes a Base64 PKCS#8 private key, signs the UTF-8 bytes of the content with it and returns
 * the signature as one-line Base64. Each step runs inside one try, so any failure along the way is
 * printed and ends in null.
 */
package com.zalbera.cycling.module.leasebike.widget;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息 RSA 签名（SHA1WithRSA，私钥为 Base64 的 PKCS8）
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * @return Base64 签名，出错时返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            // The key text is Base64-decoded with DEFAULT flags before it is read as PKCS#8.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            // The content is signed as UTF-8 bytes, so a verifier must hash the same encoding.
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            // NO_WRAP keeps the signature free of line breaks.
            return Base64.encodeToString(signed, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
