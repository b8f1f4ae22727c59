/*
 * Exposes two REST endpoints for government accounting report printing: one returns the main-table
 * template for a report code and the other returns main-table data for a list of print queries.
 * Both delegate to IFrPrintService and wrap the result in a success Response, or return a failure
 * Response carrying the exception message. Only the template endpoint builds a user operation log
 * record, which is written on both the success and the failure path.
 */
package com.soldanix.fr.rest.print;

import com.soldanix.fr.api.print.IFrPrintService;
import com.soldanix.fr.entity.qo.FrPrintQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "报表打印", tags = {"报表打印"})
@RestSchema(schemaId = "frPrintSchemaId")
@RequestMapping(value = "/fr/print")
public class FrPrintController {
	
	private static final Logger log = LoggerFactory.getLogger(FrPrintController.class);
	
	@Autowired
	IFrPrintService iFrPrintService;
	@Autowired
	IPtyUserOperLogService operLogService;
	
	// The GET parameter reportCode has no annotation, so it binds from the query string of the
	// same name. It is used both for the service lookup and in the log remark text.
	@ApiOperation(value = "政府会计报表-主表模板")
	@GetMapping(path = "/gov/host/template")
	public Response govHostTemplate(String reportCode) {
		// 用户操作记录
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "govHostTemplate",
        		"获取政府会计报表主表模板", "获取政府会计报表主表模板", "政府会计报表页面", null);
		// The success remark is set before the service call. If the call throws, the catch block
		// overwrites it with the failure remark, so the logged remark matches the outcome.
		try {
			ptyUserOperLog.setRemark("获取" + reportCode + "报表模板成功");
			return Response.success().setData(iFrPrintService.govHostTemplate(reportCode));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("获取" + reportCode + "报表模板失败");
			return Response.fail().setMsg(e.getMessage());
		}finally {
			// Running in finally means the log record is inserted exactly once whether the
			// template lookup returned or threw.
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}
	
	// Unlike the template endpoint, this endpoint records no operation log. The whole request body
	// list is passed to the service in one call.
	@ApiOperation(value = "政府会计报表-主表数据")
	@PostMapping(path = "/gov/host/data")
	public Response govHostData(@RequestBody List<FrPrintQo> list) {
		try {
			return Response.success().setData(iFrPrintService.govHostData(list));
		} catch (Exception e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}

}
