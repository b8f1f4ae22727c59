package com.soldanix.fr.api.rpt;

import java.util.List;

/**
 * The Integer parameters are boxed, so a null year, period or isAcc compiles and is passed
 * through.
 */
public interface IFrExposeService {
    /**
     * 判断机构是否审核通过
     * @param agyCode 机构编码
     * @param reportId 报表id
     * @param year 年份
     * @param period 期别
     * @param isAcc 是否账面数据，1：账面数据，0：区分账面和预估
     * @return
     */
    Boolean auditResult(String agyCode,String reportId, Integer year, Integer period, Integer isAcc);

    /**
     * 根据条件查出审核通过的机构集合
     * @param reportId 报表id
     * @param taskId 任务id
     * @param year 年份
     * @param period 期别
     * @param isAcc 是否账面数据，1：账面数据，0：区分账面和预估
     * @return
     */
    List<String> auditPassAgyCodes(String reportId, String taskId, Integer year, Integer period,Integer isAcc);
}
