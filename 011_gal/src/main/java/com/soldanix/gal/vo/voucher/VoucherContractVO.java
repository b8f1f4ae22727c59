/*
 * Holds one record linking a voucher to a contract bill: the voucher and its status, the bill id
 * and number, the entered amount and the used amount, the creator, the entry time, the fiscal
 * year, the agency, the tenant and the division code. Lombok @Data generates accessors, equals,
 * hashCode and toString over all of these fields.
 */
package com.soldanix.gal.vo.voucher;

import lombok.Data;

import java.io.Serializable;

/**
 * 凭证合同对象
 */
@Data
public class VoucherContractVO implements Serializable {
    /**
     * Fixed serial version, so changing it stops older serialized copies from deserializing.
     */
    private static final long serialVersionUID = -9127623736907048516L;

    /**
     * Like every other field, it is compared by the generated equals, so two records that differ
     * only here are unequal.
     */
    private String            vouConId;

    /**
     * 物理年度
     */
    private Integer           fiscal;

    /**
     * 单位编码
     */
    private String            agyCode;

    /**
     * 单位名称
     */
    private String            agyName;

    /**
     * 凭证ID
     */
    private String            vouId;

    /**
     * 凭证状态
     */
    private String            vouStatus;

    /**
     * 票据ID
     */
    private String            billId;

    /**
     * 票据号
     */
    private String            billNo;

    /**
     * 凭证额度
     */
    private Double            inputAmt;

    /**
     *支用金额
     */
    private Double            useAmt;

    /**
     * 制单人
     */
    private String            creator;

    /**
     * 制单人名称
     */
    private String            creatorName;

    /**
     * 录入时间
     */
    private String            inputTime;

    /**
     * 内置租户标识
     */
    private String            tenantId;

    /**
     * 行政区划编码
     */
    private String            mofDivCode;
}
