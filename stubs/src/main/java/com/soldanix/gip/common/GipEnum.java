/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): code lists. */
package com.soldanix.gip.common;

public final class GipEnum {

    private GipEnum() {
    }

    public enum IsOrNot {
        Yes("1"), No("0");

        private final String code;

        IsOrNot(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** 目标单据种类 */
    public enum targetBillKind {
        VOUCHER("voucher");

        private final String code;

        targetBillKind(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
