/*
 * Produces and checks request signatures: getTimestamp and getNonce derive inputs from a
 * millisecond clock, and calcRequestSign hashes the joined fields. authentication recomputes that
 * hash and compares it with the given signature. A signer and a verifier must join the fields in
 * exactly the order calcRequestSign uses, or signatures never match.
 */
package com.soldanix.pa.security.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 网关请求签名：时间戳、随机串、密钥、用户标识及请求内容按固定顺序拼接后做 SHA-256
 */
public final class SignatureUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignatureUtils() {
    }

    /**
     * 秒级时间戳
     */
    public static String getTimestamp(long now) {
        // Integer division by 1000 drops the milliseconds, so now 12345 gives "12".
        return String.valueOf(now / 1000);
    }

    /**
     * 随机串：毫秒时间的十六进制加 8 位随机十六进制
     */
    public static String getNonce(long now) {
        // %08x prints negative ints as unsigned hex, so the random part is always eight
        // characters; now 255 gives "ff" followed by those eight.
        return Long.toHexString(now) + String.format("%08x", RANDOM.nextInt());
    }

    public static String calcRequestSign(String timestamp, String secret, String nonce, String uid,
                                         String query, String body) {
        StringBuilder sb = new StringBuilder();
        // The timestamp is appended twice, before the secret and after the nonce, and a verifier
        // must do the same.
        sb.append(timestamp).append(secret).append(nonce).append(timestamp);
        // Null parts become empty, so null and "" produce the same signature.
        sb.append(nullToEmpty(uid)).append(nullToEmpty(query)).append(nullToEmpty(body));
        return sha256Hex(sb.toString());
    }

    public static boolean authentication(String timestamp, String secret, String nonce, String uid,
                                         String query, String body, String signature) {
        if (signature == null) {
            return false;
        }
        // sha256Hex returns uppercase hex, and ignoring case also accepts lowercase signatures.
        return signature.equalsIgnoreCase(calcRequestSign(timestamp, secret, nonce, uid, query, body));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String sha256Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0 to 255 so it prints as two digits;
                // -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
