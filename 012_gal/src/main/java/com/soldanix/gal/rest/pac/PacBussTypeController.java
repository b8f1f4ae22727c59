/*
 * Lists and reorders the business types used in period-end and year-end work by calling
 * IPacBussTypeService. Both endpoints log any exception and answer with a fixed business failure
 * message, so the exception detail appears only in the log.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacBussTypeService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacBussTypeQO;
import com.soldanix.gal.vo.pac.GalPacBussTypeVO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 功  能 : 期末年末业务-业务类别接口
 */
@Api("期末年末业务api-业务类别接口")
@RestSchema(schemaId = "pacBussTypeController")
@Indexed
@RequestMapping("/gal/pac/busstype")
public class PacBussTypeController {
    private static final Logger log = LoggerFactory.getLogger(PacBussTypeController.class);
    @Autowired
    private IPacBussTypeService iPacBussTypeService;

    /**
     * 业务类别列表查询接口
     */
    @PostMapping(path = "/list")
    @ApiOperation("结转规则类别列表")
    public Response list(@RequestBody PacBussTypeQO pacBussTypeQO) {
        try {
            // The service list is returned as is, with no null or empty check, so an empty result
            // is still a success.
            List<GalPacBussTypeVO> list = iPacBussTypeService.list(pacBussTypeQO);
            return Response.success().setData(list);
        } catch (Exception e) {
            log.error("结转规则类别列表查询失败", e);
        }
        return Response.businessFailResponse("结转规则类别列表查询失败");
    }

    /**
     * 业务类别重排序接口
     */
    @PostMapping(path = "/reorder")
    @ApiOperation("结转规则类别重排序")
    public Response reorder(@RequestBody PacBussTypeQO pacBussTypeQO) {
        try {
            GalServiceMsg msg = iPacBussTypeService.reorder(pacBussTypeQO);
            if (msg.isSuccess()) {
                // On success both the service message and its data are passed through.
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            }
            // The service data is returned even when the reorder is rejected, so the caller still
            // gets whatever the service attached.
            return Response.businessFailResponse(msg.getMsgInfo()).setData(msg.getData());
        } catch (Exception e) {
            log.error("结转规则类别重排序失败", e);
        }
        // Reached only when the service call throws.
        return Response.businessFailResponse("结转规则类别重排序失败");
    }
}
