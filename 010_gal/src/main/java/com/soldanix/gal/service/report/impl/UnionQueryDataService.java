/*
 * Builds a cross-agency voucher summary from three SQL queries that share one WHERE clause
 * assembled from paraMap. One query counts vouchers per agency, book, inputor, period and status;
 * one totals them without status; one reads period status. The rows are joined in nested loops on
 * period, agency, book and inputor, and each status count is then pivoted into a key named after
 * the status. The pivot leaves identical maps for each status row of a group, and removeDuplicate
 * collapses them while keeping first-seen order.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.api.report.IUnionQueryVouDataService;
import com.soldanix.gal.dao.homepage.HomePageDataDao;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * @Description: 联查单位数据服务类
 * @ClassName: UnionQueryDataService
 */
@Service
@Indexed
public class UnionQueryDataService implements IUnionQueryVouDataService {
    private final Logger logger = LoggerFactory.getLogger(UnionQueryDataService.class);

    /**
     * Runs every query string built below, and each returned row is read as a map keyed by the
     * column aliases.
     */
    @Autowired
    private HomePageDataDao homePageDataDao;

    @Override
    public List queryVouData(Map paraMap) {
        // 开始日期
        int startPerd = Integer.parseInt((String) paraMap.get("startPerd"));
        // 结束日期
        int endPerd = Integer.parseInt((String) paraMap.get("endPerd"));
        List<Map<String, Object>> tempList = new ArrayList<>();
        List<Map<String, Object>> resList = new ArrayList<>();
        List<Map<String, Object>> returnList = new ArrayList<>();
        Map<String, Object> jcMap = new HashMap<String, Object>();
        Map<String, Object> staMap = new HashMap<String, Object>();
        Map<String, Object> sumMap = new HashMap<String, Object>();
        // 联查单位
        String agyStr = (String) paraMap.get("agyCode");
        // Each comma-separated code becomes one quoted IN item. For example, "001,002" gives "
        // WHERE agy_code IN ('001','002')", and an empty string gives IN ('').
        String[] agyStrs = agyStr.split(",");
        // The three queries below share this filter on agency, division, tenant, fiscal year and
        // period range.
        StringBuffer whereSb = new StringBuffer();
        whereSb.append(" WHERE agy_code IN (");
        for (int i = 0; i < agyStrs.length; i++) {
            whereSb.append("'");
            whereSb.append(escapeSql(agyStrs[i]));
            whereSb.append("'");
            if (i != agyStrs.length - 1) {
                whereSb.append(",");
            }
        }
        whereSb.append(")");
        // Division and tenant filters are added only when present, while fiscal and the period
        // bounds are always appended.
        if (!StringUtil.isEmpty(paraMap.get("mofDivCode"))) {
            whereSb.append(" AND mof_div_code='" + escapeSql(paraMap.get("mofDivCode")) + "' ");
        }
        if (!StringUtil.isEmpty(paraMap.get("tenantId"))) {
            whereSb.append(" AND tenant_id='" + escapeSql(paraMap.get("tenantId")) + "' ");
        }
        whereSb.append(" AND fiscal='" + escapeSql(paraMap.get("fiscal")) + "' ");
        // The parsed period numbers go back in as quoted literals, so "3" and "12" give perd>='3'
        // AND perd<='12'.
        whereSb.append(" AND perd>='" + startPerd + "' ");
        whereSb.append(" AND perd<='" + endPerd + "' ");
        String whereSql = whereSb.toString();
        // 判断凭证的状态
        StringBuffer querySbForPerd = new StringBuffer();
        List<Map<String, Object>> perdList = new ArrayList<>();
        querySbForPerd.append("SELECT ");
        querySbForPerd.append(" perd,agy_code agyCode,agy_name agyName,acb_code acbCode,acb_name acbName,inputor,inputor_name inputorName,vou_status vouStatus, COUNT(1) num,SUM(ATTACH_CNT) attachCnt ");
        querySbForPerd.append(" FROM gal_voucher ");
        querySbForPerd.append(whereSql);
        querySbForPerd.append(" GROUP BY agy_code,acb_code,inputor,perd,vou_status");
        querySbForPerd.append(" ORDER BY agyCode,acbCode,inputor,perd");
        // One row per agency, book, inputor, period and voucher status, with that status's count
        // in num and its attachment sum.
        perdList = homePageDataDao.getQueryResult(querySbForPerd.toString());
        // 计算凭证的数量
        StringBuffer querySbSum = new StringBuffer();
        List<Map<String, Object>> sumList = new ArrayList<>();
        querySbSum.append(" SELECT ");
        querySbSum.append(" perd,agy_code agyCode,agy_name agyName,acb_code acbCode,acb_name acbName,inputor,inputor_name inputorName,COUNT(1) num,SUM(ATTACH_CNT) attachCnt ");
        querySbSum.append(" FROM gal_voucher");
        querySbSum.append(whereSql);
        querySbSum.append(" GROUP BY agy_code,acb_code,inputor,perd");
        querySbSum.append(" ORDER BY agyCode,acbCode,inputor,perd");
        // Same grouping without vou_status, so num here is the group total across all statuses.
        sumList = homePageDataDao.getQueryResult(querySbSum.toString());
        // 两个查询结果拼在一起
        for (Object o : perdList) {
            Map perdMap = (Map) o;
            for (Object o1 : sumList) {
                sumMap = (Map) o1;
                if (perdMap.get("perd").equals(sumMap.get("perd")) && perdMap.get("agyCode").equals(sumMap.get("agyCode")) && perdMap.get("acbCode").equals(sumMap.get("acbCode")) && perdMap.get("inputor").equals(sumMap.get("inputor"))) {
                    Map<String, Object> mapTemp = new HashMap<String, Object>();
                    mapTemp.putAll(perdMap);
                    mapTemp.put("sumZd", sumMap.get("num").toString());
                    mapTemp.put("attachCnt", sumMap.get("attachCnt").toString());
                    tempList.add(mapTemp);
                }
            }
        }
        StringBuffer querySbSta = new StringBuffer();
        List<Map<String, Object>> staList = new ArrayList<>();
        querySbSta.append("SELECT ");
        querySbSta.append(" perd,agy_code agyCode,acb_code acbCode, perd_status perdSta ");
        querySbSta.append(" FROM gal_acb_perd ");
        querySbSta.append(whereSql);
        querySbSta.append(" ORDER BY agyCode,acbcode,perd");
        // Period status has no inputor column, so it is matched below on period, agency and book
        // only.
        staList = homePageDataDao.getQueryResult(querySbSta.toString());
        // Each joined row gains perdSta. A row yields one result per matching gal_acb_perd row,
        // and none if the period has no status row.
        for (Object o : tempList) {
            jcMap = (Map) o;
            // 两个查询结果拼在一起
            for (Object o1 : staList) {
                staMap = (Map) o1;
                if (jcMap.get("perd").equals(staMap.get("perd")) && jcMap.get("agyCode").equals(staMap.get("agyCode")) && jcMap.get("acbCode").equals(staMap.get("acbCode"))) {
                    Map<String, Object> mapTemp = new HashMap<String, Object>();
                    mapTemp.putAll(jcMap);
                    mapTemp.put("perdSta", staMap.get("perdSta"));
                    resList.add(mapTemp);
                }
            }

        }
        // Pivot step: for each row, every status row of the same group adds its count under the
        // status text. For example, statuses "1" with 3 and "2" with 5 give keys "1"=3 and "2"=5.
        for (Object o : resList) {
            Map<String, Object> mapTemp = new HashMap<String, Object>();
            Map rsMap = (Map) o;
            for (Object obt : perdList) {
                Map tempMap = (Map) obt;
                if (rsMap.get("perd").equals(tempMap.get("perd")) && rsMap.get("agyCode").equals(tempMap.get("agyCode")) && rsMap.get("acbCode").equals(tempMap.get("acbCode")) && rsMap.get("inputor").equals(tempMap.get("inputor"))) {
                    mapTemp.put(String.valueOf(tempMap.get("vouStatus")), tempMap.get("num"));
                }
            }
            // rsMap is copied in after the status keys, so its own keys win if a status text ever
            // equals one of its key names.
            mapTemp.putAll(rsMap);
            // Removing vouStatus and num makes the maps from each status row of one group equal,
            // which lets removeDuplicate drop the repeats.
            mapTemp.remove("vouStatus");
            mapTemp.remove("num");
            returnList.add(mapTemp);
        }
        return removeDuplicate(returnList);

    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(Object value) {
        // Doubles single quotes for use inside a quoted SQL literal, for example O'B becomes O''B.
        // String.valueOf turns null into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * @return 去除重复数据后的结果
     */
    public List<Map<String, Object>> removeDuplicate(List<Map<String, Object>> list) {
        // LinkedHashSet compares maps by content and keeps first-occurrence order. The passed list
        // is cleared and refilled in place and the same instance is returned.
        HashSet h = new LinkedHashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }
}
