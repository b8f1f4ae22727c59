/*
 * Exposes the fund-source base-data endpoints under /mad/fundsource, each handing work to an
 * injected service and wrapping the result in a Response. Enable and disable first look up common
 * rows by id through commonService. They then build a MadFundsource condition that holds the table
 * name, its atom code and those rows, and pass it to the service. The two delete endpoints build
 * the same kind of condition without that lookup. Save and modify pass one entity to
 * fundSourceService, while the rule, node, issue, tree and export endpoints forward query objects
 * to the atom, issue and common services.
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
import com.soldanix.mad.entity.MadFundsource;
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
import org.soldanix.mad.api.IMadFundSourceService;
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
 * @Description: 经费来源相关接口
 */

@Api(value = "经费来源接口", description = "经费来源的相关操作api")
@RestSchema(schemaId = "fundSourceController")
@RequestMapping(value = "/mad/fundsource")
@Indexed
public class FundSourceController {

    private static final Logger log = LoggerFactory.getLogger(FundSourceController.class);

    // 经费来源基础资料服务api
    @Autowired
    private IMadFundSourceService fundSourceService;

    // 字段规则原子服务
    @Autowired
    private IMadAtomService atomService;

    // 通用服务api
    @Autowired
    private IMadCommonService commonService;

    // 下发相关服务
    @Autowired
    private IMadIssueService  iMadIssueService;

    /**
     * Paging and filtering are decided by fundSourceService.selectWithPage from the fields of the
     * posted entity; its result is returned unchanged as the response data.
     */
    @PostMapping(path="/pageList") @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadFundsource fundSource){
        return Response.success().setData(fundSourceService.selectWithPage(fundSource));
    }

    /**
     * The remark is a Spring expression in which #p0 is the first method argument, so the log line
     * shows the BaseQo's fiscal, agency, account-book and user codes together with its id list.
     */
    @UserOperLog(
            methodType = "batchEnable",
            methodTypeDesc = "批量启用",
            menuName = "经费来源基础资料",
            model = "mad",
            remark = "'批量启用经费来源基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/enableByIds") @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {

        // 获取所有的id
        List<String> ids = baseQo.getMadIds();

        // 根据传入的id获取到公共表的数据
        MadFundsource cond = new MadFundsource();
        // The lookup is keyed by the posted ids plus the table name that a fresh MadFundsource
        // reports, so only common rows of this entity's table are fetched.
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());

        // 根据公共表中的数据获取到主要表的数据
        List<MadCommon> commons = commonService.selectByIds(madCommon);

        // An empty result means none of the ids matched, so the service is not called and a
        // generic failure message is returned instead.
        if (commons.isEmpty()) {
            return Response.fail().setMsg("启用失败");
        }
        // 将部分公共数据提取加入条件中
        MadCommon first = commons.get(0);
        // Only the first row's fiscal, agency and account-book codes go into the condition; the
        // other rows reach the service only through setCommons. If no row matches the ids,
        // a failure response is returned before the service is called.
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        // The atom code is derived from the table name just set, so setTable must run before this
        // line.
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);

        // Success and the failure text both come from the CheckMsg that commonService returns; the
        // controller adds only the fixed success message.
        CheckMsg msg = commonService.enable(cond);

        if (msg.isSuccess()){
            return Response.success().setMsg("启用成功");
        }

        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(
            methodType = "batchDisEnable",
            methodTypeDesc = "批量停用",
            menuName = "经费来源基础资料",
            model = "mad",
            remark = "'批量停用经费来源基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/disEnableByIds") @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {

        // 获取所有的id
        List<String> ids = baseQo.getMadIds();

        // 根据传入的id获取到公共表的数据
        MadFundsource cond = new MadFundsource();
        // The same lookup as in enableByIds: ids plus this entity's table name select the common
        // rows.
        MadCommon madCommon = new MadCommon();
        madCommon.setMadIds(ids);
        madCommon.setTable(cond.table());

        // 根据公共表中的数据获取到主要表的数据
        List<MadCommon> commons = commonService.selectByIds(madCommon);

        if (commons.isEmpty()) {
            return Response.fail().setMsg("停用失败");
        }
        // 将部分公共数据提取加入条件中
        MadCommon first = commons.get(0);
        // As in enableByIds, an empty lookup result returns a failure response, and only the first
        // row's codes go into the condition.
        cond.setFiscal(first.getFiscal());
        cond.setAgyCode(first.getAgyCode());
        cond.setAcbCode(first.getAcbCode());
        cond.setMadIds(ids);
        cond.setTable(cond.table());
        cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
        cond.setCommons(commons);

        // Mirrors enableByIds, with commonService.disable applied to the same kind of condition.
        CheckMsg msg = commonService.disable(cond);

        if (msg.isSuccess()){
            return Response.success().setMsg("停用成功");
        }

        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * In these remarks .![field] is a Spring expression projection over the posted list, so each
     * bracket logs the named field of every element rather than of a single object.
     */
    @UserOperLog(
            methodType = "save",
            methodTypeDesc = "添加",
            menuName = "经费来源基础资料",
            model = "mad",
            remark = "'添加经费来源基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD") @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadFundsource> fundSourceList) throws Exception {
        // TODO 是否需要对前端接收到到基础资料数据遍历保存
        CheckMsg msg = fundSourceService.insert(fundSourceList.get(0));
        // Only the element read with get(0) is inserted. An empty list throws
        // IndexOutOfBoundsException before the service is called, and the annotations above run
        // their own checks around this method.
        if (msg.isSuccess()){
            return Response.success().setMsg("新增成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(
            methodType = "update",
            methodTypeDesc = "修改",
            menuName = "经费来源基础资料",
            model = "mad",
            remark = "'修改经费来源基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @PostMapping(path = "/modify") @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadFundsource> fundSourceList) throws Exception {

        // TODO 是否需要对前端接收到到基础资料数据遍历保存
        CheckMsg msg = fundSourceService.update(fundSourceList.get(0));
        // As in save, only the first posted element is passed to update, and the CheckMsg decides
        // between the fixed success message and the service's own text.
        if (msg.isSuccess()){
            return Response.success().setMsg("保存成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(
            methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "经费来源基础资料",
            model = "mad",
            remark = "'批量删除经费来源基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/sys/removeByIds") @ApiOperation(value = "删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
        // 获取所有的id
        List<String> ids = baseQo.getMadIds();
        // No common-row lookup is done here: the condition carries only the ids, the table name
        // and its atom code, and commonService.delete works from those.
        MadFundsource fundsource = new MadFundsource();
        // 将id保存
        fundsource.setMadIds(ids);
        // The table name is kept in a local so that the same value feeds both setTable and the
        // atom-code lookup.
        String table = fundsource.table(); // 获取表名
        fundsource.setTable(table);
        fundsource.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(fundsource);
        if (msg.isSuccess()){
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @UserOperLog(
            methodType = "batchDel",
            methodTypeDesc = "批量删除",
            menuName = "经费来源基础资料",
            model = "mad",
            remark = "'批量删除经费来源基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
            logType = "change"
    )
    @PostMapping(path = "/agy/removeByIds") @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
        // 获取所有的id
        List<String> ids = baseQo.getMadIds();
        // Builds the same condition as removeByIdsWithSys and calls the same commonService.delete;
        // only the mapped path and API label differ.
        MadFundsource fundsource = new MadFundsource();
        // 将id保存
        fundsource.setMadIds(ids);
        String table = fundsource.table(); // 获取表名
        fundsource.setTable(table);
        fundsource.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = commonService.delete(fundsource);
        if (msg.isSuccess()){
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }


    // ********************************************************
    // ****  以下是一些查询相关的接口比如要素规则/节点选用接口  *****
    // ********************************************************

    @PostMapping(path = "/getRule") @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody MadAtom cond){
        // The posted MadAtom is turned into a map with map(), and atomService.getRule receives
        // that map rather than the object.
        MadAtom atom = atomService.getRule(cond.map());
        return Response.success().setData(atom);
    }

    @PostMapping(path = "/refNodeList") @ApiOperation(value = "获取参照节点接口")
    public Response refNodeList(@RequestBody MadCommon common){

        return Response.success();
    }

    @GetMapping(path = "/nodeList") @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo){
        // NodeListQo is bound from query parameters because this is a GET without @RequestBody.
        return Response.success().setData(fundSourceService.nodeList(nodeListQo));
    }

    // *****************************
    // ******* 基础资料下发服务 *******
    // *****************************

    @PostMapping(path = "/issue") @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueVo){
        // The issue service builds the whole Response, so its status and message reach the caller
        // unchanged.
        Response response = iMadIssueService.issue(issueVo);
        return response;
    }

    // *****************************************
    // ************    基础资料选用          *******
    // *****************************************

    @GetMapping(value = "/nodeTree") @ApiOperation(value = "基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo){

        // The table name is derived from the MadFundsource class rather than from the request, so
        // a caller cannot point this query at another table. The atom code is then taken from that
        // name, which makes the order of these two setters matter.
        nodeListQo.setTable(PtyEntity.table(MadFundsource.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        nodeListQo.setStruct(1);
        // generalSelectData returns the tree nodes already built, and they are returned under the
        // SELECT_SUCCESS status.
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS)
                .setData(treeNodes);
    }

    // *****************************************
    // ************      导入导出接口          *******
    // *****************************************

    @UserOperLog(
            methodType = "batchExport",
            methodTypeDesc = "导出",
            menuName = "经费来源基础资料",
            model = "mad",
            remark = "'导出经费来源基础资料: url['+#p0+']'",
            logType = "out"
    )
    @GetMapping(path = "/excel/export") @ApiOperation(value = "导出excel接口")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {

        // The url parameter holds JSON text, not an address. It is parsed into a map with
        // fastjson, using the DisableSpecialKeyDetect feature, and that map supplies both the
        // filter values and the export title.
        Map<String, Object> params = JSON.parseObject(url, Feature.DisableSpecialKeyDetect);
        // 基于基础资料对象的属性自动添加
        MadFundsource fundsource = new MadFundsource();
        fundsource.setTable(fundsource.table());
        // The table is set before formObject is called. The properties of the object it returns
        // are copied back onto this same fundsource instance, which then serves as the select
        // condition.
        BeanUtils.copyProperties(MadUtils.formObject(fundsource, params), fundsource);
        // 自动设置标题
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        // 查询数据
        List<MadCommon> data = commonService.select(fundsource);
        // ExcelUtils writes the rows under the title settings into a File, and the file's bytes
        // are read back in full for the response body.
        File file = ExcelUtils.export(excelExportVO, data);
        // The file name goes through StringUtil.urlEncode before it is placed in the
        // Content-Disposition header as the attachment file name.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }
}
