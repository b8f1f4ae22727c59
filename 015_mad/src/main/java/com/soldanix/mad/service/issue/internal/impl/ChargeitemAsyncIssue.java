/*
 * Hands the charge item difference items to MadChargeItemService to issue to one agency; this
 * class runs no queries and adds no checks of its own.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadChargeItemService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 *【财政部门缴入款项目】对象标准下发
 *
 */
@Slf4j
@Service("chargeitemAsyncIssue")
@Indexed
public class ChargeitemAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadChargeItemService madChargeItemService;

    public ChargeitemAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // Only agyCode reaches the service and acbCode is dropped; the raw List cast passes the
        // wildcard list without a type check.
        return madChargeItemService.issueToAgy((List) shouldIssueList, agyCode, issueQO);
    }

}
