/*
 * Holds one journal rule condition belonging to a scheme: an account set code, an accounting
 * subject, an account item and a cash-flow code, plus three operator codes. It extends
 * GalBankBaseEntity and consists only of fields and accessors, and the class performs no matching
 * against these values itself.
 */
package com.soldanix.gal.bean.bank;

/**
 * 日记账规则条件实体类
 */
public class GalBankJournalCondition extends GalBankBaseEntity{

    /**
     * 日记账 通过 GUID 获取
     */
    private String conditionGuid;

    /**
     * 方案标识
     */
    private String schemaGuid;

    /**
     * 账套代码
     */
    private String acctCode;

    /**
     * 会计科目
     */
    private String accoCode;

    /**
     * 帐户项目代码
     */
    private String accoAccItem;

    /**
     * 现金流代码
     */
    private String chrCode;

    /**
     * 运算符1  10101 等于 10201 不等于 10301 包含 10401 不包含
     */
    private String operationSymbol1;

    /**
     * 运算符2  10101 等于 10201 不等于 10301 包含 10401 不包含
     */
    private String operationSymbol2;

    /**
     * 运算符3  10101 等于 10201 不等于 10301 包含 10401 不包含
     */
    private String operationSymbol3;

    public String getAccoAccItem() {
        return accoAccItem;
    }

    public void setAccoAccItem(String accoAccItem) {
        // Unlike every other string setter here, this one does not trim, so " 01 " is stored with
        // its spaces and would not equal a trimmed "01" in a later comparison.
        this.accoAccItem = accoAccItem;
    }

    public String getConditionGuid() {
        return conditionGuid;
    }

    public void setConditionGuid(String conditionGuid) {
        // Trims the identifier; null is preserved rather than turned into an empty string.
        this.conditionGuid = conditionGuid == null ? null : conditionGuid.trim();
    }

    public String getSchemaGuid() {
        return schemaGuid;
    }

    public void setSchemaGuid(String schemaGuid) {
        this.schemaGuid = schemaGuid == null ? null : schemaGuid.trim();
    }

    public String getAcctCode() {
        return acctCode;
    }

    public void setAcctCode(String acctCode) {
        this.acctCode = acctCode == null ? null : acctCode.trim();
    }

    public String getAccoCode() {
        return accoCode;
    }

    public void setAccoCode(String accoCode) {
        this.accoCode = accoCode == null ? null : accoCode.trim();
    }

    public String getChrCode() {
        return chrCode;
    }

    public void setChrCode(String chrCode) {
        this.chrCode = chrCode == null ? null : chrCode.trim();
    }

    public String getOperationSymbol1() {
        return operationSymbol1;
    }

    public void setOperationSymbol1(String operationSymbol1) {
        // The operator code is trimmed but not checked against the listed codes, so any string,
        // including null or empty, is accepted; the same holds for the second and third operators.
        this.operationSymbol1 = operationSymbol1 == null ? null : operationSymbol1.trim();
    }

    public String getOperationSymbol2() {
        return operationSymbol2;
    }

    public void setOperationSymbol2(String operationSymbol2) {
        this.operationSymbol2 = operationSymbol2 == null ? null : operationSymbol2.trim();
    }

    public String getOperationSymbol3() {
        return operationSymbol3;
    }

    public void setOperationSymbol3(String operationSymbol3) {
        this.operationSymbol3 = operationSymbol3 == null ? null : operationSymbol3.trim();
    }
}
