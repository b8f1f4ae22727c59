/*
 * Holds memo info rows in lists r and p, with int totals and BigDecimal amounts for the receivable
 * and payable sides and a tenant id.
 */
package com.soldanix.gal.vo.memo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class GalMemoBillInfoVO {
    private List<GalMemoInfoVO> r;
    private List<GalMemoInfoVO> p;
    private int receivableTotal;
    private int payableTotal;
    private BigDecimal payableTotalAmount;
    private BigDecimal receivableAmount;
    private String tenantId;
}
