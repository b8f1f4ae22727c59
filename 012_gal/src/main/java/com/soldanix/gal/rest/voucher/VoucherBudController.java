/*
 * Exposes five POST endpoints under /gal/voucher/bud that pass the request body straight to the
 * injected IGalVoucherBalanceService and wrap its result in a Response. Each endpoint runs the
 * service call inside a try block, so any exception is logged with its stack trace and turned into
 * a failure response carrying the exception's message. Two endpoints read the success flag of a
 * GalServiceMsg and answer a false flag with a fixed failure text instead. The controller keeps no
 * state beyond the service reference, and the endpoints need no particular call order.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voucher.balance.IGalVoucherBalanceService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherBudQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.bud.VouBalanceVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 凭证指标
 *
 */
@Api(value ="凭证预算指标接口")
@RestSchema(schemaId = "voucherBudController")
@RequestMapping("/gal/voucher/bud")
@Indexed
public class VoucherBudController {

    /**
     * Written to only from the catch blocks, always with the exception passed along so the stack
     * trace is kept.
     */
    private static final Logger log = LoggerFactory.getLogger(VoucherBudController.class);

    /**
     * Injected service that every endpoint in this class delegates to.
     */
    @Autowired
    private IGalVoucherBalanceService iGalVoucherBalanceService;

    /**
     * 获取指标
     */
    @PostMapping(path = "/list")
    @ApiOperation(value ="获取指标")
    public Response getBudBalances(@RequestBody VoucherDetailVO detailVO) {
        try {
            // The map is returned as data without the controller reading any of its keys.
            Map<String, Object> map=iGalVoucherBalanceService.getBudBalances(detailVO);
            return Response.success().setData(map);
        } catch (Exception e) {
            log.error("获取指标异常，", e);
            // The exception text goes back to the caller; an exception created without a message
            // makes getMessage return null here.
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 获取指标启用的要素
     */
    @PostMapping(path = "/getBudUseIndexEle")
    @ApiOperation(value ="获取指标启用的要素")
    public Response get(@RequestBody VoucherQO voucherQO) {
        try {
            Map<String, Object> map=iGalVoucherBalanceService.getBudUseIndexEle(voucherQO);
            return Response.success().setData(map);
        } catch (Exception e) {
            log.error("获取指标启用的要素异常，", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 获取凭证未关联指标、关联指标错误、可能与指标存在关系缺陷的凭证集合
     */
    @PostMapping(path = "/getVouBalList")
    @ApiOperation(value ="获取凭证未关联指标、关联指标错误及可能与指标存在关系缺陷的凭证集合")
    public Response getMightDefectRelBudVouchers(@RequestBody VoucherBudQO voucherBudQO) {
        try {
            // The page result is sent back whole as data, just as the map is in the endpoints
            // above.
            PageResult<VouBalanceVO> vouBalVOS=iGalVoucherBalanceService.getMightDefectRelBudVouchers(voucherBudQO);
            return Response.success().setData(vouBalVOS);
        } catch (Exception e) {
            log.error("获取凭证与指标关联错误的数据，", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 指定凭证占用指标
     */
    @UserOperLog(methodType = "save",
            methodTypeDesc = "指定凭证占用指标",
            menuName = "凭证编制",
            model = "gal",
            remark = "'指定凭证占用指标: vouIds['+#p0.![vouId]+'] ids['+#p0.![id]+']' ",
            logType = "change")
    @PostMapping(path = "/saveVouBalance")
    @ApiOperation(value ="指定凭证占用指标")
    public Response saveVouBalance(@RequestBody List<VouBalanceVO> VoucherBalVOS) {
        try {
            // Success is decided only by the flag in GalServiceMsg; on false the caller gets a
            // fixed text and the service's own message is not passed on. The operation log remark
            // projects vouId and id over every element of the list, so saving two entries logs two
            // vouId values and two id values.
            GalServiceMsg msg=iGalVoucherBalanceService.saveVouBalance(VoucherBalVOS);
            if (msg.isSuccess()) {
                return Response.success().setMsg("凭证占用指标成功！");
            } else {
                return Response.fail().setMsg("凭证占用指标失败！");
            }
        } catch (Exception e) {
            log.error("指定凭证占用指标，", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 实时获取指标、重点经费、项目额度数据
     */
    @PostMapping(path = "/getBudList")
    @ApiOperation(value ="实时获取指标、重点经费、项目额度数据")
    public Response getBudList(@RequestBody VoucherDetailVO detailVO) {
        try {
            // Unlike the endpoints above, the data comes from msg.getData() rather than from the
            // return value itself, and only when the flag is true.
            GalServiceMsg msg=iGalVoucherBalanceService.getBudList(detailVO);
            if (msg.isSuccess()) {
                return Response.success().setData(msg.getData());
            } else {
                return Response.fail().setMsg("实时获取指标失败！");
            }
        } catch (Exception e) {
            log.error("获取指标异常，", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

}
