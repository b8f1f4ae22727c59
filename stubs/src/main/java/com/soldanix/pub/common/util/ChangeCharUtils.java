/* Stand-in for the suite's platform library (com.soldanix.pub): identifier case conversion. */
package com.soldanix.pub.common.util;

public final class ChangeCharUtils {
    private ChangeCharUtils() {
    }

    /** camelCase to UPPER_UNDERLINE, e.g. agyCode -> AGY_CODE */
    public static String camelToUnderline(String param) {
        if (param == null || param.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(param.length() + 8);
        for (int i = 0; i < param.length(); i++) {
            char c = param.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                sb.append('_');
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }
}
