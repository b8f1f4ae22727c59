/*
 * Issues cash-flow difference items to an agency together with their MadCashflowAco rows. The item
 * ids are collected, and one DAO query loads the matching rows for all of them at once. The
 * service then gets the items, the rows, the agency and acb codes, and the request.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadCashFlowAcoDao;
import com.soldanix.mad.entity.MadCashflowAco;
import com.soldanix.mad.service.cashflow.MadCashflowService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 现金流量：
 * 
 */
@Slf4j
@Service("cashflowAsyncIssue")
@Indexed
public class CashflowAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadCashflowService madCashflowService;

    @Autowired
    MadCashFlowAcoDao madCashFlowAcoDao;

    public CashflowAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // 差异项ID集合
        List<String> cashflowIds = shouldIssueList.stream().map(mad -> mad.getMadId()).collect(Collectors.toList());
        // One query covers every id; a null list would already have thrown NullPointerException in
        // the stream above.
        List<MadCashflowAco> allIssueCashflowAcos = getAllCashflowAcoDataByCashflow(cashflowIds);
        return madCashflowService.issueToAgy((List) shouldIssueList, allIssueCashflowAcos, agyCode, acbCode, issueQO);
    }

    /**
     * 获取所有的现金流量下面的财政对照表集合
     *
     * @param cashflowIds
     */
    private List<MadCashflowAco> getAllCashflowAcoDataByCashflow(List<String> cashflowIds) {
        MadCashflowAco madCashflow = new MadCashflowAco();
        // The ids go into a filter field of the query entity, so the DAO matches rows by the whole
        // id set rather than by a single item.
        madCashflow.setCashflowIds(cashflowIds);
        return madCashFlowAcoDao.select(madCashflow);
    }

}
