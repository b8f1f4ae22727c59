/*
 * Holds the inputs of one atom import: atomCode, agyCode and agyName, fiscal, attachId,
 * budTypeCode and budTypeName, tenantId and mofDivCode.
 */
package com.soldanix.mad.vo;

import lombok.Data;

@Data
public class ImportAtomVO {
    private String atomCode;
    private String agyCode;
    private String agyName;
    private Integer fiscal;
    private String attachId;
    private String budTypeCode;
    private String budTypeName;
    private String tenantId;
    private String mofDivCode;

    /**
     * Lombok skips any getter written by hand, so these replace its generated ones, while it still
     * supplies the setters, equals, hashCode and toString.
     */
    public String getAtomCode() {
        return atomCode;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getBudTypeCode() {
        return budTypeCode;
    }

    public String getBudTypeName() {
        return budTypeName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }
}
