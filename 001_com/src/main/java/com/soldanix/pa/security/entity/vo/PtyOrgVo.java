/*
 * Organisation view with id, code, name, type, industry type, parent org code and mofDivCode.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyOrgVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgId;

    private String parentOrgCode;

    private String mofDivCode;

    private String orgCode;

    private String orgName;

    private String orgType;

    private String industryType;
}
