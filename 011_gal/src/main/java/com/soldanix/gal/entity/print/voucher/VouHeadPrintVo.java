/*
 * Holds one voucher's header values and its detail rows as a serializable bean for printing.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, so the class has
 * no logic of its own.
 */
package com.soldanix.gal.entity.print.voucher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class VouHeadPrintVo implements Serializable {

    private String vouId;
    private String vouNo;
    private String vouDate;
    private String vouStatus;
    private String vouVer;
    private Integer attachCnt;
    private String creator;
    private String poster;
    private String auditor;
    private String checker;
    private String vouTypeName;
    private String acbCode;
    private String agyCode;
    private String agyName;
    private String finChfName;
    /**
     * Period and fiscal year are boxed Integers, so unset values stay null rather than zero.
     */
    private Integer perd;
    private String vouTypeCode;
    private Integer fiscal;
    /**
     * Detail rows for this header; the generated setter stores the given list as is, and it stays
     * null until set.
     */
    private List<VouDetailPrintData> details;
    private String acbName;
    private BigDecimal facDrAmt;//原币借方金额
    private BigDecimal facCrAmt;//原币贷方金额
    private BigDecimal bacDrAmt;//本位币借方金额
    private BigDecimal bacCrAmt;//本位币贷方金额
    private String oriVouNo;//修改前凭证号
    private String tenantId;
    private String mofDivCode;
    private String gipBillType;
    private String gipBillIds;
    private String gipBillNo;
    //凭证来源
    private String vouSrcCode;

    private String sysId;

}
