/*
 * Holds one period's depreciation figures for a fixed asset (new ledger count, opening and closing
 * accumulated depreciation, increases, decreases and current depreciation) and links them to a
 * parent depreciation record.
 */
package com.soldanix.gal.vo.memo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Equality and hash code use only the fields declared here and ignore inherited ledger fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GalMemoFaacDeprPerdVO extends GalMemoFaacVO implements Serializable {
    /**
     * 序列化版本ID
     */
    private static final long serialVersionUID = 257670047823255833L;

    /**
     * 新增台帐数量
     */
    private BigDecimal newFaQty;

    /**
     * 期初累计折旧
     */
    private BigDecimal beginPeriod;

    /**
     * 期末累计折旧
     */
    private BigDecimal endPeriod;

    /**
     * 本期新增折旧
     */
    private BigDecimal raisePeriod;

    /**
     * 本期减少折旧
     */
    private BigDecimal dropPeriod;

    /**
     * 本期折旧
     */
    private BigDecimal thisDepr;

    /**
     * 折旧期
     */
    private Integer perd;

    /**
     * 固定资产折旧父实体
     */
    private GalMemoFaacDeprVO faacDeprVO;
}
