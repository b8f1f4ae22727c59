/*
 * Forwards difference items straight to MadAcoService for issue to one agency, with no lookups of
 * its own; the inherited createAgyMap builds the agency map from agyCode and acbCode.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.aco.MadAcoService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 财政对照表
 */
@Slf4j
@Service("madAcoAsyncIssue")
@Indexed
public class AcoAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadAcoService madAcoService;

    public AcoAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // The raw List cast hands the wildcard list to the service unchecked, and any exception
        // the service throws propagates to the caller.
        return madAcoService.issueToAgyAcb(createAgyMap(agyCode, acbCode), issueQO, (List) shouldIssueList);
    }
}
