/*
 * Collects the memo book enums: book type, status of long-term items, note status, draft type,
 * attachment type, refund status, confirmation status and link status. Each constant pairs a code
 * with a display name, read through getCode and getName. Seven enums use String codes and
 * RelStatus uses an Integer. None offers a lookup by code, so callers compare stored values
 * against getCode themselves.
 */
package com.soldanix.gal.common.memo;

/**
 * 备查簿枚举
 */
public interface MemoEnum {

    /**
     * 备查簿类型，编码为大写（调用方按 toUpperCase 后比较）
     */
    enum MemoType implements MemoEnum {
        /**
         * Each code repeats its constant's name. So MemoType.valueOf(code) also resolves a stored
         * type, and it throws IllegalArgumentException for an unknown one.
         */
        MEMO_FAAC("MEMO_FAAC", "资产备查簿"),
        MEMO_FA("MEMO_FA", "租入、借入资产备查簿"),
        MEMO_NOTE("MEMO_NOTE", "应收、应付票据备查簿"),
        MEMO_DEBT("MEMO_DEBT", "坏账备查簿"),
        MEMO_UNIDYCA("MEMO_UNIDYCA", "待确认资产备查簿"),
        MEMO_LTD_AP("MEMO_LTD_AP", "长期应付款备查簿"),
        MEMO_LTD_LOAN("MEMO_LTD_LOAN", "长期借款备查簿"),
        MEMO_LTD_BOND("MEMO_LTD_BOND", "长期债券投资备查簿"),
        MEMO_AMOEXP("MEMO_AMOEXP", "待摊费用备查簿");

        String code;
        String name;

        MemoType(String code, String name) {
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
     * 长期应付款、长期借款、长期债券投资的状态
     */
    enum BondStatus implements MemoEnum {
        /**
         * The codes are short forms such as NY and ING, and each equals its constant's name.
         * Compare stored values with equals, not ==.
         */
        NY("NY", "未还款"),
        ING("ING", "还款中"),
        CLS("CLS", "已结清"),
        WOFF("WOFF", "已核销"),
        CASHED("CASHED", "已兑现");

        String code;
        String name;

        BondStatus(String code, String name) {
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
     * 票据状态
     */
    enum NoteStatus implements MemoEnum {
        /**
         * Four states whose codes equal the constant names. A stored status outside them fails
         * every getCode comparison.
         */
        UN_ACCEPTED("UN_ACCEPTED", "未承兑"),
        ACCEPTED("ACCEPTED", "已承兑"),
        TRANSFERRED("TRANSFERRED", "已转让"),
        RETREATED("RETREATED", "已退票");

        String code;
        String name;

        NoteStatus(String code, String name) {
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
     * 汇票类型
     */
    enum DraftType implements MemoEnum {
        /**
         * Only one draft type is defined, so any other stored value has no matching constant.
         */
        BUSINESS_DRAFT("BUSINESS_DRAFT", "商业汇票");

        String code;
        String name;

        DraftType(String code, String name) {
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
     * 附件类型：P纸质、A电子
     */
    enum AttachType implements MemoEnum {
        /**
         * The codes P and A differ from the constant names, so valueOf(code) would fail. Match a
         * stored value by scanning values() and comparing getCode.
         */
        ATTACH_TYPE_P("P", "纸质附件"),
        ATTACH_TYPE_A("A", "电子附件");

        String code;
        String name;

        AttachType(String code, String name) {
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
     * 租入、借入资产台账归还状态
     */
    enum RefundStatus implements MemoEnum {
        /**
         * Two states only, with codes equal to the constant names.
         */
        UNREFUND("UNREFUND", "未归还"),
        REFUNDED("REFUNDED", "已归还");

        String code;
        String name;

        RefundStatus(String code, String name) {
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
     * 待确认资产事项确认状态
     */
    enum ConfirmStatus implements MemoEnum {
        /**
         * Two states only, UN_CONFIRMED and CONFIRMED, with codes equal to their names.
         */
        UN_CONFIRMED("UN_CONFIRMED", "未确认"),
        CONFIRMED("CONFIRMED", "已确认");

        String code;
        String name;

        ConfirmStatus(String code, String name) {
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
     * 关联状态（启用标志）：1有效，0无效
     */
    enum RelStatus implements MemoEnum {
        /**
         * The code is an Integer. Compare a column value with getCode().equals(value), so a null
         * value gives false instead of an unboxing NullPointerException.
         */
        INVALID(0, "无效");

        Integer code;
        String name;

        RelStatus(Integer code, String name) {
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
}
