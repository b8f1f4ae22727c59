/*
 * Holds one merged voucher entry line for printing: summary text, debit and credit amounts,
 * account name, code and full name with a print switch for each, and bill number and date. Lombok
 * generates the accessors, and the copy constructor duplicates an entry while turning empty text
 * fields into empty strings.
 */
package com.soldanix.gal.entity.print.voucher;

import com.soldanix.pub.common.util.StringUtil;
import lombok.Data;

import java.math.BigDecimal;

/**
 * @Description:凭证表体分录合并打印模型
 */
@Data
public class VouTranMargePrintData extends VouPrintBaseData{
    private String bacSummary; //摘要
    private BigDecimal bacDrAmt;  // 借方金额
    private BigDecimal bacCrAmt;  // 贷方金额
    private String bacAcitemName; //类型  项目/其他
    private String bacAcoName; // 科目名称
    private String bacAcoCode; // 科目编码
    private String bacAcoFName;  // 全科目名称
    /**
     * The three print switches are plain ints, so an unset switch reads 0; the copy constructor
     * carries them across unchanged.
     */
    private int isPrintBacAcoName; // 科目名称是否打印
    private int isPrintBacAcoCode; // 科目编码是否打印
    private int isPrintBacAcoFName;  // 全科目名称是否打印
    private String bacBillNo; // 票据编号
    private String bacBillDate; // 票据开票日期
    public VouTranMargePrintData(){

    }
    /**
     * Copies only the fields declared here, because the implicit super() call leaves inherited
     * VouPrintBaseData state at its defaults. A null argument throws NullPointerException on the
     * first field read.
     */
    public VouTranMargePrintData(VouTranMargePrintData newVouTranMargePrintData){
        this.bacSummary = newVouTranMargePrintData.bacSummary;
        this.bacDrAmt = newVouTranMargePrintData.bacDrAmt;
        this.bacCrAmt = newVouTranMargePrintData.bacCrAmt;
        this.bacAcitemName = newVouTranMargePrintData.bacAcitemName;
        this.bacAcoName = newVouTranMargePrintData.bacAcoName;
        this.bacAcoCode = newVouTranMargePrintData.bacAcoCode;
        this.bacAcoFName = newVouTranMargePrintData.bacAcoFName;
        this.isPrintBacAcoName = newVouTranMargePrintData.isPrintBacAcoName;
        this.isPrintBacAcoCode = newVouTranMargePrintData.isPrintBacAcoCode;
        this.isPrintBacAcoFName = newVouTranMargePrintData.isPrintBacAcoFName;
        this.bacBillNo = newVouTranMargePrintData.bacBillNo;
        this.bacBillDate = newVouTranMargePrintData.bacBillDate;
        //所有的输出参数为空时，默认输出为字符串""
        if (StringUtil.isEmpty(newVouTranMargePrintData.getBacSummary())){
            this.setBacSummary("");
        }
        if (StringUtil.isEmpty(newVouTranMargePrintData.getBacAcitemName())){
            this.setBacAcitemName("");
        }
        if (StringUtil.isEmpty(newVouTranMargePrintData.getBacAcoName())){
            this.setBacAcoName("");
        }
        if (StringUtil.isEmpty(newVouTranMargePrintData.getBacAcoCode())){
            this.setBacAcoCode("");
        }
        if (StringUtil.isEmpty(newVouTranMargePrintData.getBacAcoFName())){
            this.setBacAcoFName("");
        }

    }
}
