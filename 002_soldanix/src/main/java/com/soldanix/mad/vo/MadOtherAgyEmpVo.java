/*
 * Tree node bean that adds a control-level string to the shared base-data node fields.
 */
package com.soldanix.mad.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 其他机构在编人员树节点（单位/部门/人员）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MadOtherAgyEmpVo extends BaseDataVo {
    private String controlLevel;
}
