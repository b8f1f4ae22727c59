/*
 * Declares helper operations for vouchers in cashflow work: tests whether a query or voucher is
 * cashflow-related, filters voucher lists, picks fund detail lines, builds and assigns cashflow
 * rows, and sums their amounts.
 */
package com.soldanix.gal.service.cashflow.inner;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.service.cashflow.inner.bean.CashflowCharacter;
import com.soldanix.gal.vo.cashflow.CashflowAnalyVoucherVO;
import com.soldanix.gal.vo.cashflow.GalVouCashflowVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.math.BigDecimal;
import java.util.List;

public interface ICashflowVoucherUtil {

    boolean isAcbCashflow(GalQO qo);

    List<VoucherVO> filterNonCashflowVouchers(List<VoucherVO> vouList, GalCashflowQO qo);

    List<VoucherDetailVO> getFundDetails(VoucherVO voucherVO);

    /**
     * The in and out amounts and counts are passed in as parameters, so the caller works out the
     * totals that go into the result.
     */
    CashflowAnalyVoucherVO getDataFormat(VoucherVO vouchers, List<GalVouCashflowVO> galVouCashflows, BigDecimal inAmt, BigDecimal outAmt, Integer inCount, Integer outCount);

    List<GalVouCashflowVO> getAssignCashflow(VoucherVO voucherVO, List<VoucherDetailVO> fundVoucherDetails);
    
    List<CashflowCharacter> getCashflowCharaters(VoucherVO vo);

    /**
     * Folds a list of cashflow rows into one BigDecimal total.
     */
    BigDecimal sumNetCashflowAmount(List<GalVouCashflowVO> galVouCashflows);

    boolean isCashflowVoucher(VoucherVO bean);
}
