/*
 * Marker interface for payment enums. Its nested enum gives a bank account's direction, REC or
 * PAY, with a display name.
 */
package com.soldanix.gal.common.pay;

/**
 * 支付相关枚举
 */
public interface GalPayEnum {

    /**
     * 开户银行账户方向
     */
    enum AccountDirEnum implements GalPayEnum {
        REC("REC", "收入"),
        PAY("PAY", "支出");

        String code;
        String name;

        AccountDirEnum(String code, String name) {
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
