/*
 * A REST controller under /mad/expfunc passes each request to IMadExpFuncService, or to
 * IMadIssueService for issuing, and wraps the result in a Response. Most write endpoints read a
 * CheckMsg from the service and turn its success flag into Response.success or Response.fail with
 * a message. Their @UserOperLog remarks are SpEL expressions over the first argument (#p0), so the
 * logged values come from the request body. The export endpoint is the only one that returns raw
 * file bytes instead of a Response.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadExpFuncService;
import org.soldanix.mad.api.IMadIssueService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @descr 支出功能分类基础资料
 **/
@Api(value = "支出功能分类接口", description = "支出功能分类的相关操作api")
@RestSchema(schemaId = "expfuncController")
@RequestMapping("/mad/expfunc")
@Indexed
public class ExpfuncController {

    private static final Logger log = LoggerFactory.getLogger(ExpfuncController.class);

    /**
     * Spring field injection; this service backs every endpoint except issue.
     */
    @Autowired
    private IMadExpFuncService expFuncService;

    /**
     * Used only by the issue endpoint.
     */
    @Autowired
    private IMadIssueService iMadIssueService;

    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadExpfunc expfunc) {
        // The posted entity goes to selectWithPage unchanged, and whatever it returns becomes the
        // response data without any success check.
        return Response.success().setData(expFuncService.selectWithPage(expfunc));
    }

    /**
     * @Description 批量启用
     * @param baseQo
     * @Return {@link Response}
     */
    @UserOperLog(
            methodType = "batchEnable",
            methodTypeDesc = "批量启用",
            menuName = "支出功能分类基础资料",
            model = "mad",
            remark = "'批量启用支出功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+"
                    + "'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) {
        // Only madIds is read from BaseQo; fiscal, agyCode, acbCode and userCode are used only by
        // the log remark through #p0.
        List<String> ids = baseQo.getMadIds();
        CheckMsg checkMsg = expFuncService.enableByIds(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        } else {
            // The service's failure reason is dropped here and a fixed text is returned, unlike
            // disEnableByIds, which forwards getMsgInfo.
            return Response.fail().setMsg("启用失败");
        }
    }

    /**
     * @Description 批量停用
     * @param baseQo
     * @Return {@link Response}
     */
    @UserOperLog(
            methodType = "batchDisEnable",
            methodTypeDesc = "批量停用",
            menuName = "支出功能分类基础资料",
            model = "mad",
            remark = "'停用支出功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+"
                    + "'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) {
        List<String> ids = baseQo.getMadIds();
        CheckMsg checkMsg = expFuncService.disEnableByIds(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        } else {
            // The service's own reason reaches the client, so callers can see why disabling was
            // refused.
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * @Description 批量删除(系统级)
     * @param baseQo
     * @Return {@link Response}
     */
    @UserOperLog(
            methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "支出功能分类基础资料",
            model = "mad",
            remark = "'批量删除支出功能分类基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+"
                    + "'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) {
        List<String> ids = baseQo.getMadIds();
        CheckMsg checkMsg = expFuncService.deleteByIdsWithSys(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        } else {
            // As with enable, a failed system-level delete returns only a fixed message.
            return Response.fail().setMsg("删除失败");
        }
    }

    /**
     * @Description 批量删除(单位级)
     * @param baseQo
     * @Return {@link Response}
     */
    @UserOperLog(
            methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "支出功能分类基础资料",
            model = "mad",
            remark = "'批量删除支出功能分类基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+"
                    + "'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Unit-level deletes call removeByIdsWithAgy, while system-level deletes call
        // deleteByIdsWithSys, so the two paths can apply different rules to the same ids.
        List<String> ids = baseQo.getMadIds();
        CheckMsg checkMsg = expFuncService.removeByIdsWithAgy(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("删除数据成功");
        } else {
            // The failure text is the fixed prefix plus the service reason after a colon.
            return Response.fail().setMsg("删除数据失败:" + checkMsg.getMsgInfo()); }
    }

    /**
     * @Description 新增保存
     * @param expfuncList
     * @Return {@link Response}
     */
    @UserOperLog(
            methodType = "save",
            methodTypeDesc = "添加",
            menuName = "支出功能分类基础资料",
            model = "mad",
            remark = "'新增支出功能分类基础资料: FISCAL['+#p0.!["
                    + "fiscal"
                    + "]+'] AGYCODE['+#p0.!["
                    + "agyCode"
                    + "]+'] ACBCODE['+#p0.!["
                    + "acbCode"
                    + "]+'] MadCodes['+#p0.!["
                    + "madCode"
                    + "]+'] MadIds['+#p0.!["
                    + "madId"
                    + "]+']'",
            logType = "change"
    )
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadExpfunc> expfuncList) throws Exception {
        // Only the first list element is saved, and an empty list makes get(0) throw
        // IndexOutOfBoundsException. The log remark uses the projection #p0.![madCode] over the
        // whole list, so posting two entities logs both codes even though only the first is
        // inserted.
        MadExpfunc expfunc = expfuncList.get(0);
        // For this endpoint the second insert argument is always Boolean.FALSE.
        CheckMsg check = expFuncService.insert(expfunc, Boolean.FALSE);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        } else {
            // On failure the prefix is followed by the service's getMsgInfo text.
            return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
        }
    }

    /**
     * @Description 修改
     * @param expfuncList
     * @Return {@link Response}
     */
    @UserOperLog(
            methodType = "update",
            methodTypeDesc = "修改",
            menuName = "支出功能分类基础资料",
            model = "mad",
            remark = "'修改支出功能分类基础资料: FISCAL['+#p0.!["
                    + "fiscal"
                    + "]+'] AGYCODE['+#p0.!["
                    + "agyCode"
                    + "]+'] ACBCODE['+#p0.!["
                    + "acbCode"
                    + "]+'] MadCodes['+#p0.!["
                    + "madCode"
                    + "]+'] MadIds['+#p0.!["
                    + "madId"
                    + "]+']'",
            logType = "change"
    )
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadExpfunc> expfuncList) throws Exception {
        // Like save, only element zero is used and an empty list throws. This endpoint has no
        // @CheckMadCode or @CheckHaveVouAuxsUsed, so those annotations do not run before an
        // update.
        MadExpfunc expfunc = expfuncList.get(0);
        CheckMsg check = expFuncService.update(expfunc);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        } else {
            return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
        }
    }

    /**
     * The map body is accepted but never read.
     */
    @PostMapping(path = "/atomList")
    @ApiOperation(value = "获取要素规则接口")
    public Response atomList(@RequestBody Map<String, Object> map) {
        // Always returns an empty success with no data.
        return Response.success();
    }

    /**
     * Shares its ApiOperation text with atomList, and it too ignores its input.
     */
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody Map<String, Object> map) {
        // Always returns an empty success with no data.
        return Response.success();
    }

    /**
     * @descr 编辑页下拉组件获取数据接口（非树结构）
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "编辑页下拉组件获取数据接口（非树结构）")
    public Response refNodeList(@RequestBody Map<String,Object> map){
        // Ignores the map and returns success with no data, so callers get no list from this
        // endpoint.
        return Response.success();
    }

    /**
     * @Description 获取向下节点
     * @param nodeListQo
     * @Return {@link Response}
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // NodeListQo has no @RequestBody, so on this GET it is bound from request parameters
        // rather than a JSON body.
        CheckMsg checkMsg = expFuncService.childNodeList(nodeListQo);
        if( checkMsg.isSuccess() ) {
            // On success the data in CheckMsg becomes the response data, and on failure its
            // message is returned instead.
            return Response.success().setData(checkMsg.getData());
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * @descr 基础资料选用接口
     */
    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料选用/下发")
    public Response issue(@RequestBody MadIssueVO issueVo){
        // The issue service builds the Response itself, so its status, message and data reach the
        // client unchanged.
        Response response = iMadIssueService.issue(issueVo);
        return response;
    }

    /**
     * @descr 获取系统级树
     */
    @ApiOperation(value = "获取所有系统级支出功能分类的树形结构")
    @GetMapping("/nodeTree")
    public Response nodeTree(NodeListQo nodeListQo){

        // Unlike nodeList there is no CheckMsg here. The tree list is returned as is, and any
        // failure can only surface as an exception.
        List<NodeListTreeNode> treeNodes = expFuncService.nodeListOrTree(nodeListQo);
        // The status comes from StatusEnum.SELECT_SUCCESS rather than plain Response.success.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }

    /**
     * @Description 导出
     * @param url
     * @Return {@link ResponseEntity <byte [ ]>}
     */
    @UserOperLog(
            methodType = "batchExport",
            methodTypeDesc = "导出",
            menuName = "支出功能分类基础资料",
            model = "mad",
            remark = "'导出支出功能分类基础资料: exportUrl['+#p0+']'",
            logType = "out"
    )
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({
            // Affects only the API documentation, where it declares that a 200 response carries
            // file content.
            @ApiResponse(code = 200 , response = File.class,message = "")
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url query parameter, which is also what the log remark records, is passed to the
        // service, and the service produces the file to send.
        File file = expFuncService.exportExcel(url);
        // The file name is encoded with StringUtil.urlEncode before it is placed in the header, so
        // the header value is built from the encoded form.
        String name = StringUtil.urlEncode(file.getName());
        // The attachment disposition tells the browser to download under that name. The whole file
        // is read into one byte array, so its size sets how much memory the response holds.
        return ResponseEntity.ok().
                header("Content-Disposition", "attachment;filename=" + name +"")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
