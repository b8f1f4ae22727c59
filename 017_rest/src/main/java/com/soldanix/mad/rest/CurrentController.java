/*
 * Exposes HTTP endpoints under /mad/current for MadCurrent base-data records. Each endpoint
 * delegates to one of four injected services and wraps the outcome in a Response. Save and modify
 * accept a JSON array but pass only its first element to the current service. Enable, disable and
 * delete build a MadCurrent condition first, since the common service needs the ids, the table
 * name and the atom code derived from that table. Export parses a JSON string of query and title
 * settings, loads matching rows, writes them to an Excel file and returns the file's bytes as an
 * attachment.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrentService;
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
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "往来单位接口", description = "往来单位的相关操作api")
@RestSchema(schemaId = "currentController")
@RequestMapping(value = "/mad/current")
@Indexed
public class CurrentController {

  private static final Logger log = LoggerFactory.getLogger(CurrentController.class);

  /**
   * Injected services are the controller's only state, so concurrent requests share nothing else
   * held here.
   */
  @Autowired private IMadCurrentService currentService;

  @Autowired private IMadAtomService atomService;

  @Autowired private IMadCommonService commonService;

  @Autowired private IMadIssueService iMadIssueService;

  /**
   * 新增保存
   *
   * @param units
   * @return : Response
   */
  @UserOperLog(
      methodType = "save",
      methodTypeDesc = "添加",
      menuName = "往来单位类基础资料",
      model = "mad",
      remark =
          "'新增往来单位类基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
      logType = "change")
  @PostMapping(value = "/save")
  @CheckHaveVouAuxsUsed
  @ApiOperation(value = "新增保存")
  public Response save(@RequestBody List<MadCurrent> units) throws Exception {
    // Only the first element is inserted, and an empty array throws IndexOutOfBoundsException
    // before the service is called. The log remark still projects fiscal, agyCode and the other
    // fields over every element of the list.
    MadCurrent unit = units.get(0);
    // On failure the service's CheckMsg text is appended to the fixed failure prefix, so the
    // client sees the specific reason.
    CheckMsg check = currentService.insert(unit);
    if (check.isSuccess()) {
      return Response.success().setMsg("保存数据成功");
    }
    return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
  }

  /**
   * 保存修改
   *
   * @param units
   * @return : Response
   */
  @UserOperLog(
      methodType = "update",
      methodTypeDesc = "修改",
      menuName = "往来单位类基础资料",
      model = "mad",
      remark =
          "'修改往来单位类基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
      logType = "change")
  @PostMapping(value = "/modify")
  @ApiOperation(value = "修改保存")
  public Response modify(@RequestBody List<MadCurrent> units) throws Exception {
    // As in save, only the first element is sent to update, and an empty array fails here with an
    // exception rather than a fail Response.
    MadCurrent unit = units.get(0);
    CheckMsg check = currentService.update(unit);
    if (check.isSuccess()) {
      return Response.success().setMsg("保存数据成功");
    }
    return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
  }

  /**
   * 获取列表数据接口
   *
   * @param unit
   * @return : Response
   */
  @GetMapping(value = "/pageList")
  @ApiOperation(value = "获取列表数据接口")
  public Response pageList(MadCurrent unit) {
    // Query parameters bind into a MadCurrent that acts as the filter. This variant returns a
    // paged result, while list returns the plain selection.
    return Response.success().setData(currentService.selectWithPage(unit));
  }

  /**
   * 获取列表数据接口
   *
   * @param unit
   * @return : Response
   */
  @GetMapping(value = "/list")
  @ApiOperation(value = "获取列表数据接口")
  public Response list(MadCurrent unit) {
    return Response.success().setData(currentService.select(unit));
  }

  /**
   * 启用接口
   *
   * @param baseQo
   * @return : Response
   */
  @UserOperLog(
      methodType = "batchEnable",
      methodTypeDesc = "批量启用",
      menuName = "往来单位类基础资料",
      model = "mad",
      remark =
          "'批量启用往来单位类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
      logType = "change")
  @PostMapping(value = "/enableByIds")
  @ApiOperation(value = "启用接口")
  public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
    // The ids are loaded first so that fiscal year, agency and account-book codes can be taken
    // from stored records rather than from the request body.
    List<String> ids = baseQo.getMadIds();
    List<MadCurrent> currents = currentService.selectByIds(ids);
    // The first loaded record supplies fiscal, agyCode and acbCode for the whole batch. If none of
    // the ids match, get(0) throws before enable is reached.
    MadCurrent first = currents.get(0);
    MadCurrent cond = new MadCurrent();
    cond.setFiscal(first.getFiscal());
    cond.setAgyCode(first.getAgyCode());
    cond.setAcbCode(first.getAcbCode());
    cond.setMadIds(ids);
    // The table must be set before the atom code, because atomCode is computed from getTable.
    cond.setTable(cond.table());
    cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
    // The loaded records travel with the condition, so the common service can examine each item
    // being enabled.
    cond.setCommons(currents);
    CheckMsg msg = commonService.enable(cond);
    if (msg.isSuccess()) {
      return Response.success().setMsg("启用成功");
    } else {
      return Response.fail().setMsg(msg.getMsgInfo());
    }
  }

  /**
   * 停用接口
   *
   * @param baseQo
   * @return : Response
   */
  @UserOperLog(
      methodType = "batchDisEnable",
      methodTypeDesc = "批量停用",
      menuName = "往来单位类基础资料",
      model = "mad",
      remark =
          "'批量停用往来单位类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
      logType = "change")
  @PostMapping(value = "/disEnableByIds")
  @ApiOperation(value = "停用接口")
  public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
    List<String> ids = baseQo.getMadIds();
    List<MadCurrent> currents = currentService.selectByIds(ids);
    // Builds the same condition as enableByIds, with the first loaded record supplying the shared
    // codes. The only difference is that it ends in disable.
    MadCurrent first = currents.get(0);
    MadCurrent cond = new MadCurrent();
    cond.setFiscal(first.getFiscal());
    cond.setAgyCode(first.getAgyCode());
    cond.setAcbCode(first.getAcbCode());
    cond.setMadIds(ids);
    cond.setTable(cond.table());
    cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
    cond.setCommons(currents);
    CheckMsg msg = commonService.disable(cond);
    if (msg.isSuccess()) {
      return Response.success().setMsg("停用成功");
    } else {
      return Response.fail().setMsg(msg.getMsgInfo());
    }
  }

  /**
   * 删除接口
   *
   * @param baseQo mad_id
   * @return : Response
   */
  @UserOperLog(
      methodType = "batchDel",
      methodTypeDesc = "批量删除",
      menuName = "往来单位类基础资料",
      model = "mad",
      remark =
          "'删除停用往来单位类基础资料(系统级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
      logType = "change")
  @PostMapping(value = "/sys/removeByIds")
  @ApiOperation(value = "删除接口(系统级)")
  public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
    // Delete does not load the records. The condition carries only the ids, table and atom code,
    // with no fiscal, agency or account-book values.
    List<String> ids = baseQo.getMadIds();
    MadCurrent current = new MadCurrent();
    current.setMadIds(ids);
    current.setTable(current.table());
    // Same order as in enable: table first, then the atom code derived from it.
    current.setAtomCode(MadAtom.atomCode(current.getTable()));
    CheckMsg msg = commonService.delete(current);
    if (msg.isSuccess()) {
      return Response.success().setMsg("删除成功");
    } else {
      return Response.fail().setMsg(msg.getMsgInfo());
    }
  }

  /**
   * 删除接口
   *
   * @param baseQo mad_id
   * @return : Response
   */
  @UserOperLog(
      methodType = "batchDel",
      methodTypeDesc = "批量删除",
      menuName = "往来单位类基础资料",
      model = "mad",
      remark =
          "'删除停用往来单位类基础资料(单位级): FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
      logType = "change")
  @PostMapping(value = "/agy/removeByIds")
  @ApiOperation(value = "删除接口(单位级)")
  public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
    // Builds a condition identical to the system-level delete. The two endpoints differ only in
    // path and in the log remark.
    List<String> ids = baseQo.getMadIds();
    MadCurrent current = new MadCurrent();
    current.setMadIds(ids);
    current.setTable(current.table());
    current.setAtomCode(MadAtom.atomCode(current.getTable()));
    CheckMsg msg = commonService.delete(current);
    if (msg.isSuccess()) {
      return Response.success().setMsg("删除成功");
    } else {
      return Response.fail().setMsg(msg.getMsgInfo());
    }
  }

  /**
   * 获取规则
   *
   * @return Response
   */
  @PostMapping(value = "/getRule")
  @ApiOperation(value = "获取要素规则接口")
  public Response getRule(@RequestBody MadAtom cond) {
    // The request's MadAtom is flattened with map() into the parameter form that getRule takes.
    // The rule found is returned as data.
    MadAtom atom = atomService.getRule(cond.map());
    return Response.success().setData(atom);
  }

  /**
   * 获取参照节点
   *
   * @return Response
   */
  @PostMapping(value = "/refNodeList")
  @ApiOperation(value = "获取参照节点接口")
  public Response refNodeList(@RequestBody MadCommon common) {
    // Returns success with no data, whatever body is sent.
    return Response.success();
  }

  /**
   * 获取向下节点接口
   *
   * @param nodeListQo
   * @return : Response
   */
  @GetMapping(value = "/nodeList")
  @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
  public Response nodeList(NodeListQo nodeListQo) {
    // Query parameters bind into NodeListQo and pass unchanged to the current service.
    return Response.success().setData(currentService.nodeList(nodeListQo));
  }

  @PostMapping(value = "/issue")
  @ApiOperation(value = "基础资料下发")
  public Response issue(@RequestBody MadIssueVO issueQo) {

    // 基础资料下发
    Response response = iMadIssueService.issue(issueQo);

    // The issue service builds the Response itself, so its status and message reach the client
    // unchanged.
    return response;
  }

  @GetMapping(value = "/nodeTree")
  @ApiOperation(value = "基础资料选用")
  public Response nodeTree(NodeListQo nodeListQo) {
    // The table is overwritten with MadCurrent's table, so any table sent by the client is
    // ignored. The atom code is then derived from it.
    nodeListQo.setTable(PtyEntity.table(MadCurrent.class));
    nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
    // struct is fixed to 1 for every request before the general tree query runs.
    nodeListQo.setStruct(1);
    List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);

    return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
  }

  @UserOperLog(
      methodType = "batchExport",
      methodTypeDesc = "导出",
      menuName = "往来单位基础资料",
      model = "mad",
      remark = "'导出往来单位基础资料: exportUrl['+#p0+']'",
      logType = "out")
  @GetMapping(value = "/excel/export")
  @ApiOperation(value = "导出excel接口")
  @ApiResponses(value = {@ApiResponse(code = 200, response = File.class, message = "")})
  public ResponseEntity<byte[]> export(String url) throws Exception {
    // Despite its name, url must hold JSON text: it is parsed into a map of filter and title
    // settings. The log remark records this raw string.
    Map<String, Object> params = JSON.parseObject(url);
    MadCurrent current = new MadCurrent();
    // The table is set before formObject so that the object built from the params starts from a
    // MadCurrent that already has it. The result's properties are then copied back onto current.
    current.setTable(current.table());
    BeanUtils.copyProperties(MadUtils.formObject(current, params), current);
    // Column titles for the sheet come from the same parameter map as the filters.
    ExcelExportVO excelExportVO = MadUtils.formTitle(params);
    // 获取数据
    List<MadCurrent> data = currentService.select(current);
    // Rows are passed through exportConstruct with the filter object before writing, so the sheet
    // holds whatever that step leaves in data.
    currentService.exportConstruct(data, current);
    // 导出excel
    File file = ExcelUtils.export(excelExportVO, data);
    // The file name is URL-encoded so it can sit in the Content-Disposition header even when it
    // has characters outside ASCII.
    String name = StringUtil.urlEncode(file.getName());
    return ResponseEntity.ok()
        .header("Content-Disposition", "attachment;" + "filename=" + name + "")
        .body(FileUtil.readAllBytes(file.toPath()));
  }

  /**
   * 对公或对私账户编号
   *
   * @param agyCode
   * @param fiscal
   */
  @GetMapping(value = "/currentAcc")
  @ApiOperation(value = "获取列表数据接口-报销pex用-查询对公和对私账户信息")
  public Response currentAcc(
      @RequestParam(name = "agyCode") String agyCode, 
      @RequestParam(name = "fiscal")  String fiscal) {
    // Both parameters are declared required. They are passed to the service as a map keyed
    // "fiscal" and "agyCode", and those keys must match what currentAcc reads.
    Map<String, Object> map = new HashMap<>();
    map.put("fiscal", fiscal);
    map.put("agyCode", agyCode);
    return Response.success().setData(currentService.currentAcc(map));
  }

}
