/*
 * Extends the GalBankStatement bean with ten name fields, a settlement-mode name, a
 * balance-account name, a bill-type name, a voucher date held as a string, and a row number. The
 * isBalanceAccName and field01Name to field10Name accessors carry @Override, so they replace
 * methods GalBankStatement already declares. The remaining accessors are new, and none of them
 * checks or converts its argument.
 */
package com.soldanix.gal.vo.bank;

import com.soldanix.gal.bean.bank.GalBankStatement;

public class GlBankStatementVO extends GalBankStatement{

    /**
     * Only ten name fields are declared here. Each has a getter and setter below that override
     * GalBankStatement, so calls made through a GalBankStatement reference also reach these
     * fields.
     */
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
    //结算方式名字
    private String setmodeCodeName;

    //是否参对帐名字
    private String isBalanceAccName;

    //单据类型名字
    private String billTypeName;

    //凭证日期
    private String vouDate;

    //行
    private Short ordSeq;

    /**
     * The row number is a boxed Short, so it is null until setOrdSeq is called.
     */
    public Short getOrdSeq() {
        return ordSeq;
    }

    public void setOrdSeq(Short ordSeq) {
        this.ordSeq = ordSeq;
    }

    /**
     * The date is kept as the string it was given, and no format is parsed or checked in this
     * class.
     */
    public String getVouDate() {
        return vouDate;
    }

    public void setVouDate(String vouDate) {
        this.vouDate = vouDate;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    /**
     * Because this overrides the superclass accessor, even code that only knows the object as a
     * GalBankStatement gets this class's isBalanceAccName value.
     */
    @Override
    public String getIsBalanceAccName() {
        return isBalanceAccName;
    }

    @Override
    public void setIsBalanceAccName(String isBalanceAccName) {
        this.isBalanceAccName = isBalanceAccName;
    }

    @Override
    public String getField10Name() {
        return field10Name;
    }

    @Override
    public void setField10Name(String field10Name) {
        this.field10Name = field10Name;
    }

    @Override
    public String getField09Name() {
        return field09Name;
    }

    @Override
    public void setField09Name(String field09Name) {
        this.field09Name = field09Name;
    }

    @Override
    public String getField08Name() {
        return field08Name;
    }

    @Override
    public void setField08Name(String field08Name) {
        this.field08Name = field08Name;
    }

    @Override
    public String getField07Name() {
        return field07Name;
    }

    @Override
    public void setField07Name(String field07Name) {
        this.field07Name = field07Name;
    }

    @Override
    public String getField06Name() {
        return field06Name;
    }

    @Override
    public void setField06Name(String field06Name) {
        this.field06Name = field06Name;
    }

    @Override
    public String getField05Name() {
        return field05Name;
    }

    @Override
    public void setField05Name(String field05Name) {
        this.field05Name = field05Name;
    }

    @Override
    public String getField04Name() {
        return field04Name;
    }

    @Override
    public void setField04Name(String field04Name) {
        this.field04Name = field04Name;
    }

    @Override
    public String getField03Name() {
        return field03Name;
    }

    @Override
    public void setField03Name(String field03Name) {
        this.field03Name = field03Name;
    }

    @Override
    public String getField02Name() {
        return field02Name;
    }

    @Override
    public void setField02Name(String field02Name) {
        this.field02Name = field02Name;
    }

    @Override
    public String getField01Name() {
        return field01Name;
    }

    @Override
    public void setField01Name(String field01Name) {
        this.field01Name = field01Name;
    }

    public String getSetmodeCodeName() {
        return setmodeCodeName;
    }

    public void setSetmodeCodeName(String setmodeCodeName) {
        this.setmodeCodeName = setmodeCodeName;
    }
}
