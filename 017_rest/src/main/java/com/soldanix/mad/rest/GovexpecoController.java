/*
 * Serves the government budget economic classification records under /mad/govexpeco. Paging, node
 * lists, insert, update and the two classification queries go to govExpecoService. Enable,
 * disable, delete, tree selection, export and relation upkeep go to govExpecoRelationService,
 * while issuing and rule lookup go to iMadIssueService and atomService. The write endpoints build
 * a MadGovexpeco condition that holds the table name from table() and an atom code derived from
 * that table. Service outcomes come back as a CheckMsg whose success flag picks between
 * Response.success and Response.fail.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadGovExpecoRelation;
import com.soldanix.mad.entity.MadGovexpeco;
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
import com.soldanix.pub.entity.vo.ExcelExportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadGovexpecoRelationService;
import org.soldanix.mad.api.IMadGovexpecoService;
import org.soldanix.mad.api.IMadIssueService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@Api(value = "政府预算经济分类接口", description = "政府预算经济分类的相关操作api")
@RestSchema(schemaId="govexpecoController")
@RequestMapping("/mad/govexpeco")
@Indexed
public class GovexpecoController {

    /**
     * Used by the catch blocks, which log a failure before rethrowing it or turning it into a
     * failure response.
     */
    private static final Logger log = LoggerFactory.getLogger(GovexpecoController.class);

    @Autowired
    private IMadGovexpecoService govExpecoService;
    @Autowired
    private IMadAtomService atomService;
    @Autowired
    private IMadGovexpecoRelationService govExpecoRelationService;
    @Autowired
    private IMadIssueService iMadIssueService;

    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadGovexpeco govexpeco){

        // The request body is passed unchanged as both the filter and the paging input, and the
        // paged result becomes the response data.
        return Response.success().setData(govExpecoService.selectWithPage(govexpeco));
    }

    @UserOperLog(methodType = "batchEnable",methodTypeDesc = "批量启用",menuName = "政府预算经济分类基础资料",model = "mad", logType = "change",remark = "'批量启用政府预算经济分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception{
        // The log remark above reads fiscal, agency, account book and user straight from this
        // request body, while the service condition takes them from the stored rows.
        List<String> ids = baseQo.getMadIds();
        MadGovexpeco cond = new MadGovexpeco();

        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        // The table must be set before selectByIds so that the lookup reads from this entity's
        // table.
        madCommon.setTable(cond.table());
        List<MadCommon> commons = govExpecoRelationService.selectByIds(madCommon);
        // Fiscal year, agency and account book come from the first fetched row only, so every id
        // is handled under that row's context. If no rows match, get(0) throws
        // IndexOutOfBoundsException before any status changes.
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        // The table is set before atomCode is derived on the next line, because MadAtom.atomCode
        // takes it as input.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The fetched rows go along with the ids, so the service receives the stored records as
        // well as the key list.
        cond.setCommons(commons);

        // The CheckMsg decides the reply. On failure its message text is returned to the caller as
        // the failure message.
        CheckMsg msg = govExpecoRelationService.enable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("启用成功");
        }else return Response.fail().setMsg(msg.getMsgInfo());

    }

    @UserOperLog(methodType = "batchDisEnable",methodTypeDesc = "批量停用",menuName = "政府预算经济分类基础资料",model = "mad", logType = "change", remark = "'批量停用政府预算经济分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception{
        // Builds the same condition as enableByIds, including the first-row context and the
        // empty-result exception. Only the service call differs.
        List<String> ids = baseQo.getMadIds();

        MadGovexpeco cond = new MadGovexpeco();

        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = govExpecoRelationService.selectByIds(madCommon);
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);

        CheckMsg msg = govExpecoRelationService.disable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("停用成功");
        }else return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * The #p0.![...] SpEL projections collect each field across the whole request list, so the log
     * lists every element even though only the first one is saved.
     */
    @UserOperLog(methodType = "save",methodTypeDesc = "添加",menuName = "政府预算经济分类基础资料",model = "mad", logType = "change", remark = "'添加政府预算经济分类基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadGovexpeco> govexpecoList)
    {
        try{
            // Only the first list element is inserted. An empty list throws inside the try, is
            // logged, and is rethrown as MadException like any service error.
            CheckMsg msg = govExpecoService.insert(govexpecoList.get(0));
            if(msg.isSuccess()){
                return Response.success().setMsg("新增成功");
            }else{
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        }catch (Exception ex){
            log.error("新增失败 Exception",ex);
            throw new MadException(ex);
        }
    }

    @UserOperLog(methodType = "update",methodTypeDesc = "修改",menuName = "政府预算经济分类基础资料",model = "mad", logType = "change", remark = "'修改政府预算经济分类基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadGovexpeco> goexpecoLisst)
    {
        try{
            // Same rules as save: only the first element is updated, and any exception, including
            // one from an empty list, is logged and rethrown as MadException.
            CheckMsg msg = govExpecoService.update(goexpecoLisst.get(0));
            if(msg.isSuccess()){
                return Response.success().setMsg("保存成功");
            }else{
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        }catch (Exception ex){
            log.error("保存失败 Exception",ex);
            throw new MadException(ex);
        }
    }

    @UserOperLog(methodType = "batchDel",methodTypeDesc = "批量删除",menuName = "政府预算经济分类基础资料",model = "mad", logType = "change", remark = "'批量删除政府预算经济分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception{
        // Unlike enable and disable, no stored rows are fetched, so the condition holds only the
        // ids, the table and the derived atom code.
        List<String> ids = baseQo.getMadIds();
        MadGovexpeco govexpeco = new MadGovexpeco();
        govexpeco.setMadIds(ids);
        String table = govexpeco.table();
        govexpeco.setTable(table);
        govexpeco.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = govExpecoRelationService.delete(govexpeco);
        if(msg.isSuccess())
        {
            return Response.success().setMsg("删除成功");
        }else return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "batchDel",methodTypeDesc = "批量删除",menuName = "政府预算经济分类基础资料",model = "mad", logType = "change", remark = "'批量删除政府预算经济分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception{
        // The body is identical to removeByIdsWithSys. The system-level and agency-level deletes
        // differ only in their URL and Swagger text.
        List<String> ids = baseQo.getMadIds();
        MadGovexpeco govexpeco = new MadGovexpeco();
        govexpeco.setMadIds(ids);
        String table = govexpeco.table();
        govexpeco.setTable(table);
        govexpeco.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = govExpecoRelationService.delete(govexpeco);
        if(msg.isSuccess())
        {
            return Response.success().setMsg("删除成功");
        }else return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond){
        // The atom in the request body is converted to a map, which becomes the rule query's
        // parameters.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);

    }

    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common){
        // Always returns an empty success and ignores the body.
        return Response.success();
    }

    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo){
        // This is a GET endpoint without @RequestBody, so NodeListQo is filled from request
        // parameters.
        return Response.success().setData(govExpecoService.nodeList(nodeListQo));
    }


    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueQo){
        // The issue service builds the Response itself, and it is returned unchanged.
        Response response= iMadIssueService.issue(issueQo);
        return response;
    }

    @GetMapping("/nodeTree")
    @ApiOperation("基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo)
    {
        // Table, atom code and struct are overwritten whatever the request sent, so callers
        // control only the remaining filter fields. The atom code is derived after the table is
        // set because it depends on it.
        nodeListQo.setTable(PtyEntity.table(MadGovexpeco.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = govExpecoRelationService.generalSelectData(nodeListQo);

        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);

    }

    @UserOperLog(methodType = "batchExport",methodTypeDesc = "导出",menuName = "政府预算经济分类基础资料",model = "mad",logType = "out", remark = "'导出政府预算经济分类基础资料: reqOperParam['+#p0.toString()+']'")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({ @ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter holds a JSON object string, not an address. fastjson parses it into
        // the map that drives both the filter and the sheet layout, and a value that is not a JSON
        // object fails here.
        Map<String, Object> params = JSON.parseObject(url);

        MadGovexpeco govexpeco = new MadGovexpeco();
        govexpeco.setTable(govexpeco.table());

        // MadUtils.formObject builds a condition from the parsed parameters, and
        // BeanUtils.copyProperties copies its readable properties onto govexpeco.
        BeanUtils.copyProperties(MadUtils.formObject(govexpeco,params),govexpeco);
        // Titles and column settings for the sheet come from the same parameter map as the filter.
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);

        List<MadCommon> data = govExpecoRelationService.select(govexpeco);

        // ExcelUtils writes the rows to a file. Its name is URL-encoded for the
        // Content-Disposition header so that non-ASCII names survive, and the whole file is read
        // into memory as the response body.
        File file = ExcelUtils.export(excelExportVO, data);
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok().header("Content-Disposition", "attachment;" + "filename=" + name + "").body(FileUtil.readAllBytes(file.toPath()));
    }

    @GetMapping("/selectByGovExpecoCodeAll")
    @ApiOperation("查询政府/部门经济分类关系")
    public Response selectByGovExpecoCodeAll(MadGovExpecoRelation expecoRelation){
        // Unlike save and modify, the four relation endpoints catch every exception and answer
        // with a failure status that carries the exception message, instead of rethrowing.
        try{
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(govExpecoRelationService.selectByGovExpecoCodeAll(expecoRelation));
        }catch (Exception exception){
            log.error("查询失败 Exception",exception);
            return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg(exception.getMessage());
        }
    }


    @PostMapping("/insertMadGovExpecoRelation")
    @ApiOperation("添加政府/部门经济分类关系")
    public Response insertMadGovExpecoRelation(@RequestBody MadGovExpecoRelation expecoRelation){
        try{
            // The insert service's return value becomes the response data, under the ADD_SUCCESS
            // status.
            return Response.commonResponse(StatusEnum.ADD_SUCCESS).setData(govExpecoRelationService.insertMadGovExpecoRelation(expecoRelation));
        }catch (Exception exception){
            log.error("添加失败 Exception",exception);
            return Response.commonResponse(StatusEnum.ADD_FAILURE).setMsg(exception.getMessage());
       }
    }

    @GetMapping("/deleteMadGovExpecoRelation")
    @ApiOperation("删除政府/部门经济分类关系")
    public Response deleteMadGovExpecoRelation(MadGovExpecoRelation expecoRelation){
        try{
            // This GET endpoint binds the relation from request parameters, and the delete
            // service's return value becomes the data.
            return Response.commonResponse(StatusEnum.DELETE_SUCCESS).setData(govExpecoRelationService.deleteMadGovExpecoRelation(expecoRelation));
        }catch (Exception exception){
            log.error("删除失败 Exception",exception);
            return Response.commonResponse(StatusEnum.DELETE_FAILURE).setMsg(exception.getMessage());
        }

    }

    @PostMapping("/updateAgyTypeCode")
    @ApiOperation("更新政府/部门经济分类关系")
    public Response updateAgyTypeCode(@RequestBody List<MadGovExpecoRelation> expecoRelationList){
        try{
            // The update service returns nothing to report, so success is just the UPDATE_SUCCESS
            // status with no data.
            govExpecoRelationService.updateAgyTypeCode(expecoRelationList);
            return Response.commonResponse(StatusEnum.UPDATE_SUCCESS);
        }catch (Exception exception){
            log.error("更新失败 Exception",exception);
            return Response.commonResponse(StatusEnum.UPDATE_FAILURE).setMsg(exception.getMessage());
        }
    }

    @PostMapping("/queryGovExpeco")
    @ApiOperation("查询系统政府预算经济分类")
    public Response queryGovExpeco(@RequestBody MadGovexpeco cond){
        // The request body is passed as the query condition, and the result is returned as data
        // with a plain success.
        return Response.success().setData(govExpecoService.queryGovExpeco(cond));
    }

    @PostMapping("/queryGovAndExpeco")
    @ApiOperation("查询部门和政府预算经济分类")
    public Response queryGovAndExpeco(@RequestBody MadGovexpeco cond){
        return Response.success().setData(govExpecoService.queryGovAndExpeco(cond));
    }

}
