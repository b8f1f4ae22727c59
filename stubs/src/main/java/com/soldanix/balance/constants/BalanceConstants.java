/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): balance type codes. */
package com.soldanix.balance.constants;

public final class BalanceConstants {

    private BalanceConstants() {
    }

    /** 预算指标 */
    public static final String BALANCE_TYPE_BUD = "BUD";
    /** 计划指标 */
    public static final String BALANCE_TYPE_PBAL = "PBAL";
    /** 核算凭证 */
    public static final String BALANCE_TYPE_GAL = "GAL";
    /** 核算可挂接的指标类型 */
    public static final String[] GAL_BALANCES = {BALANCE_TYPE_BUD, BALANCE_TYPE_PBAL};
}
