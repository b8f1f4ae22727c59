/*
 * Budget-execution subtype of PacDataVO that only fixes its type code.
 */
package com.soldanix.gal.vo.pac.data;

import com.soldanix.gal.common.pac.PacEnum;
import lombok.Data;

import java.io.Serializable;

/**
 * 预算执行分析实体
 */
@Data
public class PacDataIetonVO extends PacDataVO implements Serializable {
    private static final long serialVersionUID = -6669436055115264968L;

    public PacDataIetonVO() {
        // This runs after the implicit super() call, so it replaces the null type code left by
        // PacDataVO.
        this.pacTypeCode = PacEnum.PacType.PAC_IETON.getCode();
    }
}
