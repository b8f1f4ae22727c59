/*
 * Hands the difference items to MadBudSourceService to issue to one agency, with no checks or
 * queries of its own.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadBudSourceService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【预算来源】对象标准下发
 *
 */
@Slf4j
@Service("budSourceAsyncIssue")
@Indexed
public class BudSourceAsyncIssue extends DefaultAsyncIssue {

    /**
     * Injected through a lazy proxy, so the service bean is resolved on first call, not when this
     * bean is built.
     */
    @Autowired
    @Lazy
    MadBudSourceService madBudSourceService;

    public BudSourceAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // acbCode is not passed on, and the raw List cast skips the generic check on element
        // types.
        return madBudSourceService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
