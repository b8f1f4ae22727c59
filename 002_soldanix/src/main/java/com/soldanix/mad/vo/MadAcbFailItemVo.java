/*
 * Lombok data record that attaches error message text to fiscal, code, name and tenant fields.
 */
package com.soldanix.mad.vo;

import lombok.Data;

@Data
public class MadAcbFailItemVo {
    private Integer fiscal;
    private String agyCode;
    private String acbCode;
    private String acbName;
    private String errMsg;
    private String tenantId;
    private String mofDivCode;
}
