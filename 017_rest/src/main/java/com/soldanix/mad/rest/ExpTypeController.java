/*
 * Expense-type base-record endpoints are served under /mad/exptype. Most handlers build a
 * condition object from the request, stamp it with the expense-type table name and the atom code
 * derived from that table, and delegate to one of four injected services. Those handlers then turn
 * the returned CheckMsg into a success Response with a fixed message, or a fail Response carrying
 * the service's message. Enable and disable first load the stored records so the batch can take
 * its fiscal, agency and account-book scope from them. Export parses a JSON query, selects the
 * matching rows, writes them to an Excel file and streams its bytes back as a download.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExptype;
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
import org.soldanix.mad.api.IMadExptypeService;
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
 * 支出类型
 */
@Api(value = "支出类型接口", description = "支出类型的相关操作api")
@RestSchema(schemaId = "expTypeController")
@RequestMapping("/mad/exptype")
@Indexed
public class ExpTypeController {

    private static final Logger log = LoggerFactory.getLogger(ExpTypeController.class);

    /**
     * The controller's only state besides the logger is these four injected services, which every
     * request shares.
     */
    @Autowired
    private IMadExptypeService exptypeService;
    @Autowired
    private IMadAtomService atomService;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private IMadIssueService iMadIssueService;

    /**
     * 分页查询
     *
     * @return 响应
     */
    @PostMapping(path = "/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody MadExptype exptype) {
        // The request body serves directly as the query condition; whatever page structure
        // selectWithPage returns goes back unchanged as the response data.
        return Response.success().setData(exptypeService.selectWithPage(exptype));
    }

    /**
     * 根据ids批量启用
     *
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchEnable",
            methodTypeDesc = "批量启用",
            menuName = "支出类型基础资料",
            model = "mad",
            remark = "'批量启用支出类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation("启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Only the id list is taken from BaseQo here; its fiscal, agency, account-book and user
        // fields appear only in the operation-log remark, not in the condition.
        List<String> ids = baseQo.getMadIds();
        MadExptype cond = new MadExptype();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        // Setting the table on the lookup object makes selectByIds search the expense-type table
        // rather than another base-record table.
        madCommon.setTable(cond.table());
        // 选取一条数据
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // An id list that matches no record leaves commons empty, and the request is then refused
        // with a message. Every id is assumed to share the first record's fiscal,
        // agency and account book.
        if (commons == null || commons.isEmpty()) {
            return Response.fail().setMsg("数据不存在");
        }
        MadCommon oneCommon = commons.get(0);
        // 查询条件赋值
        cond.setFiscal(oneCommon.getFiscal());
        cond.setAgyCode(oneCommon.getAgyCode());
        cond.setAcbCode(oneCommon.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        // The atom code is derived from the table name, so it always matches the table set just
        // above; it must be set after setTable, which supplies its input.
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The loaded records are handed to enable along with the ids, so the service receives both
        // the requested ids and what was found for them.
        cond.setCommons(commons);
        CheckMsg checkMsg = commonService.enable(cond);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * 根据ids批量停用
     *
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDisEnable",
            methodTypeDesc = "批量停用",
            menuName = "支出类型基础资料",
            model = "mad",
            remark = "'批量停用支出类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation("停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Same flow as enableByIds: scope comes from the first stored record, and an empty match
        // is refused with a message.
        List<String> ids = baseQo.getMadIds();
        MadExptype cond = new MadExptype();
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        // 选取一条数据
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        if (commons == null || commons.isEmpty()) {
            return Response.fail().setMsg("数据不存在");
        }
        MadCommon oneCommon = commons.get(0);
        // 查询条件赋值
        cond.setFiscal(oneCommon.getFiscal());
        cond.setAgyCode(oneCommon.getAgyCode());
        cond.setAcbCode(oneCommon.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        // The only difference from enableByIds is this call and the success message; the failure
        // branch passes the service's message through unchanged.
        CheckMsg checkMsg = commonService.disable(cond);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }


    /**
     * 新增保存
     *
     * @param exptypeList
     * @return
     */
    @UserOperLog(methodType = "save",
            methodTypeDesc = "添加",
            menuName = "支出类型基础资料",
            model = "mad",
            remark = "'添加支出类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadExptype> exptypeList) throws Exception {
        // Only the first list element is saved, so the list must be non-empty or get(0) throws
        // IndexOutOfBoundsException before the service runs. The request passes through the
        // @CheckMadCode and @CheckHaveVouAuxsUsed annotations first, which modify does not carry.
        CheckMsg checkMsg = exptypeService.insert(exptypeList.get(0));
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("新增成功");
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * 修改保存
     *
     * @param exptypeList
     * @return
     */
    @UserOperLog(methodType = "update",
            methodTypeDesc = "修改",
            menuName = "支出类型基础资料",
            model = "mad",
            remark = "'修改支出类型基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadExptype> exptypeList) throws Exception {
        // As with save, only the first element is passed on, and an empty list throws before the
        // update is attempted.
        CheckMsg checkMsg = exptypeService.update(exptypeList.get(0));
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("修改成功");
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * 根据id批量删除一至多条数据（系统级）
     *
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "支出类型基础资料",
            model = "mad",
            remark = "'批量删除支出类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // Unlike enable and disable, no records are loaded first, so no fiscal, agency or
        // account-book scope is set. Only ids, table and atom code reach delete, which decides how
        // to handle ids that match nothing.
        List<String> ids = baseQo.getMadIds();
        MadExptype madExptype = new MadExptype();
        madExptype.setMadIds(ids);
        String tableName = madExptype.table();
        madExptype.setTable(tableName);
        //设置要素规则配置atomCode
        madExptype.setAtomCode(MadAtom.atomCode(tableName));
        CheckMsg checkMsg = commonService.delete(madExptype);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * 根据id批量删除一至多条数据（单位级）
     *
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "支出类型基础资料",
            model = "mad",
            remark = "'批量删除支出类型基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // The body is identical to removeByIdsWithSys; the system-level and agency-level endpoints
        // differ here only in their paths.
        List<String> ids = baseQo.getMadIds();
        MadExptype madExptype = new MadExptype();
        madExptype.setMadIds(ids);
        String tableName = madExptype.table();
        madExptype.setTable(tableName);
        //设置要素规则配置atomCode
        madExptype.setAtomCode(MadAtom.atomCode(tableName));
        CheckMsg checkMsg = commonService.delete(madExptype);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * 获取要素规则接口
     *
     * @return 响应
     */
    @PostMapping(path = "/getRule")
    @ApiOperation("获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The request object is converted to a map before the rule lookup, and the result goes
        // back as data without any check on the controller side.
        MadAtom madAtom = atomService.getRule(cond.map());
        return Response.success().setData(madAtom);
    }

    /**
     * 获取参照节点
     *
     * @return
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation("获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common) {
        return Response.success();
    }

    /**
     * 通过当前传入的请求参数获取向下节点
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation("通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // There is no @RequestBody, so the query object is bound from request parameters of this
        // GET call rather than from a JSON body.
        return Response.success().setData(exptypeService.nodeList(nodeListQo));
    }

    /**
     * 基础资料下发
     * @param issueVo
     * @return
     */
    @PostMapping(path = "/issue")
    @ApiOperation("基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueVo) {
        // The issue service builds the Response itself, and it is returned as is rather than
        // wrapped like the other endpoints.
        Response response = iMadIssueService.issue(issueVo);
        return response;
    }

    /**
     * 基础资料选用
     * @param nodeListQo
     * @return
     */
    @GetMapping("/nodeTree")
    @ApiOperation("基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table and atom code are overwritten whatever the client sent, so this endpoint only ever
        // queries the expense-type table; struct is likewise forced to 1.
        nodeListQo.setTable(PtyEntity.table(MadExptype.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> data = commonService.generalSelectData(nodeListQo);
        // This handler uses the SELECT_SUCCESS status instead of the plain success used by the
        // other queries.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(data);
    }

    /**
     * 导出接口
     */
    @UserOperLog(methodType = "batchExport",
            methodTypeDesc = "导出",
            menuName = "支出类型基础资料",
            model = "mad",
            remark = "'导出支出类型基础资料: url['+#p0+']'",
            logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation("导出excel接口")
    @ApiResponses(@ApiResponse(code = 200, message = "", response = java.io.File.class))
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // Despite its name, the url parameter must be a JSON object string; fastjson's JSONObject
        // is a Map, so it serves both as the query filter and as the source of the column headers.
        Map<String, Object> paramsMap = JSON.parseObject(url);
        MadExptype madExptype = new MadExptype();
        // copyProperties below copies every readable property of the object returned by formObject
        // onto madExptype. Values set here, including the table, survive only if that object
        // carries the same values.
        madExptype.setTable(madExptype.table());

        //1.查询条件下发赋值
        BeanUtils.copyProperties(MadUtils.formObject(madExptype, paramsMap), madExptype);

        //2.查询表头信息并赋值
        ExcelExportVO excelExportVO = MadUtils.formTitle(paramsMap);

        //3.查询表体数据
        List<MadCommon> data = commonService.select(madExptype);

        //4.导出操作
        //create the excel file
        File file = ExcelUtils.export(excelExportVO, data);
        //URL-encode the file name for the download header
        String filename = StringUtil.urlEncode(file.getName());
        // The whole file is read into memory and returned as the body; the encoded name goes into
        // an attachment Content-Disposition header so the client saves it as a download.
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + filename + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
