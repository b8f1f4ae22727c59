package com.soldanix.fr.api.rpt;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.qo.FrBaseInfoQo;

/**
 * @ClassName IFrBaseInfoService
 */
public interface IFrBaseInfoService {
    /**
     * This returns the CheckMsg from com.soldanix.fr.common, not the com.soldanix.mad.common one that other
     * services here use.
     */
    CheckMsg getDepEmployee(FrBaseInfoQo qo);
}
