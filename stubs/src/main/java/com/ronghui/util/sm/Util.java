/* Stand-in for the vendor SM-crypto utilities (com.ronghui): hex text to bytes. */
package com.ronghui.util.sm;

public final class Util {

    private Util() {
    }

    public static byte[] hexToByte(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("十六进制字符串长度须为偶数");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
