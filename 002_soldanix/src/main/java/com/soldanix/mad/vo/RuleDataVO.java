/*
 * Flat Lombok bean for one base-data rule row: id, code, name, parent id and code, level, enable
 * flag, fiscal year, unit and region.
 */
package com.soldanix.mad.vo;

import lombok.Data;

/**
 * 区划基础资料规则数据
 */
@Data
public class RuleDataVO {

    private String madId;
    private String madCode;
    private String madName;
    private String parentId;
    private String parentCode;
    private Integer levelNo;
    private Integer isEnabled;
    private Integer fiscal;
    private String agyCode;
    private String mofDivCode;

}
