/*
 * Serves the charge-item master data over REST under /mad/chargeitem: paged listing, batch enable,
 * disable and delete, add and modify, lazy and full tree lookups, issuing, and Excel export.
 * Enable, disable, delete, tree and export calls build a MadChargeitem or NodeListQo carrier whose
 * table name, and for most the atom code derived from that table, tell the generic common service
 * which data set to work on. Paging, loading by id, insert and update go to the charge-item
 * service, and issuing goes straight to the issue service. The controller keeps no state of its
 * own beyond the injected services, and every response is wrapped in Response except the export,
 * which returns raw file bytes.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadChargeitem;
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
import org.soldanix.mad.api.IMadChargeitemService;
import org.soldanix.mad.api.IMadCommonService;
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
 * 收费项目基础资料
 *
 **/
@Api(value = "收费项目分类接口",description = "收费项目分类接口相关api ")
@RestSchema(schemaId = "chargeitemController")
@RequestMapping(path = "/mad/chargeitem")
@Indexed
public class ChargeitemController  {

    private static final Logger log = LoggerFactory.getLogger(ChargeitemController.class);

    /**
     * Generic service for enable, disable, delete, tree and select queries. It picks the data set
     * from the table and atomCode set on the argument, so every call here sets both first.
     */
    @Autowired
    private IMadCommonService commonService;

    /**
     * Charge-item service used for paging, loading records by id, insert and update.
     */
    @Autowired
    private IMadChargeitemService madChargeitemService;

    @Autowired
    private IMadIssueService iMadIssueService;

    /**
     * 分页列表数据
     * @param madChargeitem
     * @return
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadChargeitem madChargeitem) {
        // The request body itself is the query object, so its filled fields act as filters, and
        // the service's page result becomes the response data.
        return Response.success().setData(madChargeitemService.selectWithPage(madChargeitem));
    }


    /**
     * 启用接口
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchEnable", methodTypeDesc = "批量启用", menuName = "收费项目基础资料", model = "mad",
            remark = "'批量启用收费项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'"
            , logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Loads the full records for the requested ids. If nothing is found the list is empty and
        // get(0) throws, so the request fails before anything is enabled.
        List<String> ids = baseQo.getMadIds();
        List<MadChargeitem> madChargeitems = madChargeitemService.selectByIds(ids);
        MadChargeitem first = madChargeitems.get(0);

        MadChargeitem madChargeitem=new MadChargeitem();
        // The whole batch is enabled under the fiscal, agency and account-book codes of the first
        // record returned, whatever the other records hold.
        madChargeitem.setFiscal(first.getFiscal());

        madChargeitem.setAgyCode(first.getAgyCode());
        madChargeitem.setAcbCode(first.getAcbCode());

        madChargeitem.setMadIds(ids);
        // setTable must run before getTable on the next line, because the atom code is derived
        // from the table name. Without it the atom code would be derived from an unset table.
        madChargeitem.setTable(madChargeitem.table());
        madChargeitem.setAtomCode(MadAtom.atomCode(madChargeitem.getTable()));
        // The loaded records travel with the carrier, so the common service gets the full rows as
        // well as the bare ids.
        madChargeitem.setCommons(madChargeitems);

        // Only the success flag is used. The service's message is dropped and the client always
        // sees the fixed failure text.
        CheckMsg check = commonService.enable(madChargeitem);
        if (check.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg("启用失败");
    }

    /**
     * 停用接口
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDisEnable", methodTypeDesc = "批量停用", menuName = "收费项目基础资料", model = "mad",
            remark = "'批量停用收费项目基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'"
            , logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
        // Same steps as enableByIds, calling disable instead. An empty lookup result also makes
        // get(0) throw here, and the codes again come from the first record only.
        List<String> ids = baseQo.getMadIds();
        List<MadChargeitem> madChargeitems = madChargeitemService.selectByIds(ids);
        MadChargeitem first = madChargeitems.get(0);

        MadChargeitem madChargeitem=new MadChargeitem();
        madChargeitem.setFiscal(first.getFiscal());

        madChargeitem.setAgyCode(first.getAgyCode());
        madChargeitem.setAcbCode(first.getAcbCode());

        madChargeitem.setMadIds(ids);
        madChargeitem.setTable(madChargeitem.table());
        madChargeitem.setAtomCode(MadAtom.atomCode(madChargeitem.getTable()));
        madChargeitem.setCommons(madChargeitems);

        CheckMsg check = commonService.disable(madChargeitem);
        if (check.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg("停用失败");
    }

    /**
     *批量删除-系统级
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "收费项目基础资料", model = "mad",
            remark = "'批量删除收费项目基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'"
            , logType = "change")
    @PostMapping(path = "/sys/removeByIds")
    @ApiOperation("删除接口(系统级)")
    public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception{
        // Unlike enable and disable, no records are loaded. The carrier holds only the ids, table
        // and atom code, with no fiscal, agency or account-book codes.
        List<String> ids = baseQo.getMadIds();

        MadChargeitem madChargeitem=new MadChargeitem();
        madChargeitem.setMadIds(ids);
        madChargeitem.setTable(madChargeitem.table());
        madChargeitem.setAtomCode(MadAtom.atomCode(madChargeitem.getTable()));
        CheckMsg check = commonService.delete(madChargeitem);
        if (check.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        // On failure the service's own message is returned. Concatenating with empty strings turns
        // a null message into the text "null".
        return Response.fail().setMsg(""+check.getMsgInfo()+"");
    }

    /**
     *批量删除-单位级
     * @param baseQo
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "收费项目基础资料", model = "mad",
            remark = "'批量删除收费项目基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'"
            , logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation("删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception{
        // Builds the same carrier and calls the same delete as the system-level endpoint. The two
        // differ only in path and log remark.
        List<String> ids = baseQo.getMadIds();
        MadChargeitem madChargeitem=new MadChargeitem();
        madChargeitem.setMadIds(ids);
        madChargeitem.setTable(madChargeitem.table());
        madChargeitem.setAtomCode(MadAtom.atomCode(madChargeitem.getTable()));
        CheckMsg check = commonService.delete(madChargeitem);
        if (check.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(""+check.getMsgInfo()+"");
    }

    /**
     * 新增保存
     * @param madChargeitemList
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加", menuName = "收费项目基础资料", model = "mad",
            remark = "'新增收费项目基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'"
            , logType = "change")
    @CheckMadCode
    @PostMapping(path = "/saveByADD")
    @ApiOperation("新增保存")
    public Response save(@RequestBody List<MadChargeitem> madChargeitemList) throws Exception{
        // Only the first list element is passed to insert and any later elements are not saved,
        // while the log remark projects fields from every element. An empty list makes get(0)
        // throw.
        MadChargeitem madChargeitem = madChargeitemList.get(0);
        CheckMsg check = madChargeitemService.insert(madChargeitem);
        if(check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        }
        return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
    }

    /**
     * 修改保存
     * @param madChargeitemList
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改", menuName = "收费项目基础资料", model = "mad",
            remark = "'修改收费项目基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'"
            , logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存")
    public Response modify(@RequestBody List<MadChargeitem> madChargeitemList) throws Exception {
        // As in save, only the first element reaches update. The failure text appends the
        // service's message after the fixed prefix.
        MadChargeitem madChargeitem = madChargeitemList.get(0);
        CheckMsg check = madChargeitemService.update(madChargeitem);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        }
        return Response.fail().setMsg("保存数据失败:"+check.getMsgInfo());
    }

    /**
     * Returns a success response with no data and never reads the map body.
     */
    @PostMapping(path = "/atomList")
    @ApiOperation(value = "获取要素规则接口")
    public Response atomList(@RequestBody Map<String, Object> map) {
        return Response.success();
    }

    /**
     * Like atomList, answers success without data and ignores the map.
     */
    @PostMapping(path = "/getRule")
    @ApiOperation(value = "获取要素规则接口")
    public Response getRule(@RequestBody Map<String, Object> map) {
        return Response.success();
    }

    /**
     * Also ignores its map and returns an empty success response.
     */
    @PostMapping(path = "/refNodeList")
    @ApiOperation(value = "编辑页下拉组件获取数据接口（非树结构）")
    public Response refNodeList(@RequestBody Map<String, Object> map) {
        return Response.success();
    }

    /**
     * 获取所有基础资料（树结构）--懒加载
     * @param nodeListQo
     * @return
     */
    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // Bound from query parameters because this is a GET. The table is resolved from the class
        // rather than an instance, and sonNodeList returns only the child nodes below the
        // requested node, one level per call.
        String table = PtyEntity.table( MadChargeitem.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return Response.success().setData(nodes);
    }

    @PostMapping(path="/issue")
    @ApiOperation(value = "基础资料下发")
    public Response issue(@RequestBody MadIssueVO issueQo){
        // The issue service builds the whole Response, so its status and message reach the client
        // unchanged.
        Response response = iMadIssueService.issue(issueQo);
        return response;
    }

    /**
     * select 使用接口：一次返回所有
     * @param nodeListQo
     * @return
     */
    @GetMapping("/nodeTree")
    @ApiOperation("基础资料选用")
    public Response nodeTree(NodeListQo nodeListQo) {
        // Sets table and atom code in the same order as nodeList. Unlike nodeList,
        // generalSelectData returns the whole selectable set in one call.
        nodeListQo.setTable(PtyEntity.table(MadChargeitem.class));
        nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
        // 返回结构 ，0：表格  1：左树
        nodeListQo.setStruct(1);
        List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
        // Uses the SELECT_SUCCESS status rather than plain success.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS)
                .setData(treeNodes);
    }

    /**
     * 导出
     * @param url 请求参数 字符串json
     * @return
     * @throws Exception
     */
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "收费项目基础资料", model = "mad",
            remark = "'导出收费项目基础资料: exportUrl['+#p0+']'"
            , logType = "out")
    @GetMapping(path = "/excel/export")
    @ApiOperation("导出excel接口")
    @ApiResponses({
            // Documentation only. It tells Swagger the 200 body is a file and does not change what
            // the method returns.
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(String url) throws Exception{
        // 获取请求主体对象
        Map<String, Object> params = JSON.parseObject(url);
        // The url parameter is a JSON string of the export query. Its parsed map feeds both the
        // row filter and the column layout, and the table is set on the carrier before the filter
        // object is built from it.
        MadChargeitem object = new MadChargeitem();
        object.setTable(object.table());
        // MadUtils.formObject builds a filter from the parsed params, and copyProperties copies
        // its readable properties back onto object, which is then used as the select condition.
        BeanUtils.copyProperties(MadUtils.formObject(object,  params),object);
        // form标题栏 所有列 和 隐藏列获取
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        // Selects every matching row with no paging, so the whole result is written into the one
        // workbook that ExcelUtils.export creates.
        List<MadCommon> data = commonService.select(object);
        File file = ExcelUtils.export(excelExportVO,data);
        // 将file转成文件流
        String name = StringUtil.urlEncode(file.getName());
        // The file name is URL-encoded so names with non-ASCII characters stay valid in the
        // Content-Disposition header. The whole file is read into memory as the response body.
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + name + "").body(FileUtil.readAllBytes(file.toPath()));
    }


}
