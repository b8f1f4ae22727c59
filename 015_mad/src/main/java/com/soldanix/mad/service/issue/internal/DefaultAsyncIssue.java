/*
 * Default AbstractAsyncIssue bean that supplies only the task cache, "mad_sync_task". Its per-unit
 * issue step always throws UnsupportedOperationException, so each unit that asyncIssue reaches
 * ends up recorded as an exception on the task.
 */
package com.soldanix.mad.service.issue.internal;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class DefaultAsyncIssue extends AbstractAsyncIssue {

    @Autowired
    protected CacheManager cacheManager;

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO)throws Exception{
        // This exception is caught in doAsyncIssueAgency and written to the task as that unit's
        // error.
        throw new UnsupportedOperationException("DefaultAsyncIssue not implement method issueToAgy");
    }

    @Override
    protected Cache getCache() {
        // The cache is looked up by name on every call rather than stored in a field.
        return MadIssueUtil.getCache(cacheManager, "mad_sync_task");
    }

}
