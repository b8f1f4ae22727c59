/*
 * Maps the three fetch states of a centralized query to Integer codes 1, 0 and -1 with display
 * texts. The constructor's int is boxed into the Integer field.
 */
package com.soldanix.gal.common.report;

/**
 * 集中查询取数状态，按getCode映射
 */
public enum GalReportFcqStatus {
    SUCCESS_STATUS(1, "集中查询数据获取完成"),

    ON_GOING_STATUS(0, "集中查询数据获取中"),

    FAILURE_STATUS(-1, "集中查询数据获取失败");

    Integer code;

    String name;

    private GalReportFcqStatus(int code, String name) {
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
