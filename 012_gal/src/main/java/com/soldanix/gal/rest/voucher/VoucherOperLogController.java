/*
 * Handles voucher remarks and operation log records: a paged query and an insert, both delegated
 * to ILogVoucherOperService. The query validates its QO before calling the service and separates
 * business exceptions, whose message reaches the caller, from any other exception, whose message
 * is only logged. The insert measures how long the service call takes and returns the record the
 * service gives back.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.log.voucher.LogVoucherOperQO;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 *
 * 凭证操作日志、备注信息controller
 *
 */
@Api(value ="凭证操作日志、备注信息controller")
@RestSchema(schemaId = "voucherOperLogController")
@RequestMapping("/gal/voucher/operlog")
@Indexed
public class VoucherOperLogController {

    private static final Logger log = LoggerFactory.getLogger(VoucherOperLogController.class);

    @Autowired
    private ILogVoucherOperService logVoucherOperService;

    /**
     *  凭证备注列表
     * */
    @PostMapping(path = "/dataList")
    @ApiOperation(value ="获取凭证备注、操作日志列表")
    public Response dataList(@RequestBody LogVoucherOperQO logVoucherQO) {
        try {
            // Validation runs first, so a query failing isValid never reaches the service; a null
            // body would throw NullPointerException here and end in the generic catch.
            if (!logVoucherQO.isValid()) {
                return Response.fail().setMsg("凭证备注参数错误");
            }

            PageResult<LogVoucherOperVO> pageResult = logVoucherOperService.selectWithPage(logVoucherQO);
            return Response.success().setMsg("凭证备注查询成功").setData(pageResult);
        } catch (VoucherBusinessException e) {
            log.error(String.format("voucher operlog/dataList/ VoucherBusinessException, %s ", e.getMessage()), e);
            return Response.businessFailResponse().setMsg(String.format("凭证备注查询失败，%s", e.getMessage()));
        } catch (Exception e) {
            log.error(String.format("voucher operlog/dataList/ Exception, %s ", e.getMessage()), e);
            return Response.fail().setMsg("凭证备注查询失败");
        }
    }

    /**
     *  凭证备注保存
     * */
    @PostMapping(path = "/add")
    @ApiOperation(value ="凭证备注保存")
    public Response add(@RequestBody LogVoucherOperVO logVoucherVO){
        try {
            // Start time in milliseconds; if insert takes 120 ms the logged duration is 120.
            long s = System.currentTimeMillis();
            LogVoucherOperVO logVO = logVoucherOperService.insert(logVoucherVO);

            // The elapsed time is computed and written only when the logger has debug enabled.
            if(log.isDebugEnabled()){
                log.info("@@ java Voucher-LogVoucherOper save times: " + (System.currentTimeMillis() - s));
            }
            // Returns the VO handed back by the service, not the request object.
            return Response.success().setData(logVO);
        } catch (Exception e) {
            log.error(String.format("凭证备注保存 Exception, %s ", e.getMessage()), e);
            return Response.fail().setMsg(String.format("凭证备注保存失败，%s", e.getMessage()));
        }
    }
}
