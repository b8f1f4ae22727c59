package com.soldanix.mad.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 单位年度期间凭证号
 */
@SuppressWarnings("unused")
@Data
public class PerdBillNumVO implements Serializable {
    /**
     * Accepted billType values; the Voucher factories always use BILL_TYPE_VOUCHER.
     */
    public static final String BILL_TYPE_VOUCHER = "VOUCHER";  //总账凭证号标识
    public static final String BILL_TYPE_GIP_BILL = "GIP_BILL";  //网银凭证号标识

    /**
     * 机构编码
     */
    private String agyCode;

    /**
     * 机构名称
     */
    private String agyName;

    /**
     * 账套
     */
    private String acbCode;

    /**
     * 账套名称
     */
    private String acbName;

    /**
     * 年度
     */
    private Integer fiscal;

    /**
     * 会计期间
     */
    private Integer perd;

    /**
     * 凭证类别
     * 凭证（VOUCHER）、网银凭证（GIP_BILL）等
     */
    private String billType;

    /**
     * 凭证号
     */
    private Integer billNum;

    /**
     * 状态
     */
    private String status;

    /**
     * 租户Id
     */
    private String tenantId;
    private String mofDivCode;

    /**
     * 获取 总账凭证号实体
     *
     * @param fiscal  年度
     * @param agyCode 机构
     * @param acbCode 账套
     * @param perd    会计期间
     * @param billNum 凭证号
     */
    public static PerdBillNumVO Voucher(Integer fiscal, String agyCode, String acbCode, Integer perd, Integer billNum) {
        // This form leaves mofDivCode and tenantId null; use the seven-argument overload to set
        // them.
        return new PerdBillNumVO(fiscal, agyCode, acbCode, perd, BILL_TYPE_VOUCHER, billNum);
    }

    /**
     * 获取 总账凭证号实体
     *
     * @param fiscal      年度
     * @param agyCode     机构
     * @param acbCode     账套
     * @param perd        会计期间
     * @param billNum     凭证号
     * @param mofDivCode  区划
     * @param tenantId    租户
     */
    public static PerdBillNumVO Voucher(Integer fiscal, String agyCode, String acbCode, Integer perd, Integer billNum,
                                        String mofDivCode, String tenantId) {
        // Note the parameter order: mofDivCode comes before tenantId here and in the constructor.
        return new PerdBillNumVO(fiscal, agyCode, acbCode, perd, BILL_TYPE_VOUCHER, billNum,mofDivCode,tenantId);
    }

    /**
     * 获取凭证号实体
     *
     * @param fiscal   年度
     * @param agyCode  机构
     * @param acbCode  账套
     * @param perd     会计期间
     * @param billType 凭证类型
     * @param billNum  凭证号
     */
    public PerdBillNumVO(Integer fiscal, String agyCode, String acbCode, Integer perd, String billType, Integer billNum) {
        // Explicit constructors stop Lombok from adding a no-argument constructor, so instances
        // come only from these two. agyName, acbName and status stay null until set.
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.perd = perd;
        this.billType = billType;
        this.billNum = billNum;
    }

    /**
     * Same as the six-argument constructor, plus region code and tenant.
     */
    public PerdBillNumVO(Integer fiscal, String agyCode, String acbCode, Integer perd, String billType, Integer billNum,
                         String mofDivCode,String tenantId) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.perd = perd;
        this.billType = billType;
        this.billNum = billNum;
        this.mofDivCode=mofDivCode;
        this.tenantId=tenantId;
    }
}
