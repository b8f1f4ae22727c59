/* Stand-in for the suite's platform library (com.soldanix.pub): hierarchical code rules. A rule lists the length of
 * each level's segment separated by "-", e.g. "4-2-2": level 1 codes have 4 characters, level 2
 * codes 6 (parent + 2), level 3 codes 8. */
package com.soldanix.pub.common.util;

public final class CodeRuleUtil {
    private CodeRuleUtil() {
    }

    private static int[] segments(String codeRule) {
        if (codeRule == null || codeRule.trim().isEmpty()) {
            throw new IllegalArgumentException("编码规则为空");
        }
        String[] parts = codeRule.trim().split("-");
        int[] lens = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            lens[i] = Integer.parseInt(parts[i].trim());
        }
        return lens;
    }

    /** the total code length of the given level (1-based); level 0 is 0 */
    public static int getLevLength(int level, String codeRule) {
        int[] lens = segments(codeRule);
        if (level < 0 || level > lens.length) {
            throw new IllegalArgumentException("级次超出编码规则: " + level + " / " + codeRule);
        }
        int total = 0;
        for (int i = 0; i < level; i++) {
            total += lens[i];
        }
        return total;
    }

    /** the level (1-based) of a code under the rule; an empty code is level 0 */
    public static int getCodeLevelNum(String code, String codeRule) {
        if (code == null || code.isEmpty()) {
            return 0;
        }
        int[] lens = segments(codeRule);
        int total = 0;
        for (int i = 0; i < lens.length; i++) {
            total += lens[i];
            if (total == code.length()) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("编码[" + code + "]不符合编码规则[" + codeRule + "]");
    }

    /** the parent code ("" for a first-level code); throws when the code does not fit the rule */
    public static String getFatherCode(String code, String codeRule) {
        int level = getCodeLevelNum(code, codeRule);
        if (level <= 1) {
            return "";
        }
        return code.substring(0, getLevLength(level - 1, codeRule));
    }

    /** true when the code's length is the length of one of the rule's levels */
    public static boolean validateCodeByRule(String codeRule, String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        try {
            getCodeLevelNum(code, codeRule);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** true when the rule has the given level (1-based) */
    public static boolean isValidLevelNum(String codeRule, int levelNum) {
        return levelNum >= 1 && levelNum <= segments(codeRule).length;
    }

    /** the segment length of the given level (1-based) */
    public static int getSubCodeLevelLen(String codeRule, int levelNum) {
        return segments(codeRule)[levelNum - 1];
    }

    /** the given level's own segment of a code, e.g. rule 4-2-2, code 10010203, level 2 -> "02" */
    public static String cutLevelSubCode(String codeRule, String code, int levelNum) {
        int from = getLevLength(levelNum - 1, codeRule);
        int to = getLevLength(levelNum, codeRule);
        return code.substring(from, Math.min(to, code.length()));
    }

    /** left-pads the text with '0' to the length */
    public static String lpad(String str, int length) {
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
