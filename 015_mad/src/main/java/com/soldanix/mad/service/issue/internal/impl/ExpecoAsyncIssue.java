/*
 * Forwards the difference items to MadExpecoService for issue to an agency, with no preparation of
 * its own.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadExpecoService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【支出经济分类】对象标准下发
 *
 */
@Slf4j
@Service("expecoAsyncIssue")
@Indexed
public class ExpecoAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadExpecoService madExpecoService;

    public ExpecoAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // The result and any exception come straight from the service; acbCode from the caller is
        // not used by this override.
        return madExpecoService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
