/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): balance kinds. */
package com.soldanix.balance.constants;

public enum BalTypeEnum {
    /** 包干指标 */
    BAOGAN("BAOGAN");

    private final String code;

    BalTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
