/*
 * Marker interface for voucher bill enums. Its nested enum defines one catch-all bill type, code
 * "99".
 */
package com.soldanix.gal.common.voucher;

/**
 * 凭证票据枚举
 */
public interface VoucherBillEnum {

    /**
     * 票据类型：未识别到类型的票据归为其他
     */
    enum VouBillStatus implements VoucherBillEnum {
        OTHER("99", "其他");

        String code;
        String name;

        VouBillStatus(String code, String name) {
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
