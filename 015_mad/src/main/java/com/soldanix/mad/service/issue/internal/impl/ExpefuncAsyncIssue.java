/*
 * Issues difference items to one agency by delegating wholesale to MadExpFuncService; no data is
 * loaded here.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.expfunc.MadExpFuncService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 *【支出功能分类】对象标准下发
 *
 */
@Slf4j
@Service("expefuncAsyncIssue")
@Indexed
public class ExpefuncAsyncIssue extends DefaultAsyncIssue {

    /**
     * Resolved lazily through a Spring proxy on first call.
     */
    @Autowired
    @Lazy
    MadExpFuncService madExpFuncService;

    public ExpefuncAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // The unchecked raw List cast lets the wildcard list reach the service. agyCode and the
        // request pass through unchanged, while acbCode is discarded.
        return madExpFuncService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
