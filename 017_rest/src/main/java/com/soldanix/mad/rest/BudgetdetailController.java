/*
 * Serves REST endpoints for budget subject detail base data. They list records with or without
 * paging, insert a batch, update one record, and enable, disable or delete records by id. They
 * also fetch element rules, child and tree nodes, issue records to other agencies and export to
 * Excel. Each handler reads the request, builds a MadBudgetdetail, MadAtom or NodeListQo, passes
 * it to one of three injected services and turns the returned CheckMsg or data into a Response.
 * The enable, disable and delete endpoints share one pattern: reject an empty id list, set the
 * table name and the atom code derived from it, then call the common service.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBudgetdetail;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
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
import java.util.Objects;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadBudgetdetailService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 基础资料.预算科目明细 rest服务
 * </p>
 */
@Api(value = "预算科目明细接口", description = "预算科目明细的相关操作api")
@RestSchema(schemaId = "budgetdetailController")
@RequestMapping("/mad/budgetdetail")
@Indexed
public class BudgetdetailController {
     /**
      * Used only by issue, to record the exception that turns a request into a generic failure.
      */
     private static final Logger log = LoggerFactory.getLogger(BudgetdetailController.class);
    /**
     * Record-level calls for this table go through this service: paged and plain select, insert,
     * update, id lookup, node list and issue.
     */
    @Autowired
    private IMadBudgetdetailService budgetdetailService;

    /**
     * Table-generic enable, disable, delete and tree selection; the handler must fill in the table
     * and atom code before each call.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * Used only by getRule.
     */
    @Autowired
    private IMadAtomService atomService;


    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadBudgetdetail budgetaryDetail) {
        // The request body serves as the filter for selectWithPage, and whatever the service
        // returns becomes the data field unchanged.
        return Response.success().setData(budgetdetailService.selectWithPage(budgetaryDetail));
    }

    @PostMapping(path = "/list")
    @ApiOperation(value = "获取列表数据接口")
    public Response list(@RequestBody MadBudgetdetail budgetaryDetail) {
        // Same filter as pageList but uses select, the call export also uses to fetch its rows.
        return Response.success().setData(budgetdetailService.select(budgetaryDetail));
    }

    /**
     * In the remark, #p0.![field] projects the field over the whole list, so two records with
     * agyCode A1 and A2 log as AGYCODE[[A1, A2]].
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "预算科目明细基础资料", model = "mad", remark = "'新增预算科目明细基础资料: " +
            "FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @PostMapping(path = "/save")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadBudgetdetail> budgetaryDetails) throws Exception {
        // Every element of the list is inserted in order; the first failed insert stops the loop
        // and its message is returned. The operation log remark projects every element's fields.
        for (MadBudgetdetail budgetaryDetail : budgetaryDetails) {
            // Each element is a separate insert call, and its CheckMsg decides whether the loop
            // goes on.
            CheckMsg msg = budgetdetailService.insert(budgetaryDetail);
            if (!msg.isSuccess()) {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        }
        // Reached when no insert failed, which includes an empty list where the loop body never
        // runs.
        return Response.success().setMsg("新增成功");
    }

    /**
     * Unlike save, the remark reads single properties of one entity and also logs madName.
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "预算科目明细基础资料", model = "mad", remark = "'修改预算科目明细基础资料: " +
            "CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody MadBudgetdetail budgetaryDetail) throws Exception {
        CheckMsg check = budgetdetailService.update(budgetaryDetail);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        } else {
            // The service's reason is appended to a fixed prefix, so the caller sees both the
            // generic failure and its cause.
            return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
        }
    }

    /**
     * The remark reads fiscal, agyCode, acbCode and userCode from the posted BaseQo, not from the
     * loaded rows, so it logs what the caller sent.
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "预算科目明细基础资料", model = "mad", remark = "'批量启用预算科目明细基础资料: " +
            "FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // A null or empty id list is rejected before any lookup.
        if (CollectionUtils.isEmpty(ids)) {
            return Response.fail().setMsg("请至少选择一条数据！");
        }
        // Loaded rows serve twice: as the source of the shared context fields and as the commons
        // list handed to enable.
        List<MadBudgetdetail> budgetaryDetails = budgetdetailService.selectByIds(ids);
        // Fiscal year, agency, division, tenant and account-book code all come from the first
        // loaded record, so every selected id is assumed to share them. If none of the ids match a
        // row, a failure message is returned.
        if (CollectionUtils.isEmpty(budgetaryDetails)) {
            return Response.fail().setMsg("所选数据不存在！");
        }
        // Read through the MadCommon supertype, since only its context getters are needed.
        MadCommon first = budgetaryDetails.get(0);
        MadBudgetdetail budgetaryDetail = new MadBudgetdetail();
        budgetaryDetail.setFiscal(first.getFiscal());
        budgetaryDetail.setAgyCode(first.getAgyCode());
        budgetaryDetail.setMofDivCode(first.getMofDivCode());
        budgetaryDetail.setTenantId(first.getTenantId());
        budgetaryDetail.setAcbCode(first.getAcbCode());
        budgetaryDetail.setMadIds(ids);
        // The table name has to be set before atomCode is called, because the atom code is derived
        // from it.
        budgetaryDetail.setTable(budgetaryDetail.table());
        budgetaryDetail.setAtomCode(MadAtom.atomCode(budgetaryDetail.getTable()));
        budgetaryDetail.setCommons(budgetaryDetails);
        CheckMsg msg = commonService.enable(budgetaryDetail);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * Builds the same request as enableByIds except that mofDivCode and tenantId are not copied
     * from the first row.
     */
    @UserOperLog(methodType = "batchDisEnble", methodTypeDesc = "批量停用", menuName = "预算科目明细基础资料", model = "mad", remark = "'批量停用预算科目明细基础资料: " +
            "FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) {
            return Response.fail().setMsg("请至少选择一条数据！");
        }
        List<MadBudgetdetail> budgetaryDetails = budgetdetailService.selectByIds(ids);
        // If none of the ids match stored rows, the handler stops here and disable is never
        // called.
        if (CollectionUtils.isEmpty(budgetaryDetails)) {
            return Response.fail().setMsg("所选数据不存在！");
        }
        MadBudgetdetail budgetaryDetail = new MadBudgetdetail();
        MadCommon first = budgetaryDetails.get(0);
        budgetaryDetail.setFiscal(first.getFiscal());
        budgetaryDetail.setAgyCode(first.getAgyCode());
        budgetaryDetail.setAcbCode(first.getAcbCode());
        budgetaryDetail.setMadIds(ids);
        budgetaryDetail.setTable(budgetaryDetail.table());
        budgetaryDetail.setAtomCode(MadAtom.atomCode(budgetaryDetail.getTable()));
        // The loaded rows travel with the ids, as in enableByIds.
        budgetaryDetail.setCommons(budgetaryDetails);
        CheckMsg msg = commonService.disable(budgetaryDetail);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * No rows are loaded for deletion. The request carries only the ids, table name and atom code,
     * with no fiscal or agency context.
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "预算科目明细基础资料", model = "mad", remark = "'批量删除预算科目明细基础资料(系统级): " +
            "FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) {
            return Response.fail().setMsg("请至少选择一条数据！");
        }
        MadBudgetdetail budgetaryDetail = new MadBudgetdetail();
        budgetaryDetail.setMadIds(ids);
        String table = budgetaryDetail.table();
        budgetaryDetail.setTable(table);
        // Atom code derived from the same table name that was just set.
        budgetaryDetail.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(budgetaryDetail);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * Builds the same delete request as the system-level endpoint; the two differ only in path and
     * log remark.
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "预算科目明细基础资料", model = "mad", remark = "'批量删除预算科目明细基础资料(单位级): " +
            "FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) {
            return Response.fail().setMsg("请至少选择一条数据！");
        }
        MadBudgetdetail budgetaryDetail = new MadBudgetdetail();
        budgetaryDetail.setMadIds(ids);
        String table = budgetaryDetail.table();
        budgetaryDetail.setTable(table);
        budgetaryDetail.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(budgetaryDetail);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // cond.map() turns the posted atom into the key-value conditions that getRule takes, and
        // the atom it finds is returned as data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        return Response.success();
    }

    /**
     * As a GET handler it binds query parameters onto NodeListQo instead of reading a JSON body.
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        return Response.success().setData(budgetdetailService.nodeList(nodeListQo));
    }

    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueQo issueQo) {
        try {
            // Null and empty are both rejected, ids first and target agencies second, so a request
            // missing both reports only the empty ids.
            if (Objects.isNull(issueQo.getIds()) || issueQo.getIds().isEmpty()) {
                return Response.fail().setMsg("下发元素为空");
            }
            if (Objects.isNull(issueQo.getToAgyCodes()) || issueQo.getToAgyCodes().isEmpty()) {
                return Response.fail().setMsg("下发单位为空");
            }
            // Only the table name of the budget detail entity and the request's fiscal year go
            // into this atom; ids and target agencies are passed alongside it.
            MadAtom madAtom = new MadAtom();
            madAtom.setAtomTable(PtyEntity.table(MadBudgetdetail.class));
            madAtom.setFiscal(issueQo.getFiscal());
            CheckMsg check = budgetdetailService.issue(issueQo.getIds(), issueQo.getToAgyCodes(), madAtom);
            if (check.isSuccess()) {
                return Response.success().setMsg("下发成功");
            }
            return Response.fail().setMsg(check.getMsgInfo());
        } catch (Exception e) {
            // Any exception from the checks or the service is logged with its stack trace and
            // replaced by a generic failure, so its text never reaches the caller.
            log.error("下发失败 Exception", e);
            return Response.fail().setMsg("下发失败");
        }
    }

    @GetMapping("/nodeTree")
    @ApiOperation("基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table, atom code and struct are set here, overwriting anything the caller passed for
        // them, so this endpoint always selects budget detail data.
        nodeListQo.setTable(PtyEntity.table(MadBudgetdetail.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // Uses the SELECT_SUCCESS status response instead of the plain success the other handlers
        // return.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * #p0 is the raw url string, so the whole JSON parameter is written into the log remark.
     */
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "预算科目明细基础资料", model = "mad", remark = "'导出预算科目明细基础资料: " +
            "exportUrl['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter is a JSON object string. It supplies both the filter fields and the
        // export layout read by formTitle.
        Map<String, Object> params = JSON.parseObject(url);
        MadBudgetdetail budgetaryDetail = new MadBudgetdetail();
        budgetaryDetail.setTable(budgetaryDetail.table());
        // The object that formObject builds from the params has its properties copied back onto
        // this instance, which then becomes the select filter.
        BeanUtils.copyProperties(MadUtils.formObject(budgetaryDetail,params),budgetaryDetail);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadBudgetdetail> data = budgetdetailService.select(budgetaryDetail);
        File file = ExcelUtils.export(excelExportVO, data);
        // ExcelUtils writes the rows to a file. Its URL-encoded name becomes the attachment
        // filename and its bytes become the response body.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity
                .ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
