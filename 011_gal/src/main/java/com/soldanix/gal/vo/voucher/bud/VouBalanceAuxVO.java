/*
 * Holds one voucher entry's link to a balance record and its amounts, with no logic of its own.
 * Amounts are BigDecimal, and account items are a list of key-value maps. Nothing here checks that
 * the balance amount equals the total minus the used amount, so callers must keep the three
 * amounts consistent.
 */
package com.soldanix.gal.vo.voucher.bud;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Lombok generates a getter and setter for each field, a no-argument constructor, and equals,
 * hashCode and toString over all fields. BigDecimal equality counts scale, so two objects whose
 * amounts differ only as 2.0 and 2.00 are not equal.
 */
@Data
public class VouBalanceAuxVO {

    /**
     * 主键ID
     */
    private String id;
    /**
     * 凭证表ID
     */
    private String vouId;
    /**
     * 分录表ID
     */
    private String detailId;
    /**
     * 余额主表ID
     */
    private String auxId;
    /**
     * 年度
     */
    private Integer fiscal;
    /**
     * 单位代码
     */
    private String agyCode;
    /**
     * 账套代码
     */
    private String acbCode;
    /**
     * 会计科目代码
     */
    private String acoCode;
    /**
     * 会计科目名称
     */
    private String acoName;
    /**
     * 分录方向,借贷方向
     */
    private Integer drCr;
    /**
     * 凭证状态
     */
    private String vouStatus;
    /**
     * 核定金额
     */
    private BigDecimal stadAmt;
    /**
     * 批文id
     */
    private String balanceId;
    /**
     * 批文号
     */
    private String balanceNo;
    /**
     * 批文总金额
     */
    private BigDecimal totalAmt;
    /**
     * 批文已用额度
     */
    private BigDecimal usedAmt;
    /**
     * 批文余额
     */
    private BigDecimal balanceAmt;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 核算json
     */
    private List<Map<String, Object>> acitemList;
    /**
     * 批文与预算指标关系表ID
     */
    private String budBalanceId;
    /**
     * 下达预算指标类型
     */
    private String balanceType;
    /**
     * 租户编码
     */
    private String tenantId;
    /**
     * 区划编码
     */
    private String mofDivCode;
}
