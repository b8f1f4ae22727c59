/*
 * Contract for a base-data issue handler that MadIssueService selects through @Desc.
 */
package com.soldanix.mad.service.issue.internal;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.vo.issue.MadIssueVO;

public interface IMadInternalIssueService {
    CheckMsg issue(MadIssueVO issueVO) throws Exception;
}
