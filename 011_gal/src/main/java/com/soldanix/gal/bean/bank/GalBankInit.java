/*
 * Carries the opening balances used to set up a bank reconciliation under one scheme, with a
 * parallel set of amounts for the unit's side and the bank's side: an opening amount, an increase,
 * a decrease and a book balance for each. It extends GalBankBaseEntity and adds only plain
 * accessors. The two identifier setters trim their input, while every amount setter stores the
 * given BigDecimal as is.
 */
package com.soldanix.gal.bean.bank;

import java.math.BigDecimal;

/**
 * 银行余额初始化实体类
 *
 */
public class GalBankInit extends GalBankBaseEntity{

    /**
     * 银行初始化ID（银行核对单位期初）_ID
     */
    private String bankInitGuid;

    /**
     * 方案标识
     */
    private String schemaGuid;

    /**
     * 单位余额
     * 期初-单位余额
     */
    private BigDecimal agencyAmt;

    /**
     * 单位增加
     */
    private BigDecimal agencyIncome;

    /**
     * 单位减少
     */
    private BigDecimal agencyLoan;

    /**
     * 单位账面余额
     */
    private BigDecimal agencyBalAmt;

    /**
     * 银行余额
     * 期初-银行余额
     */
    private BigDecimal bankAmt;

    /**
     * 银行增加
     */
    private BigDecimal bankIncome;

    /**
     * 银行减少
     */
    private BigDecimal bankLoan;

    /**
     * 银行账面余额
     */
    private BigDecimal bankBalAmt;

    public String getBankInitGuid() {
        return bankInitGuid;
    }

    public void setBankInitGuid(String bankInitGuid) {
        // Trims surrounding whitespace, so " G1 " is kept as "G1"; null stays null, and an
        // all-blank string becomes empty rather than null.
        this.bankInitGuid = bankInitGuid == null ? null : bankInitGuid.trim();
    }

    public String getSchemaGuid() {
        return schemaGuid;
    }

    public void setSchemaGuid(String schemaGuid) {
        this.schemaGuid = schemaGuid == null ? null : schemaGuid.trim();
    }

    public BigDecimal getAgencyAmt() {
        return agencyAmt;
    }

    public void setAgencyAmt(BigDecimal agencyAmt) {
        // No scale, sign or null check is applied here. No setter in this class derives a book
        // balance from the opening, increase and decrease amounts, so each value is held exactly
        // as set.
        this.agencyAmt = agencyAmt;
    }

    public BigDecimal getAgencyIncome() {
        return agencyIncome;
    }

    public void setAgencyIncome(BigDecimal agencyIncome) {
        this.agencyIncome = agencyIncome;
    }

    public BigDecimal getAgencyLoan() {
        return agencyLoan;
    }

    public void setAgencyLoan(BigDecimal agencyLoan) {
        this.agencyLoan = agencyLoan;
    }

    public BigDecimal getAgencyBalAmt() {
        return agencyBalAmt;
    }

    public void setAgencyBalAmt(BigDecimal agencyBalAmt) {
        this.agencyBalAmt = agencyBalAmt;
    }

    public BigDecimal getBankAmt() {
        return bankAmt;
    }

    public void setBankAmt(BigDecimal bankAmt) {
        this.bankAmt = bankAmt;
    }

    public BigDecimal getBankIncome() {
        return bankIncome;
    }

    public void setBankIncome(BigDecimal bankIncome) {
        this.bankIncome = bankIncome;
    }

    public BigDecimal getBankLoan() {
        return bankLoan;
    }

    public void setBankLoan(BigDecimal bankLoan) {
        this.bankLoan = bankLoan;
    }

    public BigDecimal getBankBalAmt() {
        return bankBalAmt;
    }

    public void setBankBalAmt(BigDecimal bankBalAmt) {
        this.bankBalAmt = bankBalAmt;
    }

}
