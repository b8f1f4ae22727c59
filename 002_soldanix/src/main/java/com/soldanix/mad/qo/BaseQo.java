/*
 * Adds a batch id list, a region code and a tenant id to the common query object, and Lombok
 * equality includes the parent's fields.
 */
package com.soldanix.mad.qo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 基础资料查询对象：在公共查询对象之上，加批量操作的ID列表与区划
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseQo extends com.soldanix.mad.common.qo.BaseQo {

    private List<String> madIds;

    private String mofDivCode;

    private String tenantId;
}
