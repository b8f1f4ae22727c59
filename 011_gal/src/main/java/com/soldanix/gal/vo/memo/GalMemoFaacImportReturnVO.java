/*
 * Result of an asset memo-book import: how many rows succeeded and failed, the failed rows
 * themselves, and the tenant they were imported into.
 */
package com.soldanix.gal.vo.memo;

import java.util.List;

import lombok.Data;

@Data
public class GalMemoFaacImportReturnVO {

    /**
     * 成功行数
     */
    private Integer successRowCount;

    /**
     * 失败行数
     */
    private Integer failRowCount;

    /**
     * 失败行的内容
     */
    private List<GalMemoFaacVO> failItemVoList;

    /**
     * 导入资产的租户
     */
    private String tenantId;
}
