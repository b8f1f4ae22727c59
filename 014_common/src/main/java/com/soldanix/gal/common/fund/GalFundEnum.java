/*
 * Groups the fund allocation ledger enums under one marker interface. Its single nested enum gives
 * each title column of the detail import template a field code and a display title.
 */
package com.soldanix.gal.common.fund;

/**
 * 拨缴经费台账枚举
 */
public interface GalFundEnum {

    /**
     * 拨缴经费详情导入模板的标题列，按声明顺序依次为模板的列：第1列下级工会（"编码 名称"），第2列拨缴金额
     */
    enum FundDetailTitleRowEnum implements GalFundEnum {
        SUBTU("subtuCode", "下级工会"),
        BILL_AMT("billAmt", "拨缴金额");

        String code;
        String name;

        FundDetailTitleRowEnum(String code, String name) {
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
