/*
 * Declares one query returning MadAco entities.
 */
package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.mad.entity.MadAco;

import java.util.List;

public interface IGalTransacHisAcoService {

    /**
     * Same signature as ITransacHisAcoService.getAcosByAcs.
     */
    List<MadAco> getAcosByAcs(TransacQO transacQO);
}
