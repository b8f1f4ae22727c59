/*
 * A serializable Lombok bean that carries the codes, names, fiscal value, user and template name
 * of a print request, plus a PaPrtPrintset in pageSet.
 */
package com.soldanix.gal.entity.print;

import com.soldanix.setting.entity.PaPrtPrintset;
import lombok.Data;

import java.io.Serializable;

@Data
public class PrintCondition implements Serializable {

    private String agyCode;
    private String agyName;
    private String acbCode;
    private String acbName;
    private String acaCode;
    private String acsCode;
    private Integer fiscal;
    private PaPrtPrintset pageSet;
    private String userCode;
    private String userName;
    private String tmplName;
    private String tenantId;
    private String mofDivCode;
}
