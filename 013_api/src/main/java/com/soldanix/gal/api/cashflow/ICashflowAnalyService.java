/*
 * Declares cash flow analysis of vouchers: a paged list, reading, saving and clearing one
 * voucher's cash flow analysis, and assignment. getVouCashflow returns the same
 * CashflowAnalyVoucherVO type that saveVouCashflow accepts.
 */
package com.soldanix.gal.api.cashflow;

import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.vo.cashflow.CashflowAnalyVoucherVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

/**
 * description：现金流量分析接口
 */
public interface ICashflowAnalyService {

    PageResult<VoucherVO> pageList(GalCashflowQO galCashflowQO);

    boolean isCashflowVoucher(VoucherVO vo);

    /**
     * 查询
     */
    CashflowAnalyVoucherVO getVouCashflow(GalCashflowQO galCashflowQO);

    /**
     * 保存
     */
    CheckMsg saveVouCashflow(CashflowAnalyVoucherVO cashflowAnalyVouVO);


    /**
     * 删除
     */
    void clearCashflow(GalCashflowQO galCashflowQO);

    /**
     * Returns nothing, so unlike saveVouCashflow it gives the caller no CheckMsg.
     */
    void anylyCashflow(VoucherVO vo);


    /**
     * 现金流量配置
     */
    CheckMsg assign(GalCashflowQO galCashflowQO);
}
