/* Stand-in for the suite's platform library (com.soldanix.pub): string helpers used throughout the suite. */
package com.soldanix.pub.common.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

public final class StringUtil {
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");
    private static final Pattern CODE_CHARS = Pattern.compile("^[0-9A-Za-z_.\\-]*$");
    private static final String ILLEGAL_NAME_CHARS = "'\"\\<>&%";
    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public StringUtil() {
    }

    /** null, an empty text (no trimming), or an empty collection, map or array */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        return obj.toString().isEmpty();
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /** true when every value is not empty */
    public static boolean isNotEmpty(Object... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (Object v : values) {
            if (isEmpty(v)) {
                return false;
            }
        }
        return true;
    }

    /** not null and not only whitespace */
    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /** the value as text, "" when the value is null */
    public static String nvl(Object value) {
        return value == null ? "" : value.toString();
    }

    /** the value as text, or the default when the value is null or empty */
    public static String nvl(Object value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value.toString();
    }

    /**
     * The value converted to the type of the default (String, Integer, Long, BigDecimal, Double,
     * Boolean), or the default when the value is null or empty.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getGenericsValue(Object value, T defaultValue) {
        if (isEmpty(value)) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        String text = value.toString().trim();
        Object converted;
        if (defaultValue instanceof String) {
            converted = value.toString();
        } else if (defaultValue instanceof Integer) {
            converted = new BigDecimal(text).intValue();
        } else if (defaultValue instanceof Long) {
            converted = new BigDecimal(text).longValue();
        } else if (defaultValue instanceof BigDecimal) {
            converted = new BigDecimal(text);
        } else if (defaultValue instanceof Double) {
            converted = Double.valueOf(text);
        } else if (defaultValue instanceof Boolean) {
            converted = isTrue(text);
        } else {
            converted = value;
        }
        return (T) converted;
    }

    public static String getUUID() {
        return IDGenerator.id();
    }

    /** the value as text, "" for null */
    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /** the value as text, null for null */
    public static String getStringValue(Object value) {
        return value == null ? null : value.toString();
    }

    /** the value as text, the default for null */
    public static String getStringValue(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    /** UTF-8 URL encoding with spaces as %20 (for Content-Disposition filename*) */
    public static String urlEncode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String dateToStrLong(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** yyyy-MM-dd */
    public static String dateToString(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** "1", "true", "y", "yes" (any case) are true */
    public static boolean isTrue(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v) || "y".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v);
    }

    /** underscore form to camel case: AGY_CODE -> agyCode */
    public static String lineToHump(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        boolean upper = false;
        for (char c : str.toLowerCase().toCharArray()) {
            if (c == '_') {
                upper = sb.length() > 0;
                continue;
            }
            sb.append(upper ? Character.toUpperCase(c) : c);
            upper = false;
        }
        return sb.toString();
    }

    /** underscore form to camel case with a lower-case head: DEPT_CODE -> deptCode */
    public static String getLowerHeadStrNo_(String str) {
        return lineToHump(str);
    }

    /** an element code to its camel-case field stem: EXPFUNC -> expfunc, DEP_PRO -> depPro */
    public static String strTransHump(String str) {
        return lineToHump(str);
    }

    /** camel case to underscore form: agyCode -> agy_code */
    public static String humpToLine(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length() + 8);
        for (char c : str.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** the number text as a BigDecimal (thousands separators allowed); empty text gives 0 */
    public static BigDecimal formateNumToDecimal(String num) {
        if (num == null || num.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(num.trim().replace(",", ""));
    }

    /** a whole number in Chinese numerals: 1 -> 一, 10 -> 十, 21 -> 二十一, 105 -> 一百零五, 10001 -> 一万零一 */
    public static String toChinese(int num) {
        if (num == 0) {
            return CN_DIGITS[0];
        }
        if (num < 0) {
            return "负" + toChinese(-num);
        }
        String[] sectionUnits = {"", "万", "亿"};
        List<Integer> sections = new ArrayList<>();
        for (int n = num; n > 0; n /= 10000) {
            sections.add(n % 10000);
        }
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = sections.size() - 1; i >= 0; i--) {
            int sec = sections.get(i);
            if (sec == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (sb.length() > 0 && (pendingZero || sec < 1000)) {
                sb.append(CN_DIGITS[0]);
            }
            sb.append(sectionToChinese(sec)).append(sectionUnits[i]);
            pendingZero = false;
        }
        String s = sb.toString();
        return s.startsWith("一十") ? s.substring(1) : s;
    }

    /** 1 .. 9999 in Chinese numerals, inner zeros as one 零 */
    private static String sectionToChinese(int sec) {
        String[] units = {"", "十", "百", "千"};
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int pos = 3; pos >= 0; pos--) {
            int d = (sec / (int) Math.pow(10, pos)) % 10;
            if (d == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(CN_DIGITS[0]);
                    zero = false;
                }
                sb.append(CN_DIGITS[d]).append(units[pos]);
            }
        }
        return sb.toString();
    }

    /** length counting each non-ASCII (e.g. Chinese) character as two */
    public static int getWordCountRegex(String s) {
        if (s == null) {
            return 0;
        }
        return s.replaceAll("[^\\x00-\\xff]", "**").length();
    }

    public static boolean isInteger(Object str) {
        return str != null && INTEGER.matcher(str.toString().trim()).matches();
    }

    /**
     * Checks a code and name of basic data: the code may hold letters, digits, '_', '-' and '.'
     * only; the name may not hold quotes, backslash, angle brackets, '&' or '%'. Returns "" when
     * both are fine, otherwise the problems found.
     */
    public static String checkName(String code, String name) {
        StringBuilder sb = new StringBuilder();
        if (code != null && !CODE_CHARS.matcher(code).matches()) {
            sb.append("代码含有非法字符！");
        }
        if (name != null) {
            for (char c : name.toCharArray()) {
                if (ILLEGAL_NAME_CHARS.indexOf(c) >= 0 || Character.isISOControl(c)) {
                    sb.append("名称含有非法字符！");
                    break;
                }
            }
        }
        return sb.toString();
    }
}
