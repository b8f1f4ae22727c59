/*
 * Describes a depreciation adjustment for one asset card: the adjusted and pre-adjustment amounts,
 * a recalculation flag and the catch-up depreciation entries to add.
 */
package com.soldanix.gal.vo.memo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Unknown JSON properties are skipped when reading, rather than failing the whole object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class GalMemoFaacAdjustDeprVO implements Serializable {

    private static final long serialVersionUID = 6481160895295162000L;

    /**
     * 资产卡片id
     */
    private String faacId;
    /**
     * 资产暂估时间
     */
    private String deprTime;
    /**
     * 资产暂估金额
     */
    private BigDecimal deprAdjustAmt;

    private BigDecimal deprSumAmt;

    /**
     * 调整前金额
     */
    private BigDecimal originalAmt;
    /**
     * 补计提的折旧信息
     */
    private List<GalMemoFaacDeprVO> faacDeprVOs;

    private Boolean isRecalculate;

    private String tenantId;
}
