/*
 * Declares one lookup of GalTransacMatterAcoVO records.
 */
package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.vo.transac.GalTransacMatterAcoVO;

import java.util.List;
import java.util.Map;

public interface IGalTransacMatterAcoService {
    /**
     * Criteria arrive as a raw Map with no type checking.
     */
    List<GalTransacMatterAcoVO>  getMatterAcoList(Map map);
}
