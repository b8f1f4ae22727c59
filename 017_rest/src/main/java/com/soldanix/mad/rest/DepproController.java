/*
 * Exposes REST endpoints under /mad/deppro for budget project base data, turning each request into
 * one call on one of three injected services and wrapping the result in a Response. Enable,
 * disable and delete build a fresh MadDeppro that carries the target ids, the entity's table name
 * and the atom code derived from that name, then pass it to the shared common service, which acts
 * by table rather than by entity type. Save and modify go to the deppro-specific service. Node and
 * tree lookups fill a NodeListQo for the common service, and export turns a JSON query string into
 * an Excel file returned as an attachment. The UserOperLog annotations record change and export
 * operations with expressions over the first argument.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.entity.PtyDepproUser;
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
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDepproService;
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
 * 预算项目接口
 */
@Api(value = "预算项目接口", description = "预算项目的相关操作api")
@RestSchema(schemaId = "depproController")
@RequestMapping("/mad/deppro")
@Indexed
public class DepproController {
    private static final Logger log = LoggerFactory.getLogger(DepproController.class);

    @Autowired
    private IMadDepproService depproService;

    /**
     * Generic base-data service; the enable, disable, delete, select and node calls below reach it
     * with a table name and atom code, not with a typed entity.
     */
    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadIssueService iMadIssueService;

    /**
     * 获取列表数据接口
     *
     * @param depprj
     * @return
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadDeppro depprj) {
        // The posted MadDeppro is passed unchanged to selectWithPage, and its result becomes the
        // response data.
        return Response.success().setData(depproService.selectWithPage(depprj));
    }


    /**
     * 启用
     *
     * @param baseQo
     * @throws Exception
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用",
            menuName = "预算项目基础资料", model = "mad", remark = "'批量启用预算项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Fiscal year, agency and account book are copied from the first loaded record only, so
        // the batch is treated as sharing those values; get(0) throws IndexOutOfBoundsException if
        // the ids match no records.
        List<String> ids = baseQo.getMadIds();
        List<MadDeppro> depprjs = depproService.selectByIds(ids);
        MadDeppro mf = depprjs.get(0);
        MadDeppro depprj = new MadDeppro();
        depprj.setFiscal(mf.getFiscal());
        depprj.setAgyCode(mf.getAgyCode());
        depprj.setAcbCode(mf.getAcbCode());
        depprj.setMadIds(ids);
        // table() on the new instance yields the entity's table name, and the atom code is then
        // looked up from that name; the common service needs both to know which base data it is
        // acting on.
        depprj.setTable(depprj.table());
        depprj.setAtomCode(MadAtom.atomCode(depprj.getTable()));
        // The loaded records go along as well, so the common service receives the full rows and
        // not just their ids.
        depprj.setCommons(depprjs);

        CheckMsg msg = commonService.enable(depprj);

        // On failure the service's own message is returned in place of the fixed success text.
        if (msg.isSuccess()) return Response.success().setMsg("启用成功");
        else return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 停用
     *
     * @param baseQo
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用",
            menuName = "预算项目基础资料", model = "mad", remark = "'批量停用预算项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Same preparation as enableByIds, with the same reliance on the first record for fiscal,
        // agency and account book, ending in disable instead of enable.
        List<String> ids = baseQo.getMadIds();
        List<MadDeppro> depprjs = depproService.selectByIds(ids);
        MadDeppro mf = depprjs.get(0);
        MadDeppro depprj = new MadDeppro();
        depprj.setFiscal(mf.getFiscal());
        depprj.setAgyCode(mf.getAgyCode());
        depprj.setAcbCode(mf.getAcbCode());
        depprj.setMadIds(ids);
        depprj.setTable(depprj.table());
        depprj.setAtomCode(MadAtom.atomCode(depprj.getTable()));
        depprj.setCommons(depprjs);
        CheckMsg msg = commonService.disable(depprj);
        if (msg.isSuccess()) return Response.success().setMsg("停用成功");
        else return Response.fail().setMsg(msg.getMsgInfo());
    }


    /**
     * 删除接口(系统级)
     *
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "预算项目基础资料", model = "mad", remark = "'删除预算项目基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // Unlike enable and disable, no records are loaded first: only the ids, table and atom
        // code reach the common delete.
        List<String> ids = baseQo.getMadIds();
        MadDeppro depprj = new MadDeppro();
        depprj.setMadIds(ids);
        depprj.setTable(depprj.table());
        depprj.setAtomCode((MadAtom.atomCode(depprj.getTable())));
        CheckMsg msg = commonService.delete(depprj);
        if (msg.isSuccess()) return Response.success().setMsg("删除成功");
        else return Response.fail().setMsg(msg.getMsgInfo());

    }

    /**
     * 删除接口(单位级)
     *
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "预算项目基础资料", model = "mad", remark = "'删除预算项目基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // Builds the same request as the system-level removal and calls the same delete; the two
        // endpoints differ only in path and in the logged remark.
        List<String> ids = baseQo.getMadIds();
        MadDeppro depprj = new MadDeppro();
        depprj.setMadIds(ids);
        depprj.setTable(depprj.table());
        depprj.setAtomCode(MadAtom.atomCode(depprj.getTable()));
        CheckMsg msg = commonService.delete(depprj);
        if (msg.isSuccess()) return Response.success().setMsg("删除成功");
        else return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 新增保存
     *
     * @param depprjsList
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加",
            menuName = "预算项目基础资料", model = "mad", remark = "'新增预算项目基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadDeppro> depprjsList) throws Exception {
        // Only the first element of the posted list is inserted; the list form is what the log
        // remark projects over with #p0.![fiscal], #p0.![madCode] and so on.
        MadDeppro depprj = depprjsList.get(0);
        CheckMsg check = depproService.insert(depprj);
        if (check.isSuccess()) return Response.success().setMsg("保存数据成功");
        // The failure message is a fixed prefix followed by the service's own text.
        return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());

    }

    /**
     * 修改保存
     *
     * @param depprjsList
     * @return
     * @throws Exception
     */

    @UserOperLog(methodType = "update", methodTypeDesc = "修改",
            menuName = "预算项目基础资料", model = "mad", remark = "'修改预算项目基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadDeppro> depprjsList) throws Exception {
        // As with save, only the first list element is updated, while the log remark projects over
        // the whole list.
        MadDeppro depprj = depprjsList.get(0);
        CheckMsg check = depproService.update(depprj);
        if (check.isSuccess()) return Response.success().setMsg("保存数据成功");
        return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
    }

    /**
     * 获取要素规则接口
     *
     * @param map
     * @return
     */
    @PostMapping(path = "/atomList")
    @ApiOperation(value = "获取要素规则接口")
    public Response atomList(@RequestBody Map<String, Object> map) {
        return Response.success();
    }

    /**
     * 获取要素规则接口
     *
     * @param map
     * @return
     */
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody Map<String, Object> map) {
        return Response.success();
    }

    /**
     * 编辑页下拉组件获取数据接口（非树结构）
     *
     * @param map
     * @return
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "编辑页下拉组件获取数据接口（非树结构）")
    public Response refNodeList(@RequestBody Map<String, Object> map) {
        return Response.success();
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
        // The table name comes from the entity class here rather than from an instance; the atom
        // code is derived from it the same way as in the other endpoints.
        String table = PtyEntity.table(MadDeppro.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));

        // This is a GET mapping, so nodeListQo is filled from query parameters before table and
        // atom code are set on it.
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return Response.success().setData(nodes);
    }

    /**
     * 基础资料下发
     *
     * @return
     */
    @PostMapping(path = "/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueQo) {
        // The issue service builds the Response itself, and it is returned unchanged.
        Response response = iMadIssueService.issue(issueQo);
        return response;
    }

    @GetMapping("/nodeTree")
    @ApiOperation("基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        nodeListQo.setTable(PtyEntity.table(MadDeppro.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        // struct is set to 1 before generalSelectData is called; nodeList does not set it and
        // calls sonNodeList instead.
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
    }


    /**
     * excel 导出
     *
     * @param url
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出",
            menuName = "预算项目基础资料", model = "mad", remark = "'导出预算项目基础资料: exportUrl['+#p0+']'", logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(value = @ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter is a JSON object string, not a URL; its keys both fill the query
        // entity and are read by formTitle to build the export settings.
        Map<String, Object> params = JSON.parseObject(url);
        MadDeppro deppro = new MadDeppro();
        // The table is set before formObject builds an object from this instance and the params,
        // whose properties are then copied back onto it.
        deppro.setTable(deppro.table());
        BeanUtils.copyProperties(MadUtils.formObject(deppro, params), deppro);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);

        // Rows come from the common select filtered by the filled entity and are written to a file
        // by ExcelUtils, which is then read whole into memory as the response body.
        List<MadCommon> data = commonService.select(deppro);
        File file = ExcelUtils.export(excelExportVO, data);
        // The file name is URL-encoded before it goes into the Content-Disposition attachment
        // header.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    @ApiOperation("查询用户已授权预算项目")
    @GetMapping("/depproUser/getDepproAuth")
    public Response deptListByUser(PtyDepproUser ptyDepproUser) {
        // Query parameters are bound into a PtyDepproUser and passed as-is to getDepproAuth.
        return Response.commonResponse(StatusEnum.SUCCESS).setData(depproService.getDepproAuth(ptyDepproUser));
    }

    @ApiOperation("预算项目授权")
    @PostMapping("/depproUser/juris")
    public Response authorization(@RequestBody List<PtyDepproUser> ptyDepproUsers) {
        // The boolean from teachDepproUser only chooses between AUTH_SUCCESS and AUTH_FAILURE, so
        // a failure carries no further detail.
        return Response.commonResponse(depproService.teachDepproUser(ptyDepproUsers) ?
                StatusEnum.AUTH_SUCCESS : StatusEnum.AUTH_FAILURE);
    }

    @ApiOperation("查询单位下预算项目信息(树形结构)")
    @GetMapping("/depproUser/orgDepproList")
    public Response orgList(PtyDepproUser ptyDepproUser) {
        return Response.commonResponse(StatusEnum.SUCCESS)
                .setData(depproService.selectDepproTreeList(ptyDepproUser));
    }

    @PostMapping(path = "/checkIsUsed")
    @ApiOperation(value = "是否被使用")
    public Response checkIsUsed(@RequestBody MadDeppro deppro) {
        return Response.success().setData(depproService.checkIsUsed(deppro));
    }

    @PostMapping(path = "/selectAllDeppro")
    @ApiOperation(value = "获取所有预算项目，在无编码规则时，新增时选上级")
    public Response selectAllDeppro(@RequestBody MadDeppro deppro) {
        return Response.success().setData(depproService.selectAllDeppro(deppro));
    }


}
