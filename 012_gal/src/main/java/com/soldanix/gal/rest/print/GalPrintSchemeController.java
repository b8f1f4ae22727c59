/*
 * Exposes print-scheme endpoints under /gal/print/scheme for listing, reading, updating and
 * deleting schemes through the injected scheme service. The list endpoint uses the generic
 * Response.success/fail with a fixed failure message. The other endpoints map results to
 * StatusEnum values. Update and delete keep the service's CheckMsg outside the try block, so a
 * failure response can carry its message. Every handler catches any Exception and logs it before
 * answering.
 */
package com.soldanix.gal.rest.print;

import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "galPrintSchemeController")
@Indexed
@RequestMapping("/gal/print/scheme")
public class GalPrintSchemeController  {

    private static final Logger log = LoggerFactory.getLogger(GalPrintSchemeController.class);

    @Autowired
    private IGalPrintSchemeService galPrintSchemeService;

    @GetMapping("/list")
    @ApiOperation(value = "账簿打印 获取打印方案")
    public Response getPrintSchemes(GalPrintScheme galPrintScheme) {
        try {
            // accountBookSelect returns view objects rather than raw GalPrintScheme rows, and they
            // are sent as is.
            List<GalPrintSchemeVO> list  = galPrintSchemeService.accountBookSelect(galPrintScheme);
            return Response.success().setData(list);
        } catch (Exception e) {
            log.error("账簿打印获取方案异常", e);
            // The client gets a fixed failure message, not the exception text, which appears only
            // in the log.
            return Response.fail().setMsg("账簿打印 获取打印方案失败");
        }
    }

    @GetMapping(path = "/get")
    @ApiOperation(value = "查询打印方案")
    public Response getPrintSchemeById(GalPrintScheme galPrintScheme) {
        try {
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(galPrintSchemeService.selectById(galPrintScheme));
        } catch (Exception e) {
            log.error(String.format("查询打印方案异常：%s", e.getMessage()), e);
            // The exception text is logged but not returned. The client sees only SELECT_FAILURE.
            return Response.commonResponse(StatusEnum.SELECT_FAILURE);
        }
    }


    @PostMapping(path = "/update")
    @ApiOperation(value = "修改打印方案")
    public Response updatePrintScheme(@RequestBody GalPrintScheme galPrintScheme) {
        // Declared before the try so the final return can still read it after a caught exception.
        CheckMsg check = null;
        try {
            check = galPrintSchemeService.update(galPrintScheme);
            if (check.isSuccess()) {
                return Response.commonResponse(StatusEnum.UPDATE_SUCCESS);
            }
        } catch (Exception e) {
            log.error(String.format("修改打印方案异常：%s", e.getMessage()), e);
        }
        // If the service threw, check is still null and the data is null. If the service returned
        // an unsuccessful CheckMsg, the data is its message info.
        return Response.commonResponse(StatusEnum.UPDATE_FAILURE).setData(check == null ? null : check.getMsgInfo());
    }

    @PostMapping(path = "/delete")
    @ApiOperation(value = "删除打印方案")
    public Response deletePrintScheme(@RequestBody GalPrintScheme galPrintScheme) {
        CheckMsg check = null;
        try {
            // A service exception leaves check null here, so the failure response below carries
            // null data.
            check = galPrintSchemeService.delete(galPrintScheme);
            if (check.isSuccess()) {
                return Response.commonResponse(StatusEnum.DELETE_SUCCESS);
            }
        } catch (Exception e) {
            log.error(String.format("删除打印方案异常：%s", e.getMessage()), e);
        }
        // Same rule as update: the message info is sent only when the service returned an
        // unsuccessful CheckMsg.
        return Response.commonResponse(StatusEnum.DELETE_FAILURE).setData(check == null ? null : check.getMsgInfo());
    }

}
