/*
 * Delegates issue of fund type difference items to MadFundtypeService for a single agency and
 * returns its CheckMsg unchanged.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadFundtypeService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【资金性质】对象标准下发
 *
 */
@Slf4j
@Service("fundtypeAsyncIssue")
@Indexed
public class FundtypeAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadFundtypeService madFundtypeService;

    public FundtypeAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // Only the item list, agyCode and request are passed and acbCode is ignored. The raw cast
        // skips generic type checking, so the elements must already suit the service.
        return madFundtypeService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
