/*
 * REST endpoints for MadAco records, mostly thin wrappers that hand the request body or query
 * parameters to one of four injected services and wrap the result in a Response. Write endpoints
 * (save, modify, remove, enable, disable, import, usage check) catch exceptions, log them and turn
 * them into failure responses with fixed or exception-derived messages. The export and
 * template-download endpoints share one path: they parse a JSON string parameter, let
 * acoService.formObject fill both a MadAco filter and an ExcelExportVO, build a file with
 * ExcelUtils and return its bytes as an attachment. The controller keeps no mutable state of its
 * own beyond the injected services.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.qo.AcoImportInsertQo;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.MadAcoTreeNode;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAcoMemotypeService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadIssueService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 会计科目接口
 */
@Api(value = "会计科目接口", tags = {"会计科目相关操作接口"})
@RestSchema(schemaId = "acoController")
@RequestMapping(value = "/mad/aco")
@Indexed
public class AcoController {

	// Used only inside catch blocks, to record the exception with its stack trace before it is
	// turned into a failure response.
	private static final Logger log = LoggerFactory.getLogger(AcoController.class);
	
	// Main service; almost every endpoint delegates to it.
	@Autowired
	private IMadAcoService acoService;

	// Used only by the issue endpoint.
	@Autowired
	private IMadIssueService iMadIssueService;
	
	// Used only by the two node-tree endpoints.
	@Autowired
	private IMadCommonService madCommonService;

    // Used only by getAcoMemoTypeList.
    @Autowired
    private IMadAcoMemotypeService madAcoMemotypeService;

	@PostMapping(path = "/agy/list")
	@ApiOperation(value = "获取列表数据接口")
	public Response agyList(@RequestBody MadAco cond)  {
		// Same service call as sysList with the same condition object, so any difference between
		// the two lists must come from the fields the client sets on cond.
		return Response.success().setData(acoService.selectByAgyAndAcs(cond));
	}
	
	@PostMapping(path = "/sys/list")
	@ApiOperation(value = "获取列表数据接口")
	public Response sysList(@RequestBody MadAco cond) {
		// Mirrors agyList; only the path differs.
		List<MadAco> trees = acoService.selectByAgyAndAcs(cond);
		return Response.success().setData(trees);
	}

	@PostMapping(path = "/tree")
	@ApiOperation(value = "获取科目树（根据会计体系分类)")
	public Response tree(@RequestBody MadAco aco) {
		List<MadAcoTreeNode> trees = acoService.getTree(aco);
		Response res = Response.success().setData(trees);
		return res;
	}
	
	@PostMapping(path = "/pageList")
	@ApiOperation(value = "获取列表数据接口")
	public Response pageList(@RequestBody MadAcoQO cond) {
		// The service builds the whole Response, so status code, message and paging data come from
		// it unchanged.
		Response res = acoService.selectWithPage(cond);
		return res;
	}
	
	@PostMapping(path = "/list")
	@ApiOperation(value = "获取列表数据接口")
	public Response list(@RequestBody MadAcoQO cond) {
		return Response.success().setData(acoService.selectWithAcitem(cond));
	}

	@UserOperLog(
			methodType = "save",
			methodTypeDesc = "添加",
			menuName = "会计科目",
			model = "mad",
			remark = "'新增会计科目: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'",
			logType = "change"
	)
	@CheckHaveVouAuxsUsed
	@PostMapping(path = "/save")
	@ApiOperation(value = "新增会计科目")
	public Response save(@RequestBody MadAco aco) throws Exception {
		// This initial message is returned only if insert throws, and even then it is overwritten
		// by the generic failure text; on normal paths the service result replaces it.
		CheckMsg checkMsg = CheckMsg.success("会计科目保存成功");
		try {
			checkMsg = acoService.insert(aco);
			// A rejected insert yields FAIL with the service's own reason, while an exception
			// yields SAVE_FAILURE with a fixed text that hides the exception detail.
			if(!checkMsg.isSuccess()){
				return Response.commonResponse(StatusEnum.FAIL,checkMsg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error("会计科目保存失败", e);
			checkMsg.setSuccess(false).setMsgInfo("会计科目保存失败");
			return Response.commonResponse(StatusEnum.SAVE_FAILURE, checkMsg.getMsgInfo());
		}
		return Response.commonResponse(StatusEnum.SAVE_SUCCESS, checkMsg.getMsgInfo());
	}

	@UserOperLog(
			methodType = "update",
			methodTypeDesc = "修改",
			menuName = "会计科目",
			model = "mad",
			remark = "'修改会计科目: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'",
			logType = "change"
	)
	@PostMapping(path = "/modify")
	@ApiOperation(value = "修改科目")
	public Response modify(@RequestBody MadAco aco) throws Exception {
		Response res;
		try {
			CheckMsg checkMsg = acoService.update(aco);
			// The success flag and message are copied straight from the service result.
			res =  Response.commonResponse(checkMsg.isSuccess(), checkMsg.getMsgInfo());
		} catch (Exception e) {
			log.error("会计科目修改失败", e);
			// Unlike save, the exception message is appended to the text sent back to the client.
			res = Response.fail().setMsg("科目修改失败:" + e.getMessage());
		}
		return res;
	}

	@PostMapping(path = "/getObject")
	public Response getObject(@RequestBody MadAco cond)  {
		return acoService.getObject(cond);
	}

	@UserOperLog(
			methodType = "batchDel",
			methodTypeDesc = "批量删除",
			menuName = "会计科目",
			model = "mad",
			remark = "'批量删除会计科目:FISCAL['+#p0.fiscal+']AGYCODE['+#p0.agyCode+']ACBCODE['+#p0.acbCode+']USERCODE['+#p0.userCode+']MADIDS['+#p0.madIds+']MADCODES['+#p0.madCodes+']'",
			logType = "change"
	)
	@PostMapping(path = "/removeByIds")
	@ApiOperation(value = "科目删除")
	public Response removeByIds(@RequestBody BaseQo baseQo) {
		// Only madIds and mofDivCode reach the service; fiscal, agyCode, acbCode, userCode and
		// madCodes appear only in the operation-log remark.
		List<String> ids = baseQo.getMadIds();
		CheckMsg checkMsg = CheckMsg.success("会计科目删除成功");
		try {
			checkMsg = acoService.removeByIds(ids, baseQo.getMofDivCode());
		} catch (Exception e) {
			log.error("会计科目删除失败", e);
			checkMsg.setSuccess(false).setMsgInfo("会计科目删除失败");
		}
		// On exception the default success CheckMsg is flipped to failure, so the client always
		// gets a boolean status with a message.
		return Response.commonResponse(checkMsg.isSuccess(), checkMsg.getMsgInfo());
	}
	
	@UserOperLog(
			methodType = "batchEnable",
			methodTypeDesc = "批量启用",
			menuName = "会计科目",
			model = "mad",
			remark = "'批量启用会计科目: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
			logType = "change"
	)
	@PostMapping(path = "/enableByIds")
	@ApiOperation(value = "科目启用")
	public Response enableByIds(@RequestBody BaseQo baseQo)  {
		List<String> ids = baseQo.getMadIds();
		// Default reply, replaced by the service's Response on normal return; if the service
		// throws, this object is kept and its code switched to "500".
		Response res = Response.commonResponse("200", "会计科目启用成功");
		try {
			res = acoService.enableByIds(ids, baseQo.getMofDivCode());
		} catch (Exception e) {
			log.error("会计科目启用失败", e);
			res.setCode("500").setMsg("会计科目启用失败");
		}
		return res;
	}

	@UserOperLog(
			methodType = "batchDisEnable",
			methodTypeDesc = "批量停用",
			menuName = "会计科目",
			model = "mad",
			remark = "'批量停用会计科目: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'",
			logType = "change"
	)
	@PostMapping(path = "/disEnableByIds")
	@ApiOperation(value = "科目停用")
	public Response disEnableByIds(@RequestBody BaseQo baseQo)  {
		List<String> ids = baseQo.getMadIds();
		// Same pattern as enableByIds: default "200" reply, replaced by the service result, or
		// switched to "500" if the call throws.
		Response res = Response.commonResponse("200", "会计科目停用成功");
		try {
			res = acoService.disEnableByIds(ids, baseQo.getMofDivCode());
		} catch (Exception e) {
			log.error("会计科目停用失败", e);
			res.setCode("500").setMsg("会计科目停用失败");
		}
		return res;
	}

	@UserOperLog(
			methodType = "batchExport",
			methodTypeDesc = "导出",
			menuName = "会计科目",
			model = "mad",
			remark = "'导出会计科目: exportUrl['+#p0+']'",
			logType = "out"
	)
	@GetMapping(path = "/excel/export")
	@ApiOperation(value = "导出excel接口")
	@ApiResponses(value = {
			@ApiResponse(code = 200, response = File.class, message = "")
	})
	public ResponseEntity<byte[]> export(String url) throws Exception {
		// The url query parameter carries JSON text, not a link; its keys drive formObject, which
		// fills both the query filter and the sheet layout.
		Map<String, Object> params = JSON.parseObject(url);
		MadAco aco = new MadAco();
		ExcelExportVO excelExportVO = new ExcelExportVO();
	    acoService.formObject(aco, excelExportVO, params);
		// Uses the same query as agyList and sysList, so the export holds the rows those lists
		// would return for the same filter.
		List<MadAco> data = acoService.selectByAgyAndAcs(aco);
		if(!CollectionUtils.isEmpty(data)) {
			data.stream().forEach(a -> {
				// Empty acoAcitems lists become null before export; non-empty lists and lists that
				// are already null stay as they are.
				if(a.getAcoAcitems() != null && a.getAcoAcitems().size() == 0) {
					a.setAcoAcitems(null);
				}
			});
		}
		File file = ExcelUtils.export(excelExportVO, data);
		// The file name is URL-encoded so characters outside ASCII can be carried in the
		// Content-Disposition header.
		String name = StringUtil.urlEncode(file.getName());
		// The whole file is read into memory and sent as the response body.
		return ResponseEntity.ok()
				.header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + name + "")
				.body(FileUtil.readAllBytes(file.toPath()));
	}
	
	@PostMapping(path = "/issue")
	@ApiOperation(value = "科目issue")
	public Response issue(@RequestBody MadIssueVO issueVO)  {
		Response response = iMadIssueService.issue(issueVO);
		return response;
	}

    @PostMapping(path = "/isAcoUsed")
    @ApiOperation(value = "科目是否在凭证或余额表中使用")
    public Response isSubjectUse(@RequestBody MadIssueVO madAcoIssueVo){
        // Replaced by the service result; the initial value is used only if isAcoUsed throws.
        CheckMsg checkMsg = CheckMsg.success();
        try {
            checkMsg = acoService.isAcoUsed(madAcoIssueVo);
            // Three outcomes: success gives a success response; failure with data attached gives a
            // plain failure response; failure without data gives code "409".
            if (checkMsg.isSuccess()) {
                return Response.commonResponse(checkMsg.isSuccess(), checkMsg.getMsgInfo());
            }
            if (checkMsg.getData() != null && !checkMsg.isSuccess()) {
                return Response.commonResponse(checkMsg.isSuccess(), checkMsg.getMsgInfo());
            }
            // Reached only when the check failed and carried no data.
            return Response.commonResponse("409", checkMsg.getMsgInfo());
        }catch (Exception e) {
            log.error("请求失败！", e);
            checkMsg.setSuccess(false).setMsgInfo("请求失败，联系管理员");
            // An exception also maps to "409", with a generic message instead of the exception
            // text.
            return Response.commonResponse("409", checkMsg.getMsgInfo());
        }
    }
	
	@PostMapping(path = "/generateCode")
    @ApiOperation(value = "生成科目编码")
	public Response generateCode(@RequestBody MadAco cond) {
		// Code generation and the response shape are left entirely to the service.
		return acoService.generateCode(cond);
	}

	// ****************节点树所用接口****************

	@GetMapping("/nodeTree")
	@ApiOperation("获取所有系统级会计科目的树形结构")
	public Response nodeTree(NodeListQo nodeListQo) {
		// Table and atom code are both taken from the MadAco entity's table, and struct is fixed
		// to 1, overriding whatever the client sent in these fields.
		nodeListQo.setTable(PtyEntity.table(MadAco.class));
		nodeListQo.setStruct(1);
		nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadAco.class)));
		List<NodeListTreeNode> treeNodes = madCommonService.nodeListOrTree(nodeListQo);
		return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
	}

	@GetMapping("/noSelectNodeTree")
	@ApiOperation("获取用户没有选择的系统级会计科目的树形结构")
	public Response noSelectNodeTree(NodeListQo nodeListQo) {
		// Same fixed query setup as nodeTree; only the service method differs, returning the nodes
		// the user has not selected.
		nodeListQo.setTable(PtyEntity.table(MadAco.class));
		nodeListQo.setStruct(1);
		nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadAco.class)));
		List<NodeListTreeNode> treeNodes = madCommonService.noSelectNodeListOrTree(nodeListQo);
		return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
	}

	// ****************节点树所用接口****************


    @PostMapping(path = "/memoType/get")
    @ApiOperation(value = "查询备查簿类型")
	public Response getRequiredMemoType(@RequestBody MadAco aco) {
        // The service result becomes the data of a success response.
        return Response.success().setData(acoService.getRequiredMemoType(aco));
    }


    @PostMapping(path = "agencyAcbTree")
    @ApiOperation(value = "获取单位账套树")
    public Response getAgencyAcbTree(@RequestBody MadAco aco) {
        // Same pattern: the service result is wrapped in a success response.
        return Response.success().setData(acoService.getAgencyAcbTree(aco));
    }

    @PostMapping(path = "/delAttribute")
    @ApiOperation(value = "删除科目属性校验")
    public Response delAttribute(@RequestBody MadAco acoProperty) {
	     // Validation outcome and message come from the service Response unchanged.
	     Response response =  acoService.delAttribute(acoProperty);
        return response;
    }

    /**
     * 按年度查询科目备查簿类型
     */
    @GetMapping(path = "/getAcoMemoTypeList")
    @ApiOperation(value = "获得科目备查簿类型")
    public Response getAcoMemoTypeList(int fiscal) {
        // fiscal binds to a primitive int query parameter, and the success message is fixed
        // regardless of how many types are found.
        return Response.success().setData(madAcoMemotypeService.getAcoMemoTypeList(fiscal)).setMsg("查询成功");
    }

    @PostMapping(path = "/getParentAcitem")
    @ApiOperation(value = "查询父级辅助核算信息")
    public Response getParentAcitem(@RequestBody MadAco acoProperty) {
        // The service builds the whole Response.
        Response response =  acoService.getParentAcitem(acoProperty);
        return response;
    }
    @PostMapping(path = "/getAcoList")
    @ApiOperation(value = "查询会计科目集合信息")
    public Response getAcoList(@RequestBody MadAco acoProperty) {
        // Passed through unchanged from selectAcoList.
        Response response =  acoService.selectAcoList(acoProperty);
        return response;
    }


    @GetMapping(path = "/downloadTemplate")
    @ApiOperation(value = "会计科目导入下载模板接口")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> downloadTemplate(String url) throws Exception {
        // Same parameter handling as export, but an empty data list is written, so the file
        // carries only the layout set up in excelExportVO.
        Map<String, Object> params = JSON.parseObject(url);
        MadAco aco = new MadAco();
        ExcelExportVO excelExportVO = new ExcelExportVO();
        acoService.formObject(aco, excelExportVO, params);
        File file = ExcelUtils.export(excelExportVO, Collections.EMPTY_LIST);
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    @PostMapping(path = "/importInsert")
    @ApiOperation(value = "会计科目导入数据")
    public Response insertData(@RequestBody AcoImportInsertQo acoImportInsertQo) {
        try {
            // A successful import prefixes the service message; a failed one sends it through
            // String.valueOf, so a null message reaches the client as the text "null".
            CheckMsg msg = acoService.importInsert(acoImportInsertQo);
            if (msg.isSuccess()) {
                return Response.success().setMsg(String.format("导入完成, %s", msg.getMsgInfo()));
            }
            return Response.fail().setMsg(String.valueOf(msg.getMsgInfo()));
        } catch (Exception e) {
            log.error("会计科目导入：导入数据异常", e);
            // Exceptions map to SAVE_FAILURE with the exception's own message.
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
    }

    @PostMapping(path = "/checkIsUsed")
    @ApiOperation(value = "会计科目是否被使用")
    public Response checkIsUsed(@RequestBody MadAco aco) {
        // The check result is always sent inside a success response; usage is read from the data,
        // not the status.
        return Response.success().setData(acoService.checkIsUsed(aco));
    }
}
