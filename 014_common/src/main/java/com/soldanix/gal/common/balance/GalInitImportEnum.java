/*
 * Maps each column of an opening-balance import to a field key and its Chinese header; for
 * example, ACO_CODE pairs the key acoCode with the account-code header.
 */
package com.soldanix.gal.common.balance;

public enum GalInitImportEnum {
    // 非请勿改
    ACO_CODE("acoCode", "科目编码"),
    ACO_NAME("acoName", "科目名称"),
    CUR_CODE("curCode", "币种代码"),
    DR_CR("drCr", "方向"),
    QTY_AMT("qtyAmt", "数量"),
        /**
         * The indented constants are the debit and credit splits of the total listed just above
         * them. The same pattern repeats for quantity, local-currency amount and foreign-currency
         * amount.
         */
        QTY_DR_AMT("qtyDrAmt", "借方数量"),
        QTY_CR_AMT("qtyCrAmt", "贷方数量"),
    AMT("amt", "本币金额"),
        DR_AMT("drAmt", "借方本币金额"),
        CR_AMT("crAmt", "贷方本币金额"),
    CUR_AMT("curAmt", "外币金额"),
        CUR_DR_AMT("curDrAmt", "借方外币金额"),
        CUR_CR_AMT("curCrAmt", "贷方外币金额"),
    CUR("cur", "币种"),
    CUR_NAME("curName", "币种名称"),
    BUSS_DATE("bussDate", "往来日期"),
    EXPIRY_DATE("expiryDate", "到期日"),
    DR("dr", "借方金额"),
    CR("cr", "贷方金额"),
    ;

    private String code;
    private String name;
    GalInitImportEnum(String code, String name) {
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
