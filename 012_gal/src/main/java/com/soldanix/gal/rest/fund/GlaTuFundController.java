/*
 * Exposes the fund-ledger endpoints under /gal/fund and hands each request to IGlaTuFundService.
 * The endpoints cover paged lists, save, delete, single lookup, ledger-number generation, update,
 * the subordinate-union list, voucher generation and preview, summary statistics and Excel export.
 * Most methods turn the service's CheckMsg into a Response: success carries the CheckMsg data, and
 * failure carries either the service message or a fixed text. The export endpoints instead read a
 * temporary file from the service into memory, delete it and stream the bytes back as an
 * attachment. The controller keeps no state of its own beyond the injected services.
 */
package com.soldanix.gal.rest.fund;

import com.alibaba.fastjson.JSON;
import com.soldanix.gal.api.fund.IGlaTuFundDetailService;
import com.soldanix.gal.api.fund.IGlaTuFundService;
import com.soldanix.gal.qo.fund.GlaTufundQO;
import com.soldanix.gal.vo.fund.GlaTuFundVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 拨缴经费台账表
 */
@Api(value = "拨缴经费台账", description = "拨缴经费台账的相关操作api")
@RestSchema(schemaId = "glaTuFundController")
@RequestMapping(value = "/gal/fund")
@Indexed
public class GlaTuFundController {
    /**
     * Written to only in the catch block of updateById.
     */
    private static final Logger log = LoggerFactory.getLogger(GlaTuFundController.class);

    /**
     * Every endpoint in this controller delegates to this service.
     */
    @Autowired
    IGlaTuFundService glaTuFundService;

    @Autowired
    IGlaTuFundDetailService glaTuFundDetailService;

    @PostMapping(value = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody GlaTufundQO cond) {
        // Always reports success; any exception from the query goes to the framework rather than
        // becoming a fail Response.
        return Response.success().setData(
                glaTuFundService.selectWithPage(cond)
        );
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody GlaTufundQO qo) {
        // On success the CheckMsg data, such as the saved record or its key, goes back to the
        // caller. On failure the service's own message is passed through unchanged.
        CheckMsg check = glaTuFundService.insert(qo);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功").setData(check.getData());
        }
        return Response.fail().setMsg(check.getMsgInfo());
    }

    @PostMapping(value = "/removeByIds")
    @ApiOperation(value = "删除接口")
    public Response removeByIds(@RequestBody List<String> ids)  {


        // The ids arrive as a JSON array body, for example ["a","b"]. A failure returns the
        // service's message so the caller sees why the delete was refused.
        CheckMsg msg = glaTuFundService.delete(ids);
        if(msg.isSuccess()){
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @GetMapping(value = "/selectById")
    @ApiOperation(value = "单条查询接口")
    public Response selectById(@RequestParam String billId) {
        // The failure text is fixed, so any reason the service gives is not shown to the caller.
        CheckMsg checkMsg = glaTuFundService.selectById(billId);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getData());
        }
        return Response.fail().setMsg("查询失败");
    }

    @PostMapping(value = "/billNoNextval")
    @ApiOperation(value = "生成台账编号")
    public Response billNoNextval(@RequestBody GlaTufundQO qo) {
        // Returns the generated number as data, and on failure the service's message.
        CheckMsg checkMsg = glaTuFundService.getBillNoNextval(qo);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getData()).setMsg("获取编号成功");
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @PostMapping(value = "/updateById")
    @ApiOperation(value = "修改接口")
    public Response updateById(@RequestBody GlaTufundQO qo)  {

        CheckMsg check = glaTuFundService.update(qo);
        try {
            if(check.isSuccess()){
                return Response.success().setMsg("修改成功").setData(check.getData());
            }
            // On failure the service message gets the "修改失败:" prefix. For example, "重复" becomes
            // "修改失败:重复".
            return Response.fail().setMsg("修改失败:"+check.getMsgInfo());
        } catch (Exception e) {
            log.error("拨缴经费修改失败",e);
            // Uses a fixed text when the exception has no message, so the response never carries a
            // null msg.
            return Response.fail().setMsg(null == e.getMessage() ? "修改失败失败" : e.getMessage());
        }
    }

    @PostMapping(value = "/getSubTuList")
    @ApiOperation(value = "获取下级工会及其比例数据接口")
    public Response getSubTuList(@RequestBody GlaTufundQO qo) {
        // As with selectById, a failure gives a fixed message instead of the service's reason.
        CheckMsg checkMsg = glaTuFundService.getSubTuList(qo);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getData());
        }
        return Response.fail().setMsg("数据获取失败");
    }


    /**
     * The remark expression reads fields of the first parameter (#p0): agyCode, fiscal, acbCode,
     * billId and perd. Renaming those properties on GlaTufundQO therefore changes or breaks the
     * operation-log text.
     */
    @UserOperLog(
            methodType = "save",
            methodTypeDesc = "凭证保存",
            menuName = "拨缴经费",
            model = "gal",
            remark = "'凭证保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.billId+']  PERD['+#p0.perd+'] '",
            logType = "save"
    )
    @PostMapping(value = "/generateVoucher")
    @ApiOperation(value = "生成凭证")
    public Response generateVoucher(@RequestBody GlaTufundQO qo) {
        CheckMsg checkMsg = glaTuFundService.genVoucher(qo);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg("凭证生成成功").setData(checkMsg.getData());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }


    /**
     * Logged the same way as generateVoucher and also with logType "save", although only a preview
     * is produced.
     */
    @UserOperLog(
            methodType = "preview",
            methodTypeDesc = "预览凭证",
            menuName = "拨缴经费",
            model = "gal",
            remark = "'预览凭证: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.billId+']  PERD['+#p0.perd+'] '",
            logType = "save"
    )
    @PostMapping(value = "/previewVoucher")
    @ApiOperation(value = "预览凭证")
    public Response previewVoucher(@RequestBody GlaTufundQO qo) {
        CheckMsg checkMsg = glaTuFundService.previewVoucher(qo);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg("凭证预览成功").setData(checkMsg.getData());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @PostMapping(value = "/getFundSummaryPage")
    @ApiOperation(value = "拨缴经费情况统计")
    public Response getFundSummaryPage(@RequestBody GlaTufundQO qo) {
        // Unlike most endpoints here there is no CheckMsg, so the result is always wrapped as
        // success.
        PageResult<GlaTuFundVO> pageResult = glaTuFundService.selectTuFundSummaryPage(qo);
        return Response.success().setData(pageResult);
    }

    @GetMapping(value = "/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({
            @ApiResponse(code = 200,response = File.class,message = "导出成功")
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The query parameter "url" carries a JSON object string, for example {"fiscal":"2023"}.
        // It is parsed into a map of export conditions.
        Map<String, Object> params = JSON.parseObject(url);
        File file = glaTuFundService.export(params);
        // The whole file is read into memory first, so the temporary file can be deleted before
        // the response is sent. The result of delete is not checked.
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        // filename* uses the charset'language'encoded-value form, with the name URL-encoded so
        // non-ASCII file names reach the browser intact.
        return ResponseEntity
                .ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(bytes);
    }


    @GetMapping(value = "/exportFundSummary")
    @ApiOperation(value = "导出拨缴经费统计excel接口")
    @ApiResponses({
            @ApiResponse(code = 200,response = File.class,message = "导出成功")
    })
    public ResponseEntity<byte[]> FundSummary(String url) throws Exception {
        // Follows the same parse, read, delete and stream sequence as export, but builds the
        // summary-statistics workbook.
        Map<String, Object> params = JSON.parseObject(url);
        File file = glaTuFundService.exportFundSummary(params);
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        return ResponseEntity
                .ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(bytes);
    }


}
