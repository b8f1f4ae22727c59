/*
 * Holds one row of the gal_vou_bill table, a bill recorded against an accounting voucher, as a
 * plain data object whose fields map one-to-one onto columns through javax.persistence
 * annotations. Lombok's @Data generates the getters, setters, equals, hashCode and toString at
 * compile time, so no accessors are written by hand. Each row links a bill to a voucher and to an
 * invoice by id strings, and also carries the agency, account set, fiscal year, division and
 * tenant codes. Amounts are BigDecimal, while the bill date and creation time are kept as strings
 * in whatever format the writer supplied.
 */
package com.soldanix.gal.bean.voucher;

import com.soldanix.gal.vo.GalVO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gal_vou_bill")
@Data
public class VoucherBillDO extends GalVO {
    /**
     * 票据ID（主键）
     */
    @Id
    @Column(name = "bill_id")
    private String billId;
    /**
     * 发票ID
     */
    @Column(name = "invoice_id")
    private String invoiceId;
    /**
     * 凭证ID
     */
    @Column(name = "voucher_id")
    private String voucherId;
    /**
     * 会计年度
     */
    @Column(name = "fiscal_year")
    private Integer fiscalYear;
    /**
     * 单位名称
     */
    @Column(name = "agency_name")
    private String agencyName;
    /**
     * 单位代码
     */
    @Column(name = "agency_code")
    private String agencyCode;
    /**
     * 账套代码
     */
    @Column(name = "acct_set_code")
    private String acctSetCode;
    /**
     * 账套名称
     */
    @Column(name = "acct_set_name")
    private String acctSetName;
    /**
     * 凭证号
     */
    @Column(name = "entry_no")
    private String entryNo;
    /**
     * 代码
     */
    @Column(name = "bill_code")
    private String billCode;
    /**
     * 编号
     */
    @Column(name = "bill_no")
    private String billNo;
    /**
     * 票据类型编码
     */
    @Column(name = "bill_type_code")
    private String billTypeCode;
    /**
     * 票据类型名称
     */
    @Column(name = "bill_type_name")
    private String billTypeName;
    /**
     * 票种
     */
    @Column(name = "bill_kind")
    private String billKind;
    /**
     * 票据名称
     */
    @Column(name = "bill_name")
    private String billName;
    /**
     * 校验码
     */
    @Column(name = "check_code")
    private String checkCode;
    /**
     * 项目编码
     */
    @Column(name = "project_code")
    private String projectCode;
    /**
     * 项目名称
     */
    @Column(name = "project_name")
    private String projectName;
    /**
     * 付款单位
     */
    @Column(name = "pay_agency")
    private String payAgency;
    /**
     * 开票日期
     */
    @Column(name = "bill_date")
    private String billDate;
    /**
     * 纳税人识别号
     */
    @Column(name = "taxpayer")
    private String taxpayer;
    /**
     * 销售方名称
     */
    @Column(name = "seller_name")
    private String sellerName;
    /**
     * 销售方纳税人识别号
     */
    @Column(name = "seller_taxpayer_no")
    private String sellerTaxpayerNo;
    /**
     * 销售方电话
     */
    @Column(name = "seller_phone")
    private String sellerPhone;
    /**
     * 销售方地址
     */
    @Column(name = "seller_address")
    private String sellerAddress;
    /**
     * 销售方开户银行
     */
    @Column(name = "seller_bank_name")
    private String sellerBankName;
    /**
     * 销售方银行账号
     */
    @Column(name = "seller_bank_no")
    private String sellerBankNo;
    /**
     * 购买方名称
     */
    @Column(name = "buyer_name")
    private String buyerName;
    /**
     * 购买方纳税人识别号
     */
    @Column(name = "buyer_taxpayer_no")
    private String buyerTaxpayerNo;
    /**
     * 购买方电话
     */
    @Column(name = "buyer_phone")
    private String buyerPhone;
    /**
     * 购买方地址
     */
    @Column(name = "buyer_address")
    private String buyerAddress;
    /**
     * 购买方开户银行
     */
    @Column(name = "buyer_bank_name")
    private String buyerBankName;
    /**
     * 购买方银行账号
     */
    @Column(name = "buyer_bank_no")
    private String buyerBankNo;
    /**
     * 电子票附件状态
     */
    @Column(name = "attach_status")
    private Integer attachStatus;
    /**
     * 电子票附件数
     */
    @Column(name = "attach_cnt")
    private Integer attachCnt;
    /**
     * 业务单据号码
     */
    @Column(name = "voucher_no")
    private String voucherNo;
    /**
     * 票面金额
     */
    @Column(name = "bill_amt")
    private BigDecimal billAmt;
    /**
     * 税额
     */
    @Column(name = "tax_amt")
    private BigDecimal taxAmt;
    /**
     * 业务类型
     */
    @Column(name = "business_type")
    private String businessType;
    /**
     * 提交人
     */
    @Column(name = "submitter")
    private String submitter;
    /**
     * 收单人
     */
    @Column(name = "receiver")
    private String receiver;
    /**
     * 所属区划
     */
    @Column(name = "mof_div_code")
    private String mofDivCode;
    /**
     * 创建时间
     */
    @Column(name = "create_time")
    private String createTime;
    /**
     * 创建人编码
     */
    @Column(name = "create_user_code")
    private String createUserCode;
    /**
     * 创建人名称
     */
    @Column(name = "create_user")
    private String createUser;

    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
}
