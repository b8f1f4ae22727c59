/*
 * Serves the fund-type base-data REST endpoints: paged listing, batch enable and disable, add and
 * modify, system-level and agency-level delete, rule lookup, child-node and tree queries, issuing
 * and Excel export. Each handler builds a MadFundtype, BaseQo-derived condition or NodeListQo.
 * Where needed, it fills in the table name from the entity and derives the atom code from that
 * table, then hands the object to one of the injected services. Service CheckMsg results become
 * Response objects: a fixed success message, or a failure carrying the service's own message. The
 * controller holds no state of its own besides the four injected services and the logger.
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
import com.soldanix.mad.entity.MadFundtype;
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
import org.soldanix.mad.api.IMadFundtypeService;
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

@Api(value = "资金性质接口", description = "资金性质的相关操作api")
@RestSchema(schemaId = "fundTypeController")
@RequestMapping("/mad/fundtype")
@Indexed
public class FundTypeController {

	/**
	 * Written to only by modify, which logs the exception before wrapping it.
	 */
	private static final Logger log = LoggerFactory.getLogger(FundTypeController.class);

	@Autowired
	private IMadFundtypeService fundtypeService;

	@Autowired
	private IMadAtomService atomService;

	@Autowired
	private IMadCommonService commonService;

	@Autowired
	private IMadIssueService iMadIssueService;

	@PostMapping(path = "/pageList")
	@ApiOperation(value = "获取列表数据接口")
	public Response pageList(@RequestBody MadFundtype fundtype) {
		// The request body goes straight to the service as both filter and paging condition.
		return Response.success().setData(fundtypeService.selectWithPage(fundtype));
	}

	@UserOperLog(methodType = "batchEnable",
		methodTypeDesc = "批量启用",
		menuName = "资金性质基础资料",
		model = "mad",
		remark = "'批量启用资金性质基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
		logType = "change")
	@PostMapping(path = "/enableByIds")
	@ApiOperation(value = "启用接口")
	public Response enableByIds(@RequestBody BaseQo baseQo) throws Exception {
		// The stored rows are loaded before enabling, because the fiscal, agency and account-book
		// scope comes from them and not from the request.
		List<String> ids = baseQo.getMadIds();
		MadFundtype cond = new MadFundtype();
		MadCommon madCommon = new MadCommon();
		madCommon.setMadIds(ids);
		madCommon.setTable(cond.table());
		List<MadCommon> commons = commonService.selectByIds(madCommon);
		// The scope for the whole batch is read from the first loaded row only. An empty result
		// makes get(0) throw, so enable is never reached.
		MadCommon first = commons.get(0);
		cond.setFiscal(first.getFiscal());
		cond.setAgyCode(first.getAgyCode());
		cond.setAcbCode(first.getAcbCode());
		cond.setMadIds(ids);
		cond.setTable(cond.table());
		// The atom code is derived from the table name, so both must be set in this order.
		cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
		// The loaded rows travel with the condition, so the service receives them alongside the
		// ids.
		cond.setCommons(commons);
		CheckMsg msg = commonService.enable(cond);
		// The returned CheckMsg decides the outcome: success gives a fixed message, failure passes
		// on the service's message text.
		if (msg.isSuccess()) {
			return Response.success().setMsg("启用成功");
		}
		else {
			return Response.fail().setMsg(msg.getMsgInfo());
		}
	}

	@UserOperLog(methodType = "batchDisEnable",
		methodTypeDesc = "批量停用",
		menuName = "资金性质基础资料",
		model = "mad",
		remark = "'批量停用资金性质基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
		logType = "change")
	@PostMapping(path = "/disEnableByIds")
	@ApiOperation(value = "停用接口")
	public Response disEnableByIds(@RequestBody BaseQo baseQo) throws Exception {
		// Follows the same steps as enableByIds, with the same first-row scope and empty-result
		// behaviour, but ends in commonService.disable.
		List<String> ids = baseQo.getMadIds();
		MadFundtype cond = new MadFundtype();
		MadCommon madCommon = new MadCommon();
		madCommon.setMadIds(ids);
		madCommon.setTable(cond.table());
		List<MadCommon> commons = commonService.selectByIds(madCommon);
		MadCommon first = commons.get(0);
		cond.setFiscal(first.getFiscal());
		cond.setAgyCode(first.getAgyCode());
		cond.setAcbCode(first.getAcbCode());
		cond.setMadIds(ids);
		cond.setTable(cond.table());
		cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
		cond.setCommons(commons);
		CheckMsg msg = commonService.disable(cond);
		if (msg.isSuccess()) {
			return Response.success().setMsg("停用成功");
		}
		else {
			return Response.fail().setMsg(msg.getMsgInfo());
		}
	}

	/**
	 * Because the argument is a list, the remark uses the .![...] projection to gather each
	 * element's field. The BaseQo endpoints read single properties instead.
	 */
	@UserOperLog(methodType = "save",
		methodTypeDesc = "添加",
		menuName = "资金性质基础资料",
		model = "mad",
		remark = "'添加资金性质基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
		logType = "change")
	@CheckMadCode
	@CheckHaveVouAuxsUsed
	@PostMapping(path = "/saveByADD")
	@ApiOperation(value = "新增保存")
	public Response save(@RequestBody List<MadFundtype> fundtypeList) {
		try {
			// Only the first element of the posted list is inserted; any further elements are not
			// passed on. An empty list throws inside the try and comes out wrapped in
			// MadException.
			CheckMsg msg = fundtypeService.insert(fundtypeList.get(0));
			if (msg.isSuccess()) {
				return Response.success().setMsg("新增成功");
			}
			return Response.fail().setMsg(msg.getMsgInfo());
		}
		catch (Exception ex) {
			throw new MadException(ex);
		}
	}

	@UserOperLog(methodType = "update",
		methodTypeDesc = "修改",
		menuName = "资金性质基础资料",
		model = "mad",
		remark = "'修改资金性质基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
		logType = "change")
	@PostMapping(path = "/modify")
	@ApiOperation(value = "修改保存")
	public Response modify(@RequestBody List<MadFundtype> fundtypeList) {
		try {
			// As in save, only the first list element is updated. Here the exception is also
			// logged before being rethrown as MadException.
			CheckMsg msg = fundtypeService.update(fundtypeList.get(0));
			if (msg.isSuccess()) {
				return Response.success().setMsg("修改成功");
			}
			return Response.fail().setMsg(msg.getMsgInfo());
		}
		catch (Exception ex) {
			log.error("修改失败 Exception", ex);
			throw new MadException(ex);
		}
	}

	@UserOperLog(methodType = "batchDel",
		methodTypeDesc = "批量删除",
		menuName = "资金性质基础资料",
		model = "mad",
		remark = "'批量删除资金性质基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
		logType = "change")
	@PostMapping(path = "/sys/removeByIds")
	@ApiOperation("删除接口(系统级)")
	public Response removeByIdsWithSys(@RequestBody BaseQo baseQo) throws Exception {
		// No fiscal, agency or account-book scope is set here; the delete gets only ids, table and
		// atom code.
		List<String> ids = baseQo.getMadIds();
		MadFundtype fundtype = new MadFundtype();
		fundtype.setMadIds(ids);
		String table = fundtype.table();
		fundtype.setTable(table);
		fundtype.setAtomCode(MadAtom.atomCode(table));
		// Both delete endpoints end in the same commonService.delete call with identically built
		// arguments.
		CheckMsg msg = commonService.delete(fundtype);
		if (msg.isSuccess()) {
			return Response.success().setMsg("删除成功");
		}
		else {
			return Response.fail().setMsg(msg.getMsgInfo());
		}
	}

	@SuppressWarnings("Duplicates")
	@UserOperLog(methodType = "batchDel",
		methodTypeDesc = "批量删除",
		menuName = "资金性质基础资料",
		model = "mad",
		remark = "'批量删除资金性质基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
		logType = "change")
	@PostMapping(path = "/agy/removeByIds")
	@ApiOperation("删除接口(单位级)")
	public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception {
		// The body matches removeByIdsWithSys step for step; the two differ only in URL path and
		// API description.
		List<String> ids = baseQo.getMadIds();
		MadFundtype fundtype = new MadFundtype();
		fundtype.setMadIds(ids);
		String table = fundtype.table();
		fundtype.setTable(table);
		fundtype.setAtomCode(MadAtom.atomCode(table));
		CheckMsg msg = commonService.delete(fundtype);
		if (msg.isSuccess()) {
			return Response.success().setMsg("删除成功");
		}
		else {
			return Response.fail().setMsg(msg.getMsgInfo());
		}
	}

	@PostMapping(path = "/getRule")
	@ApiOperation(value = "获取要素规则接口")
	public Response getRule(@RequestBody MadAtom cond) {
		// The posted atom is turned into a map before the lookup, and the service's result is
		// returned as the data.
		MadAtom atom = atomService.getRule(cond.map());
		return Response.success().setData(atom);
	}

	@SuppressWarnings("Duplicates")
	@PostMapping(path = "/refNodeList")
	@ApiOperation(value = "获取参照节点接口")
	public Response refNodeList(@RequestBody MadCommon common) {
		return Response.success();
	}

	@GetMapping(path = "/nodeList")
	@ApiOperation(value = "通过当前传入的请求参数获取向下节点")
	public Response nodeList(NodeListQo nodeListQo) {
		// As a GET handler without @RequestBody, NodeListQo is bound from the query parameters.
		return Response.success().setData(fundtypeService.nodeList(nodeListQo));
	}

	@PostMapping(path = "/issue")
	@ApiOperation(value = "基础资料下发")
	public Response issue(@RequestBody MadIssueVO issueVo) {
		// The issue service builds the Response itself, and it is returned unchanged.
		Response response = iMadIssueService.issue(issueVo);
		return response;
	}

	@GetMapping("/nodeTree")
	@ApiOperation(value = "基础资料选用")
	public Response nodeTree(NodeListQo nodeListQo) {
		// Table, atom code and struct are overwritten server-side, so any values the client sent
		// for them are ignored. The table comes from the entity class here rather than from an
		// instance.
		nodeListQo.setTable(PtyEntity.table(MadFundtype.class));
		nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
		nodeListQo.setStruct(1);
		List<NodeListTreeNode> treeNodes = commonService.generalSelectData(nodeListQo);
		// The tree nodes go back under the SELECT_SUCCESS status instead of a plain success.
		return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
	}

	@SuppressWarnings("Duplicates")
	@UserOperLog(methodType = "batchExport",
		methodTypeDesc = "导出",
		menuName = "资金性质基础资料",
		model = "mad",
		remark = "'导出资金性质基础资料: url['+#p0+']'",
		logType = "out")
	@GetMapping(path = "/excel/export")
	@ApiOperation(value = "导出excel接口")
	@ApiResponses({ @ApiResponse(code = 200, response = File.class, message = "") })
	public ResponseEntity<byte[]> export(String url) throws Exception {
		// The url parameter is parsed as JSON text into a key-value map. Malformed text makes the
		// parse throw and the export fail.
		Map<String, Object> params = JSON.parseObject(url);

		MadFundtype fundtype = new MadFundtype();
		// The table is set first, then Spring's copyProperties copies every matching property,
		// nulls included, from the object MadUtils.formObject builds from the map into fundtype.
		fundtype.setTable(fundtype.table());
		BeanUtils.copyProperties(MadUtils.formObject(fundtype, params), fundtype);

		// The same parameter map supplies both the query condition above and the sheet title and
		// columns here.
		ExcelExportVO excelExportVO = MadUtils.formTitle(params);
		List<MadCommon> data = commonService.select(fundtype);
		// ExcelUtils writes the selected rows to a file, whose name becomes the download name.
		File file = ExcelUtils.export(excelExportVO, data);

		// The file name is URL-encoded so that non-ASCII characters survive in the
		// Content-Disposition header.
		String name = StringUtil.urlEncode(file.getName());
		// The whole file is read into memory and sent as the response body with a 200 status.
		return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + name + "").body(
			FileUtil.readAllBytes(file.toPath()));
	}

}
