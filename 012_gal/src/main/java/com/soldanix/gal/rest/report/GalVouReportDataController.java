/*
 * Answers the voucher-query balance request by forcing the balance report type and narrowing the
 * saved scheme to the voucher's single period and year. It fills a GalQO from the request map,
 * rewrites the schmContent JSON with matching start and end period and year, and builds a
 * ReportCondition from both. Every query item is then marked as a level-0 column before the result
 * is fetched through IGalReportDataProxy. The request map is changed in place before the condition
 * is built, so the builder sees the overwritten rptType and schmContent.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import net.sf.json.JSONObject;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @FileName:GalVouReportDataController.java 
 */

@Api(value = "账表-凭证查询科目余额api", description = "数据查询接口", position = 1)
@RestSchema(schemaId = "galVouReportDataController")
@Indexed
@RequestMapping(value = "/gal/rpt/")
public class GalVouReportDataController {

    private static final Logger log = LoggerFactory.getLogger(GalVouReportDataController.class);
    /**
     * 数据查询代理
     */
    @Autowired
    private IGalReportDataProxy reportDataProxy;

    /**
     * 
     * 获取账表数据服务
     */
    @UserOperLog(methodType = "getBal", methodTypeDesc = "凭证查询科目余额", menuName = "凭证查询科目余额",
            model = "gal", remark = "'凭证查询科目余额: params['+#p0.toString()+']' ", logType = "out")
    @ApiOperation(value = "凭证查询科目余额", notes = "凭证查询科目余额")
    @PostMapping(value = "/getBal")
    public Response getReportData(@RequestBody HashMap<String, Object> params) {
        GalQO paramQo = new GalQO();
        if (params != null) {
            // rptType is overwritten with the GAL_RPT_BAL name whatever the client sent.
            params.put("rptType", GalReportTypeEnum.GAL_RPT_BAL.name());
            paramQo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
            paramQo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
            paramQo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
            // fiscal is optional here: it is parsed only when non-empty, otherwise the GalQO keeps
            // its default fiscal, which then feeds startYear and endYear below.
            if (!ObjectUtils.isEmpty(params.get("fiscal"))) {
                paramQo.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
            }
            paramQo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), new String()));
            // 处理数据内容
            JSONObject prjContent =  JSONObject.fromObject(params.get("schmContent"));
            String vouDate = (String) prjContent.get("vouDate");
            // 根据凭证日期取得期间
            String fisperd  = String.valueOf(Integer.parseInt(vouDate.substring(5, 7)));
            // Start and end are set equal, so the balance covers exactly one period of one year.
            prjContent.put("startFisperd",fisperd);
            prjContent.put("endFisperd",fisperd);
            prjContent.put("startYear",paramQo.getFiscal());
            prjContent.put("endYear",paramQo.getFiscal());
            // Written back as a string so the condition builder reads the rewritten scheme rather
            // than the client's original.
            params.put("schmContent", prjContent.toString());
        }

        try {
            ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo,params);
            // A condition with no query items skips this loop and goes straight to the proxy.
            if (condition!= null && !CollectionUtils.isEmpty(condition.getQryItems())) {
                condition.getQryItems().stream().forEach(i->{
                    // 都设置为列属性
                    i.setIsColumn(1);//是否动态字段（列字段），1、是，0、否
                    // 设置为汇总字段
                    i.setItemLevel(0);// 层级
                });
            }
            // 通过上方条件，获取整个方案构成的数据
            ReportData data = reportDataProxy.getReportData(condition);
            return Response.success().setData(data);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Only the log keeps the error message; the client gets a failure with no text.
            return Response.fail();
        }
    }
}
