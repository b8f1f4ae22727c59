/*
 * Passes government economic expense code difference items to MadGovexpecoService for issue to one
 * agency, adding nothing of its own.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadGovexpecoService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【政府支出经济项目代码】对象标准下发
 *
 */
@Slf4j
@Service("govexpecoAsyncIssue")
@Indexed
public class GovexpecoAsyncIssue extends DefaultAsyncIssue {

    /**
     * Resolved through a lazy proxy when first called.
     */
    @Autowired
    @Lazy
    MadGovexpecoService madGovexpecoService;

    public GovexpecoAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // acbCode does not reach the service, and the raw cast leaves element types unchecked
        // until the service reads them.
        return madGovexpecoService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
