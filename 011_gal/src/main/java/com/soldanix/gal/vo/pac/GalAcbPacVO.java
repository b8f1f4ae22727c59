/*
 * Exposes the PAC reconciliation record as a view object and adds no fields to it.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalAcbPacDO;

import lombok.Data;

/**
 * <p>
 * PAC对账表
 * </p>
 */
@Data
public class GalAcbPacVO extends GalAcbPacDO {

    private static final long serialVersionUID = 2033412979620297686L;

}
