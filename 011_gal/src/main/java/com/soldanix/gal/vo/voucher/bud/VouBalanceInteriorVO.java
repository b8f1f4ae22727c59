package com.soldanix.gal.vo.voucher.bud;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 实拨数据-内部零余额查询-分页查询的返回对象VO
 */
@Data
public class VouBalanceInteriorVO {

    /**凭证编号*/
    private String vouNo;
    /**单位编号*/
    private String acoCode;
    /**单位名称*/
    private String acoName;
    /**资金用途（摘要）*/
    private String vouSummary;
    /**申请日期*/
    private String vouDate;
    /**制单人（入账人）*/
    private String dtxInputorName;
    /**银行流水号*/
    private String vouId;
    /**关联凭证单号*/
    private String auxId;
    /**金额（元）*/
    private BigDecimal budAmt;
    /**收款单位*/
    private String agyName;
    /**收款单位编号*/
    private String agyCode;
    /**部门预算项目编号*/
    private String acbCode;
    /**部门预算项目名称*/
    private String acbName;
    /**实拨入账余额id*/
    private String balanceId;
    /**入账月*/
    private Integer perd;
    /**凭证类型名称*/
    private String vouTypeName;
    /**预算账户余额id*/
    private String budBalanceId;
    /**余额类型编号*/
    private String balanceTypeCode;
    /**余额类型名称*/
    private String balanceType;
    /**凭证状态*/
    private String vouStatus;
    /**租户id*/
    private String tenantId;
    /**区划编号*/
    private String mofDivCode;
}
