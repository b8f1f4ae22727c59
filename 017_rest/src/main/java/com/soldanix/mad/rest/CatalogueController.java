/*
 * Serves the procurement catalogue base data over REST under /mad/catalogue. Paging, insert,
 * update and node lists go to MadCatalogueService. Enabling, disabling, deleting, issuing, tree
 * selection and export go to the table-generic IMadCommonService. For those calls the controller
 * builds a MadCatalogue, MadCommon or MadAtom condition that carries the catalogue table name and
 * the atom code derived from that name. Enable and disable first load the stored records by id and
 * copy their codes into the condition. Save and modify accept a list but act on its first element
 * only.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCatalogue;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadCatalogueService;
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
 * Holds no per-request state; each endpoint builds its own condition object from the request body
 * or query parameters.
 */
@Api(value = "采购品目接口", description = "采购品目的相关操作api")
@RestSchema(schemaId = "catalogueController")
@RequestMapping("/mad/catalogue")
@Indexed
public class CatalogueController {
    private static final Logger log = LoggerFactory.getLogger(CatalogueController.class);

    /**
     * Catalogue-specific service; used for paging, insert, update and the downward node list.
     */
    @Autowired
    private MadCatalogueService catalogueService;

    /**
     * Used only by getRule.
     */
    @Autowired
    private IMadAtomService atomService;

    /**
     * Generic service that works on whatever table name and atom code the condition carries.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * The request body is passed unchanged as both the filter and the paging condition, and the
     * page result becomes the response data.
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadCatalogue catalogue) { // 列表数据
        return Response.success().setData(catalogueService.selectWithPage(catalogue));
    }

    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用",
            menuName = "采购品目基础资料", model = "mad",
            remark = "'批量启用采购品目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // The fiscal, agency, account-book and user codes in the body appear only in the
        // operation-log remark. The lookup and the enable use madIds alone and take the other
        // codes from the stored records.
        List<String> ids = baseQo.getMadIds();

        // Created before the lookup so that its table() supplies the table name for both the
        // lookup and the later enable call.
        MadCatalogue cond = new MadCatalogue();

        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());

        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // An empty result ends with a fail response here, before enable is ever called.
        // Fiscal, agency and account-book codes come from the first record only and are applied to
        // the whole batch.
        if (commons.isEmpty()) {
            return Response.fail().setMsg("未找到对应数据");
        }
        MadCommon first = commons.get(0);

        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        // The atom code is derived from the table name, so it must be set after setTable.
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The loaded records travel with the condition, so the service receives both the ids and
        // the rows they matched.
        cond.setCommons(commons);

        // On success a fixed message is returned; otherwise the service's msgInfo becomes the
        // failure message.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用",
            menuName = "采购品目基础资料", model = "mad",
            remark = "'批量停用采购品目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Mirrors enableByIds step for step and differs only in calling disable.
        List<String> ids = baseQo.getMadIds();

        MadCatalogue cond = new MadCatalogue();

        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());

        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // Same rule as for enabling: an empty result ends with a fail response here. Fiscal, agency
        // and account-book codes come from the first record only.
        if (commons.isEmpty()) {
            return Response.fail().setMsg("未找到对应数据");
        }
        MadCommon first = commons.get(0);

        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);

        // The condition is built exactly as for enabling, so the same first-record codes apply to
        // every id.
        CheckMsg msg = commonService.disable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "save", methodTypeDesc = "添加",
            menuName = "采购品目基础资料", model = "mad",
            remark = "'新增采购品目基础资料: " +
                    "FISCAL['+#p0.![fiscal]+'] " +
                    "AGYCODE['+#p0.![agyCode]+'] " +
                    "ACBCODE['+#p0.![acbCode]+'] " +
                    "MadCodes['+#p0.![madCode]+'] " +
                    "MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadCatalogue> setModeList) {
        try {
            // Only the first element reaches insert. The log remark still projects over the whole
            // list, so it names every element's codes and ids. An empty list makes get(0) throw
            // inside the try, and that exception is logged and wrapped.
            CheckMsg msg = catalogueService.insert(setModeList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("保存成功");
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception ex) {
            log.error("保存失败", ex);
            throw new MadException(ex);
        }
    }

    @UserOperLog(methodType = "update", methodTypeDesc = "修改",
            menuName = "采购品目基础资料", model = "mad",
            remark = "'修改采购品目基础资料: " +
                    "FISCAL['+#p0.![fiscal]+'] " +
                    "AGYCODE['+#p0.![agyCode]+'] " +
                    "ACBCODE['+#p0.![acbCode]+'] " +
                    "MadCodes['+#p0.![madCode]+'] " +
                    "MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadCatalogue> catalogueList) {
        try {
            // As in save, only the first list element is updated, and an empty list ends in the
            // catch block.
            CheckMsg msg = catalogueService.update(catalogueList.get(0));
            if (msg.isSuccess()) {
                return Response.success().setMsg("修改成功");
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception ex) {
            log.error("修改失败", ex);
            throw new MadException(ex);
        }
    }

    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "采购品目基础资料", model = "mad",
            remark = "'批量删除采购品目基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // No records are looked up before deleting; the condition carries only the ids, table name
        // and atom code.
        List<String> ids = baseQo.getMadIds();

        MadCatalogue catalogue = new MadCatalogue();
        catalogue.setMadIds(ids);

        // The table name is computed once and reused for both setTable and the atom code.
        String table = catalogue.table();
        catalogue.setTable(table);
        catalogue.setAtomCode(MadAtom.atomCode(table));

        CheckMsg msg = commonService.delete(catalogue);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "采购品目基础资料", model = "mad",
            remark = "'批量删除采购品目基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Runs the same code as the system-level delete; the two endpoints differ only in path and
        // log remark.
        List<String> ids = baseQo.getMadIds();

        MadCatalogue catalogue = new MadCatalogue();
        catalogue.setMadIds(ids);

        String table = catalogue.table();
        catalogue.setTable(table);
        catalogue.setAtomCode(MadAtom.atomCode(table));

        CheckMsg msg = commonService.delete(catalogue);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {

        // The request is converted with map() before the lookup, and the returned atom is sent
        // back as the response data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        // The body is not read; this endpoint always answers with an empty success.
        return Response.success();
    }

    /**
     * 通过当前传入的请求参数获取向下节点
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // Without @RequestBody, the NodeListQo is bound from the GET query parameters.
        return Response.success().setData(catalogueService.nodeList(nodeListQo));
    }

    // 下发
    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueQo issueQo) {
        try {
            // The atom tells issueAgy which table to issue from, namely the catalogue table, for
            // the requested fiscal year.
            MadAtom atom = new MadAtom();
            atom.setAtomTable(PtyEntity.table(MadCatalogue.class));
            atom.setFiscal(issueQo.getFiscal());

            // Ids, target agency codes, the force flag, the division code and the tenant id are
            // passed through unchanged.
            CheckMsg check = commonService.issueAgy(issueQo.getIds(), issueQo.getToAgyCodes(), atom, issueQo.getForceIssued(), issueQo.getMofDivCode(), issueQo.getTenantId());
            if (check.isSuccess()) {
                return Response.success().setMsg("操作成功");
            }
            return Response.fail().setMsg(check.getMsgInfo());
        } catch (MadIssuedException exception) {
            log.error("操作失败", exception);
            return Response.commonResponse(StatusEnum.MAD_CODE_EXIST).setMsg(exception.getMessage());
        }
    }

    @GetMapping(value = "/nodeTree")
    @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Any table or atom code sent in the query is overwritten here, so the tree always comes
        // from the catalogue table; struct is fixed at 1.
        nodeListQo.setTable(PtyEntity.table(MadCatalogue.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // Answers with the SELECT_SUCCESS status rather than the plain success used elsewhere.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    @GetMapping("/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出",
            menuName = "采购品目基础资料", model = "mad",
            remark = "'导出采购品目基础资料: exprotUrl['+#p0+']'", logType = "out")
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter holds JSON text, not a link. For example, url={"madCode":"A01"}
        // becomes a map with one key, and fastjson's special-key detection is turned off while
        // parsing.
        Map<String, Object> params = JSON.parseObject(url, Feature.DisableSpecialKeyDetect);

        MadCatalogue catalogue = new MadCatalogue();
        // The table is set before formObject so that the object built from catalogue already
        // carries it.
        catalogue.setTable(catalogue.table());

        // copyProperties copies the readable properties of the object built from the params back
        // onto catalogue, which then serves as the query condition.
        BeanUtils.copyProperties(MadUtils.formObject(catalogue, params), catalogue);

        // Column titles and export settings come from the same params map as the filter.
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);

        // 查询数据
        List<MadCommon> data = commonService.select(catalogue);

        // 生成导出文件
        File file = ExcelUtils.export(excelExportVO, data);
        // The file name is URL-encoded so that non-ASCII names survive in the Content-Disposition
        // header. The whole file is then read into memory as the body.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }
}
