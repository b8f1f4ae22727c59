/* Stand-in for the suite's current-account (gcu) service (com.soldanix.gcu): codes the ledger exchanges with it. */
package com.soldanix.gcu.common;

public enum GcuEnum {
    /** 往来核销查询凭证辅助数据 */
    GCU_GAL_QUERY("GCU_GAL_QUERY"),
    /** 银行对账单核对打印 */
    GCU_CHECK_BANKBILL("GCU_CHECK_BANKBILL");

    private final String code;

    GcuEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
