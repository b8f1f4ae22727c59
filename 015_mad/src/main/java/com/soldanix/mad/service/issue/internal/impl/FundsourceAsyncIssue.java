/*
 * Hands funding source difference items to MadFundSourceService to issue to one agency; no lookup
 * happens here.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadFundSourceService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【资金来源】标准对象下发
 *
 */
@Slf4j
@Service("fundsourceAsyncIssue")
@Indexed
public class FundsourceAsyncIssue extends DefaultAsyncIssue {

    /**
     * Lazily injected: a proxy resolves the service bean on first call rather than at
     * construction.
     */
    @Autowired
    @Lazy
    MadFundSourceService madFundSourceService;

    public FundsourceAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // acbCode is dropped, and the raw List cast passes the elements to the service unchecked.
        return madFundSourceService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
