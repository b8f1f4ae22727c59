package com.soldanix.mad.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 机构-部门（项目）权限树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrgDeptTree extends BaseDataVo {
}
