/*
 * Maps each row of the gal_gs_payment table onto one mutable Java object through JPA column
 * annotations, with Lombok generating getters, setters, equals, hashCode and toString from the
 * fields.
 */
package com.soldanix.gal.entity.gs;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode use every field, not just payId, so changing any field
 * changes the hash of an instance already stored in a hash set or map.
 */
@Data
@Entity
@Table(name = "gal_gs_payment")
public class GalGsPaymentDO {
    /**
     * payId is the only primary key and has no generation strategy, so it must be set before the
     * entity is persisted.
     */
    @Id
    @Column(name = "pay_id")
    private String payId;
    /**
     * Integer rather than int lets a null fiscal column stay null instead of becoming zero.
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;
    @Column(name = "expfunc_code")
    private String expfuncCode;
    @Column(name = "expfunc_name")
    private String expfuncName;
    @Column(name = "budsource_code")
    private String budsourceCode;
    @Column(name = "budsource_name")
    private String budsourceName;
    @Column(name = "prorel_no")
    private String prorelNo;
    @Column(name = "expeco_code")
    private String expecoCode;
    @Column(name = "expeco_name")
    private String expecoName;
    @Column(name = "budget_code")
    private String budgetCode;
    @Column(name = "budget_name")
    private String budgetName;
    /**
     * The date is kept as a plain String, so the mapping does no date parsing or validation.
     */
    @Column(name = "pay_date")
    private String payDate;
    @Column(name = "pay_account_bank")
    private String payAccountBank;
    @Column(name = "pay_account_no")
    private String payAccountNo;
    /**
     * BigDecimal keeps the amount as an exact decimal, avoiding floating-point rounding.
     */
    @Column(name = "pay_amt")
    private BigDecimal payAmt;
    @Column(name = "setmode_code")
    private String setmodeCode;
    /**
     * 结算方式
     */
    @Column(name = "setmode_name")
    private String setmodeName;
    /**
     * 收款人银行账号名称
     */
    @Column(name = "payee_account_name")
    private String payeeAccountName;
    /**
     * 收款人银行账号
     */
    @Column(name = "payee_account_no")
    private String payeeAccountNo;
    /**
     * 支出类型代码
     */
    @Column(name = "paykind_code")
    private String paykindCode;
    /**
     * 支出类型
     */
    @Column(name = "paykind_name")
    private String paykindName;
    @Column(name = "purpose")
    private String purpose;
    @Column(name = "business_type")
    private String businessType;
    @Column(name = "paytype_code")
    private String paytypeCode;
    @Column(name = "paytype_name")
    private String paytypeName;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * createdTime is also a String, like payDate.
     */
    @Column(name = "created_time")
    private String createdTime;
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


}
