/*
 * Registers a Spring service named setmodeAsyncIssue that overrides the inherited issueToAgy by
 * delegating the records, the unit code and the issue request to MadSetmodeService, passing its
 * CheckMsg straight back.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadSetmodeService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service("setmodeAsyncIssue")
@Indexed
public class SetmodeAsyncIssue extends DefaultAsyncIssue {


    private static final Logger log = LoggerFactory.getLogger(SetmodeAsyncIssue.class);

    @Autowired
    @Lazy
    MadSetmodeService madSetmodeService;

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // Casting to a raw List bypasses the generic bound, so the element type is not checked at
        // this point; acbCode is not passed on.
        return madSetmodeService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }



}
