/*
 * Batch ledger-print states keyed by an Integer code: 1 finished, 0 data still being fetched, 2
 * print scheme not saved, -1 exception.
 */
package com.soldanix.gal.common.report;

public enum GalBatchPrintStatus {
    SUCCESS_STATUS(1, "账簿打印完成"),

    FAILURE_STATUS(0, "账簿打印数据获取中"),

    ERROR_STATUS(2, "打印方案未保存"),

    EXCEPTION_STATUS(-1, "账簿打印异常");

    Integer code;

    String name;

    private GalBatchPrintStatus(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
