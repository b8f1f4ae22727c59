/*
 * Forwards extension dictionary difference items unchanged to MadExtDataService, which issues them
 * to the given agency.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.ext.MadExtDataService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【扩展字典】对象标准下发
 *
 */
@Slf4j
@Service("extdataAsyncIssue")
@Indexed
public class ExtdataAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadExtDataService madExtDataService;

    public ExtdataAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // Returns the service's CheckMsg as is; acbCode plays no part, and any exception
        // propagates.
        return madExtDataService.issueToAgy((List) shouldIssueList, agyCode, issueQO);

    }

}
