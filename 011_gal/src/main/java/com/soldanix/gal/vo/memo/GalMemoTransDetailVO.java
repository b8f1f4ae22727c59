/*
 * Carries one voucher detail row with extra debit and credit amounts, a check status and flag, and
 * its transaction id and voucher date as text.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoTransDetailDO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 单据分录表
 * </p>
 *
 */
@Data
public class GalMemoTransDetailVO extends GalMemoTransDetailDO implements Serializable {

    private static final long serialVersionUID = -3163316925766804635L;
    // 借方发生额
    private BigDecimal drAmt;
    // 贷方发生额
    private BigDecimal crAmt;
    /**
     * Stored as a number, while checkFlag is kept separately as text.
     */
    private Integer checkStatus;
    private String checkFlag;

    private String transId;
    /**
     * Held as a String, so no date parsing or validation happens here.
     */
    private String vouDate;


}
