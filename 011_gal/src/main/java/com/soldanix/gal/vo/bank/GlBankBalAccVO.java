/*
 * Carries one reconciliation request or result: the guids of the chosen journal and statement
 * rows, a list of key maps, a scheme guid, a period number and a status code. The accessors store
 * and return values as given, without checks or copies.
 */
package com.soldanix.gal.vo.bank;

import java.util.List;
import java.util.Map;

/**
 * 银行对账VO
 */
public class GlBankBalAccVO {
    //所有的日记账guid
    List<String> journalGuids;
    //所有的对账单guid
    List<String> statementGuids;
    //[ {bal_acc_key11_day: '01-app',bal_acc_key13: 'app'},{bal_acc_key11_day: '01-app'},{},{}]
    List<Map<String,Object>> balanceKey;
    //方案Guid
    String schemaGuid;
    //对账期间
    int balAccPerd;

    /**
     * 0--正常，1--所有勾选的日记账已全部对账
     */
    int error;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * balAccPerd is a primitive int, so an object whose period was never set reports 0 rather than
     * null.
     */
    public int getBalAccPerd() {
        return balAccPerd;
    }

    public void setBalAccPerd(int balAccPerd) {
        this.balAccPerd = balAccPerd;
    }

    public List<String> getJournalGuids() {
        return journalGuids;
    }

    public void setJournalGuids(List<String> journalGuids) {
        this.journalGuids = journalGuids;
    }

    public List<String> getStatementGuids() {
        return statementGuids;
    }

    public void setStatementGuids(List<String> statementGuids) {
        this.statementGuids = statementGuids;
    }

    public List<Map<String, Object>> getBalanceKey() {
        return balanceKey;
    }

    /**
     * Each map is kept as the caller built it, and nothing here checks which keys it holds.
     */
    public void setBalanceKey(List<Map<String, Object>> balanceKey) {
        this.balanceKey = balanceKey;
    }

    public String getSchemaGuid() {
        return schemaGuid;
    }

    public void setSchemaGuid(String schemaGuid) {
        this.schemaGuid = schemaGuid;
    }

    /**
     * A new object reads 0 here, the normal state, until setError is called.
     */
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
