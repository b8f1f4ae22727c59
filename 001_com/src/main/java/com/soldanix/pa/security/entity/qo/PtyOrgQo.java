/*
 * Organisation query parameters: single-value filters on id, code, name and type, an orgCodes
 * array for matching several codes, and nullable paging.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyOrgQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgId;

    private Integer pageSize;

    private String mofDivCode;

    private String orgCode;

    private Integer pageIndex;

    private String orgType;

    private Integer fiscal;

    private String orgName;

    private String[] orgCodes;
}
