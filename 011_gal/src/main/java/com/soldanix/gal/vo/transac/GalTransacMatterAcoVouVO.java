/*
 * Value object for the detail-accounting entity, adding only a fixed serialization version to the
 * inherited fields.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacMatterAcoVouDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 明细核算VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GalTransacMatterAcoVouVO extends GalTransacMatterAcoVouDO {
    private static final long serialVersionUID = -5649510614412460456L;
}
