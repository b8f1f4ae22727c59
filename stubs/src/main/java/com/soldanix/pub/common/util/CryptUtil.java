/* Stand-in for the suite's platform library (com.soldanix.pub): digests. */
package com.soldanix.pub.common.util;

import org.apache.commons.codec.digest.DigestUtils;

public final class CryptUtil {
    private CryptUtil() {
    }

    /** hex SHA-256 digest of the text followed by the salt (a null salt counts as empty) */
    public static String saltDigest(String text, String salt) {
        if (text == null) {
            return null;
        }
        return DigestUtils.sha256Hex(text + (salt == null ? "" : salt));
    }
}
