/*
 * Serves the REST endpoints for contract-type base data: paged listing, batch enable and disable,
 * add and modify, deletion, rule lookup, node and tree queries, issuing records to other agencies,
 * and Excel export. Most write endpoints build a MadContractType that carries the ids, the table
 * name from table() and an atom code derived from that table name, then pass it to
 * IMadCommonService. Paging, insert, update and node listing go to MadContractTypeService instead.
 * The service's CheckMsg decides whether a success or failure Response is returned, and on failure
 * its message is passed on to the caller.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadContractType;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadContractTypeService;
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

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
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
 * Exposed as a ServiceComb REST schema under /mad/contracttype. The only instance fields are the
 * three injected services, so no request state is kept between calls.
 */
@Api(value = "合同类型接口", description = "合同类型的相关操作api")
@RestSchema(schemaId = "contractTypeController")
@RequestMapping("/mad/contracttype")
@Indexed
public class ContractTypeController {
    /**
     * Used only on the failure paths of save, modify and issue.
     */
    private static final Logger log = LoggerFactory.getLogger(ContractTypeController.class);

    /**
     * Handles paging, insert, update and node listing for contract types.
     */
    @Autowired
    private MadContractTypeService contractTypeService;
    /**
     * Used only by getRule.
     */
    @Autowired
    private IMadAtomService         atomService;
    /**
     * Handles enable, disable, delete, issue, tree selection and the export query, all keyed by
     * table name and atom code.
     */
    @Autowired
    private IMadCommonService commonService;

    /** 获取列表数据 **/
    @PostMapping(path = "/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody MadContractType contracttype) {
        // The request body is passed unchanged as the query condition, and the page result becomes
        // the response data.
        return Response.success().setData(contractTypeService.selectWithPage(contracttype));
    }

    /**
     * 启用
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "合同类型基础资料", model = "mad", remark = "'批量启用合同类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation("启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // An empty or unmatched id list leaves commons empty, and a failure response is returned
        // before enable runs.
        List<String> ids = baseQo.getMadIds();
        //根据ids查询所有的madCommon
        MadContractType cond=new MadContractType();
        // cond is built only so that its table() name can scope the lookup to the contract-type
        // table.
        MadCommon madCommon=new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons=commonService.selectByIds(madCommon);
        if (commons.isEmpty()) {
            return Response.fail().setMsg("启用失败");
        }
        //获取第一个madCommon对象，封装成req对象传入服务层处理
        madCommon = commons.get(0);
        // Fiscal year, agency and account-book codes come from the first matched record only. The
        // other records reach the service only through the commons list set below.
        MadContractType madContractType = new MadContractType();
        madContractType.setFiscal(madCommon.getFiscal());
        madContractType.setAgyCode(madCommon.getAgyCode());
        madContractType.setAcbCode(madCommon.getAcbCode());
        madContractType.setMadIds(ids);
        // The table must be set before the next line, because the atom code is derived from the
        // value read back through getTable.
        madContractType.setTable(madContractType.table());
        madContractType.setAtomCode(MadAtom.atomCode(madContractType.getTable()));
        madContractType.setCommons(commons);
        // The shared service decides the outcome. A failure message from it is forwarded
        // unchanged.
        CheckMsg msg = commonService.enable(madContractType);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 停用
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "合同类型基础资料", model = "mad", remark = "'批量停用合同类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation("停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Same steps as enableByIds. An empty result returns a failure response before disable runs.
        List<String> ids = baseQo.getMadIds();
        //根据ids查询所有的madCommon
        MadContractType cond=new MadContractType();
        // The lookup is scoped to the contract-type table in the same way as in enableByIds.
        MadCommon madCommon=new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons=commonService.selectByIds(madCommon);
        if (commons.isEmpty()) {
            return Response.fail().setMsg("停用失败");
        }
        //获取第一个madCommon对象，封装成req对象传入服务层处理
        madCommon = commons.get(0);
        // As with enable, the context codes come only from the first matched record.
        MadContractType madContractType = new MadContractType();
        madContractType.setFiscal(madCommon.getFiscal());
        madContractType.setAgyCode(madCommon.getAgyCode());
        madContractType.setAcbCode(madCommon.getAcbCode());
        madContractType.setMadIds(ids);
        madContractType.setTable(madContractType.table());
        madContractType.setAtomCode(MadAtom.atomCode(madContractType.getTable()));
        madContractType.setCommons(commons);
        // Returns whatever outcome the shared disable reports, with its failure message passed on.
        CheckMsg msg = commonService.disable(madContractType);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /** 新增信息保存 **/
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "合同类型基础资料", model = "mad", remark = "'新增合同类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadContractType> setModeList) {
        try {
            // Only the first list element is inserted, and any further elements are ignored. An
            // empty list raises an index exception here, which the catch below wraps.
            CheckMsg msg = contractTypeService.insert(setModeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("保存成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            // Any exception, including one from the service, is logged and rethrown as
            // MadException rather than turned into a failure Response.
            log.error("保存失败", ex);
            throw new MadException(ex);
        }

    }

    /** 保存修改 **/
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "合同类型基础资料", model = "mad", remark = "'修改合同类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadContractType> catalogueList) {
        try {
            // As in save, only the first element is updated, and an empty list ends in the
            // MadException path.
            CheckMsg msg = contractTypeService.update(catalogueList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("修改成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            log.error("修改失败", ex);
            throw new MadException(ex);
        }
    }

    /** 删除接口(系统级) **/
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "合同类型基础资料", model = "mad", remark = "'批量删除合同类型基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // The delete request carries only the ids, table and atom code. No fiscal year or agency
        // code is set on it.
        List<String> ids = baseQo.getMadIds();
        MadContractType contracttype = new MadContractType();
        contracttype.setMadIds(ids);
        String table=contracttype.table();
        contracttype.setTable(table);
        contracttype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(contracttype);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /** 删除接口(单位级) **/
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "合同类型基础资料", model = "mad", remark = "'批量删除合同类型基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Same body as the system-level delete. The two differ only in the request path and in the
        // wording of the operation log.
        List<String> ids = baseQo.getMadIds();
        MadContractType contracttype = new MadContractType();
        contracttype.setMadIds(ids);
        String table=contracttype.table();
        contracttype.setTable(table);
        contracttype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(contracttype);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/getRule")
    @ApiOperation("获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The condition is turned into a map for the rule lookup, and the returned atom becomes
        // the response data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @PostMapping(path = "/refNodeList")
    @ApiOperation("获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        return Response.success();
    }

    @GetMapping(path = "/nodeList")
    @ApiOperation("通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo){
        // A GET endpoint, so the query parameters are bound into NodeListQo and passed unchanged
        // to the service.
        return Response.success().setData(contractTypeService.nodeList(nodeListQo));
    }

    @PostMapping(path = "/issue")
    @ApiOperation("基础资料下发")
    public Response issue(@RequestBody MadIssueQo issueQo) {
        try {
            //数据表
            MadAtom atom = new MadAtom();
            // The target table comes from the entity class through PtyEntity.table, and the fiscal
            // year comes from the request.
            atom.setAtomTable(PtyEntity.table(MadContractType.class));
            atom.setFiscal(issueQo.getFiscal());
            // Forwards the source ids, the target agency codes, the force flag, the division code
            // and the tenant id, exactly as given in the request.
            CheckMsg check = commonService.issueAgy(issueQo.getIds(), issueQo.getToAgyCodes(), atom,
                    issueQo.getForceIssued(), issueQo.getMofDivCode(), issueQo.getTenantId());
            if (check.isSuccess()) {
                return Response.success().setMsg("操作成功");
            }
            return Response.fail().setMsg(check.getMsgInfo());
        } catch (MadIssuedException exception) {
            // Only MadIssuedException is mapped to the MAD_CODE_EXIST status, carrying its
            // message. Any other exception propagates out of the method.
            log.error("操作失败", exception);
            return Response.commonResponse(StatusEnum.MAD_CODE_EXIST).setMsg(exception.getMessage());
        }
    }

    /**
     * 基础资料选用接口
     *
     * @return 获取结点树
     */
    @GetMapping("/nodeTree")
    @ApiOperation("基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        //获取参数 数据表名、数据功能名称
        nodeListQo.setTable(PtyEntity.table(MadContractType.class));
        // The table must be set first, because the atom code is derived from it through getTable.
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        // The structure value is fixed at 1, replacing whatever the request supplied.
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes=commonService.generalSelectData(nodeListQo);
        // Returns the tree nodes with the SELECT_SUCCESS status instead of the plain success
        // status.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "合同类型基础资料", model = "mad", remark = "'导出合同类型基础资料: exportUrl['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        //前台传入的是json格式的数据，首先要json转map对象
        Map<String, Object> params = JSON.parseObject(url);
        //然后根据矩阵处理params
        MadContractType contracttype = new MadContractType();
        // The table name is placed on the condition before the request parameters are applied to
        // it.
        contracttype.setTable(contracttype.table());

        // formObject builds an object from the condition and the parsed parameters, and
        // copyProperties writes its properties back onto the same condition.
        BeanUtils.copyProperties(MadUtils.formObject(contracttype, params), contracttype);
        // Column titles for the sheet are read from the same parameter map as the filters.
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadCommon> data = commonService.select(contracttype);
        // Every record matched by the condition goes into the workbook. The file is then read
        // fully into memory to form the response body.
        File file = ExcelUtils.export(excelExportVO, data);
        // The file name is URL-encoded so that it can be placed in the Content-Disposition header
        // as the download name.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
