package com.soldanix.gal.bean.cashflow;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and any field
 * change breaks older serialized copies. Amounts in cfAmt carry their direction separately in
 * cfFlowDir (1 or -1).
 */
@Data
public class RowBeanCashflowDetailVO implements Serializable{

    /*
     * 字段： fiscal
     * 名称： 年度
     */
    private Integer fiscal;

    /*
     * 字段： vou_id
     * 名称： vou_id
     */
    private String vouId;

    /*
     * 字段： agy_code
     * 名称： 单位编码
     */
    private String agyCode;

    /*
     * 字段： acb_code
     * 名称： 账簿编码
     */
    private String acbCode;

    /*
     * 字段： vou_date
     * 名称： 凭证日期
     */
    private String vouDate;

    /*
     * 字段： vou_summary
     * 名称： 摘要
     */
    private String vouSummary;

    /*
     * 字段： vou_type_code
     * 名称： 凭证类型
     */
    private String vouTypeCode;

    /**
     * 凭证类型名称
     */
    private String vouTypeName;

    /*
     * 字段： perd
     * 名称： 会计周期
     */
    private String perd;

    /*
     * 字段： vou_no
     * 名称： 凭证号
     */
    private String vouNo;

    /**
     * 本年金额
     */
    private BigDecimal cfAmt;

    /**
     * 资金变动类型，1：增加；-1：减少
     */
    private Integer cfFlowDir;

    /**
     * 资金收支编码
     */
    private String cashflowCode;

    /**
     * 资金收支名称
     */
    private String cashflowName;

    /*
     * 名称： 租户信息
     */
    private String tenantId;

    /*
     * 字段： mof_div_code
     * 名称： 财政代码
     */
    private String mofDivCode;
}
