/*
 * Holds one voucher's balance row: its identity, fiscal year, unit and account set, debit and
 * credit amounts in both original and base currency, status, tenant and division, plus a list of
 * auxiliary child rows. Lombok generates the getters, setters, toString, equals and hashCode from
 * every field, including the children list.
 */
package com.soldanix.gal.vo.voucher.bud;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @description: 凭证余额视图对象
 */
@Data
@EqualsAndHashCode
@ToString
public class VouBalanceVO {

    /**
     * Because equals compares every field, two rows for the same vouId but with different ids are
     * unequal.
     */
    private String id;

    /**
     * 凭证ID
     */
    private String vouId;

    /**
     * 凭证号
     */
    private String vouNo;

    /**
     * 财年
     */
    private Integer fiscal;

    /**
     * 格式化凭证号
     */
    private String formatVouNo;

    /**
     * 摘要
     */
    private String vouSummary;

    /**
     * 单位代码
     */
    private String agyCode;

    /**
     * 单位名称
     */
    private String agyName;

    /**
     * 原币借方发生额
     */
    private BigDecimal facDrAmt;

    /**
     * 原币贷方发生额
     */
    private BigDecimal facCrAmt;

    /**
     * 基本币种借方发生额
     */
    private BigDecimal bacDrAmt;

    /**
     * 基本币种贷方发生额
     */
    private BigDecimal bacCrAmt;

    /**
     * 会计套编码
     */
    private String acbCode;

    /**
     * 会计套名称
     */
    private String acbName;

    /**
     * 凭证状态
     */
    private String vouStatus;

    /**
     * 辅助列表
     */
    private List<VouBalanceAuxVO> children;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 区划代码
     */
    private String mofDivCode;

}
