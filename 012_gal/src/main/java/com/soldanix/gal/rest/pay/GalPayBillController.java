/*
 * Maps bill endpoints under /gal/payBill onto one injected bill service. Each handler forwards its
 * request body or query value unchanged and translates the returned CheckMsg into a Response. An
 * unsuccessful CheckMsg yields a failure response carrying the service's message. A thrown
 * exception is logged and answered with a fixed failure text, so exception details never reach the
 * client. Beyond the logger and the service reference the controller keeps no state, so handlers
 * can be called in any order.
 */
package com.soldanix.gal.rest.pay;

import com.soldanix.gal.api.pay.IGalPayBillService;
import com.soldanix.gal.qo.pay.GalPayBillQO;
import com.soldanix.gal.vo.pay.GalPayBillVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 一般缴款书表 前端控制器
 * </p>
 */
@Api(value = "一般缴款书接口", tags = {"一般缴款书相关操作接口"})
@RestSchema(schemaId = "galPayBillController")
@Indexed
@RequestMapping("/gal/payBill")
public class GalPayBillController {

    private static final Logger log = LoggerFactory.getLogger(GalPayBillController.class);

    @Resource
    private IGalPayBillService galPayBillService;


    @PostMapping(path = "/saveOrUpdate")
    @ApiOperation("新增一般缴款书")
    public Response saveOrUpdate(@RequestBody GalPayBillVO galPayBillVO) {
        // Starts as a success placeholder and is then overwritten by the service result. Only the
        // failure state set in the catch block is ever sent through the final return.
        CheckMsg check = CheckMsg.success("缴款书保存成功");
        try {
            check = galPayBillService.saveOrUpdate(galPayBillVO);
            if (!check.isSuccess()) {
                return Response.commonResponse(StatusEnum.FAIL, check.getMsgInfo());
            }
            // Success is reported with SAVE_SUCCESS but carries the service's own message, not the
            // placeholder text above.
            return Response.commonResponse(StatusEnum.SAVE_SUCCESS, check.getMsgInfo());
        } catch (Exception e) {
            log.error("GalPayBillController saveOrUpdate-->", e);
            check.setSuccess(false).setMsgInfo("缴款书保存失败");
        }
        // Reached only after an exception, because both outcomes inside the try return directly.
        return Response.commonResponse(StatusEnum.FAIL, check.getMsgInfo());
    }

    @PostMapping(path = "/removeByIds")
    @ApiOperation("删除缴款书)")
    public Response removeByIdsWithAgy(@RequestBody List<String> ids) {
        try {
            // The id list is passed through without any null or emptiness check in the controller.
            CheckMsg msg = galPayBillService.delete(ids);
            // On success the service's message is dropped in favour of a fixed deletion-success
            // text. Only failures forward the service message.
            if (msg.isSuccess()) {
                return Response.success().setMsg("删除成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            log.error("GalPayBillController removeByIds-->>", ex);
            return Response.fail().setMsg("缴款书删除失败");
        }
    }

    @GetMapping(path = "/getById")
    @ApiOperation("获取缴款书信息")
    public Response getById(String billId) {
        try {
            // billId is bound from the query string and handed to the service without validation.
            CheckMsg msg = galPayBillService.selectById(billId);
            if (msg.isSuccess()) {
                return Response.success().setData(msg.getData());
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error("GalPayBillController getById-->>", e);
            return Response.fail().setMsg("获取缴款书信息失败");
        }
    }

    @GetMapping(path = "/printBillById")
    @ApiOperation("打印单个缴款书")
    public Response printById(String billId) {
        try {
            // The returned data is whatever print payload the service builds. The controller only
            // forwards it.
            CheckMsg checkMsg = galPayBillService.getPrintDataById(billId);
            if (!checkMsg.isSuccess()) {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            return Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            log.error("GalPayBillController printById -->>", e);
            return Response.fail().setMsg("获取打印数据失败");
        }
    }

    @PostMapping(path = "/saveAndPrint")
    @ApiOperation("一般缴款书保存并打印")
    public Response saveAndPrint(@RequestBody GalPayBillVO galPayBillVO) {
        CheckMsg check = CheckMsg.success("缴款书保存并打印成功");
        try {
            // Unlike saveOrUpdate, success returns the service's data payload instead of a
            // message, and a service-reported failure uses Response.fail instead of a StatusEnum
            // code.
            check = galPayBillService.saveAndPrint(galPayBillVO);
            if (!check.isSuccess()) {
                return Response.fail().setMsg(check.getMsgInfo());
            }
            return Response.success().setData(check.getData());
        } catch (Exception e) {
            log.error("GalPayBillController saveAndPrint-->", e);
            // The placeholder is marked failed here only to carry the fixed text into the FAIL
            // response built on the next line.
            check.setSuccess(false).setMsgInfo("缴款书保存并打印失败");
            return Response.commonResponse(StatusEnum.FAIL, check.getMsgInfo());
        }
    }


    @GetMapping(path = "/pageList")
    @ApiOperation("列表")
    public Response getPageList(GalPayBillQO billQO) {
        try {
            // Paging and filter values travel inside the query object, and the data sent back is
            // whatever page structure the service returns.
            CheckMsg checkMsg = galPayBillService.selectWithPage(billQO);
            if (!checkMsg.isSuccess()) {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            return Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            log.error("GalPayBillController getPageList-->>", e);
            return Response.fail().setMsg("获取列表数据失败");
        }
    }
}
