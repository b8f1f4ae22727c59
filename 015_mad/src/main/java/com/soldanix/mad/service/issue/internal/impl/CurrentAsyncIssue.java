/*
 * Delegates issue of the difference items to MadCurrentService for a single agency, loading no
 * extra data first.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.current.MadCurrentService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 *【往来】对象标准下发
 */
@Slf4j
@Service("currentAsyncIssue")
@Indexed
public class CurrentAsyncIssue extends DefaultAsyncIssue {

    /**
     * Lazily injected, so the service bean is looked up on first use rather than at startup.
     */
    @Autowired
    @Lazy
    MadCurrentService madCurrentService;

    public CurrentAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // acbCode is ignored here, and checked exceptions from the service propagate through the
        // throws clause.
        return madCurrentService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
