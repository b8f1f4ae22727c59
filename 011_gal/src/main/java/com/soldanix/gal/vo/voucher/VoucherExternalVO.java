/*
 * Serializable carrier grouping a voucher's fiscal year with its budget unit, accounting body,
 * tenant and division identifiers.
 */
package com.soldanix.gal.vo.voucher;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over all eight fields.
 */
@Data
public class VoucherExternalVO implements Serializable {
    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 预算单位编码
     */
    private String agyCode;

    /**
     * 预算单位名称
     */
    private String agyName;

    /**
     * 核算主体编码
     */
    private String acbCode;

    /**
     * 核算主体名称
     */
    private String acbName;

    /**
     * 核算主体科目编码
     */
    private String acsCode;

    /**
     * 租户id
     */
    private String tenantId;

    /**
     * 财政区划编码
     */
    private String mofDivCode;
}
