/*
 * Value object that adds no fields to the inherited subject entity and keeps a fixed serialization
 * version.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacMatterAcoDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 核算事项科目数据VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GalTransacMatterAcoVO extends GalTransacMatterAcoDO {
    private static final long serialVersionUID = -2649510637412460456L;
}
