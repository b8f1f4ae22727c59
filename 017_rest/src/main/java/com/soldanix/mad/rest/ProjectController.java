/*
 * Serves the project base-data REST endpoints under /mad/project: saving and editing, paged and
 * tree queries, batch enable, disable and delete, attachments, Excel export and several lookups.
 * Each endpoint hands its input to one of the injected services and wraps the result in a
 * Response. Batch endpoints build a MadProject condition whose table must be set before its
 * atomCode, because the code is derived from the table. Failures reach the caller in three ways:
 * as a CheckMsg message inside a fail response, as an exception caught and turned into a fail
 * response, or as an exception rethrown wrapped in MadException.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadProject;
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
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadIssueService;
import org.soldanix.mad.api.IMadProjectService;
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
 * 项目Controller接口类
 *
 */

@RestSchema(schemaId = "projectController")  // 此处的schemaId注解将会作为微服务契约的文件名，
@RequestMapping("/mad/project")

@Api(value = "项目接口", description = "项目的相关操作api")
@Indexed
public class ProjectController {

    private static final Logger log = LoggerFactory.getLogger(ProjectController.class);


    @Autowired
    private IMadProjectService projectService;

    @Autowired
    private IMadAtomService atomService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadIssueService iMadIssueService;

    /**
     * 新增保存项目
     *
     * @return
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "项目基础资料", model = "mad",
            remark = "'添加项目基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] " +
                    "ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/save")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadProject> fromList) throws Exception {
        try {
            // Only the first element of the posted list is passed to insert. An empty list makes
            // get(0) throw, and the catch below turns that into a fail response carrying the
            // exception text.
            MadProject vo = fromList.get(0);
            // insert reports a refused save through CheckMsg rather than by throwing. On failure
            // its msgInfo follows the fixed failure prefix.
            CheckMsg check = projectService.insert(vo);
            if (check.isSuccess()) {
                return Response.success().setMsg("保存数据成功");
            }
            return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
        } catch (Exception e) {
            // Every exception here is logged and returned as a fail response whose message is the
            // prefix plus e.getMessage(). The caller never receives a thrown error.
            log.error("新增失败 Exception", e);
            return Response.fail().setMsg("保存失败," + e.getMessage());
        }
    }

    /**
     * 修改保存项目
     *
     * @return
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "项目基础资料", model = "mad",
            remark = "'修改项目基础资料: madCode['+#p0.madCode+'] madName['+#p0.madName+'] " +
                    "FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'",
            logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody MadProject projects) throws Exception {
        // There is no try block, so an exception thrown by update propagates to the framework
        // instead of becoming a fail response as it does in save.
        CheckMsg check = projectService.update(projects);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        }
        return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
    }

    /**
     * 获取列表数据
     *
     * @param cond
     * @return
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadProject cond) {
        // The posted project is itself the query condition. The page result from selectWithPage
        // goes out unchanged as data.
        return Response.success().setData(projectService.selectWithPage(cond));
    }


    /**
     * 启用要素
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "项目基础资料", model = "mad",
            remark = "'批量启用项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] " +
                    "ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {

        // A null or empty id list is rejected before any lookup, so the services are never called
        // with nothing to enable.
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) {
            return Response.fail().setMsg("请至少选择一条数据！");
        }
        // The request fails only when none of the ids match. If some match, commons holds just the
        // found projects while madIds still holds every posted id.
        List<MadProject> projects = projectService.selectByIds(ids);
        if (CollectionUtils.isEmpty(projects)) {
            return Response.fail().setMsg("所选数据不存在！");
        }
        // Fiscal, agyCode and acbCode for the whole batch are copied from the first project
        // returned. The values on the other projects are not compared.
        MadProject first = projects.get(0);
        MadProject cond = new MadProject();
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        // The table must be set before the next line, because atomCode is derived from getTable().
        // Swapping the two lines would derive the code before the table is set.
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(projects);
        // The service's CheckMsg alone decides the outcome, and its msgInfo is returned as is on
        // failure.
        CheckMsg msg = commonService.enable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }


    /**
     * 停用要素
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "项目基础资料", model = "mad",
            remark = "'批量停用项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+']" +
                    " ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {

        // This method uses the same validation and condition building as enableByIds. Only the
        // service call and the success text differ.
        List<String> ids = baseQo.getMadIds();
        if (CollectionUtils.isEmpty(ids)) {
            return Response.fail().setMsg("请至少选择一条数据！");
        }
        List<MadProject> projects = projectService.selectByIds(ids);
        if (CollectionUtils.isEmpty(projects)) {
            return Response.fail().setMsg("所选数据不存在！");
        }
        MadProject first = projects.get(0);
        MadProject cond = new MadProject();
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(projects);
        CheckMsg msg = commonService.disable(cond);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }


    /**
     * 删除接口(系统级)
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "项目基础资料", model = "mad",
            remark = "'批量删除项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {

        // There is no empty check here. A null or empty id list is handed to commonService.delete,
        // and the CheckMsg it returns decides the response.
        List<String> ids = baseQo.getMadIds();

        // The delete condition carries only ids, table and atomCode. Unlike enable and disable, it
        // sets no fiscal, agyCode or acbCode.
        MadProject project = new MadProject();
        project.setMadIds(ids);
        project.setTable(project.table());
        project.setAtomCode(MadAtom.atomCode(project.getTable()));
        CheckMsg msg = commonService.delete(project);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }

    }

    /**
     * 删除接口(单位级)
     *
     * @param baseQo
     * @return
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "项目基础资料", model = "mad",
            remark = "'批量删除项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change")
    @PostMapping(path = "/projectAgy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {

        // This builds the same delete condition as removeByIdsWithSys and calls the same service
        // method. The two endpoints differ only in path and operation description.
        List<String> ids = baseQo.getMadIds();

        MadProject project = new MadProject();
        project.setMadIds(ids);

        project.setTable(project.table());
        project.setAtomCode(MadAtom.atomCode(project.getTable()));

        CheckMsg msg = commonService.delete(project);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }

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
        // cond.map() turns the posted atom into the parameter map that getRule takes. The returned
        // rule is sent as data with no null check.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    /**
     * 获取参照节点接口
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping(path = "/refNodeList")
    @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(NodeListQo nodeListQo) {
        // Reference nodes come from the common service, whereas nodeList below asks the project
        // service. Both bind the query object from request parameters, not from a body.
        return Response.success().setData(commonService.refNodeList(nodeListQo));
    }

    /**
     * 通过当前传入的请求参数获取向下节点
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        return Response.success().setData(projectService.nodeList(nodeListQo));
    }


    /**
     * 文件上传
     *
     * @param params
     * @param request
     * @return
     */
    @PostMapping(path = "/fileUpload")
    public Response fileUpload(@RequestBody MadProject params, HttpServletRequest request) {
        try {
            // The attachments are parsed from the request itself. The body only supplies the
            // remark and the madId.
            List<PaAttach> attaches = FileUploadUtil.extractAttach(request);
            // Every extracted attachment gets the body's remark and the system id mad before
            // upload, so one remark applies to the whole batch.
            attaches.forEach(attach -> {
                attach.setRemark(params.getRemark());
                attach.setSysId("mad");
            });
            // The project is reloaded by madId and passed with the whole attachment list to the
            // list form of upload.
            MadProject project = projectService.selectById(params.getMadId());
            projectService.upload(project, attaches);
            return Response.success();
        } catch (Exception ex) {
            log.error("文件上传失败 Exception", ex);
            // Failures are logged and rethrown wrapped in MadException rather than returned as a
            // fail response, so the framework's error handling shapes the reply.
            throw new MadException(ex);
        }
    }

    /**
     * 获取附件列表
     *
     * @return
     */
    @GetMapping(path = "/fileList")
    @ApiOperation(value = "获取附件列表接口")
    public Response fileList(String madId) {
        return Response.success().setData(projectService.fileList(madId));
    }

    /**
     * 下载附件
     *
     * @param attachId
     * @throws IOException
     */
    @GetMapping(path = "/fileDownload")
    @ApiOperation(value = "下载附件接口")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> fileDownload(String attachId) throws IOException {
        // The service builds the whole ResponseEntity, headers and bytes included. This endpoint
        // passes it through unchanged.
        return projectService.fileDownload(attachId);
    }

    /**
     * 附件上传
     *
     * @param madProject
     * @param request
     * @return
     */
    @PostMapping(path = "/attachmentFileUpload")
    @ApiOperation(value = "附件上传接口")
    public Response attachmentFileUpload(@RequestBody MadProject madProject, HttpServletRequest request) {
        try {
            List<PaAttach> attaches = FileUploadUtil.extractAttach(request);
            // Only the first extracted attachment is uploaded, through the single-attachment form
            // of upload. If the request has no file, get(0) throws and is rethrown as
            // MadException.
            projectService.upload(attaches.get(0), madProject);
            // The reply carries the attachId read from the body object after the upload call, so
            // it is whatever that field holds once upload returns.
            return Response.success().setData(madProject.getAttachId());
        } catch (Exception ex) {
            log.error("附件上传失败 Exception", ex);
            throw new MadException(ex);
        }
    }

    /**
     * 附件信息保存
     *
     * @param params
     * @return
     */
    @PostMapping(path = "/attachmentFileSave")
    @ApiOperation(value = "附件信息保存接口")
    public Response attachmentFileSave(@RequestBody List<MadProject> params) {
        try {
            // saveUpload receives the whole list. Success uses the shared SAVE_SUCCESS status
            // instead of a custom message.
            projectService.saveUpload(params);
            return Response.commonResponse(StatusEnum.SAVE_SUCCESS);
        } catch (Exception ex) {
            log.error("附件保存失败 Exception", ex);
            throw new MadException(ex);
        }
    }

    /**
     * 附件删除
     */
    @PostMapping(path = "/fileDelete")
    @ApiOperation(value = "附件删除接口")
    public Response fileDelete(@RequestBody PaAttach paAttach) {
        // Only attachId is taken from the posted attachment. The service's boolean chooses between
        // the DELETE_SUCCESS and DELETE_FAILURE statuses.
        Boolean delete = projectService.deleteUploadFile(paAttach.getAttachId());
        if (delete) {
            return Response.commonResponse(StatusEnum.DELETE_SUCCESS);
        } else {
            return Response.commonResponse(StatusEnum.DELETE_FAILURE);
        }
    }

    /**
     * 修改附件备注
     */
    @PostMapping(path = "/updateRemark")
    @ApiOperation(value = "修改附件备注接口")
    public Response updateRemark(@RequestBody PaAttach paAttach) {
        // The whole attachment object goes to the service, and its boolean maps to UPDATE_SUCCESS
        // or UPDATE_FAILURE.
        Boolean update = projectService.updateRemark(paAttach);
        if (update) {
            return Response.commonResponse(StatusEnum.UPDATE_SUCCESS);
        } else {
            return Response.commonResponse(StatusEnum.UPDATE_FAILURE);
        }
    }

    /**
     * The issue service does all the work and builds the Response itself. Nothing is checked or
     * logged here.
     */
    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueVo) {
        Response response = iMadIssueService.issue(issueVo);
        return response;
    }

    /**
     * 基础资料选用获取数据接口
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping("/nodeTree")
    @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Table, atomCode and struct are set unconditionally, overwriting whatever the client
        // sent. The tree is therefore always built from the project table, with struct 1, before
        // generalSelectData reads the query.
        nodeListQo.setTable(PtyEntity.table(MadProject.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }


    /**
     * 获取用户没有选择的系统级项目的树形结构
     *
     * @param nodeListQo
     * @return
     */
    @GetMapping("/noSelectNodeTree")
    @ApiOperation(value = "获取用户没有选择的系统级项目的树形结构")
    public Response noSelectNodeTree(NodeListQo nodeListQo) {
        // This forces the same table, atomCode and struct as nodeTree. Only the source of the tree
        // differs: the project service's noSelectNodeListOrTree builds it.
        nodeListQo.setTable(PtyEntity.table(MadProject.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = projectService.noSelectNodeListOrTree(nodeListQo);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }


    /**
     * 导出excel接口
     *
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "项目基础资料", model = "mad",
            remark = "'导出项目基础资料: url['+#p0+']'",
            logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter is a JSON object string. Its entries feed both the query condition and
        // the sheet titles built below.
        Map<String, Object> params = JSON.parseObject(url);
        MadProject cond = new MadProject();
        // The table is set before formObject, so the condition handed to it already names the
        // project table.
        cond.setTable(cond.table());
        // formObject combines the condition with the parsed params. copyProperties then copies the
        // result's properties back onto cond, which is what select receives.
        BeanUtils.copyProperties(MadUtils.formObject(cond, params), cond);
        ExcelExportVO vo = MadUtils.formTitle(params);
        List<MadProject> datas = projectService.select(cond);
        // ExcelUtils writes the selected rows to a file using the titles in vo, and the whole file
        // is then read into memory as the response body.
        File file = ExcelUtils.export(vo, datas);
        // The file name is URL-encoded before it is placed in the Content-Disposition header, so
        // names with non-ASCII characters can be carried there.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity
                .ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * This looks up a project's parent by code, using the request object itself as the query.
     * parentCode moves into madCode and is then cleared, so a request with parentCode 0101 reaches
     * select with madCode 0101, no parentCode, and its other fields unchanged. A blank parentCode
     * returns success with null data, and an empty result returns a fail response.
     */
    @PostMapping(path = "/getParentName")
    @ApiOperation(value = "查询父级科目名称")
    public Response getParentName(@RequestBody MadProject madProject) {
        if (StringUtil.isNotEmpty(madProject.getParentCode())) {
            madProject.setMadCode(madProject.getParentCode());
            madProject.setParentCode(null);
            List<MadProject> madProjects = projectService.select(madProject);
            if (!CollectionUtils.isEmpty(madProjects)) {
                return Response.success().setData(madProjects);
            } else {
                return Response.fail().setMsg("父级不存在");
            }
        } else {
            return Response.success().setData(null);
        }
    }

    /**
     * This endpoint and the three that follow pass the posted project straight to one service
     * method and return its result as data. None of them inspects the result or catches
     * exceptions.
     */
    @PostMapping(path = "/getChild")
    @ApiOperation(value = "获取所有下级项目")
    public Response getChild(@RequestBody MadProject madProject) {
        return Response.success().setData(projectService.getChild(madProject));
    }


    @PostMapping(path = "/checkIsUsed")
    @ApiOperation(value = "是否被使用")
    public Response checkIsUsed(@RequestBody MadProject madProject) {
        return Response.success().setData(projectService.checkIsUsed(madProject));
    }

    @PostMapping(path = "/checkIsAllowChangeName")
    @ApiOperation(value = "项目名称是否可以修改")
    public Response checkIsAllowChangeName(@RequestBody MadProject madProject) {
        return Response.success().setData(projectService.isCheckAllowChangeName(madProject));
    }

    @PostMapping(path = "/isBuditemProject")
    @ApiOperation(value = "项目是否为预算项")
    public Response isBuditemProject(@RequestBody MadProject madProject) {
        return Response.success().setData(projectService.isBuditemProject(madProject));
    }

}
