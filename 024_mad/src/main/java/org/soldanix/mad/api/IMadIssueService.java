/*
 * Declares an issue call taking a MadIssueVO and a task-execution query keyed by the same type.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.vo.issue.MadIssueTaskVO;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.bean.Response;

public interface IMadIssueService {

    /**
     * 发布
     */
    Response issue(MadIssueVO madIssue);

    /***
     * 查询任务执行结果
     * @param madIssue
     * @return
     */
    MadIssueTaskVO getTaskExecution(MadIssueVO madIssue);
}
