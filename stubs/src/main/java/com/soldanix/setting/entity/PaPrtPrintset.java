/* Stand-in for the suite's settings service (com.soldanix.setting): page layout of a print template, parsed from its JSON content. */
package com.soldanix.setting.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class PaPrtPrintset implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 原始 JSON 内容 */
    private String printsetContent;
    /** 每页行数 */
    private int pageSize;
    /** 套打 */
    private boolean prepaper;
    private String paperSize;
    private BigDecimal paperHeight;
    private BigDecimal paperWidth;
    private String paperDirection;
    private String direction;
    private BigDecimal lineHeight;
    private BigDecimal marginUp;
    private BigDecimal marginDown;
    private BigDecimal marginLeft;
    private BigDecimal marginRight;
    private BigDecimal offsetX;
    private BigDecimal offsetY;
    private BigDecimal header;
    private BigDecimal bottom;
}
