/*
 * Carries one voucher box detail line: accounting standard, account code and name, summary,
 * debit/credit direction, and the standard, debit and credit amounts.
 */
package com.soldanix.gal.vo.voubox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.gal.vo.GalVO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 凭证盒子明细VO
 *
 */
@Data
public class VoucherBoxDetailVO extends GalVO implements Serializable {

    /**
     * Values expected in drCr: 1 for debit, -1 for credit.
     */
    public static final int DR = 1;    // 借方
    public static final int CR = -1;    // 贷方

    /**
     * WRITE_ONLY lets JSON input set acaCode but keeps it out of serialized output.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    protected String acaCode;    //会计准则
    protected String acoCode;    //会计科目
    protected String detailSummary;    //明细摘要
    protected String acoName;     //科目名称
    protected Integer drCr;     //借贷方向
    protected BigDecimal stadAmt;     //标准金额
    protected BigDecimal debitAmt;
    protected BigDecimal creditAmt;
    private static final long serialVersionUID = 8932376517106052590L;

}
