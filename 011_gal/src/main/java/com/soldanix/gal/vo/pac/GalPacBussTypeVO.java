/*
 * Pairs a PAC business type record with its list of PAC types, which stays null until set.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalPacBussTypeDO;

import java.util.List;

import lombok.Data;

@Data
public class GalPacBussTypeVO extends GalPacBussTypeDO {

    private static final long serialVersionUID = -5069366991493173414L;
    private List<GalPacTypeVO> pacTypes;

    public GalPacBussTypeVO(String bussTypeCodo, String bussTypeName) {
        setBussTypeCode(bussTypeCodo);
        setBussTypeName(bussTypeName);
    }

    /**
     * Declared explicitly because the two-argument constructor removes the implicit default one.
     */
    public GalPacBussTypeVO () {
    }
}
