/*
 * Carries a voucher view object plus detail rows and six BigDecimal amounts. Lombok @Data
 * generates the accessors, equals, hashCode and toString, and nothing here computes the amounts.
 */
package com.soldanix.gal.vo.acareco;

import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class AcarecoVoucherVO extends VoucherVO {
    private static final long serialVersionUID = 8536165635426082194L;
    /**
     * Holds the detail rows from before an update, with one list per fac and bac side.
     */
    private List<VoucherDetailVO> beforeUpdateFac;
    private List<VoucherDetailVO> beforeUpdateBac;
    private BigDecimal facIncomeNetAmt;
    private BigDecimal bacIncomeNetAmt;
    private BigDecimal facExpenseNetAmt;
    private BigDecimal bacExpenseNetAmt;
    /**
     * 收入差額
     */
    private BigDecimal facBacInDifferenceAmt;
    /**
     * 支出差額
     */
    private BigDecimal facBacExDifferenceAmt;
}
