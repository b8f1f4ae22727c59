/* Stand-in for the suite's sign-in service (com.soldanix.sso): encryption agreed with the provincial finance platform
 * for user and organisation exchange. The agreed algorithm and key are not part of this program, so both calls fail
 * with a clear message instead of sending readable or wrongly encrypted data. */
package com.soldanix.sso.common;

public final class ZJCZEncryptUtil {

    private ZJCZEncryptUtil() {
    }

    public static String createEncryptor(String plain) {
        throw new UnsupportedOperationException("未配置省财政平台数据加密组件");
    }

    public static String createDecryptor(String cipher) {
        throw new UnsupportedOperationException("未配置省财政平台数据加密组件");
    }
}
