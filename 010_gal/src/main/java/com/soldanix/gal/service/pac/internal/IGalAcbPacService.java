/*
 * Declares four lookups, each taking a PacQO: a list of GalAcbPacDO records (marked deprecated), a
 * list of Boolean flags, a list of GalAcbPacVO rows, and one boolean result.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.bean.pac.GalAcbPacDO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.GalAcbPacVO;

import java.util.List;

public interface IGalAcbPacService {

    @Deprecated
    List<GalAcbPacDO> getAcbPacs(PacQO qo);

    List<Boolean> getPerdStatusList(PacQO qo);

    List<GalAcbPacVO> getPerdPacBizList(PacQO pacQo);

    boolean isPerdPacBizFinished(PacQO pacQo);

}
