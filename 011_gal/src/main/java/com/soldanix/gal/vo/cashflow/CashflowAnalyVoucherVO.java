/*
 * Carries a voucher together with its cash entries, its cash-flow split lines and four
 * inflow/outflow totals, all as Lombok-generated properties with no logic of their own.
 */
package com.soldanix.gal.vo.cashflow;

import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 凭证现金流分解VO
 */

@Data
public class CashflowAnalyVoucherVO extends VoucherVO{
	
	private static final long serialVersionUID = -6244370014913099828L;
	
	private List<VoucherDetailVO> cashDetail;
    
    private List<GalVouCashflowVO> cfDetail;
    
    private BigDecimal totalInAmt;
    
    private BigDecimal totalOutAmt;
    
    private BigDecimal totalInCfAmt;
    
    private BigDecimal totalOutCfAmt;
	
}
