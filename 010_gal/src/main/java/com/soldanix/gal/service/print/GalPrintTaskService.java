/*
 * Creates, queries and updates print-task records through the DAO. It enforces a cap on how many
 * started tasks one account book may have at a time. The map-based saveTask fills in the ID, type,
 * start time, START status and scheme ID, checks the cap, and then inserts. Later calls change a
 * task's status, comments or stored conditions by task ID. Results are returned either as Response
 * codes or as plain values.
 */
package com.soldanix.gal.service.print;

import com.soldanix.gal.api.print.IGalPrintTaskService;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.print.GalPrintdataEnum;
import com.soldanix.gal.dao.print.GalPrintTaskDao;
import com.soldanix.gal.entity.print.GalPrintTask;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class GalPrintTaskService implements IGalPrintTaskService {

    private final static Logger log = LoggerFactory.getLogger(GalPrintTaskService.class);

    /**
     * The cap applies to tasks in START status that share fiscal year, agency, account book,
     * division and tenant.
     */
    public static final Integer MAX_CONCURRENT_TASK_COUNT = 10;


    @Autowired
    GalPrintTaskDao galPrintTaskDao;

    @Autowired
    private CacheManager cacheManager;

    public List<GalPrintTask> list(GalPrintTask task) {
        return galPrintTaskDao.select(task);
    }

    public List<GalPrintTask> listTask(GalPrintTask task) {
        return galPrintTaskDao.selectTask(task);
    }

    /**
     * Answers code 200 when at least one row was deleted and 400 when nothing matched the ID.
     */
    public Response deleteTask(String taskId) {
        Integer size = galPrintTaskDao.deleteTask(taskId);
        Response response = new Response();
        if (size > 0) {
            response.setCode("200");
        } else {
            response.setCode("400");
        }
        return response;

    }

    /**
     * Returns the first matching task in DAO order, or null when none match.
     */
    public GalPrintTask getPrintTask(GalPrintTask task) {
        GalPrintTask result = null;
        List<GalPrintTask> printTasks = list(task);
        if (CollectionUtil.isNotEmpty(printTasks)) {
            result = printTasks.stream().findFirst().get();
        }

        return result;
    }

    /**
     * This overload does not check the concurrency cap. Insert errors are logged and reported as a
     * FAIL response with the start-failure message, not thrown.
     */
    public Response saveTask(String taskId, String printType, Integer isSync) {
        Response res = Response.success();
        try {
            GalPrintTask printTask = new GalPrintTask(taskId,
                    GalPrintdataEnum.taskStatus.START.getCode(),
                    printType);
            printTask.setIsSync(isSync);
            galPrintTaskDao.insert(printTask);
        } catch (Exception e) {
            log.error("GalPrintTaskService->saveTask", e);
            res.setCode(StatusEnum.FAIL.getCode()).setMsg(GalPrintdataEnum.message.START_FAIL.getCode());
        }
        return res;
    }

    @Override
    public String saveTask(HashMap params) {
        // A task ID supplied in params is kept, and a new one is generated only when it is empty.
        // params must contain schmId; a missing key throws NullPointerException at the toString
        // call.
        GalPrintTask printTask = PtyEntity.create(GalPrintTask.class, params);
        if(StringUtil.isEmpty(printTask.getTaskId())) {
            printTask.setTaskId(IDGenerator.id());
        }
        String rptType = (String) params.get("functionCode");
        printTask.setPrintType(rptType);
        printTask.setStartTime(DateUtil.nowTime());
        printTask.setTaskStatus(GalPrintdataEnum.taskStatus.START.getCode());
        printTask.setComments("");
        printTask.setSchemeId(params.get("schmId").toString());

        //校验当前任务创建数量，不允许超过10个并发
        checkTaskConcurrentCount(printTask.getFiscal(),printTask.getAgyCode(),printTask.getAcbCode(),printTask.getMofDivCode(),printTask.getTenantId());
        // The cap check runs before the insert, so a rejected request stores nothing.
        galPrintTaskDao.insert(printTask);
        return printTask.getTaskId();
    }

    private void checkTaskConcurrentCount(Integer fiscal,String agyCode,String acbCode, String mofDivCode, String tenantId) {
        GalPrintTask param = new GalPrintTask();
        param.setFiscal(fiscal);
        param.setAgyCode(agyCode);
        param.setMofDivCode(mofDivCode);
        param.setTenantId(tenantId);
        param.setAcbCode(acbCode);
        param.setTaskStatus(GalPrintdataEnum.taskStatus.START.getCode());
        List<GalPrintTask> tasks = galPrintTaskDao.selectTask(param);
        // Example: with 10 START tasks already in the same book, tasks.size() is 10, which is at
        // least 10, so the 11th request throws GalException.
        if(tasks.size() >= MAX_CONCURRENT_TASK_COUNT){
            throw new GalException("当前账套 创建中的打印任务数量已经达到【"+tasks.size()+"】，请等待其他任务完成后再继续处理",null);
        }
    }

    public Response updateById(String taskId, String taskStatus, String comments) {
        Response res = Response.success();
        GalPrintTask printTask = new GalPrintTask(taskId,
                taskStatus);
        // A null or empty comments argument is not applied to the update object.
        if (StringUtil.isNotEmpty(comments)) {
            printTask.setComments(comments);
        }
        galPrintTaskDao.updateById(printTask);
        res.setCode(StatusEnum.SUCCESS.getCode());
        return res;
    }

    public Response updateConditionById(String taskId, String conditions) {
        Response res = Response.success();
        GalPrintTask task = new GalPrintTask();
        task.setTaskId(taskId);
        task.setConditions(conditions);
        galPrintTaskDao.updateConditionById(task);
        res.setCode(StatusEnum.SUCCESS.getCode());
        return res;
    }

    /**
     * Returns only the task's stored conditions string, not the task itself.
     */
    public String selectById(String taskId) {
        String conditions = galPrintTaskDao.selectConditionById(taskId);
        return conditions;
    }

    public void updateById(GalPrintTask task) {
        galPrintTaskDao.updateById(task);
    }

    @Override
    public void deleteByShemeId(String schemeId) {
        galPrintTaskDao.deleteByShemeId(schemeId);
    }

    @Override
    public List<GalPrintTask> selectBySchmIds(List<String> schmIdList) {
        return galPrintTaskDao.selectBySchmIds(schmIdList);
    }

    @Override
    public void updateStatusById(String id, String status) {
        GalPrintTask galPrintTask = new GalPrintTask();
        galPrintTask.setTaskId(id);
        galPrintTask.setTaskStatus(status);
        galPrintTaskDao.updateStatusById(galPrintTask);
    }
}
