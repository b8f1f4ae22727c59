/*
 * Declares one external call that returns a string for an FrBaseDataQo.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.FrBaseDataQo;

/**
 * 外部接口
 */
public interface IFrExtraService {

    String getDataVer(FrBaseDataQo frBaseDataQo);

}
