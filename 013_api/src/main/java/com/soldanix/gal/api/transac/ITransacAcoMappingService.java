/*
 * Declares account-mapping operations: lookups return GalTransacAcoMappingVO or
 * GalTransacAcoBalanceVO, and building or inserting mappings reports a GalServiceMsg. transMapping
 * returns the same list type that insertBatch accepts.
 */
package com.soldanix.gal.api.transac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacAcoBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.mad.entity.MadAco;

import java.util.List;

/**
 * @InterfaceName ITransacAcoMappingService.java
 * @Description 账户映射
 */
public interface ITransacAcoMappingService {

    List<GalTransacAcoMappingVO> select(TransacQO transacQO);

    /**
     * Takes the same GalTransacHisAcoVO list and TransacBaseQO as transMapping, but returns only a
     * status message, not the mappings.
     */
    GalServiceMsg buildAcoHisMapping(List<GalTransacHisAcoVO> galTransacMatterAcoList, TransacBaseQO transacBaseQO);

    /**
     * Accepts the same VO list type that select returns.
     */
    GalServiceMsg insertBatch(List<GalTransacAcoMappingVO> galTransacAcoMappingVOList);

    /**
     * 功能描述  获取所有的账户余额
     *
     * @param transacQO
     * @return: List<GalTransacAcoBalanceVO>
     */
    List<GalTransacAcoBalanceVO> getAllAcoBalList(TransacQO transacQO);

    /**
     * Combines MadAco entities with GalTransacHisAcoVO records under one TransacBaseQO.
     */
    List<GalTransacAcoMappingVO> transMapping(List<MadAco> madAcos, List<GalTransacHisAcoVO> hisAcoList, TransacBaseQO transacBaseQO);

    /**
     * 功能描述   删除两个账户的余额映射
     *
     * @param transacQO
     * @return: GalServiceMsg
     */
    GalServiceMsg deleteBalMapping(TransacQO transacQO);

    /**
     * Returns a single balance VO, where getAllAcoBalList returns a list for the same query type.
     */
    GalTransacAcoBalanceVO getBalByAcoCode(TransacQO transacQO);

}
