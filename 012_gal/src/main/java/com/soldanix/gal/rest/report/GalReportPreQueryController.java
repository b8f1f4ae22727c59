/*
 * Answers the pre-query that finds which basic-data combinations have occurrences, wrapping them
 * in PreData for the front end to build its data structure. The request map becomes a GalQO and
 * then a ReportCondition, which is passed to IGalReportPreQueryService. The resulting list becomes
 * PreData.rowMadData. Any failure is logged by message only and answered with a fail response
 * carrying an empty list, so the response body always has a rowMadData list.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGalReportPreQueryService;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 账表的预查询 Controller
 *
 */
@Api(value = "账表-账表预查询接口api", description = "账表-账表预查询接口", position = 1)
@RestSchema(schemaId = "galReportPreQueryController")
@Indexed
@RequestMapping("/gal/rpt/preQuery")
public class GalReportPreQueryController {

    private static final Logger log = LoggerFactory.getLogger(GalReportPreQueryController.class);

    @Autowired
    private IGalReportPreQueryService galReportPreQueryService;


    @ApiOperation(value = "查询有发生的基础资料组合（为前端拼凑数据结构使用）", notes = "查询有发生的基础资料组合（为前端拼凑数据结构使用）")
    @PostMapping(path = "/occMadDataList")
    public Response getOccMadDataList(@RequestBody HashMap<String, Object> params) {
        // The elapsed time covers condition building and the service call. It is logged at debug
        // when debug is enabled and at warn otherwise.
        long s = System.currentTimeMillis();
        PreData data = null;
        try {
            ReportCondition condition = createCondition(params);
            data = PreData.data(galReportPreQueryService.getOccMadDataList(condition));
            long e = System.currentTimeMillis() - s;
            if (log.isDebugEnabled()) {
                log.debug(String.format("###_### GAL-REPORT-PREQUERY JAVA COSE: %s mills", e));
            } else {
                log.warn(String.format("###_### GAL-REPORT-PREQUERY JAVA COSE: %s mills", e));
            }
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("GAL-REPORT-PREQUERY EXCEPTION... message: %s", e.getMessage()));
            } else {
                log.warn(String.format("GAL-REPORT-PREQUERY EXCEPTION... message: %s", e.getMessage()));
            }
            // Only the message is logged, without the stack trace. The empty PreData keeps
            // rowMadData a list instead of null.
            return Response.fail().setData(PreData.empty());
        }
        return Response.success().setData(data);
    }

    /**
     * 将根级请求参数封装为GalQO，并转化为ReportCondition
     *
     * @param params 请求参数
     * @return
     */
    private ReportCondition createCondition(HashMap params) {
        GalQO paramQo = new GalQO();
        if (params != null) {
            paramQo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
            paramQo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
            // fiscal is read with toString(), so a missing fiscal throws NullPointerException and
            // a non-numeric one throws NumberFormatException; getOccMadDataList catches both.
            paramQo.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
            paramQo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), new String()));
        }
        //对请求参数进行加工，转化为报表可用参数
        ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo, params);
        return condition;
    }

    /**
     * 复制条件Map，并将qryItems中各项的items由编码列表转化为{code: 编码}的Map列表
     *
     * @param conditionParam
     * @return
     */
    private Map transConditionMap(HashMap<String, Object> conditionParam) {
        // HashMap's copy constructor copies only the top-level entries. The qryItem maps changed
        // below are therefore the caller's own objects, and the rewrite is also visible through
        // the original map.
        Map newCondition = new HashMap(conditionParam);

        List qryItems = (List) newCondition.get(KEY_QRYITEMS);

        if (qryItems == null) {
            return newCondition;
        }

        if (qryItems.size() > 0) {
            int size = qryItems.size();
            for (int idx = 0; idx < size; idx++) {
                if (qryItems.get(idx) == null) {
                    continue;
                }

                // Each non-null qryItem must be a Map and each item a String; otherwise the casts
                // throw ClassCastException.
                Map qryItemMap = (Map) qryItems.get(idx);

                List items = (List) qryItemMap.get(KEY_ITEMS);
                if (items == null || items.size() == 0) {
                    continue;
                }

                // Example: items ["1001", "", null, "1002"] becomes [{code=1001}, {code=1002}].
                // Null and empty codes are dropped, and an items list that is null or empty is
                // left unchanged.
                List<Map<String, Object>> codeNames = new ArrayList<Map<String, Object>>();
                int itemSize = items.size();
                for (int itemIdx = 0; itemIdx < itemSize; itemIdx++) {
                    if (items.get(itemIdx) == null) {
                        continue;
                    }
                    String code = (String) items.get(itemIdx);
                    if (ObjectUtils.isEmpty(code)) {
                        continue;
                    }
                    HashMap<String, Object> codeName = new HashMap<>();
                    codeName.put(KEY_CODE, code);
                    codeNames.add(codeName);
                }
                qryItemMap.put(KEY_ITEMS, codeNames);
            }
        }

        return newCondition;
    }

    private static final String KEY_QRYITEMS = "qryItems";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_CODE = "code";

    /**
     * 组合数据响应对象
     */
    @Data
    @AllArgsConstructor(staticName = "data")
    static class PreData {
        private List<Object> rowMadData;

        public static PreData empty() {
            return new PreData(new ArrayList<>());
        }
    }

}
