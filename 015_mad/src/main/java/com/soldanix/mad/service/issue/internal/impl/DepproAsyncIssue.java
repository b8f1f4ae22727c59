/*
 * Passes department project difference items to MadDepproService, which performs the issue to one
 * agency; nothing is queried or checked here.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.deppro.MadDepproService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 *【部门项目】对象标准下发
 *
 */
@Slf4j
@Service("depproAsyncIssue")
@Indexed
public class DepproAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadDepproService madDepproService;

    public DepproAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // The raw cast removes the wildcard so the service's list parameter accepts it. Element
        // types are not checked, and acbCode is left unused.
        return madDepproService.issueToAgy((List) shouldIssueList, agyCode, issueQO);

    }

}
