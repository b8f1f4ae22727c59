/*
 * REST endpoints under /mad/subject turn JSON bodies or query parameters into calls on the
 * subject, common and atom services, and wrap each result in a Response that carries data or a
 * success or failure message. Enable, disable and both deletes build a MadSubject condition. It
 * holds the chosen ids, the table name from table() and the atom code derived from that table, and
 * it goes to the common service. Enable and disable first load the stored subjects so the
 * condition also carries their scope and records. Save and modify pass the service's CheckMsg
 * outcome back to the caller. Export parses a JSON query string, selects the matching subjects and
 * returns them as an Excel attachment.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadSubject;
import com.soldanix.mad.qo.BaseQo;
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
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadSubjectService;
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
 * 课题 前端控制器
 */
@Api(value = "课题接口", description = "课题的相关操作api")
@RestSchema(schemaId = "subjectController")
@RequestMapping(path = "/mad/subject")
@Indexed
public class SubjectController {

    private static final Logger log = LoggerFactory.getLogger(SubjectController.class);

    @Autowired
    private IMadSubjectService subjectService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadAtomService atomService;

    /**
     * 获取列表数据接口
     *
     * @param subject
     * @return
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadSubject subject) {
        // The request body goes to selectWithPage unchanged as the query condition, and the
        // service's result is returned as the response data.
        return Response.success().setData(subjectService.selectWithPage(subject));
    }

    /**
     * 获取列表数据接口
     *
     * @param subject
     * @return
     */
    @PostMapping(path = "/list")
    @ApiOperation(value = "获取列表数据接口")
    public Response list(@RequestBody MadSubject subject) {
        return Response.success().setData(subjectService.select(subject));
    }

    /**
     * 新增保存
     *
     * @param subjectList
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "新增保存")
    @UserOperLog(methodType = "save",
            methodTypeDesc = "添加",
            menuName = "课题基础资料",
            model = "mad",
            remark = "'添加课题基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @CheckMadCode
    @PostMapping(path = "/save")
    public Response save(@RequestBody List<MadSubject> subjectList) throws Exception {
        // Only the first element reaches the service, while the audit remark projects fiscal,
        // agyCode, acbCode, madCode and madId over the whole list. An empty body list makes get(0)
        // throw IndexOutOfBoundsException before any insert.
        CheckMsg msg = subjectService.insert(subjectList.get(0));
        if (msg.isSuccess()) {
            return Response.success().setMsg("新增成功");
        }
        // The service's message is passed through unchanged, whereas modify prefixes its failure
        // text.
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 编辑保存
     *
     * @param subject
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "修改保存")
    @UserOperLog(methodType = "update",
            methodTypeDesc = "修改",
            menuName = "课题基础资料",
            model = "mad",
            remark = "'修改课题基础资料: madCode['+#p0.madCode+'] madName['+#p0.madName" +
                    "+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'",
            logType = "change")
    @PostMapping(path = "/modify")
    public Response modify(@RequestBody MadSubject subject) throws Exception {
        CheckMsg check = subjectService.update(subject);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        }
        // Failure text is "保存数据失败:" followed by the service's own message, so the caller sees
        // both.
        return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
    }

    /**
     * 启用接口
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchEnable",
            methodTypeDesc = "批量启用",
            menuName = "课题基础资料",
            model = "mad",
            remark = "'批量启用课题基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode" +
                    "+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // A null or empty id list fails here, before any database lookup.
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) return Response.fail().setMsg("请至少选择一条数据！");
        // If none of the ids match a stored subject, a failure message is returned.
        List<MadSubject> subjects = subjectService.selectByIds(ids);
        if (CollectionUtils.isEmpty(subjects)) return Response.fail().setMsg("所选数据不存在！");
        MadSubject cond = new MadSubject();
        // The fiscal year, agency code and account-book code of the first subject found are copied
        // onto the condition and stand for every id in the request.
        MadCommon _subject = subjects.get(0);
        cond.setFiscal(_subject.getFiscal());
        cond.setAgyCode(_subject.getAgyCode());
        cond.setAcbCode(_subject.getAcbCode());
        // madIds keeps the ids exactly as requested, including any that did not match a stored
        // subject; only the loaded records go into commons.
        cond.setMadIds(ids);
        // The table name is taken from the fresh MadSubject instance, and the atom code is derived
        // from that name, so both always point at the subject table.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The common service receives the requested ids and the loaded records together.
        cond.setCommons(subjects);
        // The CheckMsg decides the reply: on success a fixed message, otherwise the service's own
        // text.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 停用接口
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchDisEnble",
            methodTypeDesc = "批量停用",
            menuName = "课题基础资料",
            model = "mad",
            remark = "'批量停用课题基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode" +
                    "+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) return Response.fail().setMsg("请至少选择一条数据！");
        // Loaded only to get the scope and records for the condition; the disable itself is done
        // by the common service.
        List<MadSubject> subjects = subjectService.selectByIds(ids);
        if (CollectionUtils.isEmpty(subjects)) return Response.fail().setMsg("所选数据不存在！");
        MadSubject cond = new MadSubject();
        // Same as enableByIds: the first subject supplies the fiscal, agency and account-book
        // scope for all ids.
        MadCommon _subject = subjects.get(0);
        cond.setFiscal(_subject.getFiscal());
        cond.setAgyCode(_subject.getAgyCode());
        cond.setAcbCode(_subject.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // Mirrors enableByIds: requested ids in madIds, loaded records in commons.
        cond.setCommons(subjects);
        CheckMsg msg = commonService.disable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }


    /**
     * 删除接口（系统级）
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "课题基础资料",
            model = "mad",
            remark = "'批量删除课题基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode" +
                    "+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) return Response.fail().setMsg("请至少选择一条数据！");
        // Unlike enable and disable, no lookup happens here. The condition carries only ids, table
        // and atom code, with no fiscal, agency or account-book scope set.
        MadSubject subject = new MadSubject();
        subject.setMadIds(ids);
        String table = subject.table();
        subject.setTable(table);
        subject.setAtomCode(MadAtom.atomCode(table));
        // Any failure text from the common service is returned as is.
        CheckMsg msg = commonService.delete(subject);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 删除接口（单位级）
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "课题基础资料",
            model = "mad",
            remark = "'批量删除课题基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode" +
                    "+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) return Response.fail().setMsg("请至少选择一条数据！");
        MadSubject subject = new MadSubject();
        subject.setMadIds(ids);
        String table = subject.table();
        subject.setTable(table);
        subject.setAtomCode(MadAtom.atomCode(table));
        // The records are read before the delete so that their data is still at hand for the
        // follow-up cleanup.
        List<MadSubject> list = subjectService.selectByIds(ids);
        CheckMsg msg = commonService.delete(subject);
        if (msg.isSuccess()) {
            // Runs only when the common delete succeeded, using the records loaded before it.
            subjectService.delEmpAndBudget(list);
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 获取要素规则接口
     *
     * @param cond
     * @return
     */
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond) {
        // The atom sent by the client is turned into a map with map() and used only as the lookup
        // condition; the found rule is returned as data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    /**
     * 获取参照节点接口
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping(value = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(NodeListQo nodeListQo) {
        // There is no @RequestBody, so NodeListQo is bound from the GET query parameters.
        return Response.success().setData(commonService.refNodeList(nodeListQo));
    }

    /**
     * 获取参照接口
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping(value = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // Uses the subject service's nodeList rather than the common service's refNodeList used by
        // refNodeList.
        return Response.success().setData(subjectService.nodeList(nodeListQo));
    }

    /**
     * 基础资料选用树形
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping("/nodeTree")
    @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table, atom code and struct sent by the client are overwritten, so the tree is always
        // built from the subject table with struct set to 1.
        nodeListQo.setTable(PtyEntity.table(MadSubject.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // Uses commonResponse with SELECT_SUCCESS instead of Response.success(), so the status
        // comes from that enum value.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * 导出excel接口
     *
     * @param url
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchExport",
            methodTypeDesc = "导出",
            menuName = "课题基础资料",
            model = "mad",
            remark = "'导出课题基础资料: url['+#p0+']'",
            logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter is a JSON object string, not a link. Its entries drive both the filter
        // and the sheet layout.
        Map<String, Object> params = JSON.parseObject(url);
        MadSubject subject = new MadSubject();
        // The table is set first, and formObject then works from this subject and the parsed
        // params. The properties of the object it returns are copied back onto subject, which
        // becomes the select condition.
        subject.setTable(subject.table());
        BeanUtils.copyProperties(MadUtils.formObject(subject, params), subject);
        // Title and column settings for the sheet come from the same params map as the filter.
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadSubject> data = subjectService.select(subject);
        // ExcelUtils writes the rows to a File; its bytes are read whole into memory for the
        // response body.
        File file = ExcelUtils.export(excelExportVO, data);
        // The file name is URL-encoded so that names with non-ASCII characters survive in the
        // Content-Disposition header.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", new String[]{"attachment;filename=" + name + ""})
                .body(FileUtil.readAllBytes(file.toPath()));
    }
}
