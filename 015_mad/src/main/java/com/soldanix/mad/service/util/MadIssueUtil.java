/*
 * Tracks issue tasks in a Spring cache named "mad_sync_task", one task per key built from the
 * issue criteria, so that parallel or repeated requests can see progress. Before starting, callers
 * use checkIssueTask to find a running, expired or finished task under the same key.
 * initTaskExecution then stores a WORKING task with one READY element per target unit. Each
 * element moves through changeTaskBefore, then changeTaskAfter or changeTaskException, and
 * changeTaskFinished closes the task. All writes go through putValue, which refuses to overwrite a
 * cached task whose start time is later than the one being written, so an older run cannot clobber
 * a newer one.
 */
package com.soldanix.mad.service.util;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.mad.vo.issue.MadIssueElementVO;
import com.soldanix.mad.vo.issue.MadIssueTaskVO;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

public class MadIssueUtil {

    /**
     * The cache name used by checkIssueTask; the other helpers take the Cache from the caller.
     */
    public final static String MAD_ISSUE_CACHE_NAME = "mad_sync_task";

    private static final String MAD_ISSUE_CACHE_KEY_PREFIX = "mad-issue-";

    private static final String MAD_ISSUE_CACHE_KEY_SEPARATE = "-";

    /**
     * 缓存超时时间
     */
    private static final long EXPIRE_MILLS = 30 * 60 * 1000;

    /**
     * 下发状态
     */
    public enum Status {
        /**
         * The code is what gets stored on tasks and elements and compared with equals. The name is
         * the Chinese label put into the text built by appendMessage.
         */
        FINISH("FINISH","完成"), WORKING("WORKING","进行中"), ERROR("ERROR","出错"), READY("READY","未启动"),EXPIRETIME("EXPIRETIME","已超时");
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        Status(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * @Description 根据缓存名称获取缓存对象
     * @param cacheManager 缓存管理器
     * @param cacheName 缓存名称
     * @return Cache
     **/
    public static Cache getCache(CacheManager cacheManager, String cacheName) {
        // Returns null instead of failing when there is no manager or no name; otherwise it
        // returns whatever the manager returns for that name.
        if(cacheManager == null)
            return null;
        if(cacheName == null || cacheName.length()  == 0)
            return null;

        Cache cache = cacheManager.getCache(cacheName);
        return cache;
    }

    /**
     * @Description 根据缓存名称删除缓存中的对象
     * @param cacheManager 缓存管理器
     * @param cacheName 缓存名称
     **/
    public static void remove(CacheManager cacheManager, String cacheName, String key) {
        // Delegates to the private overload, which silently does nothing when the cache is missing
        // or the key is empty.
        Cache cache = getCache(cacheManager, cacheName);
        remove(cache, key);
    }

    /**
     * 根据下发条件获取缓存的key
     * @param issueQo
     * @return
     */
    public static String getIssueCacheKey(MadIssueVO issueQo){
        String key = "";
        // The acsCode segment is dropped when empty. For example, atomCode "AT", fiscal "F1",
        // creator "u1", mofDivCode "M" give "mad-issue-AT-F1-u1-M", and acsCode "X" gives
        // "mad-issue-AT-F1-X-u1-M". Null parts are concatenated as the text "null".
        key = MAD_ISSUE_CACHE_KEY_PREFIX + issueQo.getAtomCode() +  MAD_ISSUE_CACHE_KEY_SEPARATE + issueQo.getFiscal()
                + (StringUtil.isEmpty(issueQo.getAcsCode()) ? "" : MAD_ISSUE_CACHE_KEY_SEPARATE + issueQo.getAcsCode())
                + MAD_ISSUE_CACHE_KEY_SEPARATE + issueQo.getCreator()
                + MAD_ISSUE_CACHE_KEY_SEPARATE + issueQo.getMofDivCode();
        return key;
    }

    /**
     * @Description 根据issueQo获取缓存中的下发对象，并将状态制定到message中
     * @param issueQo
     * @param cacheManager
     * @return CheckMsg
     */
    public static CheckMsg checkIssueTask(MadIssueVO issueQo, CacheManager cacheManager) {
        String key = MadIssueUtil.getIssueCacheKey(issueQo);
        //从缓存中查询是否有相同的下发任务正在进行中，如有，告知前端
        Cache cache = getCache(cacheManager, MAD_ISSUE_CACHE_NAME);
        // getValue returns null both for a missing entry and for an entry holding null, so both
        // cases pass as success below.
        Object value = MadIssueUtil.getValue(cache, key);

        if(value == null) {
            return CheckMsg.success();
        }
        // The cached value must be a MadIssueTaskVO, or this cast throws ClassCastException.
        MadIssueTaskVO taskExetion = (MadIssueTaskVO) value;
        if(Status.WORKING.getCode().equals(taskExetion.getStatus())) {
            String expireDate = taskExetion.getExpireTime();
            Date expireTime = DateUtil.parseTime(expireDate);
            Date curTime = DateUtil.parseTime(DateUtil.nowTime());
            // The task is still treated as running only while now is strictly before its
            // expireTime. At or after that moment, the branch below reports it as expired and the
            // caller may start a new run.
            if(curTime.compareTo(expireTime) < 0){
                appendMessage(taskExetion, Status.WORKING.getName());

                String msg = "当前基础资料已于" + taskExetion.getStartTime() + "由" + issueQo.getCreator() + "创建了下发任务，请耐心等待";
                // The message info is the WORKING code, then "&", then readable text, so a
                // receiver can split on "&". The creator shown is taken from the request, not from
                // the cached task.
                return CheckMsg.fail().setData(taskExetion).setMsgInfo(Status.WORKING.getCode() + "&" + msg);

            }else{
                // The status change is made on the object read from the cache and is not put back
                // into the cache here.
                taskExetion.setStatus(Status.EXPIRETIME.getCode());
                appendMessage(taskExetion, Status.EXPIRETIME.getName());

                //可以重新下发
                return CheckMsg.fail().setData(taskExetion).setMsgInfo(Status.EXPIRETIME.getCode());
            }
        }else if(Status.FINISH.getCode().equals(taskExetion.getStatus())){
            appendMessage(taskExetion, Status.FINISH.getName());

            // A finished task counts as success, with the task and the FINISH code attached so the
            // caller can show the last run's summary.
            return CheckMsg.success().setData(taskExetion).setMsgInfo(Status.FINISH.getCode());
        }

        // Tasks with any other status, such as ERROR or READY, are not treated as blocking.
        return CheckMsg.success();
    }

    /**
     * @Description 在下发任务的message中加入提示信息
     * @param taskExecution
     * @param status
     */
    public static void appendMessage(MadIssueTaskVO taskExecution, String status) {
        //计算任务分发单位中各种状态下发对象数目
        List<MadIssueElementVO> readyList = taskExecution.getTotalList().stream().filter(ele -> Status.READY.getCode().equals(ele.getStatus())).collect(Collectors.toList());
        // Each status is counted in a separate pass over getTotalList. For example, elements
        // READY, FINISH, ERROR give ready 1, working 0, finished 1, error 1.
        List<MadIssueElementVO> workingList = taskExecution.getTotalList().stream().filter(ele -> Status.WORKING.getCode().equals(ele.getStatus())).collect(Collectors.toList());
        List<MadIssueElementVO> finishedList = taskExecution.getTotalList().stream().filter(ele -> Status.FINISH.getCode().equals(ele.getStatus())).collect(Collectors.toList());
        List<MadIssueElementVO> errorList = taskExecution.getTotalList().stream().filter(ele -> Status.ERROR.getCode().equals(ele.getStatus())).collect(Collectors.toList());

        // Lists built by collect are never null, so these resolve to the list size, including 0.
        Integer readySize = CollectionUtil.isEmpty(readyList) ? 0 : readyList.size();
        Integer workingSize = CollectionUtil.isEmpty(workingList) ? 0 : workingList.size();
        Integer finishedSize = CollectionUtil.isEmpty(finishedList) ? 0 : finishedList.size();
        Integer errorSize = CollectionUtil.isEmpty(errorList) ? 0 : errorList.size();
        // The text contains HTML (a br tag and span elements with a colour class), so it is meant
        // for rendering as markup. The unit count is the size of totalList and the per-unit row
        // count is the size of madIds.
        String msg = String.format("上次下发任务开始于 %s ,状态为 %s;共需下发 %d 家单位，每家单位需下发%d条数据;<br/>其中未启动：<span class=\"color-danger\">%d</span> 个，进行中：<span class=\"color-danger\">%d</span>个; 已完成：<span class=\"color-danger\">%d</span> 个; 出错：<span class=\"color-danger\">%d</span> 个"
                ,taskExecution.getStartTime(), status, taskExecution.getTotalList().size(), taskExecution.getMadIds().size(), readySize, workingSize, finishedSize, errorSize);
        taskExecution.setMessage(msg);
    }

    /**
     * @Description 根据下发基础资料总数量判断是否以异步的方式下发
     * @param madDataCount 下发的基础资料总数
     * @param toAgyCount 需要下发的单位数目
     * @return boolean
     */
    public static boolean isAsync(Integer madDataCount, Integer toAgyCount) {
        // Both checks unbox the Integers, so a null argument throws NullPointerException. Traced:
        // (100, 5) gives false; (20, 199) gives false; (21, 6) gives true; (10, 200) gives true.
        if(toAgyCount <= 5) {
            return false;
        }
        if(madDataCount <= 20 && toAgyCount < 200) {
            return false;
        }
        return true;
    }

    /**
     * @Description 初始化下发任务对象，并将其存入缓存
     * @param issueVo 下发条件对象
     * @param cache 下发任务缓存
     * @param key 缓存键
     * @return MadIssueTaskVO
     **/
    public static MadIssueTaskVO initTaskExecution(MadIssueVO issueVo, Cache cache, String key) {
        // The expiry is 30 minutes after the start (EXPIRE_MILLS = 30 × 60 × 1000 = 1,800,000 ms).
        MadIssueTaskVO taskExecution = new MadIssueTaskVO(key);
        String curTime = DateUtil.nowTime();

        taskExecution.setStartTime(curTime);
        taskExecution.setMadIds(issueVo.getIds());
        taskExecution.setStatus(Status.WORKING.getCode());
        taskExecution.setExpireTime(createExpireMills(curTime));

        List<MadIssueElementVO> issueElementList = new ArrayList<>();
        // Each map in getToAgyCodes becomes one READY element. Missing or null "agyCode",
        // "acbCode", "agyName" or "acbName" entries become empty strings, while mofDivCode and
        // tenantId are shared from the request.
        for(Map<String, String> toAgyAcbCode : issueVo.getToAgyCodes()) {
            MadIssueElementVO issueElement = new MadIssueElementVO(Status.READY.getCode(),
                    StringUtil.nvl(toAgyAcbCode.get("agyCode"), ""),
                    StringUtil.nvl(issueVo.getMofDivCode(), ""),
                    StringUtil.nvl(issueVo.getTenantId(), ""),
                    StringUtil.nvl(toAgyAcbCode.get("acbCode"), ""),
                    StringUtil.nvl(toAgyAcbCode.get("agyName"), ""),
                    StringUtil.nvl(toAgyAcbCode.get("acbName"), ""));
            issueElementList.add(issueElement);
        }
        taskExecution.setTotalList(issueElementList);
        // The result of putValue is not checked, so the task is returned even when a newer cached
        // task blocked the write.
        putValue(cache, key, taskExecution);

        return taskExecution;
    }

    /**
     * @Description 下发每个任务前修改为进行中，并存入缓存
     * @param issueElement
     * @param cache
     * @param key
     * @param value
     */
    public static CheckMsg changeTaskBefore(MadIssueElementVO issueElement, Cache cache, String key, Object value) {
        // The element is changed in place. value should be the MadIssueTaskVO holding this
        // element, because putValue casts it to that type and stores the whole task.
        issueElement.setStatus(Status.WORKING.getCode());
        issueElement.setStartTime(DateUtil.nowTime());
        CheckMsg checkMsg = putValue(cache, key, value);
        return checkMsg;
    }

    /**
     * @Description 下发每个任务后修改为进行完成，并存入缓存
     * @param issueElement
     * @param cache
     * @param key
     * @param value
     * @return CheckMsg
     */
    public static CheckMsg changeTaskAfter(MadIssueElementVO issueElement, Cache cache, String key, Object value) {
        issueElement.setStatus(Status.FINISH.getCode());
        issueElement.setEndTime(DateUtil.nowTime());
        // The end time must be set first, since createCostTime reads both the start and end
        // strings back from the element.
        issueElement.setCostTime(createCostTime(issueElement));
        return putValue(cache, key, value);
    }

    /**
     * @Description 下发每个任务时如有异常，记录异常信息，并存入缓存
     * @param execution
     * @param cache
     * @param key
     * @param issueElement
     * @param errMsg
     * @return CheckMsg
     */
    public static CheckMsg changeTaskException(MadIssueTaskVO execution, Cache cache, String key, MadIssueElementVO issueElement,
                                               String errMsg) {
        issueElement.setStatus(Status.ERROR.getCode());
        // Keeps at most the first 500 characters. A null errMsg throws NullPointerException before
        // anything is stored.
        issueElement.setErrMsg(errMsg.length() > 500 ? errMsg.substring(0, 500) : errMsg);
        return putValue(cache, key, execution);
    }

    /**
     * @Description 标志下发完成，并存入缓存
     * @param cache
     * @param key
     * @param execution
     * @return CheckMsg
     */
    public static CheckMsg changeTaskFinished(Cache cache, String key, MadIssueTaskVO execution) {
        // Only the task-level status changes here; element statuses are left as they are.
        execution.setStatus(Status.FINISH.getCode());
        return putValue(cache, key, execution);
    }

    // 以下为私有方法

    /**
     * @Description 根据缓存名和缓存key删除缓存
     * @param cache
     * @param key
     */
    private static void remove(Cache cache, String key) {
        if(cache == null) {
            return;
        }
        if(null == key || key.length()  == 0) {
            return;
        }
        cache.evict(key);
    }

    /**
     * 根据下发条件获取缓存的key
     * @param issueQo
     * @return
     */
    private static String getIssueCacheKey(MadIssueQo issueQo){
        String key = "";
        key = MAD_ISSUE_CACHE_KEY_PREFIX + issueQo.getAtomCode() +  MAD_ISSUE_CACHE_KEY_SEPARATE + issueQo.getFiscal()
                + MAD_ISSUE_CACHE_KEY_SEPARATE + issueQo.getCreator();
        return key;
    }

    /**
     * @Description 创建超时时间
     * @param curTime
     * @return String
     **/
    private static String createExpireMills(String curTime) {
        Date curDate = DateUtil.parseTime(curTime);
        // The current time is parsed back from its formatted string before adding 30 minutes, so
        // the expiry has the precision of that format.
        long expireMills = curDate.getTime() + EXPIRE_MILLS;
        return DateUtil.formatTime(new Date(expireMills));
    }

    /**
     * @Description 创建下发耗时
     * @param issueElement
     * @return long
     */
    private static long createCostTime(MadIssueElementVO issueElement) {
        String startTime = issueElement.getStartTime();
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtil.parseTime(startTime));
        long startMillis = c.getTimeInMillis();

        String endTime = issueElement.getEndTime();
        c.setTime(DateUtil.parseTime(endTime));
        long endMillis = c.getTimeInMillis();
        // The result is the difference in milliseconds between the parsed start and end strings.
        return endMillis - startMillis;
    }

    /**
     * @Description 将value存入cache中，并返回放入是否成功。当缓存key存在，且value不为空时，则不能创建新的任务，所以这里的逻辑是:<br>
     * 1. 当缓存存在，且startTime早于老的startTime，就不能修改；
     * 2. 当缓存存在，且startTime晚于老的startTime，则放入到最新的
     * 3. 当缓存不存在，则放入到最新的
     * @param cache
     * @param key
     * @param value
     * @return CheckMsg
     */
    private static CheckMsg putValue(Cache cache, String key, Object value) {
        //如果缓存中已有更新的任务，则不能修改缓存内容
        MadIssueTaskVO oldExection = (MadIssueTaskVO) value;
        // The cast happens before these checks, so any value that is not a MadIssueTaskVO fails
        // with ClassCastException. A null value gets past the cast but is refused by
        // isChangeCache.
        if(cache == null) {
            return CheckMsg.fail(new String[]{"传入的cache对象为空"});
        }
        if(key == null || key.length()  == 0) {
            return CheckMsg.fail(new String[]{"传入的key为空"});
        }
        if(!isChangeCache(cache, key, oldExection)) {
            return CheckMsg.fail(new String[]{"新任务已经创建，不能修改缓存"});
        }

        // This only runs when cache and key are present and no later-started task sits under the
        // key.
        cache.put(key, value);
        return CheckMsg.success();
    }

    /**
     * 根据缓存和key获取缓存中的对象
     * @param cache
     * @param key
     * @return
     */
    private static Object getValue(Cache cache, String key) {
        if(cache == null) {
            return null;
        }
        if(null == key || key.length()  == 0) {
            return null;
        }

        Cache.ValueWrapper valueWrapper = cache.get(key);
        // A wrapper holding null is treated the same as a miss.
        if(null == valueWrapper || null == valueWrapper.get()) {
            return null;
        }

        return valueWrapper.get();
    }

    /**
     * 查看当前数据是否符合放入缓存的条件
     * @param cache
     * @param key
     * @param localExection
     * @return
     */
    private static boolean isChangeCache(Cache cache, String key, MadIssueTaskVO localExection) {
        Object value = getValue(cache, key);
        // An equal start time is allowed, because only a strictly earlier local start is refused.
        // For example, cached 10:00 and local 09:50 gives false, and local 10:00 or later gives
        // true.
        if(value != null && localExection != null) {
            String cacheStartTime = ((MadIssueTaskVO)value).getStartTime();
            String localStartTime = localExection.getStartTime();
            if(DateUtil.parseTime(localStartTime).compareTo(DateUtil.parseTime(cacheStartTime)) < 0) {
                return false;
            }
        }
        else if(localExection == null) {
            // A null local task is never written. With a non-null local task and an empty entry,
            // the write is allowed.
            return false;
        }// 其他情况value为null

        return true;
    }

}
