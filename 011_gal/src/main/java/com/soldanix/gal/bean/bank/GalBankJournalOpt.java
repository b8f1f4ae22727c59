/*
 * Describes one adjustment item of a reconciliation scheme: a code and name, the journal source it
 * applies to, the kind of field it matches and the value or values to match. Only fields and
 * accessors are defined, and every string setter trims its input and keeps null as null.
 */
package com.soldanix.gal.bean.bank;

/**
 * 调整事项表实体类
 */
public class GalBankJournalOpt extends GalBankBaseEntity{

    /**
     * 银行存款日记账调整事项 GUID 
     */
    private String optGuid;

    /**
     * 事项说明_CODE
     */
    private String optCode;

    /**
     * 事项说明_NAME
     */
    private String optName;

    /**
     * 方案标识_CODE
     */
    private String schemaGuid;

    /**
     * 14001 银行存款日记账  14002 银行对账单
     */
    private String journalSrc;

    /**
     * 1.科目 2.日记账摘要 3.银行对账摘要
     */
    private String compoType;

    /**
     * 配置条件：科目或者摘要模糊查询值，单字段，多个值时以分号隔开
     */
    private String compoValue;

    public String getOptGuid() {
        return optGuid;
    }

    public void setOptGuid(String optGuid) {
        this.optGuid = optGuid == null ? null : optGuid.trim();
    }

    public String getOptCode() {
        return optCode;
    }

    public void setOptCode(String optCode) {
        this.optCode = optCode == null ? null : optCode.trim();
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName == null ? null : optName.trim();
    }

    public String getSchemaGuid() {
        return schemaGuid;
    }

    public void setSchemaGuid(String schemaGuid) {
        this.schemaGuid = schemaGuid == null ? null : schemaGuid.trim();
    }

    public String getJournalSrc() {
        return journalSrc;
    }

    public void setJournalSrc(String journalSrc) {
        // Stored after trimming, without checking that it is one of the two documented source
        // codes.
        this.journalSrc = journalSrc == null ? null : journalSrc.trim();
    }

    public String getCompoType() {
        return compoType;
    }

    public void setCompoType(String compoType) {
        this.compoType = compoType == null ? null : compoType.trim();
    }

    public String getCompoValue() {
        return compoValue;
    }

    public void setCompoValue(String compoValue) {
        // Trimming strips only the outer whitespace, so semicolon-separated values such as " a; b
        // " become "a; b" with the inner space kept.
        this.compoValue = compoValue == null ? null : compoValue.trim();
    }
}
