/*
 * REST endpoints under /mad/matter for offset matters (report matters) and their accounts: paged
 * and plain lists, save, delete by id, and Excel export. Each endpoint hands its input to
 * IMadGfrMatterAcoService and turns a CheckMsg into a success or a failure carrying its message.
 * For export, the service writes a file; the endpoint returns its bytes as an attachment and then
 * removes the file.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadGfrMatterAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "抵消事项", description = "抵消事项（报表事项）及对应科目相关文档")
@RestSchema(schemaId = "madGfrMatterController")
@RequestMapping(value = "/mad/matter")
@Indexed
public class MadGfrMatterAcoController {

	private static final Logger log = LoggerFactory.getLogger(MadGfrMatterAcoController.class);

	@Autowired
	private IMadGfrMatterAcoService madGfrMatterService;

	
	@PostMapping(path = "/pageList")
	@ApiOperation("分页：获取列表数据接口")
	public Response pageList(@RequestBody MadGfrMatterAco madGfrMatterAco) {
		// Paging settings ride inside the posted entity. The list endpoint below returns all
		// matches unpaged.
		PageResult<MadGfrMatterAco> pageList = madGfrMatterService.pageList(madGfrMatterAco);
		return Response.success().setData(pageList);
	}

	@PostMapping(path = "/list")
	@ApiOperation("获取列表数据接口")
	public Response list(@RequestBody MadGfrMatterAco madGfrMatterAco) {
		List<MadGfrMatterAco> list = madGfrMatterService.list(madGfrMatterAco);
		return Response.success().setData(list);
	}

	@PostMapping(path = "/save")
	@ApiOperation("保存数据接口")
	public Response save(@RequestBody MadGfrMatterAco madGfrMatterAco) {
		CheckMsg checkMsg = madGfrMatterService.save(madGfrMatterAco);
		if (checkMsg.isSuccess()) {
			return Response.success();
		} else {
			return Response.fail().setMsg(checkMsg.getMsgInfo());
		}
	}

	@PostMapping(path = "/delete")
	@ApiOperation("保存数据接口")
	public Response deleteByIds(@RequestBody List<String> matterAcoMadIds) {
		// The ids are matter-account ids and go to deleteByMatterAcoMadId as one list. Success
		// carries no message.
		CheckMsg checkMsg = madGfrMatterService.deleteByMatterAcoMadId(matterAcoMadIds);
		if (checkMsg.isSuccess()) {
			return Response.success();
		} else {
			return Response.fail().setMsg(checkMsg.getMsgInfo());
		}
	}

	@GetMapping(value = "/excel/export")
	@ApiOperation("导出excel接口")
	@ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
	public ResponseEntity<byte[]> export(Integer fiscal, String agyCode, String mofDivCode, String matterCode, String reportMatterCode
			, Integer chaAgtDrCr) throws Exception {
		// The filters go to the service unchanged, and the service decides how each one narrows
		// the export.
		File file = madGfrMatterService.export(fiscal, agyCode, mofDivCode, matterCode, reportMatterCode, chaAgtDrCr);
		String name = StringUtil.urlEncode(file.getName());
		try {
			// The body bytes are read before the finally block runs, so deleting the file
			// afterwards does not affect the response.
			return ResponseEntity.ok()
					.header("Content-Disposition", "attachment;filename=" + name + "")
					.body(FileUtil.readAllBytes(file.toPath()));
		} finally {
			// Each export has its own directory, removed with the file once it is read.
			file.delete();
			// File.delete on a directory succeeds only if it is empty, so the parent stays when
			// anything else is left in it.
			file.getParentFile().delete();
		}
	}


}
