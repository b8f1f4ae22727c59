/*
 * Carries one financial detail row of a voucher box: grouping and item keys, voucher type, debit
 * and credit amounts and quantities, budget and fund codes, bank accounts, cash-flow codes and the
 * names of whoever entered, audited and posted it. It adds these fields to those inherited from
 * VoucherAuxVO. Lombok's @Data generates the getters, setters, equals, hashCode and toString, so
 * the class has no logic of its own.
 */
package com.soldanix.gal.vo.voucher;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 凭证箱-财务类
 */
@Data
public class VoucherBoxFatDetailVO extends VoucherAuxVO {

    /** 分组标识 */
    private String groupId;

    /** 事项id */
    private String acitemId;

    /**
     * Lombok derives the accessor names from this field, so renaming it also renames getAco and
     * setAco for every caller.
     */
    private String aco;

    /** 凭证类型编码 */
    private String vouType;

    /** 凭证类型名称 */
    private String vouTypeName;

    /** 附单据数 */
    private Integer attachCnt;

    /** 借方金额 */
    private BigDecimal drAmt;

    /** 贷方金额 */
    private BigDecimal crAmt;

    /** 借方数量 */
    private Integer drNum;

    /** 贷方数量 */
    private Integer crNum;

    /** 计量单位 */
    private String qtyUom;

    /** 结算单号 */
    private String setBillNo;

    /** 资金性质编码 */
    private String sourceTypeCode;

    /** 预算类型编码 */
    private String bgtTypeCode;

    /** 预算单位编码 */
    private String budMorgCode;

    /** 政府功能分类 */
    private String infuncCode;

    /** 预算文号 */
    private String bgtDocNo;

    private String inProCode;

    /** 主管财政机构 */
    private String manageMofDepCode;

    private String applyCorrectionExpDir;

    /** 付款账号 */
    private String payAcctNo;

    /** 付款账号开户行 */
    private String payAcctBankCode;

    /** 收款账号 */
    private String payeeAcctNo;

    /** 单位类型 */
    private String unitType;

    /** 费用类型 */
    private String costTypeCode;

    private String fatypeFirLevCode;

    /** 现金流量编码 */
    private String cashflowCode;

    /** 现金流量名称 */
    private String cashflowName;

    private String acarecoCode;

    private String proCatCode;

    /** 原凭证号 */
    private String oriVouNo;

    /** 录入人名称 */
    private String inputorName;

    /** 审核人名称 */
    private String auditorName;

    /** 记账人名称 */
    private String posterName;

}
