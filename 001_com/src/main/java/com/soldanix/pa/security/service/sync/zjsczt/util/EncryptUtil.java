/*
 * Converts between byte arrays and hexadecimal strings, two characters per byte.
 */
package com.soldanix.pa.security.service.sync.zjsczt.util;

/**
 * 字节数组与十六进制字符串互转
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes "ff" and then
            // "FF". One-digit results get a leading zero, so 10 becomes "0A".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        // Null or empty input gives an empty array instead of an exception.
        if (hexStr == null || hexStr.isEmpty()) {
            return new byte[0];
        }
        // Each byte takes two characters, so with an odd length the last character is ignored. A
        // non-hex pair makes parseInt throw NumberFormatException.
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
