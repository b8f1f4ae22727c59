/* Stand-in for the suite's platform library (com.soldanix.pub): one extra text line of an Excel export */
package com.soldanix.pub.entity.vo;

import java.io.Serializable;

public class ExcelExportExtVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
