/*
 * Constants and code/label enums for the fixed-asset memo book: a voucher source tag,
 * apportionment modes, asset actions and statuses, fixed voucher lines and user messages. Each
 * enum pairs a short code with a display label, and most expose getters and setters for both.
 * Nested enums that implement MemoFaacEnum inherit the interface's string constants. A setter
 * changes the single shared constant, so the new value is seen everywhere that constant is used.
 */
package com.soldanix.gal.common.memo;

public interface MemoFaacEnum {
    String VOUCHER_FROM = "MEMO_FAAC";
    /**
     * Same strings as the ratioModel codes, for places that compare plain Strings.
     */
    String SINGLE="SINGLE";
    String RATIO="RATIO";
    String ASSET="Asset";
    /**
     * ASSETVALUE ends in "由 " and CHANGETO is "变更为", so the two read as label fragments around an
     * old and a new value.
     */
    String ASSETVALUE="【资产原值】 由 ";
    String CHANGETO = "变更为";

    String FORMATVOUNO = "null-null-null";

    /**
     * Codes -1, 0 and 1 place a date before, on or after a fixed cutoff day; MEMO_YEAR's name
     * holds that day itself, while the other two hold text labels.
     */
    enum MemoYear implements MemoFaacEnum{
        MEMO_YEAR("0","2019-01-01"),
        MEMO_YEAR_BEFORE("-1","2019年1月1日前"),
        MEMO_YEAR_AFTER("1","2019年1月1日后");
        String code;
        String name;

        MemoYear(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 事项
     * ADD 新增(填写新增固定资产)
     * ORIGIN_CHANGE 原值变更
     * DISPOSE 资产处置
     * DEPR 计提折旧
     * TRANSAC_ADD_DEPR 新旧制度转换补提折旧
     */
    enum FaacAction implements MemoFaacEnum{
        /**
         * Each code equals its constant's name, so code and name() agree; the names are display
         * labels.
         */
        ADD("ADD","新增"),
        ORIGIN_CHANGE("ORIGIN_CHANGE","原值变更"),
        DISPOSE("DISPOSE","资产处置"),
        DEPR("DEPR","计提折旧"),
        TRANSAC_ADD_DEPR("TRANSAC_ADD_DEPR","新旧制度转换补提折旧");
        String code ;
        String name;

        FaacAction(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 分摊个数
     */
    enum ratioModel implements MemoFaacEnum{
        /**
         * SINGLE charges one account and RATIO splits the amount by percentages, as the labels
         * state.
         */
        SINGLE("SINGLE","单科目"),
        RATIO("RATIO","百分比");

        String code;
        String name;

        ratioModel(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The two fixed lines of the transition depreciation voucher: drCr 1 marks the debit side and
     * -1 the credit side, and both lines share the same summary text. This enum has getters only.
     */
    enum VouDetailInfo implements MemoFaacEnum{
        FAC_TRANSAC_DEPR_DR("3001","累计盈余",1,"新旧制度转换固定资产补提折旧"),
        FAC_TRANSAC_DEPR_CR("1602","累计折旧",-1,"新旧制度转换固定资产补提折旧");

        String acoCode;
        String acoName;
        Integer drCr;
        String vouSummary;

        VouDetailInfo(String acoCode, String acoName, Integer drCr, String vouSummary) {
            this.acoCode = acoCode;
            this.acoName = acoName;
            this.drCr = drCr;
            this.vouSummary = vouSummary;
        }

        public String getAcoCode() {
            return acoCode;
        }

        public String getAcoName() {
            return acoName;
        }

        public Integer getDrCr() {
            return drCr;
        }

        public String getVouSummary() {
            return vouSummary;
        }
    }

    /**
     * Keyed by a code string; both messages tell the user to cancel depreciation one period at a
     * time, starting from the latest period.
     */
    enum memoMessage{
        CANCEL_DEPR_WITH_UPPER_PERD("CANCEL_DEPR_WITH_UPPER_PERD","下一期间已经生成计提折旧凭证，请从最大期间开始，逐级取消计提折旧"),
        CANCEL_DEPR_MORE_THEN_ONE_PERD("CANCEL_DEPR_MORE_THEN_ONE_PERD","所选凭证包含有多个期间的固定资产备查簿【计提折旧】凭证凭证,请从最大期间开始逐级取消计提折旧"),
        ;

        String code;
        String msg;

        memoMessage(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Operations on a single asset record, kept separate from FaacAction even though both use the
     * code ADD.
     */
    enum actionType{
        ADD("ADD","新增资产"),
        DELETE("DELETE","删除资产"),
        HANDLE("HANDLE","处置资产"),
        MODIFY("MODIFY","修改资产")
        ;

        String code;
        String descpt;

        actionType(String code, String descpt) {
            this.code = code;
            this.descpt = descpt;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescpt() {
            return descpt;
        }

        public void setDescpt(String descpt) {
            this.descpt = descpt;
        }
    }

    /**
     * 固定资产状态
     */
    enum faStatus{
        /**
         * Codes N and D match MEMOFAAC_UNHANDLE_STATUS and MEMOFAAC_HANDLE_STATUS in MemoConstant;
         * O marks an asset whose original value reached zero after disposal.
         */
        ADD("N","新增资产"),
        DISPOSAL("D","已被处置资产"),
        INVALID("O","处置之后原值为0的无效资产")
        ;
        String code;
        String descpt;

        faStatus(String code, String descpt) {
            this.code = code;
            this.descpt = descpt;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescpt() {
            return descpt;
        }

        public void setDescpt(String descpt) {
            this.descpt = descpt;
        }
    }


}
