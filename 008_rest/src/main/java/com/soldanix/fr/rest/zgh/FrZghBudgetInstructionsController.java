/*
 * Exposes budget-instruction records over REST under /fr/budgetInstruction. Each endpoint hands
 * its bound request object straight to the injected service and wraps the outcome in a Response.
 * The write endpoints (save, update, deleteByIds, importInstruction) turn the service's CheckMsg
 * into success or fail by its isSuccess flag and copy its message. The two read endpoints catch
 * any exception and report it as a failed Response. exportWord instead returns the raw bytes of a
 * File the service produces, as a download attachment, and the controller keeps no state beyond
 * the service reference.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghBudgetInstructionService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghBudgetInstructions;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RestSchema(schemaId = "frBudgetInstructionSchemaId")
@RequestMapping(value = "/fr/budgetInstruction")
public class FrZghBudgetInstructionsController {

	/**
	 * Injected by Spring; every endpoint in this controller delegates to this one service
	 * instance.
	 */
	@Autowired
	private IFrZghBudgetInstructionService frZghBudgetInstructionService;
	
	
	@PostMapping(value = "/save")
	@ApiOperation(value = "保存")
	public Response save(@RequestBody FrZghBudgetInstructions frZghBudgetInstructions) {
		// There is no try/catch here, so an exception from the service propagates to the framework
		// instead of becoming a fail Response.
		CheckMsg checkMsg = frZghBudgetInstructionService.save(frZghBudgetInstructions);
        if (checkMsg.isSuccess()) {
            // Only save passes the CheckMsg data back to the caller; update, deleteByIds and
            // importInstruction return just the message.
            return Response.success().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
	}
	
	@GetMapping(value = "/getBugetInstructionsById")
	@ApiOperation(value = "通过id查询数据")
	public Response getBugetInstructionsById(FrZghBudgetInstructions frZghBudgetInstructions) {
		 try {
	            // Any exception from the lookup is printed and its message returned in a fail
	            // Response rather than propagating to the framework.
	            return Response.success().setData(frZghBudgetInstructionService.getBugetInstructionsById(frZghBudgetInstructions));
	        } catch (Exception e) {
	            e.printStackTrace();
	            return Response.fail().setMsg(e.getMessage());
	        }
	}

	@PostMapping(value = "/update")
	@ApiOperation(value = "修改")
	public Response update(@RequestBody FrZghBudgetInstructions frZghBudgetInstructions) {
		CheckMsg checkMsg = frZghBudgetInstructionService.update(frZghBudgetInstructions);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
	}
	
	@GetMapping(value = "/selectData")
	@ApiOperation(value = "获取数据列表")
	public Response selectData(FrZghBudgetInstructions frZghBudgetInstructions) {
		try {
			// Handles errors the same way as getBugetInstructionsById: the service result goes
			// into a success Response, and an exception becomes a fail Response with its message.
			return Response.success().setData(frZghBudgetInstructionService.selectData(frZghBudgetInstructions));
		} catch (Exception e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}
	
	
	@PostMapping(value = "/deleteByIds")
	@ApiOperation(value = "删除")
	public Response deleteByIds(@RequestBody List<String> ids) {
		// The id list is read from the JSON request body, and the outcome is decided only by the
		// returned CheckMsg flag.
		CheckMsg checkMsg = frZghBudgetInstructionService.deleteByIds(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
	}
	/**
	 * 导出word文档，以字节流附件返回
	 */
	@GetMapping(value = "/exportWord")
	@ApiOperation(value = "导出word文档")
	@IgnoreAuthe
    @ApiResponse(code = 200, response = java.io.File.class, message = "")
	public ResponseEntity<byte[]> exportWord( HttpServletRequest request, String id) throws Exception {
		File file = null;
		try{
			file = frZghBudgetInstructionService.exportWord(request,id);
		}catch (Exception e) {
			throw e;
		}
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
		// The file name's GB2312 bytes are re-read as ISO-8859-1, so each byte maps to one header
		// character and the GB2312 byte sequence is sent unchanged in Content-Disposition.
		headers.add("Content-Disposition", "attachment;filename=" + new String(file.getName().getBytes("GB2312"), "iso8859-1"));
		// The whole file is read into memory before the response is built, so the byte array is as
		// large as the exported file.
		byte[] bytes = FileUtils.readFileToByteArray(file);
		return new ResponseEntity<>(bytes,headers, HttpStatus.OK);
	}
	
	
	@PostMapping(value = "/importInstruction")
	@ApiOperation(value = "导入预算说明书")
	public Response importInstruction(@RequestBody FrZghBudgetInstructions frZghBudgetInstructions) {
		// As with update, success or failure comes solely from the CheckMsg flag, and any CheckMsg
		// data is not returned.
		CheckMsg checkMsg = frZghBudgetInstructionService.importInstruction(frZghBudgetInstructions);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        } else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
	}
	
	
	
}
