/*
 * Serves REST endpoints under /mad/protype for project-type base records. Most handlers build a
 * MadProtype or query object, pass it to an injected service, and wrap the result in a Response.
 * Batch enable and disable first fetch the selected rows through the common service and copy the
 * first row's fiscal year, agency and account book onto the condition. Delete, tree selection and
 * export instead set the table and atom code derived from the entity. Save and modify use only the
 * first posted element, and they log any exception and rethrow it as MadException.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadProtype;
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
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadIssueService;
import org.soldanix.mad.api.IMadProtypeService;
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
 * 项目类型
 *
 */
@Api(value = "项目类型接口", description = "项目类型的相关操作api")
@RestSchema(schemaId = "proTypeController")
@RequestMapping("/mad/protype")
@Indexed
public class ProTypeController {
    /**
     * Only save and modify use this logger, to record a failure before rethrowing it.
     */
    private static final Logger log = LoggerFactory.getLogger(ProTypeController.class);
    /**
     * Entity-specific service behind paging, insert, update and child-node lookup.
     */
    @Autowired
    private IMadProtypeService protypeService;
    /**
     * Used only by getRule.
     */
    @Autowired
    private IMadAtomService atomService;
    /**
     * Generic service shared by several endpoints: row lookup by id, enable, disable, delete, tree
     * selection and export selection.
     */
    @Autowired
    private IMadCommonService commonService;
    /**
     * Used only by issue, whose Response it produces directly.
     */
    @Autowired
    private IMadIssueService iMadIssueService;

    /**
     * 获取列表
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadProtype protype) {

        // The posted entity is passed on whole as the query condition, and the service's paged
        // result is returned as data unchanged.
        return Response.success().setData(protypeService.selectWithPage(protype));
    }

    /**
     * 启用
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "项目类型基础资料", model = "mad", remark = "'批量启用项目类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // This instance is created first so that its table() name can scope the lookup below; its
        // other fields are filled only after the lookup returns rows.
        MadProtype cond = new MadProtype();

        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        // The common service gets the table name and the ids together, so it knows which table the
        // ids refer to.
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);

        // The fiscal year, agency and account book of the first selected record apply to the whole
        // batch. An id list that matches no rows leaves this list empty, and the request then
        // fails before anything is enabled.
        if (commons.isEmpty()) {
            return Response.fail().setMsg("未找到要操作的数据");
        }
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        // The requested ids are forwarded, not just those that were found; for example, three ids
        // of which two match still send all three, with the two rows in commons.
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        // The atom code is derived from the table name, never taken from the request.
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        // Success is decided by the returned CheckMsg, whose message text is sent back to the
        // client unchanged on failure.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    /**
     * 停用
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "项目类型基础资料", model = "mad", remark = "'批量停用项目类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        MadProtype cond = new MadProtype();

        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);

        // The same rule as for enabling applies: the first record's fiscal year, agency and
        // account book stand for the batch, and an empty result fails the request here.
        if (commons.isEmpty()) {
            return Response.fail().setMsg("未找到要操作的数据");
        }
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        // This call is the only difference from enableByIds, so a change to the shared preparation
        // usually belongs in both methods.
        CheckMsg msg = commonService.disable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    /**
     * 保存
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "项目类型基础资料", model = "mad", remark = "'添加项目类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadProtype> protypeList) {
        try {
            // Only the first list element is inserted and any others are ignored. An empty list
            // throws IndexOutOfBoundsException, which the catch below logs and wraps.
            CheckMsg msg = protypeService.insert(protypeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("新增成功");
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception ex) {
            log.error("新增失败 Exception", ex);
            // A rejected CheckMsg returns an ordinary fail response, while a thrown exception
            // leaves the method as MadException with the original cause.
            throw new MadException(ex);
        }
    }

    /**
     * 修改
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "项目类型基础资料", model = "mad", remark = "'修改项目类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadProtype> protypeList) {
        try {
            // Like save, this updates only the first element, and an empty list ends in
            // MadException.
            CheckMsg msg = protypeService.update(protypeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("修改成功");
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception ex) {
            log.error("修改失败 Exception", ex);
            throw new MadException(ex);
        }
    }

    /**
     * 删除
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "项目类型基础资料", model = "mad", remark = "'批量删除项目类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // Unlike enable and disable, delete does no row lookup and sets no fiscal year, agency or
        // account book; only the ids, table and atom code reach the service.
        List<String> ids = baseQo.getMadIds();
        MadProtype protype = new MadProtype();
        protype.setMadIds(ids);
        String table = protype.table();
        protype.setTable(table);
        protype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(protype);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    /**
     * The agency-level delete runs the same steps as the system-level one. The two differ only in
     * path and API description.
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "项目类型基础资料", model = "mad", remark = "'批量删除项目类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        MadProtype protype = new MadProtype();
        protype.setMadIds(ids);
        String table = protype.table();
        protype.setTable(table);
        protype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(protype);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    /**
     * 获取要素规则
     */
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The posted atom in map() form is the query, and the result is returned as data with a
        // success status even when nothing matches.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        // Ignores the posted body and always returns success with no data.
        return Response.success();
    }

    /**
     * As a GET handler, this binds query-string parameters into NodeListQo instead of reading a
     * JSON body.
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        return Response.success().setData(protypeService.nodeList(nodeListQo));
    }

    /**
     * 基础资料下发
     *
     * @param issueQo 请求参数
     * @return 响应结果
     */
    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueQo) {
        // Success or failure is decided entirely by the issue service; its Response is returned
        // without change.
        Response response = iMadIssueService.issue(issueQo);
        return response;
    }

    @GetMapping("/nodeTree")
    @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table and atom code are overwritten from the entity class whatever the caller sent, and
        // struct is fixed to 1 on every call.
        nodeListQo.setTable(PtyEntity.table(MadProtype.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // The SELECT_SUCCESS status is used here instead of the plain success used by the other
        // endpoints.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "项目类型基础资料", model = "mad", remark = "'导出项目类型基础资料: url['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // Despite its name, the url parameter holds JSON text with both filters and column titles.
        // DisableSpecialKeyDetect turns off fastjson's special-key handling, so such keys are read
        // as ordinary data.
        Map<String, Object> params = JSON.parseObject(url, Feature.DisableSpecialKeyDetect);

        MadProtype protype = new MadProtype();
        // The table is set before formObject is called, so the object passed in already names its
        // table. copyProperties then copies the readable properties of formObject's result back
        // onto protype.
        protype.setTable(protype.table());
        BeanUtils.copyProperties(MadUtils.formObject(protype, params), protype);
        // Column titles come from the same parsed params as the filters.
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadCommon> data = commonService.select(protype);

        // The exported file is read fully into memory for the response body. Its name is
        // URL-encoded so that non-ASCII names survive in the Content-Disposition header.
        File file = ExcelUtils.export(excelExportVO, data);
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
