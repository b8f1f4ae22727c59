/*
 * Declares storage of voucher-to-cash-flow links: single and batch insert, removal by one voucher
 * ID or a list of them, and selection by ID list, query object or voucher.
 */
package com.soldanix.gal.api.cashflow;

import com.soldanix.gal.bean.cashflow.RowBeanCashflowDetailVO;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.vo.cashflow.GalVouCashflowVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * 凭证现金流量接口
 */
public interface IGalVouCashflowService {


    /**
     * Each write method here returns a CheckMsg carrying its outcome.
     */
    CheckMsg insert(GalVouCashflowVO vouCash);

    CheckMsg batchInsert(List<GalVouCashflowVO> list);

    CheckMsg removeByVouId(String vouId);

    CheckMsg removeByVouIdList(List<String> vouIdList);

    /**
     * Takes the same list of voucher IDs as removeByVouIdList.
     */
    List<GalVouCashflowVO> selectByVouIdList(List<String> vouIdList);

    /**
     * 现金流量表
     */
    List<GalVouCashflowVO> select(GalCashflowQO galCashflowQO);

    /**
     * 获取凭证下的现金流量
     */
    List<GalVouCashflowVO> getGalVouCashflow(VoucherVO vou);

    /**
     * 获取现金流量明细表
     */
    List<RowBeanCashflowDetailVO> selectCashflowDetail(GalCashflowQO galCashflowQO);
}
