/*
 * Serves the carry-over of the prior year's balances into opening balances through four endpoints.
 * The endpoints are validate conditions, list the prior-year data, start the carry-over and fetch
 * its results. The list and result endpoints share one rule: an empty result fails with a
 * no-balance message. Otherwise taskStatus from the request picks the message, with "0" meaning in
 * progress and "2" meaning the last attempt failed. Save first clears leftover carry-over data for
 * the submitted rows and then starts the carry-over. It returns the submitted rows rather than
 * results, which are fetched later through getResultData.
 */
package com.soldanix.gal.rest.carryover;

import com.soldanix.gal.api.carryover.IGalFiscalTransacService;
import com.soldanix.gal.qo.carryover.GalFiscalTransQO;
import com.soldanix.gal.vo.carryover.GalFiscalTransVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 结转上一年余额为期初余额
 */
@Api(value = "从上一年结转期初余额api", description = "结转上一年余额为期初余额接口文档")
@RestSchema(schemaId = "galFiscalTransacController")
@Indexed
@RequestMapping(value = "/gal/fiscalTransac")
public class GalFiscalTransacController {
    /**
     * Records failures from the list, save and result endpoints.
     */
    private static final Logger log = LoggerFactory.getLogger(GalFiscalTransacController.class);

    /**
     * All carry-over work is delegated to this service; the controller only chooses messages.
     */
    @Autowired
    private IGalFiscalTransacService galFiscalTransacService;

    /**
     * 校验结转条件
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/validate")
    public Response validateFiscalTransac(@RequestBody GalFiscalTransQO qo) {
        //入参校验
        return galFiscalTransacService.validateFiscalTransac(qo);
    }

    /**
     * 获取结转上一年余额数据
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/list")
    public Response getFiscalTransacBal(@RequestBody GalFiscalTransQO qo) {
        try {
            // A null list counts as empty, because CollectionUtils.isEmpty treats null and empty
            // alike.
            List<GalFiscalTransVO> transList = galFiscalTransacService.getFiscalTransacData(qo);

            // The status comes from the request object, not from the returned rows.
            String taskStatus = qo.getTaskStatus();
            if (CollectionUtils.isEmpty(transList)) {
                return Response.fail().setMsg("上年度年末无余额");
            } else {
                // For example, "0" returns the rows with a please-refresh message, and "2" returns
                // them with a last-attempt-failed message. Null or any other value returns the
                // rows with no message.
                if (taskStatus != null && taskStatus.equals("0")) {
                    return Response.success().setMsg("正在结转，请稍后刷新").setData(transList);
                } else if (taskStatus != null && taskStatus.equals("2")) {
                    return Response.success().setMsg("上一次结转失败").setData(transList);
                } else {
                    return Response.success().setData(transList);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and turned into a failure with a fixed message.
            log.error("获取结转上一年余额数据失败, " + e.getMessage(), e);
            return Response.fail().setMsg("获取结转上一年余额数据失败");
        }
    }

    /**
     * 结转期初余额
     *
     * @param qo
     * @return
     */
    @UserOperLog(methodType = "save", menuName = "科目期初", model = "gal",
            remark = "'科目期初从上年结转: ACBNAME['+#p0.acbName+'] AGYNAME['+#p0.agyName+'] FISCAL['+#p0.fiscal+']' ",logType = "save")
    @PostMapping(path = "/save")
    public Response toTransacData(@RequestBody GalFiscalTransQO qo) {
        try {
            // The rows to carry over are taken from the request, and these same rows are echoed
            // back on success.
            List<GalFiscalTransVO> list = qo.getGalFiscalTransVOList();
            // 清理结转新库中的脏数据 begin
            galFiscalTransacService.cleanCarryoverInfos(list);
            // 清理结转新库中的脏数据 end

            galFiscalTransacService.toTransacData(qo);

            // The message tells the user to refresh later, so results are read afterwards through
            // getResultData.
            return Response.success().setMsg("结转中，稍后请刷新获取结转结果").setData(list);
        } catch (Exception e) {
            // A failure in either the clean-up or the carry-over call ends here, and the response
            // does not say which step failed.
            log.error("结转期初余额失败, " + e.getMessage(), e);
            return Response.fail().setMsg("结转期初余额失败");
        }
    }

    /**
     * 获取结转结果
     *
     * @param qo
     * @return
     */
    @PostMapping(path = "/getResultData")
    public Response getResultData(@RequestBody GalFiscalTransQO qo) {
        try {
            GalFiscalTransQO pageResult;
            // The service returns a whole query object whose row list holds the results; it may be
            // null.
            pageResult = galFiscalTransacService.getResultData(qo);
            String taskStatus = qo.getTaskStatus();
            // The null check on pageResult comes before reading its list.
            List<GalFiscalTransVO> list = pageResult == null ? null : pageResult.getGalFiscalTransVOList();
            // A null result and an empty list both give the same no-balance failure as the list
            // endpoint.
            if (pageResult == null || CollectionUtils.isEmpty(list)) {
                return Response.fail().setMsg("上年度年末无余额");
            } else {
                // The same status-to-message mapping as getFiscalTransacBal, again read from the
                // request after the service call.
                if (taskStatus != null && taskStatus.equals("0")) {
                    return Response.success().setMsg("正在结转，请稍后刷新").setData(list);
                } else if (taskStatus != null && taskStatus.equals("2")) {
                    return Response.success().setMsg("上一次结转失败").setData(list);
                } else {
                    return Response.success().setData(list);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and turned into a generic failure response.
            log.error("结转失败, " + e.getMessage(), e);
            return Response.fail().setMsg("结转失败");
        }
    }
}
