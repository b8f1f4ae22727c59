/*
 * Extends the matter entity with a list of subject VOs, so one matter travels with its rows.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacMatterDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 核算事项数据VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GalTransacMatterVO extends GalTransacMatterDO {
    private static final long serialVersionUID = -5642510617212460456L;

    /**
     * Subject rows of this matter, held as full subject VOs.
     */
    private List<GalTransacMatterAcoVO> drcr;
}
