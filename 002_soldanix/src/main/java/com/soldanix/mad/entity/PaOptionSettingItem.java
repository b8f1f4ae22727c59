/*
 * Plain data holder for one configuration item, its associated rule lists, paging values and
 * tenant.
 */
package com.soldanix.mad.entity;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for all fields, including
 * package-private ones.
 */
@Data
@SuppressWarnings({"PMD.SingularField"})
public class PaOptionSettingItem {
	/** 配置项代码 */
	String itemCode;
	/** 配置项名称 */
	String itemName;
	/** 能否处理变更数据，0-不可以,1-可以 */
	Integer isChangeAnable;
	/** 业务规则名称 */
	List<String> madNames;
	/** 业务规则代码 */
	List<String> madCodes;
	/** 主键 */
	List<String> madIds;
	Integer pageIndex;
	Integer pageSize;

	 /**
     * 租户号
     */
    private String tenantId;
}
