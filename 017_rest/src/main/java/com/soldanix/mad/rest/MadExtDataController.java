/*
 * REST endpoints under /mad/extData for maintaining custom data records (MadExtData): paged and
 * plain lists, enabling and disabling, add, modify, delete, tree and child-node queries, issuing,
 * and Excel export. Enable and disable build one MadExtData parameter object from the selected
 * rows and hand it to the shared IMadCommonService. Add, modify, delete and listing go to
 * IMadExtDataService, and issuing goes to IMadIssueService. Service CheckMsg results are turned
 * into success or failure responses with Chinese messages.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.PageResult;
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
import org.soldanix.mad.api.IMadExtDataService;
import org.soldanix.mad.api.IMadIssueService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "自定义数据维护",description = "自定义数据维护的相关操作api")
@RestSchema(schemaId = "madExtDataController")
@RequestMapping(value = "/mad/extData")
@Indexed
public class MadExtDataController {

	private static final Logger log = LoggerFactory.getLogger(MadExtDataController.class);

	@Autowired
	private IMadExtDataService madExtDataService;
	@Autowired
	private IMadCommonService commonService;
	@Autowired
	private IMadIssueService iMadIssueService;


	@PostMapping(path = "/pageList")
	@ApiOperation("获取列表数据接口")
	public Response pageList(@RequestBody MadExtData madExtData) {
		// Paging settings travel inside the posted MadExtData. The list endpoint below returns
		// every match without paging.
		PageResult<MadExtData> paramList = madExtDataService.selectWithPage(madExtData);
		return Response.success().setData(paramList);
	}

	@PostMapping(path = "/list")
	@ApiOperation("获取列表数据接口")
	public Response list(@RequestBody MadExtData madExtData) {
		return Response.success().setData(madExtDataService.select(madExtData));
	}

	@PostMapping(path = "/enableByIds")
	@ApiOperation("启用接口")
	public Response openByIds(@RequestBody List<String> ids) throws Exception {
		// Fiscal, agyCode, acbCode and atomCode come from the first selected record only, so all
		// ids are expected to share them. An empty id list, or ids that match nothing, returns a
		// failure.
		List<MadExtData> madExtDatas = madExtDataService.selectByIds(ids);
		if (madExtDatas.isEmpty()) {
			return Response.fail().setMsg("启用失败");
		}
		MadExtData one = madExtDatas.get(0);
		// The parameter object carries both the requested ids and the loaded rows. Its table is
		// whatever table() returns on this fresh MadExtData.
		MadExtData params = new MadExtData();
		params.setFiscal(one.getFiscal());
		params.setAgyCode(one.getAgyCode());
		params.setAcbCode(one.getAcbCode());
		params.setMadIds(ids);
		params.setTable(params.table());
		params.setAtomCode(one.getAtomCode());
		params.setCommons(madExtDatas);
		CheckMsg checkMsg = commonService.enable(params);
		if (checkMsg.isSuccess()) {
			return Response.success().setMsg("启用成功");
		} else {
			return Response.fail().setMsg("启用失败 : " + checkMsg.getMsgInfo());
		}
	}

	@PostMapping(path = "/disEnableByIds")
	@ApiOperation("停用接口")
	public Response disEnableByIds(@RequestBody List<String> ids) throws Exception {
		// An empty id list, or ids matching no row, fail here before the common service is called.
		List<MadExtData> madExtDatas = madExtDataService.selectByIds(ids);
		if (madExtDatas.isEmpty()) {
			return Response.fail().setMsg("停用失败");
		}
		MadExtData one = madExtDatas.get(0);
		MadExtData params = new MadExtData();
		params.setFiscal(one.getFiscal());
		params.setAgyCode(one.getAgyCode());
		params.setAcbCode(one.getAcbCode());
		params.setMadIds(ids);
		params.setTable(params.table());
		params.setAtomCode(one.getAtomCode());
		params.setCommons(madExtDatas);
		CheckMsg checkMsg = commonService.disable(params);
		if (checkMsg.isSuccess()) {
			return Response.success().setMsg("停用成功");
		} else {
			return Response.fail().setMsg("停用失败 : " + checkMsg.getMsgInfo());
		}
	}

	@PostMapping(path = "/saveByADD")
	@CheckMadCode
	@CheckHaveVouAuxsUsed
	@ApiOperation("新增保存")
	public Response save(@RequestBody List<MadExtData> madExtDataList) throws Exception {
		// Only the first element of the list is saved, and an empty list throws
		// IndexOutOfBoundsException.
		MadExtData madExtData = madExtDataList.get(0);
		// madName must be present. It is trimmed before insert, so surrounding spaces never reach
		// the store, and a null name throws NullPointerException.
		madExtData.setMadName(madExtData.getMadName().trim());
		CheckMsg checkMsg = madExtDataService.insert(madExtData);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg("保存数据成功");
			} else {
				return Response.fail().setMsg("保存数据失败 : " +checkMsg.getMsgInfo());
			}
	}

	@PostMapping(path = "/modify")
	@ApiOperation("修改保存")
	public Response modify(@RequestBody List<MadExtData> madExtDataList) throws Exception {
		// As in save, only the first element is used, but its name is not trimmed here.
		MadExtData madExtData = madExtDataList.get(0);
		CheckMsg checkMsg =  madExtDataService.update(madExtData);
		if (checkMsg.isSuccess()) {
			return Response.success().setMsg("保存数据成功");
		} else {
			return Response.fail().setMsg("保存数据失败 : " + checkMsg.getMsgInfo());
		}
	}

	@PostMapping(path = "/sys/removeByIds")
	@ApiOperation("删除接口(系统级)")
	public Response removeByIdsWithSys(@RequestBody List<String> ids) throws Exception {
		// The system-level and unit-level deletes call the same deleteByIds. This one lets
		// exceptions escape to the framework, while the unit-level endpoint catches them.
		CheckMsg checkMsg = madExtDataService.deleteByIds(ids);
		if(checkMsg.isSuccess()) {
			return Response.success().setMsg("删除成功");
		} else {
			return Response.fail().setMsg("删除失败 : " + checkMsg.getMsgInfo());
		}
	}

	@PostMapping(path = "/agy/removeByIds")
	@ApiOperation("删除接口(单位级)")
	public Response removeByIdsWithAgy(@RequestBody List<String> ids)  {
		try {
			CheckMsg msg = madExtDataService.deleteByIds(ids);
			if (msg.isSuccess()) {
				return Response.success().setMsg("删除成功");
			} else {
				String mess = msg.getMsgInfo();
				// An empty service message falls back to the generic delete-failed text, so the
				// client always gets a message.
				if (ObjectUtils.isEmpty(mess)) {
					mess = "删除失败";
				}
				return Response.fail().setMsg(mess);
			}
		} catch (Exception e) {
			log.error("自定义数据删除失败", e);
			return Response.fail().setMsg("删除失败");
		}
	}

	@GetMapping(value = "/nodeTree")
	@ApiOperation("基础资料选用")
	public Response nodeTree(NodeListQo nodeListQo){
		// Struct and table are overwritten whatever the query carried, so the tree always comes
		// from the MadExtData table.
		nodeListQo.setStruct(NodeListQo.TREE_STRUCT);
		nodeListQo.setTable(PtyEntity.table(MadExtData.class));
		List<NodeListTreeNode> treeNodes = madExtDataService.generalSelectData(nodeListQo);
		return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
	}

	@PostMapping(path = "/issue")
	@ApiOperation("基础资料下发到单位")
	public Response issue(@RequestBody MadIssueVO issueQo) {
		// The issue service builds the Response itself, and the same call is exposed at
		// /mad/data/issue.
		Response response = iMadIssueService.issue(issueQo);
		return response;
	}

	@GetMapping(path = "/nodeList")
	@ApiOperation("通过当前传入的请求参数获取向下节点")
	public Response nodeList(NodeListQo nodeListQo) {
		// The table is always the MadExtData one, replacing anything in the query.
		String table = PtyEntity.table(MadExtData.class);
		nodeListQo.setTable(table);
		List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
		return Response.success().setData(nodes);
	}

	@UserOperLog(methodType = "export", methodTypeDesc = "导出", menuName = "自定义数据维护",model = "mad",remark = "'导出自定义数据维护: url['+#p0+']'",logType = "out")
	@GetMapping(path = "/excel/export")
	@ApiOperation("导出excel接口")
	@ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
	public ResponseEntity<byte[]> export(String url) throws Exception {
		// The url parameter carries a JSON object, not an address. formObject fills both the query
		// entity and the export settings from it.
		Map<String,Object> params = JSON.parseObject(url);
		MadExtData madExtData = new MadExtData();
		ExcelExportVO excelExportVO = new ExcelExportVO();
		madExtDataService.formObject(madExtData,excelExportVO,params);
		//分页导出参数中是没有分页参数的需要重新查询
		List<MadExtData> data = madExtDataService.select(madExtData);
		// The file is read whole into the response body. Its name is URL-encoded so that non-ASCII
		// names survive in the Content-Disposition header.
		File file = ExcelUtils.export(excelExportVO, data);
		String name = StringUtil.urlEncode(file.getName());
		return ResponseEntity.ok()
				.header("Content-Disposition", new String[]{"attachment;filename=" + name + ""})
				.body(FileUtil.readAllBytes(file.toPath()));
	}
}
