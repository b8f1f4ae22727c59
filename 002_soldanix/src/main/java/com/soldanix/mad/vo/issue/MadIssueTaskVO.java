/*
 * Serializable Lombok bean for one asynchronous issue task. It holds the cache key, timing and
 * status strings, the ids of the data to issue, and the element lists per receiving unit.
 */
package com.soldanix.mad.vo.issue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 异步下发任务：存放在缓存中，记录任务状态与各到达单位的下发进度
 */
@Data
@NoArgsConstructor
public class MadIssueTaskVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cacheKey;    // 缓存键
    private String startTime;   // 开始时间
    private String expireTime;  // 过期时间
    private String status;      // 任务状态
    private String message;     // 进度说明
    private List<String> madIds;            // 待下发的数据id
    private List<MadIssueElementVO> totalList; // 各到达单位的下发要素

    /**
     * Sets only the cache key; every other field starts null.
     */
    public MadIssueTaskVO(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
