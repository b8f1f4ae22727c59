/*
 * Holds one row per fiscal year, agency and budget source, with amounts split into three
 * GalGsRateVO groups; Lombok generates the accessors.
 */
package com.soldanix.gal.vo.gs;

import lombok.Data;

import java.io.Serializable;

@Data
public class GalGsImpRateVO implements Serializable {

    private Integer fiscal;

    private String agyCode;

    private String agyName;

    private String budSourceCode;

    private String budSourceName;

    private GalGsRateVO baseExp;

    private GalGsRateVO proExp;

    private GalGsRateVO totalExp;

    private String tenantId;

    private String mofDivCode;
}
