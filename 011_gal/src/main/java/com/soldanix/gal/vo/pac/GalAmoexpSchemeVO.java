/*
 * Exposes the amortization scheme record as a view object without adding fields.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalAmoexpSchemeDO;

import lombok.Data;

/**
 * <p>
 * 摊销方案表
 * </p>
 */
@Data
public class GalAmoexpSchemeVO extends GalAmoexpSchemeDO {

    private static final long serialVersionUID = -7704767103353682360L;

}
