/*
 * Reports the result of importing depreciation detail rows, including the failed rows themselves
 * and the tenant.
 */
package com.soldanix.gal.vo.memo;

import lombok.Data;

import java.util.List;

/**
 * @description 折旧明细导入返回信息
 */
@Data
public class GalMemoFaacDetailImportReturnVO {

    private Integer successRowCount;    //成功行数

    private Integer failRowCount;       //失败行数

    private List<GalMemoFaacDeprDetailVO> failItemVoList;    //失败信息对象列表

    private String tenantId;   //租户ID
}
