/*
 * Serves /mad/setmode endpoints for MadSetmode records by turning each request into a MadSetmode
 * or query object and handing it to the injected services. Batch enable, disable and delete stamp
 * the object with the table name from MadSetmode.table() and an atom code derived from that name
 * before calling IMadCommonService. Enable and disable first look up the rows for the ids to
 * borrow their fiscal, agency and account-book codes. Create and modify go through
 * IMadSetModeService with the first list element. Export turns a JSON parameter string into a
 * query, selects rows and returns them as an Excel attachment. Service CheckMsg results become
 * success or fail Responses carrying the service message.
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
import com.soldanix.mad.entity.MadSetmode;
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
import org.soldanix.mad.api.IMadSetModeService;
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
 * Description : 结算方式接口
 */
@Api(value = "结算方式接口", description = "结算方式的相关操作api")
@RestSchema(schemaId = "setModeController")
@RequestMapping("/mad/setmode")
@Indexed
public class SetModeController {

    /**
     * Used only in the catch blocks of save and modify, to record the exception before it is
     * wrapped and rethrown.
     */
    private final static Logger log = LoggerFactory.getLogger(SetModeController.class);

    @Autowired
    private IMadSetModeService setmodeService;

    @Autowired
    private IMadAtomService atomService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadIssueService iMadIssueService;

    /**
     * Description :分页查询列表数据接口
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadSetmode madSetmode) {
        // The request body is passed to the service unchanged, so any filter fields it carries
        // come straight from the client.
        return Response.success().setData(setmodeService.selectWithPage(madSetmode));
    }

    /**
     * 根据主键 批量启用
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "结算方式基础资料", model = "mad", remark = "'批量启用结算方式基础资料: FISCAL['+#p0.fiscal+'] " +
            "AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // The log remark on this endpoint reads fiscal, agyCode, acbCode and userCode from the
        // request body, not from the rows found below, so it records what the client sent.
        List<String> ids = baseQo.getMadIds();
        MadSetmode setmode = new MadSetmode();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(setmode.table());
        List<MadCommon> list = commonService.selectByIds(madCommon);
        // The batch takes its fiscal, agency and account-book codes from the first row found. If
        // none of the ids match, a fail response is returned.
        if (list == null || list.isEmpty()) {
            return Response.fail().setMsg("未找到对应数据");
        }
        MadCommon first = list.get(0);
        setmode.setFiscal(first.getFiscal());
        setmode.setAgyCode(first.getAgyCode());
        setmode.setAcbCode(first.getAcbCode());
        setmode.setMadIds(ids);
        // The table must be set on setmode before the next line, because the atom code is derived
        // from getTable(); swapping the two would derive it from whatever the field held before.
        setmode.setTable(setmode.table());
        setmode.setAtomCode(MadAtom.atomCode(setmode.getTable()));
        // All found rows reach the service through commons; their fiscal, agency and account-book
        // codes are not compared with the first row's.
        setmode.setCommons(list);
        CheckMsg msg = commonService.enable(setmode);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        // On failure the service's own message is returned, so the client sees why the enable was
        // refused.
        return Response.fail().setMsg(msg.getMsgInfo());

    }

    /**
     * 根据主键 批量停用
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "结算方式基础资料", model = "mad", remark = "'批量停用结算方式基础资料: FISCAL['+#p0.fiscal+'] " +
            "AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        MadSetmode setmode = new MadSetmode();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(setmode.table());
        List<MadCommon> list = commonService.selectByIds(madCommon);
        // As in enable, an empty lookup result returns a fail response.
        if (list == null || list.isEmpty()) {
            return Response.fail().setMsg("未找到对应数据");
        }
        MadCommon first = list.get(0);
        setmode.setFiscal(first.getFiscal());
        setmode.setAgyCode(first.getAgyCode());
        setmode.setAcbCode(first.getAcbCode());
        setmode.setMadIds(ids);
        setmode.setTable(setmode.table());
        setmode.setAtomCode(MadAtom.atomCode(setmode.getTable()));
        setmode.setCommons(list);
        // Unlike enable, disable also passes the first row's mofDivCode to the service.
        setmode.setMofDivCode(first.getMofDivCode());
        CheckMsg msg = commonService.disable(setmode);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 新增保存
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "结算方式基础资料", model = "mad", remark = "'添加结算方式基础资料: FISCAL['+#p0.![fiscal]+'] " +
            "AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadSetmode> setModes) {
        try {
            // Only the first element is read; an empty list throws IndexOutOfBoundsException,
            // which the catch below wraps in a MadException. The log remark instead uses the SpEL
            // projection #p0.![field] to list each field across every element.
            MadSetmode madSetmode = setModes.get(0);
            // The atom code is derived from the class's table name rather than from any table
            // value the client sent, and is set before insert so the service receives it.
            madSetmode.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadSetmode.class)));

            CheckMsg msg = setmodeService.insert(madSetmode);
            if (msg.isSuccess()) {
                return Response.success().setMsg("保存成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error("新增保存失败 Exception", e);
            throw new MadException(e);
        }
    }


    /**
     * 修改保存
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "结算方式基础资料", model = "mad", remark = "'修改结算方式基础资料: FISCAL['+#p0.![fiscal]+'] " +
            "AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadSetmode> setModes) {
        try {
            // As in save, only the first element is used, but no atom code is set here, so the
            // service receives whatever the client sent in that field.
            MadSetmode madSetmode = setModes.get(0);

            CheckMsg msg = setmodeService.update(madSetmode);
            if (msg.isSuccess()) {
                return Response.success().setMsg("修改成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error("修改保存失败 Exception", e);
            throw new MadException(e);
        }
    }


    /**
     * 根据主键 批量删除
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "结算方式基础资料", model = "mad", remark = "'批量删除结算方式基础资料: FISCAL['+#p0.fiscal+'] " +
            "AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // No lookup happens before deleting: only the ids, the table name and the derived atom
        // code reach the service, with no fiscal or agency codes set.
        List<String> ids = baseQo.getMadIds();
        MadSetmode setmode = new MadSetmode();
        setmode.setMadIds(ids);
        String table = setmode.table();
        setmode.setTable(table);
        setmode.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(setmode);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }


    /**
     * 根据主键 批量删除
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "结算方式基础资料", model = "mad", remark = "'批量删除结算方式基础资料: FISCAL['+#p0.fiscal+'] " +
            "AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Same steps as the system-level delete; the two endpoints differ only in path and
        // description.
        List<String> ids = baseQo.getMadIds();
        MadSetmode setmode = new MadSetmode();
        setmode.setMadIds(ids);
        String table = setmode.table();
        setmode.setTable(table);
        setmode.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(setmode);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 获取要素规则接口
     */
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom atom) {
        // The atom is passed in its map() form, and the rule the service finds is returned as the
        // response data.
        MadAtom rule = atomService.getRule(atom.map());
        return Response.success().setData(rule);
    }

    /**
     * 获取参照节点接口
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        return Response.success();
    }

    /**
     * Description :通过当前传入的请求参数获取向下节点
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // GET query parameters are bound into the NodeListQo and passed to the service as they
        // are.
        return Response.success().setData(setmodeService.nodeList(nodeListQo));
    }

    /**
     * Description :基础资料下发
     */
    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueVo) {
        // The service builds the Response itself, so its status and message are returned without
        // change.
        Response response = iMadIssueService.issue(issueVo);
        return response;
    }

    /**
     * Description :基础资料选用
     */
    @GetMapping("/nodeTree")
    @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table, atom code and struct are overwritten whatever the caller sent, so this endpoint
        // always queries the MadSetmode table; the table is set first because the atom code reads
        // it back through getTable().
        nodeListQo.setTable(PtyEntity.table(MadSetmode.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * Description : 导出
     */
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "结算方式基础资料", model = "mad", remark = "'导出结算方式基础资料: url['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(value = {@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter carries JSON object text; fastjson returns a JSONObject, which
        // implements Map, so the cast holds, while text that is not a JSON object fails here.
        Map<String, Object> param = (Map<String, Object>) JSON.parseObject(url);
        MadSetmode setmode = new MadSetmode();
        setmode.setTable(setmode.table());
        // formObject builds a bean from setmode and the parsed parameters; copyProperties then
        // copies that bean's properties onto setmode, which is the object the select below uses.
        MadSetmode bean = MadUtils.formObject(setmode, param);
        BeanUtils.copyProperties(bean, setmode);
        // The export layout is built from the same parameter map as the filter.
        ExcelExportVO excelExportVO = MadUtils.formTitle(param);
        List<MadCommon> datas = commonService.select(setmode);
        File file = ExcelUtils.export(excelExportVO, datas);
        // The file name is URL-encoded so that non-ASCII names survive in the Content-Disposition
        // header, and the whole file is read into memory as the response body.
        String fileName = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + fileName + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * Description : 获取结算方式信息接口
     */
    @PostMapping(path = "/setmodeCache")
    @ApiOperation(value = "获取结算方式接 口")
    public Response getSetmodeCache(@RequestBody MadSetmode madSetmode) {
        // The request body's map() form is passed to agyCacheInfo, and the result is returned as
        // data.
        return Response.success().setData(setmodeService.agyCacheInfo(madSetmode.map()));
    }
}
