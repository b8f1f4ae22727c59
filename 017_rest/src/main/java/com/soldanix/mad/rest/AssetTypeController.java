/*
 * Exposes REST endpoints under /mad/assettype for asset-type base data: paging, node and tree
 * lookups, add, modify, enable, disable, delete, issuing to units and Excel export. Most write
 * paths build a MadAssettype condition, set its table from table(), derive the atom code from that
 * table with MadAtom.atomCode, and pass it to the shared IMadCommonService. Add, modify, paging
 * and node lists go to IMadAssettypeService instead. Service outcomes come back as a CheckMsg; its
 * isSuccess flag chooses between a success response with a fixed message and a fail response
 * carrying the service's message text.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.entity.MadAssettype;
import com.soldanix.mad.entity.MadAtom;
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

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAssettypeService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 资产类别表前端控制器
 *
 */
@Api(value = "资产类别接口",description = "资产类别的相关操作api")
@RestSchema(schemaId = "assetTypeController")
@RequestMapping("/mad/assettype")
@Indexed
public class AssetTypeController {

    /**
     * Used only by modify and issue, to log a failure before it is wrapped or turned into a
     * response.
     */
    private static final Logger log = LoggerFactory.getLogger(AssetTypeController.class);

    /**
     * Asset-type specific service, used for paging, insert, update and node lists.
     */
    @Autowired
    private IMadAssettypeService assettypeService;

    @Autowired
    private IMadAtomService atomService;

    /**
     * Generic service driven by table name and atom code, used for id lookups, enable, disable,
     * delete, issue, tree and export queries.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * The request body serves as both the filter and the paging parameters; the selectWithPage
     * result goes back unchanged as the response data.
     */
    @PostMapping(path = "/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody MadAssettype assettype) {
        return Response.success().setData(assettypeService.selectWithPage(assettype));
    }

    /**
     * The audit remark reads fiscal, unit and other codes from the request body, but the enable
     * itself takes its scope from the stored rows found for the posted madIds.
     */
    @UserOperLog(
            methodType = "batchEnable",
            methodTypeDesc = "批量启用",
            menuName = "资产类别基础资料",
            model = "mad",
            remark = "'批量启用资产类别基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/enableByIds")
    @ApiOperation("启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Of the body, only madIds feeds the operation; the other BaseQo fields appear only in the
        // audit remark.
        List<String> ids = baseQo.getMadIds();

        MadAssettype cond = new MadAssettype();

        // 通过 madIds 查询对应要素码表的字段
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        // The lookup is scoped to the asset-type table through cond.table(). If it returns no
        // rows, for example because the ids are empty or unknown, commons.get(0) throws
        // IndexOutOfBoundsException before anything is enabled.
        List<MadCommon> commons = commonService.selectByIds(madCommon);

        // Scope fields are copied only from the first matched row. The enable call therefore gets
        // that one row's fiscal year, unit, division, tenant and account-book codes, plus the full
        // list of matched rows.
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setMofDivCode(first.getMofDivCode());
        cond.setTenantId(first.getTenantId());
        cond.setAcbCode(first.getAcbCode());

        // 启用数据
        cond.setMadIds(ids);
        // The table must be set before atomCode is derived from getTable(), or atomCode would be
        // computed from an unset table.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);

        // When the service reports failure, its message is returned to the client unchanged.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }

        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * Mirrors enableByIds step for step and differs only in calling disable and in its success
     * message, so scope handling should be changed in both methods together.
     */
    @UserOperLog(
            methodType = "batchDisEnable",
            methodTypeDesc = "批量停用",
            menuName = "资产类别基础资料",
            model = "mad",
            remark = "'批量停用资产类别基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation("停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();

        MadAssettype cond = new MadAssettype();

        // 通过 madIds 查询对应要素码表的字段
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        // As in enableByIds, an empty lookup result makes the following get(0) throw before
        // anything is disabled.
        List<MadCommon> commons = commonService.selectByIds(madCommon);

        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setTenantId(first.getTenantId());
        cond.setMofDivCode(first.getMofDivCode());
        cond.setAcbCode(first.getAcbCode());

        // 停用数据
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

    /**
     * Only the first element of the posted list is inserted. The audit remark uses collection
     * projection (.![...]) to log the fields of every element.
     */
    @UserOperLog(
            methodType = "save",
            methodTypeDesc = "添加",
            menuName = "资产类别基础资料",
            model = "mad",
            remark = "'新增资产类别基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @CheckMadCode
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadAssettype> fundtypeList) {
        try {
            // An empty list makes get(0) throw IndexOutOfBoundsException inside the try, so it is
            // wrapped in MadException like any service error, without being logged here.
            CheckMsg msg = assettypeService.insert(fundtypeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("新增成功");
            }

            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            throw new MadException(ex);
        }
    }

    /**
     * Same shape as save but calls update; again only the first list element is applied.
     */
    @UserOperLog(
            methodType = "update",
            methodTypeDesc = "修改",
            menuName = "资产类别基础资料",
            model = "mad",
            remark = "'修改资产类别基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadAssettype> fundtypeList) {
        try {
            CheckMsg msg = assettypeService.update(fundtypeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("修改成功");
            }

            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception ex) {
            // The failure is logged before being rethrown as MadException, so the stack trace is
            // recorded even if the caller reports only the wrapper.
            log.error("修改失败 Exception", ex);
            throw new MadException(ex);
        }
    }

    /**
     * Deletes by madIds with only the table and its derived atom code as the condition. Unlike
     * enable and disable, no scope fields are looked up from stored rows first.
     */
    @UserOperLog(
            methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "资产类别基础资料",
            model = "mad",
            remark = "'删除资产类别基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();

        MadAssettype assettype = new MadAssettype();
        assettype.setMadIds(ids);
        String table = assettype.table();
        assettype.setTable(table);
        assettype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(assettype);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }

        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * Builds the same condition as the system-level delete and calls the same
     * commonService.delete, so the two endpoints differ only in their path and audit remark.
     */
    @UserOperLog(
            methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "资产类别基础资料",
            model = "mad",
            remark = "'删除资产类别基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();

        MadAssettype assettype = new MadAssettype();
        assettype.setMadIds(ids);
        String table = assettype.table();
        assettype.setTable(table);
        assettype.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(assettype);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }

        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/getRule")
    @ApiOperation("获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The atom is converted with map() because the service's getRule takes a parameter map,
        // the same call AtomController.getRule makes with a raw map.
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
    public Response nodeList(NodeListQo nodeListQo) {
        return Response.success().setData(assettypeService.nodeList(nodeListQo));
    }

    /**
     * Issues the selected asset-type ids to each target unit code, with forceIssued passed through
     * to the service.
     */
    @PostMapping(path = "/issue")
    @ApiOperation("基础资料下发")
    public Response issue(@RequestBody MadIssueQo issueQo) {
        try {
            // The atom descriptor names the asset-type table and carries the request's fiscal
            // year, division and tenant, so issueAgy knows which base data to copy.
            MadAtom atom = new MadAtom();
            atom.setAtomTable(PtyEntity.table(MadAssettype.class));
            atom.setFiscal(issueQo.getFiscal());
            atom.setMofDivCode(issueQo.getMofDivCode());
            atom.setTenantId(issueQo.getTenantId());

            CheckMsg check = commonService.issueAgy(issueQo.getIds(), issueQo.getToAgyCodes(), atom,
                    issueQo.getForceIssued(), issueQo.getMofDivCode(), issueQo.getTenantId());
            if (check.isSuccess()) {
                return Response.success().setMsg("操作成功");
            }

            return Response.fail().setMsg(check.getMsgInfo());
        } catch (MadIssuedException exception) {
            log.error("下发失败 MadIssuedException", exception);
            return Response.commonResponse(StatusEnum.MAD_CODE_EXIST).setMsg(exception.getMessage());
        }
    }

    @GetMapping("/nodeTree")
    @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Overwrites any table or atom code sent by the client, so this endpoint always reads
        // asset types; struct is forced to 1 before the generic tree query.
        nodeListQo.setTable(PtyEntity.table(MadAssettype.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // Returns the SELECT_SUCCESS status rather than the plain success() status used elsewhere
        // in this controller.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * The single url query parameter carries a JSON object. It is parsed into a map that supplies
     * both the query filters and the column titles.
     */
    @UserOperLog(
            methodType = "batchExport",
            methodTypeDesc = "导出",
            menuName = "资产类别基础资料",
            model = "mad",
            remark = "'导出资产类别基础资料: exportUrl['+#p0+']'",
            logType = "out"
    )
    @GetMapping(path = {"/excel/export"})
    @ApiOperation("导出excel接口")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        //JSON解析
        Map<String, Object> params = JSON.parseObject(url);
        //表头查询数据组装
        MadAssettype assettype = new MadAssettype();
        // The table is set before the filters are applied, then MadUtils.formObject's result is
        // copied property by property back onto the same object with BeanUtils.copyProperties.
        assettype.setTable(assettype.table());
        BeanUtils.copyProperties(MadUtils.formObject(assettype, params), assettype);
        //excel导出数据组装
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        // Rows come from the generic select for this condition and are written by ExcelUtils to a
        // file using the titles built by formTitle.
        List<MadCommon> data = commonService.select(assettype);
        File file = ExcelUtils.export(excelExportVO, data);
        //excel导出
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, new String[]{"attachment;filename=" + name + ""})
                .body(FileUtil.readAllBytes(file.toPath(), new boolean[0]));
    }
}
