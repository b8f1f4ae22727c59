/*
 * Extends the GalBankJournal bean with text fields, a row number and two standard-currency
 * amounts, so one object carries a journal row together with its looked-up names. All members are
 * plain accessors except the two amount setters, which turn a null argument into zero. Because
 * that default is applied only in the setters, the amount getters can still return null on an
 * object whose setters were never called.
 */
package com.soldanix.gal.vo.bank;

import com.soldanix.gal.bean.bank.GalBankJournal;

import java.math.BigDecimal;

public class GlBankJournalVO extends GalBankJournal {

    //结算方式名字
    private String setmodeName;

    //是否参对帐名字
    private String isBalanceAccName;

    //单据类型名字
    private String billTypeName;

    //科目名字
    private String acctName;

    //本位币借方金额
    private BigDecimal dStadAmt;

    //本位币贷方金额
    private BigDecimal cStadAmt;

    //行
    private Short ordSeq;

    /**
     * ordSeq is a boxed Short, so it is null until set, and unboxing it before then throws
     * NullPointerException.
     */
    public Short getOrdSeq() {
        return ordSeq;
    }

    public void setOrdSeq(Short ordSeq) {
        this.ordSeq = ordSeq;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    /**
     * Returns null if setdStadAmt was never called, because only the setter applies the zero
     * default.
     */
    public BigDecimal getdStadAmt() {
        return dStadAmt;
    }

    /**
     * A null argument is replaced with a new zero BigDecimal, so calling setdStadAmt(null) and
     * then getdStadAmt() gives 0, not null. Any other value, negative amounts included, is stored
     * unchanged.
     */
    public void setdStadAmt(BigDecimal dStadAmt) {
        this.dStadAmt = dStadAmt == null ? new BigDecimal("0") : dStadAmt;
    }

    /**
     * Like the debit getter, this returns null until setcStadAmt has run at least once.
     */
    public BigDecimal getcStadAmt() {
        return cStadAmt;
    }

    /**
     * Same null-to-zero rule as the debit setter, so setcStadAmt(null) leaves cStadAmt at 0 and
     * sums over it avoid a NullPointerException.
     */
    public void setcStadAmt(BigDecimal cStadAmt) {
        this.cStadAmt = cStadAmt == null ? new BigDecimal("0") : cStadAmt;
    }

    public String getSetmodeName() {
        return setmodeName;
    }

    public void setSetmodeName(String setmodeName) {
        this.setmodeName = setmodeName;
    }

    public String getIsBalanceAccName() {
        return isBalanceAccName;
    }

    public void setIsBalanceAccName(String isBalanceAccName) {
        this.isBalanceAccName = isBalanceAccName;
    }

    /**
     * Sixteen name strings, field01Name to field16Name, are declared in descending order. Each has
     * a plain getter and setter below, with no default value and no check.
     */
    private String field16Name;
    private String field15Name;
    private String field14Name;
    private String field13Name;
    private String field12Name;
    private String field11Name;
    private String field10Name;
    private String field09Name;
    private String field08Name;
    private String field07Name;
    private String field06Name;
    private String field05Name;
    private String field04Name;
    private String field03Name;
    private String field02Name;
    private String field01Name;

    /**
     * Like the other fifteen name accessors, this returns the stored string or null, and its
     * setter stores the argument unchanged.
     */
    public String getField16Name() {
        return field16Name;
    }

    public void setField16Name(String field16Name) {
        this.field16Name = field16Name;
    }

    public String getField15Name() {
        return field15Name;
    }

    public void setField15Name(String field15Name) {
        this.field15Name = field15Name;
    }

    public String getField14Name() {
        return field14Name;
    }

    public void setField14Name(String field14Name) {
        this.field14Name = field14Name;
    }

    public String getField13Name() {
        return field13Name;
    }

    public void setField13Name(String field13Name) {
        this.field13Name = field13Name;
    }

    public String getField12Name() {
        return field12Name;
    }

    public void setField12Name(String field12Name) {
        this.field12Name = field12Name;
    }

    public String getField11Name() {
        return field11Name;
    }

    public void setField11Name(String field11Name) {
        this.field11Name = field11Name;
    }

    public String getField10Name() {
        return field10Name;
    }

    public void setField10Name(String field10Name) {
        this.field10Name = field10Name;
    }

    public String getField09Name() {
        return field09Name;
    }

    public void setField09Name(String field09Name) {
        this.field09Name = field09Name;
    }

    public String getField08Name() {
        return field08Name;
    }

    public void setField08Name(String field08Name) {
        this.field08Name = field08Name;
    }

    public String getField07Name() {
        return field07Name;
    }

    public void setField07Name(String field07Name) {
        this.field07Name = field07Name;
    }

    public String getField06Name() {
        return field06Name;
    }

    public void setField06Name(String field06Name) {
        this.field06Name = field06Name;
    }

    public String getField05Name() {
        return field05Name;
    }

    public void setField05Name(String field05Name) {
        this.field05Name = field05Name;
    }

    public String getField04Name() {
        return field04Name;
    }

    public void setField04Name(String field04Name) {
        this.field04Name = field04Name;
    }

    public String getField03Name() {
        return field03Name;
    }

    public void setField03Name(String field03Name) {
        this.field03Name = field03Name;
    }

    public String getField02Name() {
        return field02Name;
    }

    public void setField02Name(String field02Name) {
        this.field02Name = field02Name;
    }

    public String getField01Name() {
        return field01Name;
    }

    public void setField01Name(String field01Name) {
        this.field01Name = field01Name;
    }
}
