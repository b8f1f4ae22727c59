/*
 * Serves budget-source reference data under /mad/budsource, routing most writes through
 * IMadCommonService. A MadBudSource acts as the carrier for the table name and atom code. Enable
 * and disable first load the selected rows by id, copy fiscal, agyCode and acbCode from the first
 * row into the condition, and attach the loaded rows; delete passes only ids, table and atom code.
 * Insert and update pass only the first element of the posted list, and @UserOperLog builds its
 * log remark from SpEL expressions over the argument. Tree and export reads derive the table from
 * MadBudSource the same way, and issuing is delegated whole to IMadIssueService.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBudSource;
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
import org.soldanix.mad.api.IMadBudSourceService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadIssueService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "预算来源接口", description = "预算来源的相关操作api")
@RestSchema(schemaId = "budSourceController")
@RequestMapping(value = "/mad/budsource")
@Indexed
public class BudSourceController   {

    /**
     * Handles paging, insert, update and node lookups specific to budget sources.
     */
    @Autowired
    private IMadBudSourceService budSourceService;

    /**
     * Used only by getRule.
     */
    @Autowired
    private IMadAtomService atomService;

    /**
     * Shared service for the id-based enable, disable and delete operations and for the tree and
     * export queries.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * Used only by issue, whose Response is returned unchanged.
     */
    @Autowired
    private IMadIssueService iMadIssueService;


    @PostMapping(path = "/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody MadBudSource budSource) {
        // Filter and paging fields come from the JSON body, and the paged result is placed in data
        // as-is.
        return Response.success().setData(budSourceService.selectWithPage(budSource));
    }


    /**
     * 启用
     *
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用",
            menuName = "预算来源基础资料",
            model = "mad",
            remark = "'批量启用预算来源基础资料: FISCAL['" + "+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode" +
                    "+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation("启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // The id list from the request drives both the lookup and the later update; a null or
        // empty list is passed on unchecked.
        List<String> ids = baseQo.getMadIds();
        MadBudSource cond = new MadBudSource();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        // Calling table() on a fresh MadBudSource supplies the table name, so the lookup is scoped
        // to the budget-source table.
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // The condition carries the fiscal, agency and account-book values of the first returned
        // row only, even when the ids belong to several rows with different values. If no rows
        // come back, get(0) throws IndexOutOfBoundsException.
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        // The table is set again on the condition itself, and the atom code is derived from that
        // table name. The common service therefore receives table and atom code alongside the ids
        // and the loaded rows.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        // On failure the service's message is passed through; on success a fixed text replaces it.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 停用
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用",
            menuName = "预算来源基础资料",
            model = "mad",
            remark = "'批量停用预算来源基础资料: FISCAL['" + "+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode" +
                    "+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation("停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Builds the same condition as enableByIds, step for step, and differs only in calling
        // disable.
        List<String> ids = baseQo.getMadIds();
        MadBudSource cond = new MadBudSource();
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

    /**
     * 添加
     * @param budSourceList
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加",
            menuName = "预算来源基础资料",
            model = "mad",
            remark = "'新增预算来源基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+']" +
                    " MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadBudSource> budSourceList) throws Exception {
        // @CheckMadCode and @CheckHaveVouAuxsUsed are applied to this handler, and the log remark
        // projects fields over every element with #p0.![...]. Even so, only element 0 is passed to
        // insert, and an empty list makes get(0) throw.
        CheckMsg msg = budSourceService.insert(budSourceList.get(0));
        if (msg.isSuccess()) {
            return Response.success().setMsg("新增成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 修改
     * @param budSourceList
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改",
            menuName = "预算来源基础资料",
            model = "mad",
            remark = "'修改预算来源基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+']" +
                    " MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadBudSource> budSourceList) throws Exception {
        // As in save, only element 0 reaches the service, but without the code and usage checks
        // annotated on save.
        CheckMsg msg = budSourceService.update(budSourceList.get(0));
        if (msg.isSuccess()) {
            return Response.success().setMsg("修改成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 删除（系统级）
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "预算来源基础资料",
            model = "mad",
            remark = "'批量删除预算来源基础资料(系统级): FISCAL['" + "+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode" +
                    "+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // Unlike enable, no rows are loaded first. The condition holds just ids, table name and
        // atom code, so fiscal, agency and account book stay unset.
        List<String> ids = baseQo.getMadIds();
        MadBudSource budSource = new MadBudSource();
        budSource.setMadIds(ids);
        String table = budSource.table();
        budSource.setTable(table);
        budSource.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(budSource);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 删除（单位级）
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "预算来源基础资料",
            model = "mad",
            remark = "'批量删除预算来源(单位级): FISCAL['" + "+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode" +
                    "+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Builds the same condition and calls the same delete as the system-level handler; the two
        // differ only in path and log remark.
        List<String> ids = baseQo.getMadIds();
        MadBudSource budSource = new MadBudSource();
        budSource.setMadIds(ids);
        String table = budSource.table();
        budSource.setTable(table);
        budSource.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(budSource);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 获取规则（IMadAtomService 提供）
     * @param cond
     * @return
     */
    @PostMapping(path = "/getRule")
    @ApiOperation("获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // Only the map() form of the posted atom is handed to the rule lookup, and the returned
        // MadAtom is placed in data unchanged.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    /**
     * 单位参照 刚进入界面不需要返回数据
     * @param common
     * @return
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation("获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        // Returns an empty success without reading the body, so the reference view starts with no
        // data.
        return Response.success();
    }

    /**
     * 获取节点数据
     * @param nodeListQo
     * @return
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation("通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // NodeListQo is bound from query parameters and passed to the service unchanged.
        return Response.success().setData(budSourceService.nodeList(nodeListQo));
    }

    /**
     * 基础资料下发
     * @param issueQo  下发参数
     * @return
     */
    @PostMapping(path = "/issue")
    @ApiOperation("基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueQo) {
        Response response = iMadIssueService.issue(issueQo);
        return response;
    }

    /**
     *  基础资料选用
     * @param nodeListQo
     * @return
     */
    @ApiOperation("基础资料选用")
    @GetMapping("/nodeTree")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table and atom code are always set from MadBudSource, replacing whatever the caller sent
        // for them.
        nodeListQo.setTable(PtyEntity.table(MadBudSource.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        // Struct is forced to 1 before querying, whatever value the request carried.
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // Uses the SELECT_SUCCESS status instead of the plain success() used elsewhere.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     *  导出
     * @param url
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出",
            menuName = "预算来源基础资料", model = "mad",
            remark = "'导出预算来源基础资料: exportUrl['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation("导出excel接口")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter holds a JSON object string. It is parsed into a map that supplies both
        // the filter fields and the export column titles.
        Map<String, Object> params = JSON.parseObject(url);
        MadBudSource budsource = new MadBudSource();
        // The table is set before formObject is called. formObject's result is then copied back
        // onto budsource, so the properties produced from the params replace those of the
        // condition.
        budsource.setTable(budsource.table());
        BeanUtils.copyProperties(MadUtils.formObject(budsource, params), budsource);
        // Column titles for the sheet come from the same parameter map.
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadCommon> data = commonService.select(budsource);
        // The rows from the common select are written to a file by ExcelUtils. The file name is
        // URL-encoded so that non-ASCII names can be carried in the Content-Disposition header.
        File file = ExcelUtils.export(excelExportVO, data);
        String name = StringUtil.urlEncode(file.getName());
        // The whole file is read into memory and returned as the body with an attachment
        // disposition.
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, new String[]{"attachment;filename=" + name + ""})
                .body(FileUtil.readAllBytes(file.toPath()));
    }
}
