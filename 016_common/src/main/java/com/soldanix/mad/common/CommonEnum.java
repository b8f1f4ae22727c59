/*
 * Shared contract for enums that carry a display name; each constant here also holds a code, 1 for
 * yes and 0 for no.
 */
package com.soldanix.mad.common;

/**
 * 公共枚举：各枚举项有编码与名称
 */
public interface CommonEnum {

    /**
     * 名称
     */
    String getName();

    /**
     * 是否
     */
    enum IsOrNot implements CommonEnum {
        Yes(1, "是"),
        No(0, "否");

        int code;
        String name;

        IsOrNot(int code, String name) {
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
    }
}
