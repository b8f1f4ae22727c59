/*
 * Delegates issue of difference items to MadExptypeService for a single agency, with no
 * preparatory query.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadExptypeService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 *【经费种类】对象标准下发
 *
 */
@Slf4j
@Service("exptypeAsyncIssue")
@Indexed
public class ExptypeAsyncIssue extends DefaultAsyncIssue {

    /**
     * Injected as a lazy proxy and resolved on first use.
     */
    @Autowired
    @Lazy
    MadExptypeService madExptypeService;

    public ExptypeAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // acbCode is not forwarded, and because of the raw List cast a wrong element type would
        // only surface inside the service.
        return madExptypeService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
