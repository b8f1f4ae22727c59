/*
 * Holds the deferred-expense memo book enums: plan status with Integer codes, detail status, and
 * amortization mode. Each pairs a code with a display name, and only the mode enum can look a
 * stored code back up to its constant.
 */
package com.soldanix.gal.common.memo;

/**
 * 待摊费用备查簿枚举
 */
public interface MemoAmoexpEnum {

    /**
     * 摊销登记（计划）状态
     */
    enum PlanStatus implements MemoAmoexpEnum {
        /**
         * The codes are Integers, so compare stored values with getCode().equals rather than ==.
         */
        UNAMORTIZE(0, "未摊销"),
        IN_AMORTIZE(1, "摊销中"),
        FIN_AMORTIZE(2, "摊销结束");

        Integer code;
        String name;

        PlanStatus(Integer code, String name) {
            this.code = code;
            this.name = name;
        }

        public Integer getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 摊销明细状态，明细中保存的是名称
     */
    enum AmortizStatus implements MemoAmoexpEnum {
        /**
         * The code repeats the constant's name, so AmortizStatus.valueOf(code) also resolves it.
         */
        UNAMORTIZE("UNAMORTIZE", "未摊销");

        String code;
        String name;

        AmortizStatus(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 摊销方式
     */
    enum AmortizMode implements MemoAmoexpEnum {
        /**
         * Each code equals its constant's name, so a stored mode also resolves through valueOf. An
         * unknown code there throws instead of returning null.
         */
        PRORATE_AMORTIZE("PRORATE_AMORTIZE", "按比例摊销"),
        PERD_AMORTIZE("PERD_AMORTIZE", "按期摊销"),
        DEFINITION_AMORTIZE("DEFINITION_AMORTIZE", "自定义摊销");

        String code;
        String name;

        AmortizMode(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * 按编码取摊销方式，未定义时返回null
         */
        public static AmortizMode getByCode(String code) {
            for (AmortizMode mode : AmortizMode.values()) {
                // The stored code is the receiver of equals, so a null argument matches nothing
                // and falls through instead of throwing.
                if (mode.getCode().equals(code)) {
                    return mode;
                }
            }
            // Callers must handle null. For example, getByCode("X") and getByCode(null) both
            // return null.
            return null;
        }
    }
}
