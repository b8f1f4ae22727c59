/*
 * Holds display-name text for a bank statement: one name for the reconciliation-participation flag
 * and ten names for custom fields field01 to field10. Every field is a String with a plain getter
 * and setter. Nothing here derives, defaults or checks the values, so a name starts as null until
 * a caller sets it. Being a GalBankBaseEntity, it serializes alongside the other bank entities.
 */
package com.soldanix.gal.bean.bank;

/**
 * 银行对账单实体类：对账单的自定义字段（field01~field10）与是否参与对账按名称展示
 */
public class GalBankStatement extends GalBankBaseEntity {

    /**
     * 是否参与对账名称
     */
    private String isBalanceAccName;
    /**
     * 自定义字段名称
     */
    private String field01Name;
    /**
     * Names for custom fields 02 to 10, one per field, laid out the same way as field01Name.
     */
    private String field02Name;
    private String field03Name;
    private String field04Name;
    private String field05Name;
    private String field06Name;
    private String field07Name;
    private String field08Name;
    private String field09Name;
    private String field10Name;

    /**
     * Returns the stored name exactly as set, with no fallback when it was never filled.
     */
    public String getIsBalanceAccName() {
        return isBalanceAccName;
    }

    public void setIsBalanceAccName(String isBalanceAccName) {
        this.isBalanceAccName = isBalanceAccName;
    }

    /**
     * The field-name accessors from here on differ only in which of the ten fields they read or
     * write.
     */
    public String getField01Name() {
        return field01Name;
    }

    public void setField01Name(String field01Name) {
        this.field01Name = field01Name;
    }

    public String getField02Name() {
        return field02Name;
    }

    public void setField02Name(String field02Name) {
        this.field02Name = field02Name;
    }

    public String getField03Name() {
        return field03Name;
    }

    public void setField03Name(String field03Name) {
        this.field03Name = field03Name;
    }

    public String getField04Name() {
        return field04Name;
    }

    public void setField04Name(String field04Name) {
        this.field04Name = field04Name;
    }

    public String getField05Name() {
        return field05Name;
    }

    public void setField05Name(String field05Name) {
        this.field05Name = field05Name;
    }

    public String getField06Name() {
        return field06Name;
    }

    public void setField06Name(String field06Name) {
        this.field06Name = field06Name;
    }

    public String getField07Name() {
        return field07Name;
    }

    public void setField07Name(String field07Name) {
        this.field07Name = field07Name;
    }

    public String getField08Name() {
        return field08Name;
    }

    public void setField08Name(String field08Name) {
        this.field08Name = field08Name;
    }

    public String getField09Name() {
        return field09Name;
    }

    public void setField09Name(String field09Name) {
        this.field09Name = field09Name;
    }

    public String getField10Name() {
        return field10Name;
    }

    public void setField10Name(String field10Name) {
        this.field10Name = field10Name;
    }
}
