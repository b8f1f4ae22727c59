package com.soldanix.mad.entity;

import lombok.Data;

/**
 * Lombok generates accessors, plus equals and hashCode over all nine fields; isUnhierch may be
 * null.
 */
@Data
public class ElementCtrlLevel {
    //预算单位要素编码
    private String atomCode;
    //预算单位要素名称
    private String atomName;
    //机关单位编码
    private String agyCode;
    //机关单位级次编码
    private String agyCtrlLevel;
    //编码规则编号
    private String codeRule;
    //机关单位级次名称
    private String agyCtrlLevelName;
    //是否非层级主要素
    private Integer isUnhierch;
    //租户id
    private String tenantId;
    //行政区代码
    private String mofDivCode;
}
