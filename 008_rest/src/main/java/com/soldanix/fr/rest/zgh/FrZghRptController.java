/*
 * Serves four report queries under /fr/zgh/rpt. Each passes the bound ZghQueryQo to the injected
 * report service and writes one operation-log record per request. Every endpoint follows the same
 * order: create the log entry, set a success remark, call the service, overwrite the remark with
 * the error text if the call throws, and insert the log in finally. The log is therefore written
 * whether the query succeeds or fails. Errors are printed and returned as a fail Response carrying
 * the exception message.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghRptService;
import com.soldanix.fr.entity.zgh.qo.ZghQueryQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "总工会报表查询", tags = { "总工会报表查询" })
@RestSchema(schemaId = "frZghRptSchemaId")
@RequestMapping(value = "/fr/zgh/rpt")
public class FrZghRptController {
	private static final Logger log =  LoggerFactory.getLogger(FrZghRptController.class);
	@Autowired
	private IFrZghRptService frZghRptService;
	
	// Receives the per-request log entries that each endpoint builds and inserts in its finally
	// block.
	@Autowired
	IPtyUserOperLogService operLogService;
	
	@GetMapping(path = "/getTbjd")
	@ApiOperation(value = "获取填报进度")
	public Response getTbjd(ZghQueryQo zghQueryQo) {
		// Created before the try so the finally block can insert it on both paths; the arguments
		// are fixed labels for this endpoint.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create( "FR_ZGH", "getTbjd", "获取填报进度", "获取填报进度", "总工会填报进度页面",null);
		try{
			// The success remark is set before the service call, and the catch replaces it if
			// getTbjd throws. For agency code A01, the stored remark starts with A01 and reflects
			// the actual outcome.
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取填报进度成功");
			return Response.success().setData(frZghRptService.getTbjd(zghQueryQo));
		}catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取填报进度出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			// Runs after the return value has been computed, so a log record is inserted on both
			// the success and the failure path.
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}
	
	@GetMapping(path = "/getSrzc")
	@ApiOperation(value = "获取收入支出汇总")
	public Response getSrzc(ZghQueryQo zghQueryQo) {
		// Follows the same log, query and finally-insert order as getTbjd; only the labels and the
		// service method differ.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create( "FR_ZGH", "getSrzc", "获取收入支出汇总", "获取收入支出汇总", "总工会收入支出页面",null);
		try{
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取收入支出汇总数据成功");
			return Response.success().setData(frZghRptService.getSrzc(zghQueryQo));
		}catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取收入支出汇总数据出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}
	
	/**
	 * 获取收入支出明细
	 * @param zghQueryQo
	 * @return
	 */
	@GetMapping(path = "/getSrzcDetail")
	@ApiOperation(value = "获取收入支出明细")
	public Response getSrzcDetail(ZghQueryQo zghQueryQo) {
		// Same pattern again, here calling getSrzcDetail; the remark is overwritten with the
		// exception message if the detail query fails.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create( "FR_ZGH", "getSrzcDetail", "获取收入支出明细", "获取收入支出明细", "总工会收入支出页面",null);
		try{
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取收入支出明细数据成功");
			return Response.success().setData(frZghRptService.getSrzcDetail(zghQueryQo));
		}catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取收入支出明细数据出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}
	
	@GetMapping(path = "/getBzxjzc")
	@ApiOperation(value = "获取补助下级支出")
	public Response getBzxjzc(ZghQueryQo zghQueryQo) {
		// Same pattern as the other endpoints, with labels for this endpoint and a call to
		// getBzxjzc.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create( "FR_ZGH", "getBzxjzc", "获取补助下级支出", "获取补助下级支出", "总工会补助下级页面",null);
		try{
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取补助下级支出数据成功");
			return Response.success().setData(frZghRptService.getBzxjzc(zghQueryQo));
		}catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark(zghQueryQo.getAgyCode()+"单位获取补助下级支出数据出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}
}
