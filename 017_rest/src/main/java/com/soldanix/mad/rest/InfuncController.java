/*
 * A REST controller for MadInfunc records, the 收入功能分类 basic data, covering paging, enable and
 * disable, delete, insert, update, tree queries, issuing to agencies and Excel export. Most
 * handlers put the entity's table name on a condition object (MadInfunc, NodeListQo or MadAtom),
 * along with an atom code that MadAtom derives from that table. They then pass it to
 * IMadInFuncService or IMadCommonService and turn the returned CheckMsg success flag into a
 * success or fail Response. Apart from the two injected services and the logger, the controller
 * holds no state, so each request stands alone.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadInfunc;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadIssueQo;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadInFuncService;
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
 * 收入功能分类 接口
 * </p>
 */
@Api(value = "收入功能分类接口",description = "收入功能分类的相关操作api")
@RestSchema(schemaId = "infuncController")
@RequestMapping(path = "/mad/infunc")
@Indexed
public class InfuncController {
    /**
     * Only the two issue handlers use this logger, in their catch blocks.
     */
    private static final Logger log = LoggerFactory.getLogger(InfuncController.class);
    /**
     * Runs the entity-specific operations: paging, loading by ids, insert, update, issuing to
     * agencies and the plain select used for export.
     */
    @Autowired
    private IMadInFuncService inFuncService;

    /**
     * Runs the table-generic operations (enable, disable, delete and node queries), so each
     * condition passed to it gets its table and atomCode set first.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * 获取列表数据
     * @param expfunc
     * @return
     */
    @PostMapping( path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadInfunc expfunc){
        // The request body serves as both the filter and the paging input, and the service result
        // goes back as data unchanged.
        return Response.success().setData(inFuncService.selectWithPage(expfunc));
    }

    /**
     * The SpEL remark reads fiscal, agyCode, acbCode, userCode and madIds from the BaseQo argument
     * (#p0) to build the operation log text.
     */
    @UserOperLog(methodType = "batchEnable",methodTypeDesc="批量启用",menuName = "收入功能分类基础资料",model="mad", remark = "'批量启用收入功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // The records are loaded first so that fiscal, agency and account-book codes can be taken
        // from them. If the returned list is empty, get(0) throws and the exception leaves the
        // handler.
        List<MadInfunc> expfuncs = inFuncService.selectByIds(ids);
        MadInfunc e = expfuncs.get(0);
        // Every id is processed under the fiscal, agyCode and acbCode of the first loaded record
        // only.
        MadInfunc cond = new MadInfunc();
        cond.setFiscal(e.getFiscal());
        cond.setAgyCode(e.getAgyCode());
        cond.setAcbCode(e.getAcbCode());
        cond.setMadIds(ids);
        // table() is read from the new object, and atomCode is derived from getTable(), so the
        // table has to be set before this next step.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The full loaded records go to the common service along with the bare ids.
        cond.setCommons(expfuncs);
        CheckMsg msg = commonService.enable(cond);
        // Only the success flag is checked here, and a failure returns a fixed message without
        // msg's detail.
        if (msg.isSuccess()){
            return Response.success().setMsg("启用成功");
        }else {
            return Response.fail().setMsg("启用失败");
        }
    }

    @UserOperLog(methodType = "batchDisEnable",methodTypeDesc="批量停用",menuName = "收入功能分类基础资料",model="mad", remark = "'批量停用收入功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // This does the same as enableByIds, including reading from the first record, but the
        // condition goes to commonService.disable.
        List<MadInfunc> expfuncs = inFuncService.selectByIds(ids);
        MadInfunc e = expfuncs.get(0);
        MadInfunc cond = new MadInfunc();
        cond.setFiscal(e.getFiscal());
        cond.setAgyCode(e.getAgyCode());
        cond.setAcbCode(e.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(expfuncs);
        CheckMsg msg = commonService.disable(cond);
        if (msg.isSuccess()){
            return Response.success().setMsg("停用成功");
        }else {
            return Response.fail().setMsg("停用失败");
        }
    }

    @UserOperLog(methodType = "batchDel",methodTypeDesc="批量删除",menuName = "收入功能分类基础资料",model="mad", remark = "'批量删除收入功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // System-level delete builds its condition from ids, table and atom code only. No records
        // are loaded, and no fiscal or agency fields are set.
        List<String> ids = baseQo.getMadIds();
        MadInfunc expfunc = new MadInfunc();
        expfunc.setMadIds(ids);
        expfunc.setTable(expfunc.table());
        expfunc.setAtomCode(MadAtom.atomCode(expfunc.getTable()));
        CheckMsg msg = commonService.delete(expfunc);
        if (msg.isSuccess()){
            return Response.success().setMsg("删除成功");
        }else {
            // The failure text is fixed, and msg's detail is dropped.
            return Response.fail().setMsg("删除失败");
        }
    }

    @UserOperLog(methodType = "batchDel",methodTypeDesc="批量删除",menuName = "收入功能分类基础资料",model="mad", remark = "'批量删除收入功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // This body matches the system-level delete, and the two differ only in path and in the
        // failure message below.
        List<String> ids = baseQo.getMadIds();
        MadInfunc expfunc = new MadInfunc();
        expfunc.setMadIds(ids);
        expfunc.setTable(expfunc.table());
        expfunc.setAtomCode(MadAtom.atomCode(expfunc.getTable()));
        CheckMsg msg = commonService.delete(expfunc);
        if (msg.isSuccess()){
            return Response.success().setMsg("删除成功");
        }else {
            // If getMsgInfo() returns null, the string concatenation gives the text "null" as the
            // message.
            return Response.fail().setMsg("" + msg.getMsgInfo() + "");
        }
    }

    /**
     * #p0.![field] is a SpEL projection, so each log entry lists that field for every element of
     * the request list.
     */
    @UserOperLog(methodType = "save",methodTypeDesc="添加",menuName = "收入功能分类基础资料",model="mad", remark = "'添加收入功能分类基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",logType = "change")
    @CheckMadCode
    @PostMapping( path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadInfunc> expfuncList)throws Exception{
        // Only the first element of the list is passed to insert, and any later elements are not
        // saved.
        MadInfunc expfunc = expfuncList.get(0);
        CheckMsg check = inFuncService.insert(expfunc,Boolean.FALSE);
        if(check.isSuccess()){
            return Response.success().setMsg("保存数据成功");
        }
        // On failure the service's own detail is appended after the fixed prefix.
        return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
    }

    @UserOperLog(methodType = "update",methodTypeDesc="修改",menuName = "收入功能分类基础资料",model="mad", remark = "'修改收入功能分类基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",logType = "change")
    @PostMapping( path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadInfunc> expfuncList)throws Exception{
        // As with save, only the first element is sent to update.
        MadInfunc expfunc = expfuncList.get(0);
        CheckMsg check = inFuncService.update(expfunc);
        if(check.isSuccess()){
            return Response.success().setMsg("保存数据成功");
        }
        return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
    }


    /**
     * 获取要素整体规则
     * @param map
     * @return
     */
    @PostMapping(path = "/atomList")
    @ApiOperation(value = "获取要素规则接口")
    public Response atomList(@RequestBody Map<String,Object> map){
        return Response.success();
    }

    /**
     * 获取要素规则
     * @param map
     * @return
     */
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody Map<String,Object> map){
        return Response.success();
    }

    /**
     * 获取对照树接口（非树结构数据下属下拉组件）
     * @param map
     * @return
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "编辑页下拉组件获取数据接口（非树结构）")
    public Response refNodeList(@RequestBody Map<String,Object> map){
        return Response.success();
    }

    /**
     * 获取树结构上的节点接口
     * @param nodeListQo
     * @return
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo){
        // This is a GET, so NodeListQo is bound from query parameters. The table and atom code are
        // then set on the server side, overriding any values the caller sent.
        String table = PtyEntity.table(MadInfunc.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return Response.success().setData(nodes);
    }

    /**
     * 基础资料下发 / 选用
     * @param issueQo
     * @return
     */
    @PostMapping( path = "/issue")
    @ApiOperation(value = "基础资料选用/下发")
    public Response issue(@RequestBody MadIssueVO issueQo){
        try {
            // The atom carries only the entity's table and the request's fiscal year. Ids and
            // agency codes travel as separate arguments.
            MadAtom atom = new MadAtom();
            atom.setAtomTable(PtyEntity.table(MadInfunc.class));
            atom.setFiscal(issueQo.getFiscal());
            List<String> toAgyCodes = new ArrayList<>();
            // Each target arrives as a map, and only its "agyCode" entry is kept, so
            // [{"agyCode":"001","name":"x"}] becomes ["001"]. A map without that key adds null,
            // and a null target list throws and lands in the general Exception branch.
            issueQo.getToAgyCodes().forEach(a -> toAgyCodes.add(a.get("agyCode")));
            CheckMsg check = inFuncService.issueAgy(issueQo.getIds(), toAgyCodes, atom);
            if (check.isSuccess()) {
                return Response.success().setMsg(MadUtils.getIsIssueMsg(issueQo.getIsIssue()) + "成功");
            }
            return Response.fail().setMsg(check.getMsgInfo());
        } catch (MadIssuedException exception) {
            log.error("下发失败 MadIssuedException", exception);
            return Response.commonResponse(StatusEnum.MAD_CODE_EXIST).setMsg(exception.getMessage());
        } catch (Exception ex) {
            log.error("下发失败 Exception", ex);
            // getIsIssueMsg picks the action word from the isIssue flag, and "失败" is appended to
            // it. The same word is used with "成功" on success.
            return Response.fail().setMsg(MadUtils.getIsIssueMsg(issueQo.getIsIssue()) + "失败");
        }
    }

    @GetMapping("/nodeTree")
    @ApiOperation(value = "获取所有系统级收入功能分类的树形结构")
    public Response nodeTree(NodeListQo nodeListQo){
        // This differs from nodeList in two ways: struct is forced to 1 whatever the caller sent,
        // and the data comes from generalSelectData.
        nodeListQo.setTable(PtyEntity.table(MadInfunc.class));
        nodeListQo.setStruct(1);
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // It returns the SELECT_SUCCESS status rather than the plain success response.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * 选用
     * @param issueQo
     * @return
     */
    @PostMapping( path = "/issueAgy")
    @ApiOperation(value = "选用收入功能分类下发到单位")
    public Response issueAgy(@RequestBody MadIssueQo issueQo){
        try{
            // Empty or null ids and agency lists are rejected here, before any service call, each
            // with its own message.
            if (Objects.isNull(issueQo.getIds()) || issueQo.getIds().isEmpty()){
                return Response.fail().setMsg("选用元素为空");
            }
            if (Objects.isNull(issueQo.getToAgyCodes()) || issueQo.getToAgyCodes().isEmpty()){
                return Response.fail().setMsg("选用单位为空");
            }
            MadAtom atom = new MadAtom();
            atom.setAtomTable(PtyEntity.table(MadInfunc.class));
            atom.setFiscal(issueQo.getFiscal());
            // Unlike issue, the target agency codes are passed through exactly as received.
            CheckMsg check = inFuncService.issueAgy(issueQo.getIds(),issueQo.getToAgyCodes(),atom);
            if (check.isSuccess()){
                return Response.success().setMsg(MadUtils.getIsIssueMsg(issueQo.getIsIssue()) + "成功");
            }
            return Response.fail().setMsg(check.getMsgInfo());
        }catch (MadIssuedException exception) {
            log.error("下发失败 MadIssuedException",exception);
            return Response.commonResponse(StatusEnum.MAD_CODE_EXIST).setMsg(exception.getMessage());
        }catch (Exception ex){
            log.error("下发失败 Exception",ex);
            return Response.fail().setMsg(MadUtils.getIsIssueMsg(issueQo.getIsIssue())+"失败");
        }

    }

    /**
     * The log remark records the raw url parameter text.
     */
    @UserOperLog(methodType = "batchExport",methodTypeDesc="导出",menuName = "收入功能分类基础资料",model="mad", remark = "'导出收入功能分类基础资料: url['+#p0+']'",logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // Despite its name, the url parameter holds JSON object text. It carries both the filter
        // fields and the export title settings.
        Map<String,Object> params = JSON.parseObject(url);
        MadInfunc expfunc = new MadInfunc();
        // The table is set before the copy below, so the property copy can replace it if the
        // formObject result carries a table value.
        expfunc.setTable(expfunc.table());
        // copyProperties copies every matching readable property, null values included, from the
        // object built by MadUtils.formObject onto expfunc.
        BeanUtils.copyProperties(MadUtils.formObject(expfunc,params),expfunc);
        // budTypeCode is set after the bulk copy, so this value wins over anything copied onto
        // that field.
        expfunc.setBudTypeCode(StringUtil.getGenericsValue(params.get("budTypeCode"),new String()));
        // The sheet title and columns come from the same parameter map as the filter.
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadInfunc> data = inFuncService.select(expfunc);
        // The export is written to a File, which is then read fully into memory as the response
        // body.
        File file = ExcelUtils.export(excelExportVO, data);
        // The file name is URL-encoded so that non-ASCII names stay intact inside the
        // Content-Disposition header.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename="+name+"").body(FileUtil.readAllBytes(file.toPath()));
    }
}
