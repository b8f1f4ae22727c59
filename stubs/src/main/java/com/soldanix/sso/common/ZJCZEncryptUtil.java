/* Stand-in for the suite's sign-in service (com.soldanix.sso): encryption agreed with the provincial finance platform
 * for user and organisation exchange. The agreed algorithm and key are not part of this program; this plain stand-in
 * passes the text through unchanged, so the exchange with the platform's stand-in on this machine is plain JSON. */
package com.soldanix.sso.common;

public final class ZJCZEncryptUtil {

    private ZJCZEncryptUtil() {
    }

    public static String createEncryptor(String plain) {
        return plain;
    }

    public static String createDecryptor(String cipher) {
        return cipher;
    }
}
