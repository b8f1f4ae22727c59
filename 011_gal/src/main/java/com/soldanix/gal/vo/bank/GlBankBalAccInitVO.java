/*
 * Carries the data for setting up a bank reconciliation as one object: a GalBankInit record, the
 * journal rows and bank statement rows, the column heads and table option maps for each of those
 * two grids, a scheme guid and an amount. The accessors store and return the given references with
 * no checks and no copies. Any field stays null until its setter is called, and a list or map
 * changed by a caller after being set is changed here too.
 */
package com.soldanix.gal.vo.bank;

import com.soldanix.gal.bean.bank.GalBankExtend;
import com.soldanix.gal.bean.bank.GalBankInit;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class GlBankBalAccInitVO {

    /**
     * Declared with no access modifier, like every field here except tenantId. Classes in
     * com.soldanix.gal.vo.bank can therefore read or write it directly as well as through the
     * accessors.
     */
    String schemaGuid;

    BigDecimal agencyAmt;

    /**
     * getBankInit hands back this same instance, so edits made through the returned object change
     * this holder's state.
     */
    GalBankInit bankInit;

    //日记账列表
    List<GlBankJournalVO> journalLs;

    //银行对帐单列表
    List<GlBankStatementVO> statementLs;

    //日记账格式的头部
    List<GalBankExtend> journalTableHead;

    //银行对帐单格式的头部
    List<GalBankExtend> statementTableHead;

    //日记账格式的表格设置
    Map<String,Object> journalTableOption;

    //银行对帐单格式的表格设置
    Map<String,Object> statementTableOption;

    //租户ID
    private String tenantId;

    /**
     * Returns the stored list itself, or null if setJournalLs was never called. Callers iterating
     * it should expect null on a fresh object.
     */
    public List<GlBankJournalVO> getJournalLs() {
        return journalLs;
    }

    public void setJournalLs(List<GlBankJournalVO> journalLs) {
        this.journalLs = journalLs;
    }

    public List<GlBankStatementVO> getStatementLs() {
        return statementLs;
    }

    public void setStatementLs(List<GlBankStatementVO> statementLs) {
        this.statementLs = statementLs;
    }

    public GalBankInit getBankInit() {
        return bankInit;
    }

    public void setBankInit(GalBankInit bankInit) {
        this.bankInit = bankInit;
    }

    public String getSchemaGuid() {
        return schemaGuid;
    }

    public void setSchemaGuid(String schemaGuid) {
        this.schemaGuid = schemaGuid;
    }

    public BigDecimal getAgencyAmt() {
        return agencyAmt;
    }

    public void setAgencyAmt(BigDecimal agencyAmt) {
        this.agencyAmt = agencyAmt;
    }

    public List<GalBankExtend> getJournalTableHead() {
        return journalTableHead;
    }

    public void setJournalTableHead(List<GalBankExtend> journalTableHead) {
        this.journalTableHead = journalTableHead;
    }

    public List<GalBankExtend> getStatementTableHead() {
        return statementTableHead;
    }

    public void setStatementTableHead(List<GalBankExtend> statementTableHead) {
        this.statementTableHead = statementTableHead;
    }

    /**
     * The map is returned exactly as stored. Nothing in this class reads its keys or values, so
     * their meaning rests wholly on whoever fills it.
     */
    public Map<String, Object> getJournalTableOption() {
        return journalTableOption;
    }

    public void setJournalTableOption(Map<String, Object> journalTableOption) {
        this.journalTableOption = journalTableOption;
    }

    public Map<String, Object> getStatementTableOption() {
        return statementTableOption;
    }

    public void setStatementTableOption(Map<String, Object> statementTableOption) {
        this.statementTableOption = statementTableOption;
    }
}
