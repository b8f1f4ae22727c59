/*
 * Adds a same-plan check to the amortization record.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalAmoexpRecordDO;

import org.springframework.util.ObjectUtils;

import lombok.Data;

/**
 * <p>
 * 摊销记录表
 * </p>
 */
@Data
public class GalAmoexpRecordVO extends GalAmoexpRecordDO {

    private static final long serialVersionUID = -775465909224400481L;

    /**
     * 判断两个摊销记录是否为同一个摊销计划
     */
    public boolean isSameAmoexpPlan(GalAmoexpRecordVO recordVO) {
        // A null argument, or an empty plan id on it, means no match.
        if (ObjectUtils.isEmpty(recordVO) || ObjectUtils.isEmpty(recordVO.getPlanId())) {
            return false;
        }
        // This record's own plan id must not be null.
        return getPlanId().equals(recordVO.getPlanId());
    }

}
