/*
 * Exposes the HTTP endpoints under /mad/fatype for one kind of base-data record, each handing off
 * to injected services and wrapping the outcome in a Response. Enable and disable first load the
 * stored rows for the given ids through the common service, then build a MadFatype condition from
 * the first row before calling commonService. Add, modify and delete go through fatypeService and
 * turn its CheckMsg into a success or fail message. The node tree and Excel export pin the table
 * to MadFatype's own table before querying the common service. Excel export returns raw file bytes
 * instead of a Response.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.common.qo.MadCommonQo;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeTableDO;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.PropertyUtil;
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
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadFatypeService;
import org.soldanix.mad.api.IMadFatypeTableService;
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
 * Registered as the ServiceComb REST schema "faTypeController". Every handler returns a Response
 * wrapper except export, which returns the file content directly.
 */
@Api(value = "固定资产类型接口", description = "固定资产类型的相关操作api")
@RestSchema(schemaId = "faTypeController")
@RequestMapping(path = "/mad/fatype")
@Indexed
public class FaTypeController {
    private static final Logger log = LoggerFactory.getLogger(FaTypeController.class);

    /**
     * Handles paging, cache info, insert, update, delete, node lists, the agy list and the usage
     * check for this record type.
     */
    @Autowired
    private IMadFatypeService fatypeService;

    @Autowired
    private IMadAtomService atomService;

    /**
     * Serves the table-generic operations: loading rows by id, enable, disable, the tree selection
     * and the rows for Excel export.
     */
    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadFatypeTableService fatypeTableService;

    /**
     * Has the same service type as fatypeTableService. getTableList calls through that field,
     * while getMemoFaacTableColumn calls through this one.
     */
    @Autowired
    IMadFatypeTableService iMadFatypeTableService;

    @Autowired
    private IMadIssueService iMadIssueService;

    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadFatype fatype) {
        // selectWithPage receives a new MadFatype that PropertyUtil.clone fills from the request
        // body, not the bound body object itself.
        MadFatype madFatype = new MadFatype();
        PropertyUtil.clone(fatype, madFatype);
        return Response.success().setData(fatypeService.selectWithPage(madFatype));
    }

    @GetMapping(path = "/allFatypeInfo")
    @ApiOperation(value = "获取系统级Fatype缓存接口")
    public Response allFaTypeInfo(MadCommonQo fatype) {
        // The GET query parameters are bound into MadCommonQo, then flattened to a Map, because
        // madFatypeInfo takes a parameter map.
        Map param = PropertyUtil.toMap(fatype);
        return Response.success().setData(fatypeService.madFatypeInfo(param));
    }

    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "固定资产类型基础资料", model = "mad", remark = "'批量启用固定资产类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // The ids are first resolved against this record type's table, so that the stored rows can
        // travel with the condition as commons.
        List<String> ids = baseQo.getMadIds();
        MadFatype cond = new MadFatype();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // Only the first row supplies fiscal, agyCode and acbCode, so a batch is treated as one
        // fiscal/agy/acb set. If no row matches, get(0) throws, and the exception leaves the
        // method because nothing here catches it.
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        // The atom code is derived from the table name, so setTable must run before this line.
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        // The CheckMsg decides the outcome: success returns a fixed message, and failure passes
        // msgInfo back to the client.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "固定资产类型基础资料", model = "mad", remark = "'批量停用固定资产类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Builds the same condition as enableByIds, with the same first-row and empty-result
        // behaviour, but calls commonService.disable.
        List<String> ids = baseQo.getMadIds();
        MadFatype cond = new MadFatype();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        CheckMsg msg = commonService.disable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "固定资产类型基础资料", model = "mad", remark = "'添加固定资产类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadFatype> fatypeList) {
        try {
            // Only the first element of the list is inserted and any others are ignored. An empty
            // list makes get(0) throw; the catch below logs that and returns a generic fail
            // response.
            CheckMsg msg = fatypeService.insert(fatypeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("新增成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            log.error("新增失败 Exception", ex);
            return Response.fail().setMsg("新增资产类型失败");
        }
    }

    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "固定资产类型基础资料", model = "mad", remark = "'修改固定资产类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadFatype> fatypeList) {
        try {
            // Updates only the first element of the list. Unlike save and removeByIdsWithAgy, an
            // exception here is logged, wrapped in MadException and rethrown rather than turned
            // into a fail response.
            CheckMsg msg = fatypeService.update(fatypeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("修改保存");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            log.error("修改失败 Exception", ex);
            throw new MadException(ex);
        }
    }

    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "固定资产类型基础资料", model = "mad", remark = "'批量删除固定资产类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        try {
            // The ids go straight to fatypeService.delete, with no lookup of stored rows. A
            // failure reported in the CheckMsg returns its msgInfo, while an exception returns a
            // fixed message.
            CheckMsg msg = fatypeService.delete(ids);
            if (msg.isSuccess()) {
                return Response.success().setMsg("删除成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            log.error("删除失败 Exception", ex);
            return Response.fail().setMsg("固定资产删除失败");
        }
    }

    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The request body is converted to a map with cond.map() for the rule lookup, and the
        // resulting MadAtom is returned as the response data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        return Response.success();
    }

    /**
     * @param nodeListQo 节点查询条件
     * @return com.soldanix.pub.common.bean.Response
     **/
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // The GET query parameters bind into NodeListQo and are passed unchanged to the service.
        return Response.success().setData(fatypeService.nodeList(nodeListQo));
    }

    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueVo) {
        try {
            MadAtom atom = new MadAtom();
            atom.setAtomTable(PtyEntity.table(MadFatype.class));
            atom.setFiscal(issueVo.getFiscal());
            // The issue service's Response is returned as is. Only MadIssuedException is mapped
            // here, to MAD_CODE_EXIST carrying the exception message; any other exception
            // propagates.
            Response response = iMadIssueService.issue(issueVo);
            return response;
        } catch (MadIssuedException exception) {
            log.error("下发失败 MadIssuedException", exception);
            return Response.commonResponse(StatusEnum.MAD_CODE_EXIST).setMsg(exception.getMessage());
        }
    }


    /**
     * @param nodeListQo 节点查询条件
     * @return com.soldanix.pub.common.bean.Response
     **/
    @GetMapping("/nodeTree")
    @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table, atomCode and struct are overwritten whatever the client sent, so this endpoint
        // always reads MadFatype's table. The table must be set first because atomCode is derived
        // from it.
        nodeListQo.setTable(PtyEntity.table(MadFatype.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // Answers with the SELECT_SUCCESS status rather than the plain success used by the other
        // endpoints.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * @param url 请求参数(JSON)
     * @return 文件流
     * @throws Exception 异常信息
     **/
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "固定资产类型基础资料", model = "mad", remark = "'导出固定资产类型基础资料: url['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = ""),
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter carries a JSON object, not an address. JSON.parseObject turns it into
        // the map that supplies both the filter values and the column titles.
        Map<String, Object> params = JSON.parseObject(url);
        MadFatype fatype = new MadFatype();
        // The table is set first. MadUtils.formObject then builds a filled object from params, and
        // BeanUtils.copyProperties copies that object's properties back onto fatype.
        fatype.setTable(fatype.table());
        BeanUtils.copyProperties(MadUtils.formObject(fatype, params), fatype);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        // The export rows come from the common service's generic select, driven by the filtered
        // fatype condition.
        List<MadCommon> data = commonService.select(fatype);

        // ExcelUtils writes the titles and rows to a File, which is then read back for the
        // response.
        File file = ExcelUtils.export(excelExportVO, data);

        // The file name is URL-encoded so that non-ASCII characters survive in the
        // Content-Disposition header.
        String name = StringUtil.urlEncode(file.getName());

        // The whole file is read into memory as the response body and offered as a download
        // attachment.
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    @GetMapping(path = "/table/list")
    @ApiOperation(value = "获取卡片样式列表")
    public Response getTableList(MadFatypeTableDO cond) {
        // Delegates to fatypeTableService with the query parameters bound into MadFatypeTableDO.
        return Response.success().setData(fatypeTableService.getTableList(cond));
    }

    @GetMapping(path = "/agy/list")
    @ApiOperation(value = "资产备查簿获取固定资产")
    public Response getAgyList(MadFatypeQo fatypeQo) {
        // Delegates to fatypeService with the query parameters bound into MadFatypeQo.
        return Response.success().setData(fatypeService.getAgyList(fatypeQo));
    }

    @GetMapping(path = "/getMemoFaacTableColumn")
    @ApiOperation(value = "获取备查簿数据列表")
    public Response getMemoFaacTableColumn(MadFatypeTableDO cond){
        // Uses the iMadFatypeTableService field, with the same parameter binding as getTableList.
        return Response.success().setData(iMadFatypeTableService.getMemoFaacTableColumn(cond));
    }

    @PostMapping(path = "/checkIsUsed")
    @ApiOperation(value = "是否被使用")
    public Response checkIsUsed(@RequestBody MadFatype fatype) {
        // Always answers with success. The usage result that the service returns is carried as the
        // data, so callers must inspect the data, not the status.
        return Response.success().setData(fatypeService.checkIsUsed(fatype));
    }
}
