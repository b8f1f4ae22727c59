/*
 * A single code/value pair for a custom condition of a report scheme, both held as strings. It is
 * serializable, has hand-written accessors and performs no validation, so either part may be null.
 */
package com.soldanix.gal.entity.report;

import java.io.Serializable;

/**
 * 报表方案自定义条件项
 */
public class ReportConditionItem implements Serializable {

    private static final long serialVersionUID = 2381905427715823044L;

    /**
     * 条件项编码
     */
    private String condCode;

    /**
     * 条件项值
     */
    private String condValue;

    public String getCondCode() {
        return condCode;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public String getCondValue() {
        return condValue;
    }

    public void setCondValue(String condValue) {
        this.condValue = condValue;
    }
}
