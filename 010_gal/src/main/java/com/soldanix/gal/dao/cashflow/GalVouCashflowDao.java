/*
 * Declares data access for voucher cash-flow detail rows: lookup, delete and batch insert by
 * voucher id, the statement and detail queries built from GalCashflowQO, and a map-driven match on
 * cash-flow item and local-currency amount, besides what GalDao supplies.
 */
package com.soldanix.gal.dao.cashflow;

import com.soldanix.gal.bean.cashflow.GalVouCashflowDO;
import com.soldanix.gal.bean.cashflow.RowBeanCashflow;
import com.soldanix.gal.bean.cashflow.RowBeanCashflowDetailVO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.vo.cashflow.GalVouCashflowVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * selectVouByAcoAndAmt returns a single VO, so its search map must narrow the match to at most one
 * row.
 */
@Indexed
@MyBatisDao
public interface GalVouCashflowDao extends GalDao<GalVouCashflowDO, GalVouCashflowVO> {
    /** 根据vouId查询凭证现金流量明细 */
    List<GalVouCashflowVO> selectByVouId(String vouId);

    /** 查询现金流量表信息 */
    List<RowBeanCashflow> selectCashflowStatment(GalCashflowQO qO);

    /**根据现金流量项目与本币金额查询现金流量项目及凭证主表id**/
    GalVouCashflowVO selectVouByAcoAndAmt(Map search);


    /** 查询现金流量核算的具体明细 **/
    List<RowBeanCashflowDetailVO> selectCashflowDetail(GalCashflowQO qo);

    /** 根据vouId删除凭证现金流量明细*/
    void delByVouId(String vouId);

    /** 根据vouIds删除凭证现金流量明细*/
    void delByVouIds(List<String> vouIds);

    /**
     * 批量新增
     */
    void batchInsert(List<GalVouCashflowVO> vous);
}
