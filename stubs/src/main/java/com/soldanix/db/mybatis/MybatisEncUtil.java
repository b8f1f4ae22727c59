/* Stand-in for the suite's database library (com.soldanix.db): turns a value into the form stored in an encrypted
 * column, so that a query can compare it. Encryption is AES (ECB, PKCS5, so the same value always gives the same
 * text), Base64 output, with the key from system property "pty.db.encryption-key" or environment variable
 * PTY_DB_ENCRYPTION_KEY. With no key set, columns are stored as they are and the value is returned unchanged. */
package com.soldanix.db.mybatis;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class MybatisEncUtil {

    private MybatisEncUtil() {
    }

    private static String key() {
        String key = System.getProperty("pty.db.encryption-key");
        if (key == null || key.isEmpty()) {
            key = System.getenv("PTY_DB_ENCRYPTION_KEY");
        }
        return key == null || key.isEmpty() ? null : key;
    }

    public static String encString(String value) {
        String key = key();
        if (value == null || key == null) {
            return value;
        }
        try {
            byte[] raw = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("字段加密失败", e);
        }
    }
}
