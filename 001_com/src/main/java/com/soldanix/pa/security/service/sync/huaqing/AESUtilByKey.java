/*
 * Static helpers for decoding Base64 text to bytes and then decrypting those bytes with
 * AES/CBC/PKCS5Padding under a caller-supplied key and IV.
 */
package com.soldanix.pa.security.service.sync.huaqing;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 华青接口敏感字段（手机号、证件号）的 AES/CBC 解密
 */
public final class AESUtilByKey {

    private AESUtilByKey() {
    }

    /**
     * Uses the basic Base64 alphabet, so URL-safe or line-wrapped input makes decode throw
     * IllegalArgumentException.
     */
    public static byte[] decryptBASE64(String key) {
        return Base64.getDecoder().decode(key);
    }

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws. A wrong key or
     * corrupted data usually fails in doFinal with a padding error.
     */
    public static byte[] AES_CBC_Decrypt(byte[] content, byte[] keyBytes, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(content);
    }
}
