/*
 * Declares select, delete and save operations for GalTransacAcbAcoMappingVO records.
 */
package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.qo.transac.TransacAcoQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;

import java.util.List;

public interface IGalTransacAcbAcoService {

    List<GalTransacAcbAcoMappingVO> select(TransacQO transacQO);

    /**
     * Returns nothing, so callers get no status back.
     */
    void delTransacAcbAcoMapping(TransacQO transacQO);

    void saveTransacAcbAcoMapping(TransacAcoQO transacAcoQO);

}
