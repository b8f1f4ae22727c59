/*
 * Base for issuing data to many target units in the background while recording progress in a
 * cache-held task. asyncIssue loads or creates the task for the request and indexes its elements
 * by unit key. For each requested unit it then runs doAsyncIssueAgency: mark the element started,
 * call the subclass's issueToAgy, mark it done. A failure is written onto the task. If that write
 * itself fails, the task counts as replaced, so the loop stops and the task is not marked
 * finished. Subclasses supply the per-unit issue step and the Cache.
 */
package com.soldanix.mad.service.issue.internal;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.vo.issue.MadIssueElementVO;
import com.soldanix.mad.vo.issue.MadIssueTaskVO;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.Cache;
import org.springframework.scheduling.annotation.Async;
import org.springframework.util.CollectionUtils;

public abstract class AbstractAsyncIssue {

    private static final Logger log = LoggerFactory.getLogger(AbstractAsyncIssue.class);

    @Async
    public void asyncIssue(MadIssueVO madIssueParam, List<? extends MadCommon> shouldIssueList) {
        // 未指定下发机构
        if (CollectionUtils.isEmpty(madIssueParam.getToAgyCodes())) {
            // Without target units, no task is created or touched.
            return;
        }
        // 获取当前任务缓存
        MadIssueTaskVO task = getTask(madIssueParam);

        // 任务中各下发单位的元素映射
        Map<String, MadIssueElementVO> agyKeyMap = createAgyKeyMap(task);

        // 下发机构循环
        for (Map<String, String> agyAcbMap : madIssueParam.getToAgyCodes()) {
            // Each entry has the same "agyCode"/"acbCode" shape that createAgyMap builds.
            String agyCode = agyAcbMap.get("agyCode");
            String acbCode = StringUtil.nvl(agyAcbMap.get("acbCode"), "");
            String mofDivCode = StringUtil.nvl(madIssueParam.getMofDivCode(), "");

            // The key must be built exactly as in createAgyKeyMap, with null acb and division
            // codes treated as "". For example, agency "001", no account book and division "33"
            // give "00133".
            MadIssueElementVO issueElement = agyKeyMap.get(agyCode + acbCode + mofDivCode);
            if (issueElement == null) {
                // Units that are absent from the task's total list are skipped, and no progress is
                // recorded for them.
                continue;
            }

            // 下发到单个单位
            CheckMsg msg = doAsyncIssueAgency(agyCode, acbCode, madIssueParam, shouldIssueList, task, issueElement);
            if (msg.isSuccess()) {
                continue;
            }

            // 异常退出
            msg = changeTaskExcetion(task, issueElement, msg.getMsgInfo());
            if (!msg.isSuccess()) {
                // 任务已被替代，不再标记完成
                task = null;
                break;
            }
        }
        // Marks the task finished, even when some units failed, unless the task was found to be
        // replaced.
        finished(task);
    }

    /**
     * May report failure either by returning an unsuccessful CheckMsg or by throwing; a thrown
     * exception is recorded as a task exception.
     */
    protected abstract CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception;

    protected abstract Cache getCache();

    private <T> CheckMsg doAsyncIssueAgency(String agyCode, String acbCode, MadIssueVO issueQO,List<? extends MadCommon> shouldIssueList,
                                            MadIssueTaskVO task, MadIssueElementVO issueElement) {
        // If the start state cannot be written, this unit is not issued, and the failure goes back
        // to asyncIssue.
        CheckMsg checkMsg = MadIssueUtil.changeTaskBefore(issueElement, getCache(), task.getCacheKey(), task);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        try {
            checkMsg = issueToAgy(shouldIssueList, agyCode, acbCode, issueQO);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return changeTaskExcetion(task, issueElement, e.getMessage());
        }

        // If the done state cannot be written, the unit's data was already issued, but the failure
        // is still returned and recorded by the caller.
        checkMsg = MadIssueUtil.changeTaskAfter(issueElement, getCache(), task.getCacheKey(), task);
        if (!checkMsg.isSuccess()) {
            log.error("单单位异步下发，写入完成状态时错误，开始于" + task.getStartTime() + "的下发任务被替代。" +
                    checkMsg.getMsgInfo());
        }

        return checkMsg;
    }

    private void finished(MadIssueTaskVO task) {
        if (task == null) {
            return;
        }
        MadIssueUtil.changeTaskFinished(getCache(), task.getCacheKey(), task);
    }

    private CheckMsg changeTaskExcetion(MadIssueTaskVO task, MadIssueElementVO issueElement, String msgInfo) {
        log.error(msgInfo);
        CheckMsg msg = MadIssueUtil.changeTaskException(task, getCache(), task.getCacheKey(), issueElement, msgInfo);
        if (!msg.isSuccess()) {
            log.error("开始于" + task.getStartTime() + "的下发任务被替代。" + msgInfo);
        }
        return msg;
    }

    private Map<String, MadIssueElementVO> createAgyKeyMap(MadIssueTaskVO task) {
        if (task == null || task.getTotalList() == null) {
            return new HashMap<>();
        }

        // On duplicate keys, toMap keeps the first element.
        return task.getTotalList().stream()
                .collect(Collectors.toMap(keyMapper ->
                                keyMapper.getAgyCode() +
                                        StringUtil.nvl(keyMapper.getAcbCode(), "") + StringUtil.nvl(keyMapper.getMofDivCode(), ""),
                        value -> value, (k1, k2) -> k1));
    }

    private MadIssueTaskVO getTask(MadIssueVO madIssueParam) {
        // The cache key comes from the request, so repeated requests with the same key share one
        // task entry.
        String key = MadIssueUtil.getIssueCacheKey(madIssueParam);
        MadIssueTaskVO execution = MadIssueUtil.initTaskExecution(madIssueParam, getCache(), key);
        return execution;
    }

    /**
     * Builds the per-unit map in the form asyncIssue reads from getToAgyCodes.
     */
    protected Map<String, String> createAgyMap(String agyCode, String acbCode) {
        Map<String, String> map = new HashMap<>();
        map.put("agyCode", agyCode);
        map.put("acbCode", acbCode);
        return map;
    }

}
