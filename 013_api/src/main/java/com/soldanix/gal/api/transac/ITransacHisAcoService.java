/*
 * Declares storage and lookup of GalTransacHisAcoVO records. These can be built from parsed
 * TransacExcelVO rows, and MadAco entities can be fetched by TransacQO.
 */
package com.soldanix.gal.api.transac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.gal.vo.transac.TransacExcelVO;
import com.soldanix.mad.entity.MadAco;

import java.util.List;

/**
 * @InterfaceName ITransacHisAcoService.java
 * @Description 交易导入账户服务类
 */
public interface ITransacHisAcoService {

    GalServiceMsg insertBatch(List<GalTransacHisAcoVO> hisAcoList);

    List<GalTransacHisAcoVO> selectAcoByAcs(TransacBaseQO transacBaseQO);

    /**
     * Consumes the TransacExcelVO list that ITransacDataService.parserTransacExcelVO returns.
     */
    GalServiceMsg buildHisAcoByExcelData(List<TransacExcelVO> excelDatas, TransacBaseQO transacBaseQO);

    /**
     * Returns MadAco entities, not GalTransacHisAcoVO records.
     */
    List<MadAco> getAcosByAcs(TransacQO transacQO);


}
