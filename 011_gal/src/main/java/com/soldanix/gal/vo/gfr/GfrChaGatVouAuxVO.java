/*
 * Holds one linked-query detail row as plain fields, with accessors, equals, hashCode and toString
 * generated by Lombok @Data.
 */
package com.soldanix.gal.vo.gfr;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 联查明细辅助类
 */

@Data
public class GfrChaGatVouAuxVO {

    /**
     * Dates are kept as unparsed strings, and the debit and credit amounts are BigDecimal values
     * with no default.
     */
    private String acoName;
    /**
     * 凭证编号
     */
    private String vouNo;
    /**
     * 凭证日期
     */
    private String vouDate;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 借方
     */
    private BigDecimal drAmt;
    /**
     * 贷方
     */
    private BigDecimal crAmt;
    /**
     * 租户ID
     */
    private String tenantId;

}
