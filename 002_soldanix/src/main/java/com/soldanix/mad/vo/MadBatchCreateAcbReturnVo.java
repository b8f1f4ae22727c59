/*
 * Lombok data holder with success and failure row counts, failure items and a tenant.
 */
package com.soldanix.mad.vo;

import java.util.List;

import lombok.Data;

@Data
public class MadBatchCreateAcbReturnVo {
    private int successRowCount;
    private int failRowCount;
    private List<MadAcbFailItemVo> madAcbFailItemVoList;
    private String tenantId;
}
