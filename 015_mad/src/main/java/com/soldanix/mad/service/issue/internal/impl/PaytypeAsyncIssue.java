/*
 * Forwards payment method difference items to MadPaytypeService to issue to one agency, with no
 * checks or queries here.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadPaytypeService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【支付方式】对象标准下发
 *
 */
@Slf4j
@Service("paytypeAsyncIssue")
@Indexed
public class PaytypeAsyncIssue extends DefaultAsyncIssue {

    /**
     * Injected lazily through a proxy.
     */
    @Autowired
    @Lazy
    MadPaytypeService madPaytypeService;

    public PaytypeAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // The service's result and exceptions pass straight through. acbCode is unused, and the
        // raw List cast removes the wildcard without checking element types.
        return madPaytypeService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
