/*
 * Carries a voucher's identifying keys (year, period, unit, account book, subject set, voucher and
 * pair ids, number and type), its date, summary, debit amount, preparer, status and auxiliary
 * accounting text lines for audit display; Lombok's @Data generates accessors, equals, hashCode
 * and toString over all fields, and the class is Serializable.
 */
package com.soldanix.gal.vo.voucher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * @Description: 审核凭证信息实体类
 */
@Data
public class VoucherAuditInfoVO implements Serializable {
    /**
     * Explicit version id: deserialization fails with InvalidClassException if the reading class
     * declares a different value.
     */
    private static final long serialVersionUID = 5994601840235734943L;
    /**
     * 会计年
     */
    private Integer fiscal;
    /**
     * 会计期
     */
    private Integer perd;
    /**
     * 预算单位代码
     */
    private String agyCode;
    /**
     * 账套代码
     */
    private String acbCode;
    /**
     * 科目套代码
     */
    private String acsCode;
    /**
     * 凭证ID
     */
    private String vouId;
    /**
     * 凭证对ID
     */
    private String vouPairId;
    /**
     * 凭证号
     */
    private String vouNo;
    /**
     * 凭证类型
     */
    private String vouTypeCode;
    /**
     * 记账日期
     */
    private String vouDate;
    /**
     * 摘要
     */
    private String vouSummary;
    /**
     * 借方金额
     */
    private BigDecimal facDrAmt;
    /**
     * 制单人
     */
    private String inputor;
    /**
     * 制单人姓名
     */
    private String inputorName;

    /**
     * 预算单位名称
     */
    private String agyName;
    /**
     * 账套名称
     */
    private String acbName;
    /**
     * 凭证状态
     */
    private Boolean status;
    /**
     * 辅助核算信息
     */
    private List<String> info;

    /**
     * 租户Id
     */
    private String tenantId;
    /**
     * 区划代码
     */
    private String mofDivCode;
}
