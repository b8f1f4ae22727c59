/*
 * Groups the enums used for adjustment entries: a note account, numbered adjustment matters,
 * matter types, and comment codes for depreciation records that the conversion generates. Each
 * enum with constants stores a string code and a Chinese label, and its toString returns only the
 * code, so printing or concatenating a constant yields that code.
 */
package com.soldanix.gal.common.enums.transac;

/**
 * 摘要枚举类
 */
public interface TransacEnum {
    /**
     * This interface constant is implicitly public static final and is visible to every nested
     * enum through TransacEnum.
     */
    int HISTORY_PERD = 99;

    //科目备注常量---------------------------------------------------
    enum MatterAcoCode implements TransacEnum {
        MATTER_ACO_8202("8202", "非财政拨款结余"),
        ;
        String code;
        String name;
        MatterAcoCode(String code, String name) {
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
         * Returns the bare code, so String.valueOf(MATTER_ACO_8202) gives "8202", not the constant
         * name.
         */
        @Override
        public String toString() {
            return code;
        }
    }

    enum Matter implements TransacEnum {
        /**
         * The codes run from 1001 to 1041 with gaps; 1004 and 1006, for example, are not declared.
         */
        MATTER_1001("1001", "应收账款"),
        MATTER_1002("1002", "应收股利"),
        MATTER_1003("1003", "在途物品"),
        MATTER_1005("1005", "固定资产"),
        MATTER_1007("1007", "政府储备物资"),
        MATTER_1009("1009", "公共基础设施"),
        MATTER_1011("1011", "文物文化资产"),
        MATTER_1013("1013", "保障性住房"),
        MATTER_1015("1015", "受托代理资产"),
        MATTER_1017("1017", "其他应付款-应付质量保证金"),
        MATTER_1019("1019", "预计负债"),
        MATTER_1021("1021", "计提坏账准备"),

        MATTER_1022("1022", "长期股权投资账面余额"),
        MATTER_1023("1023", "确认长期债券投资期末应收利息"),
        MATTER_1025("1025", "补记长期借款的应付利息金额"),
        /**
         * The labels are not unique: 1028, 1029, 1032 and 1033 share one label, and 1030, 1031,
         * 1034 and 1035 share another. Only the code tells these constants apart.
         */
        MATTER_1028("1028", "固定资产补提折旧"),
        MATTER_1029("1029", "固定资产补提折旧"),
        MATTER_1030("1030", "补提无形资产摊销"),
        MATTER_1031("1031", "补提无形资产摊销"),
        MATTER_1032("1032", "固定资产补提折旧"),
        MATTER_1033("1033", "固定资产补提折旧"),
        MATTER_1034("1034", "补提无形资产摊销"),
        MATTER_1035("1035", "补提无形资产摊销"),

        /**
         * Codes 1036 to 1041 each adjust one balance's effect on the surplus, using the same
         * phrase as the 8202 label in MatterAcoCode.
         */
        MATTER_1036("1036", "调整存货对非财政拨款结余的影响"),
        MATTER_1037("1037", "调整长期股权投资对非财政拨款结余的影响"),
        MATTER_1038("1038", "调整长期债券投资对非财政拨款结余的影响"),
        MATTER_1039("1039", "调整短期借款、长期借款对非财政拨款结余的影响"),
        MATTER_1040("1040", "调整应付票据、应付账款对非财政拨款结余的影响"),
        MATTER_1041("1041", "调整预收账款对非财政拨款结余的影响");

        String code;
        String name;
        Matter(String code, String name) {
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
         * With this override, valueOf(m.toString()) throws IllegalArgumentException, because
         * valueOf expects a name such as MATTER_1001, not "1001".
         */
        @Override
        public String toString() {
            return code;
        }
    }

    enum MatterType implements TransacEnum {
        /**
         * The codes are A, C and B in declaration order, so ordinal() and values() put C before B.
         */
        MATTER_TYPE_ACCOUNT("A", "等级原未入账事项"),
        MATTER_TYPE_COMPUT("C", "核算基础调整"),
        MATTER_TYPE_BUDGET("B", "预算会计越调整"),
        ;
        String code;
        String name;
        MatterType(String code, String name) {
            this.code = code;
            this.name = name;
        }
        public String getCode() {
            return code;
        }
        public String getName() {
            return name;
        }
        @Override
        public String toString() {
            return code;
        }
    }

    //备查簿备注常量---------------------------------------------------
    enum MemoFaacDeprComments implements TransacEnum {
        /**
         * Every code ends in DEPR. The two longer codes insert FAAC or INTA, matching their labels
         * for fixed-asset and intangible-asset depreciation.
         */
        DEPR_COMMENTS("2021DEPR", "从新旧转换生成的计提折旧"),
        DEPR_FAAC_COMMENTS("2021FAACDEPR", "从新旧转换生成的固定资产计提折旧"),
        DEPR_INTA_COMMENTS("2021INTADEPR", "从新旧转换生成的无形资产计提折旧"),
        ;
        String code;
        String name;
        MemoFaacDeprComments(String code, String name) {
            this.code = code;
            this.name = name;
        }
        public String getCode() {
            return code;
        }
        public String getName() {
            return name;
        }
        @Override
        public String toString() {
            return code;
        }
    }

    //参数固定规范定义----------------------------------------
    enum Action implements TransacEnum {

        /**
         * No constants are declared, so values() returns an empty array and no Action instance can
         * exist.
         */
        ;
    }
}
