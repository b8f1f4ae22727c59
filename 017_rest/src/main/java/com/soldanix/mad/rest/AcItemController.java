/*
 * Exposes REST endpoints under /mad/acitem that list, add, disable and reorder accounting items
 * and change whether an item is mandatory, each one calling IMadAcitemService. The controller
 * mostly adapts results: where the service returns a Response with no message it fills in code
 * "200" and a default success text, a thrown exception becomes a "500" response, and a CheckMsg is
 * turned into a success or failure Response carrying its message.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "多维核算接口", tags = "多维核算接口")
@RestSchema(schemaId = "acItemController")
@RequestMapping("/mad/acitem")
@Indexed
public class AcItemController {
    private static final Logger log = LoggerFactory.getLogger(AcItemController.class);

    @Autowired
    private IMadAcitemService acitemService;

    @GetMapping(path = "/dataList")
    @ApiOperation(value = "获取辅助核算数据（通过单位）接口")
    public Response selectAcitemByAgy(MadAcItem cond) {
        return Response.success().setData(acitemService.selectAcitemByAgy(cond));
    }

    /**
     * The argument is a list, so the remark uses projection (#p0.![field]) to collect each field
     * from every element into the log text.
     */
    @UserOperLog(methodType = "batchSave", methodTypeDesc = "批量保存", menuName = "辅助核算项", model = "mad",
            remark = "'增加单位级辅助核算项: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] " +
                    "ACBCODE['+#p0.![acbCode]+'] ACITEMCODE['+#p0.![acitemCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "增加单位级辅助核算项接口")
    public Response save(@RequestBody List<MadAcItemVO> acitems) {
        // The service's Response is returned as is, with no exception handling here.
        return acitemService.insert(acitems);
    }

    /**
     * Like /dataList, the condition is bound from query parameters.
     */
    @GetMapping(path = "/possibleList")
    @ApiOperation(value = "获取未启用为辅助核算的要素接口")
    public Response getAgyUnAcitemAtom(MadAcItem cond) {
        return Response.success().setData(acitemService.getPossibleAgyAcitem(cond));
    }

    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "辅助核算项", model = "mad",
            remark = "'批量停用辅助核算项: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] " +
                    "USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用辅助核算项")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) {
        // Only the id list is taken from the BaseQo; its other fields are used only by the log
        // remark above.
        List<String> ids = baseQo.getMadIds();
        Response res;
        try {
            res = acitemService.disEnableByIds(ids);
            // An empty or null message is read as success: the code is set to "200" and a default
            // text added, while a message from the service is kept unchanged.
            if (StringUtils.isEmpty(res.getMsg())) {
                res.setCode("200").setMsg("多维核算停用成功");
            }
        } catch (Exception e) {
            log.error("停用多维核算失败", e);
            // Any exception is logged and replaced by a "500" response with a fixed message,
            // hiding the cause from the client.
            res = Response.commonResponse("500", "停用多维核算失败");
        }
        return res;
    }

    @UserOperLog(methodType = "DisEnable", methodTypeDesc = "停用", menuName = "辅助核算项", model = "mad",
            remark = "'停用辅助核算项: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] " +
                    "ACBCODE['+#p0.acbCode+'] ATOMCODE['+#p0.atomCode+'] ACITEMCODE['+#p0.acitemCode+']'", logType = "change")
    @PostMapping(path = "/disEnableByAtomCodes")
    @ApiOperation(value = "停用辅助核算项")
    public Response disEnableByAtomCodes(@RequestBody MadAcItem madAcItem) {
        Response res;
        try {
            res = acitemService.disEnableByAtomCode(madAcItem);
            // Same rule as disEnableByIds: a response without a message gets code "200" and the
            // default success text.
            if (StringUtils.isEmpty(res.getMsg())) {
                res.setCode("200").setMsg("多维核算停用成功");
            }
        } catch (Exception e) {
            log.error("停用多维核算失败", e);
            res = Response.commonResponse("500", "停用多维核算失败");
        }
        return res;
    }

    @PostMapping(path = "/modifyOrdSeqSys")
    @ApiOperation(value = "系统级辅助核算顺序调整接口")
    public Response modifyOrdSeqSys(@RequestBody MadAcItem madAcItem) {
        // Returned directly from the service; exceptions are not caught here.
        return acitemService.modifyOrdSeqSys(madAcItem);
    }

    @PostMapping(path = "/modifyIsNullAble")
    @ApiOperation(value = "修改辅助核算是否必输")
    public Response modifyIsNullAble(@RequestBody MadAcItemVO madAcItemVO) {
        Response res;
        try {
            res = acitemService.modifyIsNullAble(madAcItemVO);
            // Only an empty message triggers the default "200" success text.
            if (StringUtils.isEmpty(res.getMsg())) {
                res.setCode("200").setMsg("修改是否必输成功");
            }
        } catch (Exception e) {
            log.error("修改多维核算是否必输失败", e);
            // Unlike the disable endpoints, the failure text includes the exception message.
            res = Response.commonResponse("500", "修改是否必输失败，" + e.getMessage());
        }
        return res;
    }

    @PostMapping(path = "/modifyOrdSeqDeparAcItem")
    @ApiOperation(value = "单位级辅助核算顺序调整接口")
    public Response modifyOrdSeqDeparAcItem(@RequestBody MadAcItem madAcItem) {
        // The CheckMsg decides success or failure, and its message text is sent back in both
        // cases.
        CheckMsg msg = acitemService.ordSeqDeparAcItem(madAcItem);
        if (msg.isSuccess()) {
            return Response.success().setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }


}
