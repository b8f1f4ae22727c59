/*
 * Serializable row of four string fields used for organisation export. It has no logic; callers
 * fill each value.
 */
package com.soldanix.pa.security.entity.easyexcel;

import java.io.Serializable;

import lombok.Data;

/**
 * 机构导出行，字段顺序即导出列顺序：机构编码、机构名称、机构类型、行业类型
 */
@Data
public class ExcelForOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgCode;

    private String orgName;

    private String orgType;

    private String industryType;
}
