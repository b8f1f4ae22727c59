/*
 * Handles HTTP requests for one kind of classification record and passes each one to a service.
 * Paging, insert, update and child-node lookups go to the expeco service. Enable, disable, delete,
 * tree selection and export queries go to the common service, which is told which table and atom
 * code to use, both taken from MadExpeco. Rule lookup goes to the atom service and issuing goes to
 * the issue service. Write endpoints turn the service's CheckMsg into a success or failure
 * Response that carries the service's message. Enable and disable first load the target rows so
 * their fiscal, agency and account keys can go into the request.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExpeco;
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
import org.soldanix.mad.api.IMadExpecoService;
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

@Api(value = "部门预算经济分类接口",description = "部门预算经济分类的相关操作api")
@RestSchema(schemaId = "expecoController")
@RequestMapping(path = "/mad/expeco" )
@Indexed
public class ExpecoController {
    private static final Logger log= LoggerFactory.getLogger(ExpecoController.class);
    
    /**
     * Spring injects these four service interfaces; every endpoint works only through them and
     * keeps no state of its own.
     */
    @Autowired
    private IMadExpecoService expecoService;
    @Autowired
    private IMadAtomService atomService;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private IMadIssueService iMadIssueService;

    @ApiOperation("获取列表数据接口")
    @PostMapping(path = "/pageList")
    public Response pageList(@RequestBody MadExpeco expeco){
        // The request body serves as the filter and paging condition, and the service result is
        // returned unchanged as the data.
        return Response.success().setData(expecoService.selectWithPage(expeco));
    }

    @UserOperLog(
            methodType = "batchEnable", methodTypeDesc = "批量启用",
            menuName = "部门预算经济分类基础资料", model = "mad",
            remark = "'批量启用部门预算经济分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+']" +
                    " ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @ApiOperation("启用接口")
    @PostMapping(path = "/enableByIds")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        MadExpeco cond = new MadExpeco();
        // 批量查询

        MadCommon madCommon =new MadCommon();
        // The lookup is scoped by the table name that MadExpeco reports, so the ids are matched
        // only against that table.
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // If no row matches, the handler returns a failure here and commonService.enable is never
        // called.
        if (commons == null || commons.isEmpty()) {
            return Response.fail().setMsg("启用失败，未找到对应数据");
        }
        // The fiscal, agency and account values come from the first row found only. The whole id
        // list is then enabled under that row's keys.
        MadCommon first = commons.get(0);
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        // The atom code is derived from the table name. Table and atom code together tell the
        // common service which element type it is changing.
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        // The rows already loaded are attached to the condition, along with the original id list.
        cond.setCommons(commons);
        CheckMsg msg = commonService.enable(cond);
        // On failure the service's own message goes back to the caller in place of a fixed text.
        if(msg.isSuccess()){
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }
    @UserOperLog(
            methodType = "batchDisEnble", methodTypeDesc = "批量停用",
            menuName = "部门预算经济分类基础资料", model = "mad",
            remark = "'批量停用部门预算经济分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+']" +
                    " ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @ApiOperation("停用接口")
    @PostMapping(path = "/disEnableByIds")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Does the same lookup and key copying as enableByIds, but finishes with
        // commonService.disable.
        List<String> ids = baseQo.getMadIds();
        MadExpeco cond = new MadExpeco();
        // 批量查询

        MadCommon madCommon =new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());
        List<MadCommon> commons = commonService.selectByIds(madCommon);
        // If no row matches the ids, the handler stops here and disable is never reached.
        if (commons == null || commons.isEmpty()) {
            return Response.fail().setMsg("停用失败，未找到对应数据");
        }
        MadCommon first = commons.get(0);

        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);
        CheckMsg msg = commonService.disable(cond);
        if(msg.isSuccess()){
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }
    @UserOperLog(
            methodType = "save", methodTypeDesc = "添加",
            menuName = "部门预算经济分类基础资料", model = "mad",
            remark = "'新增部门预算经济分类基础资料: FISCAL['+#p0.![fiscal]+']" +
                    " AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+']" +
                    " MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @CheckMadCode
    @CheckHaveVouAuxsUsed//判断是否已经被凭证辅助项引用
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadExpeco> expecoList) throws Exception {
        // Only the first element of the list is inserted, and an empty list makes get(0) throw.
        // The log remark projects fiscal, codes and ids over every element with the ![...] syntax.
        CheckMsg msg = expecoService.insert(expecoList.get(0));
        if(msg.isSuccess()){
            return Response.success().setMsg("新增成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }
    @UserOperLog(
            methodType = "update", methodTypeDesc = "修改",
            menuName = "部门预算经济分类基础资料", model = "mad",
            remark = "'修改部门预算经济分类基础资料: FISCAL['+#p0.![fiscal]+']" +
                    " AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+']" +
                    " MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadExpeco> expecoList) throws Exception {
        // Like save, this updates only the first element. Success or failure comes from the
        // returned CheckMsg.
        CheckMsg msg = expecoService.update(expecoList.get(0));
        if(msg.isSuccess()){
            return Response.success().setMsg("修改成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }
    @UserOperLog(
            methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "部门预算经济分类基础资料", model = "mad",
            remark = "'删除部门预算经济分类基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+']" +
                    " ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        List<String> ids = baseQo.getMadIds();
        // Unlike enable and disable, delete loads no rows first. The service receives only the
        // ids, the table and the atom code, with no fiscal, agency or account keys.
        MadExpeco expeco = new MadExpeco();
        expeco.setMadIds(ids);
        String table = expeco.table();
        expeco.setTable(table);
        expeco.setAtomCode(MadAtom.atomCode(table));

        // The common service does the deletion and its result checks. This handler only maps the
        // CheckMsg to a message.
        CheckMsg msg = commonService.delete(expeco);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(
            methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "部门预算经济分类基础资料", model = "mad",
            remark = "'删除部门预算经济分类基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+']" +
                    " ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Has the same body as removeByIdsWithSys; only the path and the log remark differ.
        List<String> ids = baseQo.getMadIds();
        MadExpeco expeco = new MadExpeco();
        expeco.setMadIds(ids);
        String table = expeco.table();
        expeco.setTable(table);
        expeco.setAtomCode(MadAtom.atomCode(table));

        CheckMsg msg = commonService.delete(expeco);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/getRule")
    @ApiOperation("获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond){
        // The incoming atom is turned into a parameter map with map(), and the rule the service
        // finds is returned as the data.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @PostMapping(path = "/refNodeList")
    @ApiOperation("获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common){

        return Response.success();
    }

    @GetMapping(path = "/nodeList")
    @ApiOperation("通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo){
        // The query parameters are bound to NodeListQo from the GET request, and the service's
        // child nodes are returned as they are.
        return Response.success().setData(expecoService.nodeList(nodeListQo));
    }

    @PostMapping(path = "/issue")
    @ApiOperation("基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueQo){
        // The issue service builds the whole Response itself, so its status and message reach the
        // caller unchanged.
        Response response = iMadIssueService.issue(issueQo);
        return response;
    }

    /*
     *  基础资料选用(经济分类树)
     */
    @ApiOperation("基础资料选用")
    @GetMapping("/nodeTree")
    public Response nodeTree(NodeListQo nodeListQo){
        // Any table or atom code sent by the client is overwritten, so this endpoint always reads
        // from the MadExpeco table.
        nodeListQo.setTable(PtyEntity.table(MadExpeco.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        //设置树状结构参数1
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // The reply uses the status message that SELECT_SUCCESS gives, not a plain success.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    @UserOperLog(
            methodType = "batchExport", methodTypeDesc = "导出",
            menuName = "部门预算经济分类基础资料", model = "mad",
            remark = "'导出部门预算经济分类基础资料: exportUrl['+#p0+']'",
            logType = "out"
    )
    @GetMapping(path = "/excel/export")
    @ApiOperation("导出excel接口")
    @ApiResponses({
            @ApiResponse(code=200, response =File.class, message=""),
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // 设置数据
        Map<String, Object> params = JSON.parseObject(url, Feature.DisableSpecialKeyDetect);
        MadExpeco expeco = new MadExpeco();
        // The table is set first. The properties that MadUtils.formObject builds from the parsed
        // params are then copied onto this same instance.
        expeco.setTable(expeco.table());
        BeanUtils.copyProperties(MadUtils.formObject(expeco,params),expeco);
        // 设置标题信息
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);

        // 查询数据
        List<MadCommon> data = commonService.select(expeco);
        // ExcelUtils writes the selected rows to a file whose name becomes the download name.
        File file = ExcelUtils.export(excelExportVO,data);
        // The name is URL-encoded so that non-ASCII characters can travel in the
        // Content-Disposition header.
        String name = StringUtil.urlEncode(file.getName());
        // The whole file is read into memory and sent as the response body, marked as an
        // attachment.
        return ResponseEntity.ok()
                .header("Content-Disposition",
                        "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
