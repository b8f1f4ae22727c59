/*
 * Before a method annotated with MadIssue, validates the issue task through
 * MadIssueUtil.checkIssueTask. On failure it returns the resulting CheckMsg instead of running the
 * method.
 */
package com.soldanix.mad.aspect;

import com.drew.lang.annotations.NotNull;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.util.SpringUtil;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.cache.CacheManager;
import org.springframework.lang.Nullable;

/**
 * Checks the pending issue task before an issue call that does not start a new task.
 */
public class MadIssueInterceptor implements MethodInterceptor {
    @Nullable
    @Override
    public Object invoke(@NotNull MethodInvocation invocation) throws Throwable {
        Object [] args = invocation.getArguments();
        // The first argument must be a MadIssueVO. The check runs only when isStartNewTask is
        // exactly 0, so null or any other value goes straight to the method.
        MadIssueVO issueVO = (MadIssueVO) args[0];
        if(issueVO.getIsStartNewTask()!=null && issueVO.getIsStartNewTask() == 0) {
            // The CacheManager is looked up from the Spring context on each checked call and
            // handed to the task check.
            CacheManager cacheManager = SpringUtil.getBean(CacheManager.class);
            CheckMsg checkMsg = MadIssueUtil.checkIssueTask(issueVO,cacheManager);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        return invocation.proceed();
    }
}
