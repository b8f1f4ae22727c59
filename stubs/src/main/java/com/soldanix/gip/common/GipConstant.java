/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): constants. */
package com.soldanix.gip.common;

public final class GipConstant {

    private GipConstant() {
    }

    /** 由业务集成生成的凭证的系统标识 */
    public static final String GIP_SYS_ID = "GIP";
    /** 系统级（所有单位、账套）编码 */
    public static final String SYS_CODE = "*";
}
