/*
 * Declares one lookup of GalTransacExcelrelVO records.
 */
package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.vo.transac.GalTransacExcelrelVO;

import java.util.List;

public interface IGalTransacExcelrelService {
    /**
     * Takes a plain string identifier as its only filter.
     */
    List<GalTransacExcelrelVO> getGalTransacExcelrels(String impGuid);
}
