/*
 * Serves the voucher summary statistics in two views, by inputor and by voucher status: the row
 * queries pass the condition map straight to the DAO. The print methods add a config list built
 * from a few display options of the same map. Like the other report services, they either return
 * rows and config directly or, when the provider is "ureport", cache them under a generated id and
 * return that id with a file name.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.api.report.IFcqVoucherSummaryService;
import com.soldanix.gal.dao.report.FcqVoucherSummaryDao;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 凭证汇总情况统计Service
 *
 */
@Indexed
@Service
public class FcqVoucherSummaryService implements IFcqVoucherSummaryService {

    @Autowired
    private FcqVoucherSummaryDao fcqVoucherSummaryDao;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Defaults to "grid"; only the exact value "ureport" makes the print methods cache the data
     * and return an id.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;

    @Override
    public List<Map<String, Object>> selectInputorSummary(Map<String, Object> conditionMap) {
        return fcqVoucherSummaryDao.selectInputorSummary(conditionMap);
    }

    @Override
    public List<Map<String, Object>> selectStatusSummary(Map<String, Object> conditionMap) {
        return fcqVoucherSummaryDao.selectStatusSummary(conditionMap);
    }

    @Override
    public Map<String, Object> getStatusPrintData(Map conditionMap) {
        // The double cast only retypes the same list as raw maps for the print result; no copy is
        // made.
        List<Map> statusList = (List<Map>) (List) this.selectStatusSummary(conditionMap);
        List<Map> config = this.buildConfig(conditionMap);
        Map<String,Object> printMap = getStatusPrintResult(statusList, config);
        return printMap;
    }

    private Map<String, Object> getStatusPrintResult(List<Map> rows, List<Map> config) {
        Map<String, Object> printMap = new HashMap<>();
        printMap.put("rows", rows);
        printMap.put("config", config);
        // For "ureport" the caller gets {fileName, id}; otherwise it gets {rows, config}.
        if (Objects.equals(this.provider, "ureport")) {
            // 报表名称
            printMap.put("rptType", "fcq_vou_audit_status");
            String id = IDGenerator.id();
            // The cached map holds rows, config and rptType, so a later lookup by the returned id
            // has everything needed to render.
            this.cacheManager.getCache("gal_print").put(id, printMap);
            //文件名称
            Map<String, Object> map = new HashMap<>();
            map.put("fileName", "fcq_vou_audit_status");
            map.put("id", id);
            return map;
        }
        return printMap;
    }

    @Override
    public Map<String, Object> getInputorPrintData(Map conditionMap) {
        // Same flow as the status print, using the inputor summary rows and their own report name.
        List<Map> inputorLis = (List<Map>) (List) this.selectInputorSummary(conditionMap);
        List<Map> config = this.buildConfig(conditionMap);
        Map<String,Object> printMap = getInputorPrintResult(inputorLis, config);
        return printMap;
    }

    private Map<String, Object> getInputorPrintResult(List<Map> rows, List<Map> config) {
        Map<String, Object> printMap = new HashMap<>();
        printMap.put("rows", rows);
        printMap.put("config", config);
        if (Objects.equals(this.provider, "ureport")) {
            // 报表名称
            printMap.put("rptType", "fcq_vou_inputor");
            String id = IDGenerator.id();
            this.cacheManager.getCache("gal_print").put(id, printMap);
            //文件名称
            Map<String, Object> map = new HashMap<>();
            map.put("fileName", "fcq_vou_inputor");
            map.put("id", id);
            return map;
        }
        return printMap;
    }

    /**
     * Copies only vouStatus, showDetailCount and showAttachCount from the conditions, each only
     * when it is non-null, so an absent option is missing from the config rather than set to null.
     */
    private List<Map> buildConfig(Map conditionMap) {
        List<Map> configs = new ArrayList<>();
        Map<String, Object> config = new HashedMap();
        //添加参数信息
        //凭证状态
        if (conditionMap.get("vouStatus") != null) {
            config.put("vouStatus", conditionMap.get("vouStatus"));
        }
        //是否显示明细数
        if (conditionMap.get("showDetailCount") != null) {
            config.put("showDetailCount", conditionMap.get("showDetailCount"));
        }
        //是否显示附件数
        if (conditionMap.get("showAttachCount") != null) {
            config.put("showAttachCount", conditionMap.get("showAttachCount"));

        }
        // The config is always a one-element list, even when none of the three options was given.
        configs.add(config);
        return configs;
    }
}
