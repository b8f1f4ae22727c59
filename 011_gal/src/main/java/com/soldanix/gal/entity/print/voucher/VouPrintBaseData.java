package com.soldanix.gal.entity.print.voucher;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class VouPrintBaseData implements Serializable {
    //凭证ID
    private String vouId;
    //凭证状态
    private String vouStatus;
    //凭证版本
    private String vouVer;
    //凭证日期
    private String vouDate;
    //单位
    private String agyCode;
    //单位
    private String agyName;
    //账套名称
    private String acoName;
    //账套编码
    private String acoCode;
    //账套全称
    private String acoFName;
    //摘要
    private String summary;
    //附件张数
    private Integer attachCnt;
    //凭证号
    private String vouNo;
    //原始凭证号
    private String vouNoOrg;
    //制单人
    private String creator;
    //过账人
    private String poster;
    //审核人
    private String auditor;
    //复核人
    private String checker;
    //分管领导
    private String fiLeader;

    //凭证类型
    private String vouTypeName;
    //经办人
    private String aca;
    //财务负责人
    private String finChfName;

    //会计期间
    private Integer perd;
    //凭证类型编码
    private String vouTypeCode;
    //财政年度
    private Integer fiscal;
    //科目编码
    private String acbCode;
    //科目名称
    private String acbName;
    //项目名称
    private String acitemName;
    //原币借方金额
    private BigDecimal drAmt ;
    //原币贷方金额
    private BigDecimal crAmt ;
    //原币借方发生额
    private BigDecimal facDrSumAmt;
    //本币借方发生额
    private BigDecimal bacDrSumAmt;
    //原币贷方发生额
    private BigDecimal facCrSumAmt;
    //本币贷方发生数额
    private BigDecimal bacCrSumAmt;
    //本币借方金额
    private BigDecimal drSumAmt ;
    //本币贷方金额
    private BigDecimal crSumAmt ;
    //结算号
    private String billNo;
    //结算日期
    private String billDate;
    //当前页数
    private String pageInfo;
    //所有页数
    private String acaPageInfo;
    //制单日期年
    private String year;
    //制单日期月
    private String month;
    //制单日期日
    private String day;
    //币别编码
    private String curCode ="RMB";
    //币别名称
    private String curName = ("人民币");
    //外币金额
    private BigDecimal curAmt;
    //币别汇率
    private BigDecimal fxRate;
    /**
     * 是否打印合并账套名称
     */
    private int isPrintAcoName = 0;
    /**
     * 是否打印合并账套编码
     */
    private int isPrintAcoCode = 1;
    /* 是否打印账套全称 */
    private int isPrintAcoFName = 1;
    //凭证类型全称
    private String vouTypeFName;
    private String oriVouNo;
    //凭证类型名称+编号
    private String vouTypeNameVouNo;
    //单据类型
    private String gipBillType;
    private String gipBillIds;
    private String gipBillNo;

    //租户ID
    private String tenantId;

    private String mofDivCode;

}
