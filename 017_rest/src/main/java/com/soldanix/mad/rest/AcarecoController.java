/*
 * Exposes the acareco base-data records over REST: list queries, add, modify and delete go
 * straight to IMadAcarecoService, and its Response is rebuilt into a fresh success or fail
 * Response. Batch enable and disable load the selected records, build a MadAcareco condition
 * carrying their scope, table and atom code, and hand it to IMadCommonService. The tree query and
 * the Excel export derive their table and atom code from MadAcareco on the server side.
 * UserOperLog remarks read fields of the first argument (#p0) for the operation log. The injected
 * services are the only state the handlers share.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAtom;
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
import org.soldanix.mad.api.IMadAcarecoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadIssueService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * (Acareco)表控制层
 * @description 差异调节项基础资料
 */
@Api(value = "差异项接口", tags = "差异项接口")
@RestSchema(schemaId = "acarecoController")
@RequestMapping("/mad/acareco")
@Indexed
public  class AcarecoController{

    private static final Logger log = LoggerFactory.getLogger(AcarecoController.class);

    /**
     * Backs the list queries, save, modify, delete, lookup by ids and export data.
     */
    @Autowired
    private IMadAcarecoService madAcarecoService;

    /**
     * Shared service for enable, disable and tree queries, keyed by the table name and atom code
     * set on the argument.
     */
    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadIssueService iMadIssueService;

    /**
     * 获取列表数据接口
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadAcareco madAcareco) {
        return Response.success().setData(madAcarecoService.selectWithPage(madAcareco));
    }

    @PostMapping(path = "/acarecoList")
    @ApiOperation(value = "获取差异项列表数据接口")
    public Response pageCategoryList(@RequestBody MadAcareco madAcareco) {
        // Takes the same request type as pageList but calls a different service query,
        // selectPageResult.
        return Response.success().setData(madAcarecoService.selectPageResult(madAcareco));
    }

    /**
     * 新增保存
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "差异调节项基础资料", model = "mad", remark = "'添加差异调节项基础资料: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'", logType = "change")
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody MadAcareco madAcareco) {
        // Only the message of the service result is kept; any data or code it carried is not
        // copied into the returned Response.
        Response msg = madAcarecoService.insert(madAcareco);
        if(msg.isSuccess()){
            return Response.success().setMsg(msg.getMsg());
        }
        return Response.fail().setMsg(msg.getMsg());
    }

    /**
     * 修改保存
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "差异调节项基础资料", model = "mad", remark = "'修改差异调节项基础资料: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody MadAcareco madAcareco) {
        Response msg = madAcarecoService.update(madAcareco);
        if(msg.isSuccess()){
            return Response.success().setMsg(msg.getMsg());
        }
        return Response.fail().setMsg(msg.getMsg());
    }

    /**
     * 删除
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "差异调节项基础资料", model = "mad", remark = "'删除差异调节项基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping("/delete")
    @ApiOperation(value = "删除")
    public Response dataSourceDelete(@RequestBody BaseQo baseQo) {
        // The delete uses only madIds; fiscal, agyCode, acbCode and userCode in BaseQo appear only
        // in the log remark above.
        List<String> ids = baseQo.getMadIds();
        Response msg = madAcarecoService.deleteMadIds(ids);
        if(msg.isSuccess()){
            return Response.success().setMsg(msg.getMsg());
        }
        return Response.fail().setMsg(msg.getMsg());
    }

    @PostMapping(path = "/issue")
    @ApiOperation(value = "差异项issue")
    public Response issue(@RequestBody MadIssueVO issueVo) throws Exception{
        // The service Response is returned unchanged, and any exception it throws propagates to
        // the caller.
        Response response = iMadIssueService.issue(issueVo);
        return  response;
    }

    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "差异调节项基础资料", model = "mad", remark = "'批量启用差异调节项基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception{
        List<String> ids = baseQo.getMadIds();
        // If the ids match no rows, get(0) on the next line throws IndexOutOfBoundsException
        // before the enable service is reached.
        List<MadAcareco> acarecos = madAcarecoService.selectByIds(ids);
        MadAcareco first = acarecos.get(0);
        MadAcareco cond = new MadAcareco();
        // Scope fields come from the first record alone; the other records reach the service only
        // through setCommons.
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setMofDivCode(first.getMofDivCode());
        cond.setTenantId(first.getTenantId());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        // The table name comes from the condition object, and the atom code is then looked up from
        // that table name, so these two steps must run in this order.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(acarecos);
        // The reply uses fixed text, so the CheckMsg message is not passed back to the client.
        CheckMsg msg = commonService.enable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg("启用失败");
    }

    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "差异调节项基础资料", model = "mad", remark = "'批量停用差异调节项基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception{
        List<String> ids = baseQo.getMadIds();
        List<MadAcareco> acarecos = madAcarecoService.selectByIds(ids);
        // Same build as enableByIds: an empty match throws here, and the scope is taken from the
        // first record.
        MadAcareco first = acarecos.get(0);
        MadAcareco cond = new MadAcareco();
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setMofDivCode(first.getMofDivCode());
        cond.setTenantId(first.getTenantId());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(acarecos);
        // As in enable, the CheckMsg detail is replaced by fixed success or failure text.
        CheckMsg msg = commonService.disable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg("停用失败");
    }

    @GetMapping(value = "/nodeTree")
    @ApiOperation(value = "获取所有系统级差异项的树形结构")
    public Response nodeTree(NodeListQo nodeListQo){
        // Table, struct and atom code are set by the server and replace any values bound from the
        // query string, so this handler only ever queries the acareco table.
        nodeListQo.setTable(PtyEntity.table(MadAcareco.class));
        nodeListQo.setStruct(1);
        nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadAcareco.class)));
        List<NodeListTreeNode> treeNodes = commonService.nodeListOrTree(nodeListQo);
        // SELECT_SUCCESS is returned even when the tree list is empty.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "差异调节项基础资料", model = "mad", remark = "'导出差异调节项基础资料: exportUrl['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({@ApiResponse(code = 200, response = File.class,message = "")})
    public ResponseEntity<byte[]> export(@RequestParam("url") String url) throws Exception {
        // The url parameter carries JSON text, not a URL, and is parsed into the service's
        // parameter map; DisableSpecialKeyDetect makes fastjson treat keys such as $ref as plain
        // keys.
        Map<String, Object> params = JSON.parseObject(url, Feature.DisableSpecialKeyDetect);
        IMadAcarecoService.ExportResult exportResult = madAcarecoService.getExportResult(params);
        // The export settings and rows from the service are written to an Excel file on disk.
        File file = ExcelUtils.export(exportResult.getExcelExportVO(), exportResult.getData());
        // The name is URL-encoded so that names outside ASCII can go in the Content-Disposition
        // header.
        String downloadFileName = StringUtil.urlEncode(file.getName());
        // The whole file is read into memory and sent as the body of a single 200 response.
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + downloadFileName + "").body(FileUtil.readAllBytes(file.toPath()));
    }

}
