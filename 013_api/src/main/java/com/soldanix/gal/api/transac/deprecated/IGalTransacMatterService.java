/*
 * Declares one query for GalTransacMatterVO records.
 */
package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;

import java.util.List;

public interface IGalTransacMatterService {
     /**
      * Filtered by a TransacQO; the result type matches ITransacHisBalanceService.getMatterlist.
      */
     List<GalTransacMatterVO> getMatterList(TransacQO transacQO);
}
