/*
 * Groups the enums for voucher recommendation and the paired-accounting check. They cover where a
 * recommendation comes from, how a pairing rule judges a voucher's entries, the outcome of the
 * check, and an option key. Each constant pairs a String code, equal to its own name, with a text.
 * inspectPairAcResult exposes that text through getMsg, not getName.
 */
package com.soldanix.gal.common.voucher.recommend;

/**
 * 凭证智能推荐与平行记账判断相关枚举
 */
public interface GalRecommendEnum {

    /**
     * 推荐方式：科目对应规则、历史凭证、关键字科目
     */
    enum recommendType implements GalRecommendEnum {
        /**
         * Codes equal the constant names, so a stored source type resolves through
         * recommendType.valueOf.
         */
        ACO_MAP("ACO_MAP", "科目对应规则"),
        HIS_VOU("HIS_VOU", "历史凭证"),
        KEYWORD_ACO("KEYWORD_ACO", "关键字科目");

        String code;
        String name;

        recommendType(String code, String name) {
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
     * 配对判断规则类型（gal_pair_ac_rule.judge_type）
     */
    enum judgeType implements GalRecommendEnum {
        /**
         * The three rules differ in how many entries must match and in which verdict a match
         * gives. The display text of each constant states its rule.
         */
        ONCE_CONFORM_NOT_PAIR_AC("ONCE_CONFORM_NOT_PAIR_AC", "出现一次符合规则即为非配对凭证"),
        ALL_CONFORM_NOT_PAIR_AC("ALL_CONFORM_NOT_PAIR_AC", "所有分录符合规则才为非配对凭证"),
        ONCE_CONFORM_PAIR_AC("ONCE_CONFORM_PAIR_AC", "出现一次符合规则即为配对凭证");

        String code;
        String name;

        judgeType(String code, String name) {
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
     * 平行记账判断结果
     */
    enum inspectPairAcResult implements GalRecommendEnum {
        /**
         * These texts are full sentences for display, read through getMsg, unlike the short names
         * of the other enums.
         */
        PAIR_AC("PAIR_AC", "该凭证为平行记账凭证，必须录入预算会计分录"),
        NOT_PAIR_AC("NOT_PAIR_AC", "该凭证为非平行记账凭证"),
        NEED_CONFIRM_NOT_PAIR_AC("NEED_CONFIRM_NOT_PAIR_AC", "需要确认是否为非平行记账凭证"),
        DONT_NEED_CONFIRM_NOT_PAIR_AC("DONT_NEED_CONFIRM_NOT_PAIR_AC", "不需要确认是否为非平行记账凭证");

        String code;
        String msg;

        inspectPairAcResult(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 推荐相关的选项
     */
    enum recommendOption implements GalRecommendEnum {
        /**
         * The code names the option that holds the recommended-voucher count limit. The limit
         * itself is not stored here.
         */
        VOU_RECOMMEND_COUNT_LIMIT("VOU_RECOMMEND_COUNT_LIMIT", "推荐凭证个数限制");

        String code;
        String name;

        recommendOption(String code, String name) {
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
}
