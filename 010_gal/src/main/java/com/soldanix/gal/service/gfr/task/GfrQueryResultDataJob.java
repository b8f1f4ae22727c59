/*
 * Quartz job that starts the automatic sync of voucher auxiliary data and balances for reports. It
 * reads a "taskParam" string from the merged job data map and parses it into key/value pairs. It
 * copies an optional fiscal year into a query object and hands that object to the result-data task
 * service.
 */
package com.soldanix.gal.service.gfr.task;

import com.soldanix.gal.api.gfr.IGfrResultDataTaskService;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;

import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;

/**
 * <p>Title:       报表辅助核算结果数据同步定时任务</p>
 */
public class GfrQueryResultDataJob implements Job {

    @Autowired
    private IGfrResultDataTaskService gfrResultDataTaskService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap dataMap = context.getMergedJobDataMap();
        //任务参数，形如 key1=value1&key2=value2
        String taskParam = (String) dataMap.get("taskParam");

        // With no fiscal key, the query object reaches the service with its fiscal field unset.
        Map<String, String> paramMap = getParamMap(taskParam);
        GfrMatterRepAcoQO qo = new GfrMatterRepAcoQO();
        String fiscalStr = paramMap.get("fiscal");
        if(!ObjectUtils.isEmpty(fiscalStr)){
            // A non-numeric value such as "fiscal=abc" makes parseInt throw NumberFormatException,
            // so the service is never called.
            Integer fiscal = Integer.parseInt(fiscalStr);

            qo.setFiscal(fiscal);
        }
        //自动同步
        gfrResultDataTaskService.autoSynchVouAuxesAndBals(qo);
    }

    /**
     * Splits on "&" and then on "=", keeping only pieces with exactly one "=". "fiscal=5&x" yields
     * {fiscal=5}, "a=b=c" and "a=" are dropped, and a repeated key keeps its last value. Null or
     * empty input gives an empty map.
     */
    private Map<String, String> getParamMap(String taskParam){
        Map<String, String> paramMap = new HashMap<>();
        if(!ObjectUtils.isEmpty(taskParam)){
            String[] params = taskParam.split("&");
            if(params!=null && params.length>0){
                for(String param:params){
                    //每个参数形如:key=value
                    String[] paramArr = param.split("=");
                    if(paramArr!=null&&paramArr.length==2){
                        paramMap.put(paramArr[0],paramArr[1]);
                    }
                }
            }
        }
        return paramMap;
    }
}
