/*
 * Declares lookups of account mappings, both as VOs and as raw maps.
 */
package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;

import java.util.List;
import java.util.Map;

public interface IGalTransacAcoMappingService {

    List<GalTransacAcoMappingVO> select(TransacQO transacQO);

    /**
     * Returns untyped Map rows for a single mapping VO.
     */
    List<Map> getAcoMapping(GalTransacAcoMappingVO mappingVO);

}
