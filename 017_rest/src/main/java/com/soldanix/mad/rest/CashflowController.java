/*
 * Exposes HTTP endpoints under /mad/cashflow for cash-flow item base data: paged listing, create,
 * modify, total-formula checking, batch delete, enable and disable, issue, a tree view and Excel
 * export. Most handlers pass the request body to the cash-flow service and rewrap its Response or
 * CheckMsg outcome in a new success or fail Response, keeping the service message. Enable and
 * disable first load the selected records and build a condition object that the shared common
 * service acts on. The injected services are the only shared state, and no endpoint depends on
 * another being called first.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.ExcelUtils;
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
import org.soldanix.mad.api.IMadCashflowService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadIssueService;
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

/**
 *@Description: <现金流量接口>
 */
@Api(value = "现金流量接口",tags= {"现金流量接口"})
@RestSchema(schemaId = "cashflowController")
@RequestMapping(value = "/mad/cashflow")
@Indexed
public class CashflowController {
    private final static Logger log = LoggerFactory.getLogger(CashflowController.class);

    @Autowired
    private IMadCashflowService madCashflowService;

    // Handles distribution of cash-flow items through the issue endpoint, separate from the
    // cash-flow service.
    @Autowired
    private IMadIssueService iMadIssueService;

    // Common base-data service used for enable, disable and the node tree, with the table and atom
    // code passed in each call.
    @Autowired
    private IMadCommonService commonService;

    private CheckMsg SUCCESS_CHECK_MSG = CheckMsg.success();

    @ApiOperation("获取列表数据接口")
    @PostMapping(path = "/pageList")
    public Response pageList(@RequestBody MadCashflow madCashflow){
        // The service result, which is expected to hold the page of rows, becomes the response
        // data unchanged.
        return Response.success().setData(madCashflowService.selectWithPage(madCashflow));
    }


    // The audit remark is an expression over the first argument (#p0), so renaming the code, name,
    // fiscal, agency or account-book fields on MadCashflow would break the log text.
    @ApiOperation("新增保存")
    @PostMapping(path = "/saveByADD")
    @UserOperLog(methodType = "save",
            methodTypeDesc = "添加",
            menuName = "现金流量项目基础资料",
            model = "mad",
            remark = "'新增现金流量项目基础资料: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'",
            logType = "change")
    public Response save(@RequestBody MadCashflow madCashflow){
        try{
            // The service reports validation failures through its own Response, so a failed result
            // is returned as fail with the service message, not thrown.
            Response msg = madCashflowService.insert(madCashflow);
            if(msg.isSuccess()){
                return Response.success().setMsg(msg.getMsg());
            }else{
                return Response.fail().setMsg(msg.getMsg());
            }
        }catch (Exception e){
            // Only the exception message is logged, without the stack trace; the client gets a
            // fixed generic message.
            log.error(String.format("现金流量保存异常,%s",e.getMessage()));
            return Response.fail().setMsg("现金流量保存异常");
        }
    }

    @ApiOperation("校验现金流量合计公式格式是否合法")
    @PostMapping("/checkTotalFunction")
    public Response checkTotalFunction(@RequestBody MadCashflow madCashflow){
        // Checks only the format of the total formula carried on the record; nothing is saved
        // here.
        CheckMsg msg = madCashflowService.checkTotalFunction(madCashflow);
        if(msg.isSuccess()){
            return Response.success().setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @ApiOperation("修改保存")
    @PostMapping(path = "/modify")
    @UserOperLog(methodType = "update",
            methodTypeDesc = "修改",
            menuName = "现金流量项目基础资料",
            model = "mad",
            remark = "'修改现金流量项目基础资料: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'",
            logType = "change")
    public Response modify(@RequestBody MadCashflow madCashflow){
        // Unlike save, no exception handling wraps this call, so any service exception reaches the
        // framework unchanged.
        Response msg = madCashflowService.update(madCashflow);
        if(msg.isSuccess()){
            return Response.success().setMsg(msg.getMsg());
        }else{
            return Response.fail().setMsg(msg.getMsg());
        }
    }


    @ApiOperation("删除")
    @PostMapping(value = "/delete")
    @UserOperLog(methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "现金流量项目基础资料",
            model = "mad",
            remark = "'批量删除现金流量项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    public Response dataSourceDelete(@RequestBody BaseQo baseQo){
        // The audit remark also reads fiscal, agency, account-book and user codes from the
        // request, but only the id list is passed on to the delete.
        List<String> ids = baseQo.getMadIds();
        Response msg =  madCashflowService.deleteMadIds(ids);
        if(msg.isSuccess()){
            return Response.success().setMsg(msg.getMsg());
        }
        return Response.fail().setMsg(msg.getMsg());
    }

    @ApiOperation("现金流量issue")
    @PostMapping(path = "/issue")
    public Response issue(@RequestBody MadIssueVO madAcoIssueVo) throws Exception {
        // The service response is returned as is, without the success or fail rewrapping the other
        // endpoints use.
        Response response = iMadIssueService.issue(madAcoIssueVo);
        return response;
    }

    @ApiOperation("启用接口")
    @PostMapping(path = "/enableByIds")
    @UserOperLog(methodType = "batchEnable",
            methodTypeDesc = "批量启用",
            menuName = "现金流量项目基础资料",
            model = "mad",
            remark = "'批量启用现金流量项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // The records are loaded so their full data can go to the common service as the commons
        // list.
        List<MadCashflow> cashflows = madCashflowService.selectByIds(ids);
        // Fiscal year, agency and account-book codes come from the first selected record only; an
        // empty result makes get(0) throw IndexOutOfBoundsException, which propagates because the
        // method declares Exception.
        MadCashflow first = cashflows.get(0);
        MadCashflow cond = new MadCashflow();
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        // The table name comes from the entity itself, and the atom code is looked up from that
        // table, so setTable must run before atomCode is derived.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(cashflows);
        CheckMsg msg = commonService.enable(cond);
        if(msg.isSuccess()){
            // The message is fixed, so any detail in the CheckMsg is dropped on both success and
            // failure.
            return Response.success().setMsg("启用成功");
        } else{
            return Response.fail().setMsg("启用失败");
        }
    }

    @ApiOperation("停用接口")
    @PostMapping(path = "/disEnableByIds")
    @UserOperLog(methodType = "batchDisEnable",
            methodTypeDesc = "批量停用",
            menuName = "现金流量项目基础资料",
            model = "mad",
            remark = "'批量停用现金流量项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // Same condition building as enableByIds, including reading context codes from the first
        // record, but it ends in the common service's disable call.
        List<MadCashflow> cashflows = madCashflowService.selectByIds(ids);
        MadCashflow first = cashflows.get(0);
        MadCashflow cond = new MadCashflow();
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(cashflows);
        CheckMsg msg = commonService.disable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("停用成功");
        } else{
            // The message is fixed, so the reason in the CheckMsg is not passed to the client.
            return Response.fail().setMsg("停用失败");
        }
    }

    @ApiOperation("获取所有系统级现金流量的树形结构")
    @GetMapping("/nodeTree")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table, struct and atom code set here replace whatever the client sent on the query
        // object, so this endpoint always queries the cash-flow table.
        nodeListQo.setTable(PtyEntity.table(MadCashflow.class));
        // Struct 1 is the value this endpoint passes for the tree form, as opposed to a flat list.
        nodeListQo.setStruct(1);
        nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadCashflow.class)));
        List<NodeListTreeNode> treeNodes = commonService.nodeListOrTree(nodeListQo);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * 此处为 excel 导出
     * @param url
     * @return
     * @throws Exception
     */
    @ApiOperation("导出excel接口")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    @GetMapping(path = "/excel/export")
    @UserOperLog(methodType = "batchExport",
            methodTypeDesc = "导出",
            menuName = "现金流量基础资料",
            model = "mad",
            remark = "'导出现金流量基础资料: exportUrl['+#p0+']'",
            logType = "out")
    public ResponseEntity<byte[]> export (String url) throws Exception {
        // The query parameter is a JSON object string, for example {"fiscal":"..."}, parsed into a
        // map of export filters; a string that is not valid JSON makes parseObject throw.
        Map<String, Object> params = JSON.parseObject(url);

        // The service returns both the column layout (ExcelExportVO) and the rows, which
        // ExcelUtils writes to a file.
        IMadCashflowService.ExportResult exportResult = madCashflowService.getExportResult(params);

        File file = ExcelUtils.export(exportResult.getExcelExportVO(), exportResult.getData());
        // The file name is URL-encoded so that non-ASCII names survive in the Content-Disposition
        // header.
        String name = StringUtil.urlEncode(file.getName());
        // The whole file is read into memory as the response body, with attachment disposition so
        // browsers download it.
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }


}
