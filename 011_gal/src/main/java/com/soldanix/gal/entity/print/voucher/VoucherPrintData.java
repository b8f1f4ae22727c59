/*
 * Carries one voucher's header values and its ordered detail rows as a serializable object for
 * printing. Lombok's @Data generates the accessors, equals, hashCode and toString for both
 * classes. The details list starts empty and grows through addDetail in call order, so rows keep
 * the order in which they are added.
 */
package com.soldanix.gal.entity.print.voucher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class VoucherPrintData implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form readable across compatible class changes,
     * as long as the value stays the same.
     */
    private static final long serialVersionUID = 6682322791627441397L;
    /**
     * 凭证ID
     */
    private String vouId;
    /**
     * 凭证状态
     */
    private String vouStatus;
    /**
     * 凭证版本
     */
    private String vouVer;
    /**
     * 凭证日期
     */
    private String vouDate;
    /**
     * 所属机构名称
     */
    private String agyName;
    /**
     * 附件数
     */
    private Integer attachCnt;

    /**
     * 凭证编号
     */
    private String vouNo;

    /**
     * 制证人
     */
    private String creator;
    /**
     * 过账人
     */
    private String poster;
    /**
     * 审核人
     */
    private String auditor;
    /**
     * 审批人
     */
    private String checker;
    /**
     * 凭证类别名称
     */
    private String vouTypeName;
    /**
     * 所属核算辅助账套名
     */
    private String aca;
    /**
     * 首席部门名称
     */
    private String finChfName;
    /**
     * 期间
     */
    private Integer perd;
    /**
     * 凭证类别编号
     */
    private String vouTypeCode;
    /**
     * 会计年度
     */
    private Integer fiscal;
    /**
     * 核算账簿
     */
    private String acbName;

    /**
     * 凭证明细集合
     */
    private List<DetailPrintData> details = new ArrayList<>();

    /**
     * 租户id
     */
    private String tenantId;


    /**
     * Appends to the end of the current list, with no null check or copy, and ArrayList accepts
     * null rows. If setDetails(null) was called earlier, this call throws NullPointerException.
     */
    public void addDetail( DetailPrintData d ) {
        this.details.add( d );
    }

    /**
     * Static, so each row can be built and serialized without an outer voucher instance. pageInfo
     * defaults to an empty string, while every other field stays null until it is set.
     */
    @Data
    public static class DetailPrintData implements Serializable {
        private static final long serialVersionUID = 1414173781691214484L;
        /**
         * 摘要
         */
        private String remark;
        /**
         * 科目名称
         */
        private String acoName;
        /**
         * 借方金额
         */
        private BigDecimal drAmt;
        /**
         * 贷方金额
         */
        private BigDecimal crAmt;
        /**
         * 凭证字名称
         */
        private String vouTypeName;
        /**
         * 所属核算辅助账套
         */
        private String aca;
        /**
         * 凭证明细序号
         */
        private Integer order;
        /**
         * 所属机构名称
         */
        private String agyName;

        /**
         * 科目部门名称
         */
        private String finChfName;

        /**
         * 科目全名
         */
        private String acoFName;

        /**
         * 分页信息
         */
        private String pageInfo = "";
        /**
         * 组借方合计
         */
        private BigDecimal groupDrSum;
        /**
         * 组贷方合计
         */
        private BigDecimal groupCrSum;
        /**
         * 本位币借方合计
         */
        private BigDecimal facDrSumAmt;
        /**
         * 本位币贷方合计
         */
        private BigDecimal facCrSumAmt;
        /**
         * 辅币借方合计
         */
        private BigDecimal bacDrSumAmt;
        /**
         * 辅币贷方合计
         */
        private BigDecimal bacCrSumAmt;
        /**
         * 合计
         */
        private BigDecimal totalSum;
        /**
         * 外币额
         */
        private BigDecimal curAmt;
        /**
         * 汇率
         */
        private BigDecimal fxRate;
        /**
         * 一级科目名称
         */
        private String firstAcoName;
        /**
         * 原币单号码
         */
        private String billNo;
        /**
         * 原币单据日期
         */
        private String billDate;
    }
}
