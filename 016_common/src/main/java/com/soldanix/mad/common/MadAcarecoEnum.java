/*
 * Holds the direction of a reconciling item as a signed integer code with its display name.
 */
package com.soldanix.mad.common;

/**
 * 差异项枚举定义
 */
public interface MadAcarecoEnum {

    /**
     * 差异项方向：1 加，-1 减（与金额相乘得到调节额）
     */
    enum acarecoDir implements CommonEnum {
        /**
         * The codes are the signs themselves: an amount of 80 becomes 80 under PLUS and -80 under
         * REDUCE.
         */
        PLUS(1, "加"),
        REDUCE(-1, "减");

        Integer code;
        String name;

        acarecoDir(Integer code, String name) {
            this.code = code;
            this.name = name;
        }

        public Integer getCode() {
            return code;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
