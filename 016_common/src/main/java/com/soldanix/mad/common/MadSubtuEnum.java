/*
 * Groups code-to-name enums that implement CommonEnum: union organization type, enabled status and
 * collection source. Each enum exposes getCode and getName, plus a static map() that builds a
 * fresh code-to-name HashMap from values() on every call. The map turns stored codes into labels.
 */
package com.soldanix.mad.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共枚举定义
 */
public interface MadSubtuEnum {

    /**
     * 工会单位类型
     */
    enum TuAgyType implements CommonEnum {
        ADMINISTRATION("1", "行政事业单位工会"),
        ENTERPRISE("2", "企业单位工会");

        String code;
        String name;

        TuAgyType(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * A new map on each call, so a caller can change it without affecting the enum. For
         * example, map().get("2") returns ENTERPRISE's name. The codes are unique, so no entry is
         * overwritten.
         */
        public static Map<String, String> map() {
            Map<String, String> codeKeyMap = new HashMap<>();
            for (TuAgyType tuAgyType : values()) {
                codeKeyMap.put(tuAgyType.getCode(), tuAgyType.getName());
            }
            return codeKeyMap;
        }
    }


    /**
     * 启用状态
     */
    enum IsEnabled implements CommonEnum {
        /**
         * The codes are ints, 1 and 0, so getCode returns a primitive and map() keys on Integer.
         * Look it up with an int such as 1, not the string "1".
         */
        ENABLED(1, "启用"),
        UNENABLED(0, "停用");

        int code;
        String name;

        IsEnabled(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String getName() {
            return name;
        }

        public static Map<Integer, String> map() {
            Map<Integer, String> codeKeyMap = new HashMap<>();
            for (IsEnabled isEnabled : values()) {
                codeKeyMap.put(isEnabled.getCode(), isEnabled.getName());
            }
            return codeKeyMap;
        }
    }

    /**
     * 到账来源
     */
    enum Collecttype implements CommonEnum {
        /**
         * The codes "1" to "3" are strings, so map() lookups need the string form.
         */
        AUTO_COLLECT("1", "自主收缴"),
        TAX_COLLECT("2", "税务代收"),
        FIN_ALLOCATION("3", "财政划拨");

        String code;
        String name;

        Collecttype(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String getName() {
            return name;
        }

        public static Map<String, String> map() {
            Map<String, String> codeKeyMap = new HashMap<>();
            for (Collecttype collecttype : values()) {
                codeKeyMap.put(collecttype.getCode(), collecttype.getName());
            }
            return codeKeyMap;
        }
    }

}
