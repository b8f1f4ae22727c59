package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetail;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 固定资产折旧明细导入VO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GalMemoFaacDeprDetailVO extends GalMemoFaacDeprDetail {

    /**
     * 导入行号
     */
    private String rowNum;

    /**
     * 校验失败信息
     */
    private String errMsg;
}
