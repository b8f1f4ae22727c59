/*
 * Returns a list of GalCommonVO status entries selected by the criteria in a GalQO.
 */
package com.soldanix.gal.api.common;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.vo.GalCommonVO;

import java.util.List;

public interface IVouStatusService {

    List<GalCommonVO> getStatus(GalQO galQO);
}
