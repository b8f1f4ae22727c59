/*
 * Null-or-empty checks for strings.
 */
package com.soldanix.pa.license.common.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null或空串返回true
     */
    public static boolean isEmpty(String str) {
        // Whitespace counts as content: isEmpty(" ") is false.
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
