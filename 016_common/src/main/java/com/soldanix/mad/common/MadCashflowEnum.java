/*
 * Groups the cash flow enums: flow direction with string codes "1" and "2", and a report period
 * type whose code equals the constant name.
 */
package com.soldanix.mad.common;

/**
 * 现金流量枚举定义
 */
public interface MadCashflowEnum {

    /**
     * 现金流向
     */
    enum FlowDir implements CommonEnum {
        /**
         * The codes are strings, so compare them with equals against stored values rather than as
         * numbers.
         */
        IN("1", "流入"),
        OUT("2", "流出");

        String code;
        String name;

        FlowDir(String code, String name) {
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
    }

    /**
     * 现金流量表期间类型
     */
    enum PeriodType implements CommonEnum {
        /**
         * Because each code equals the constant name, valueOf(code) also maps a code back to its
         * constant.
         */
        YEAR("YEAR", "年报"),
        CUSTOM("CUSTOM", "自定义区间");

        String code;
        String name;

        PeriodType(String code, String name) {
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
    }
}
