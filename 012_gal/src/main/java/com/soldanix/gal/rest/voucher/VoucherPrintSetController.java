/*
 * Exposes REST endpoints for maintaining voucher print schemes: listing print templates, reading a
 * scheme, saving one, and saving one while producing preview data. Each of these delegates to the
 * print-set service and turns its result or exception into a Response. cachePrintParams chains
 * onto saveAndPreview and stores the preview result under a new id in the "gal_print" cache, the
 * same cache the print controller fills. It then returns that id with the attachment file name up
 * to its first dot. The export and import endpoints do no work of their own.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.fileservice.api.IPaAttachService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.voucher.IVoucherPrintSetService;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.VoucherPrintSet;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @description 凭证打印设置接口Controller
 */
@Api("凭证打印设置接口")
@RestSchema(schemaId = "voucherPrintSetController")
@Indexed
@RequestMapping(path = "/gal/voucher/printSet")
public class VoucherPrintSetController {

	private static final Logger log = LoggerFactory.getLogger(VoucherPrintSetController.class);

	/**
	 * Performs every lookup and save behind these endpoints; the controller itself only maps the
	 * results and exceptions into Response objects.
	 */
	@Autowired
	private IVoucherPrintSetService voucherPrintSetService;

	@Autowired
	private IPaAttachService attachService;

	/**
	 * Shares the "gal_print" cache name with VoucherPrintController, so entries from both
	 * controllers sit in one space of generated ids.
	 */
	@Autowired
	private CacheManager cacheManager;

	
	/**
	 * 获取打印模板接口
	 *
	 * @param printSet 凭证打印参数
	 * @return List<PaPrtPrintTmpl> 打印模板列表
	 */
	@PostMapping(path = "/printTemplateList")
	@ApiOperation(value = "获取打印模板接口")
	public Response getPrintTmplList(@RequestBody VoucherPrintSet printSet) {

		try {
			// There is no handling per exception type here: any exception is logged, and its own
			// message is returned to the client.
			List<PaPrtPrintTmpl> paPrintTmplList = voucherPrintSetService.getPaPrintTmplList(printSet);
			return Response.success().setData(paPrintTmplList);

		} catch (Exception e) {
			log.error("VoucherPrintSetController->getPrintTmplList", e);
			return Response.fail().setMsg(e.getMessage());
		}

	}

	/**
	 * 获取凭证打印方案，包括纸张（打印模板）等信息
	 */
	@PostMapping(path = "/get")
	@ApiOperation(value = "获取凭证打印方案，包括纸张（打印模板）等信息")
	public Response getPrintSet(@RequestBody VoucherPrintSet printSet) {

		try {
			VoucherPrintSet voucherPrintSet = voucherPrintSetService.get(printSet);
			return Response.success().setData(voucherPrintSet);

		} catch (Exception e) {
			log.error("VoucherPrintSetController->getPrintSet", e);
			return Response.fail().setMsg(e.getMessage());
		}

	}

	/**
	 * 保存凭证打印方案
	 */
	@UserOperLog(methodType = "save", methodTypeDesc = "保存凭证打印方案", menuName = "凭证编制", model = "gal", remark = "'保存凭证打印方案: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] TMPLGUID['+#p0.tmplGuid+']' ", logType = "change")
	@PostMapping(path = "/save")
	@ApiOperation(value = "保存凭证打印方案")
	public Response savePrintSet(@RequestBody VoucherPrintSet printSet) {

		// msg starts as null so the catch block can tell whether the service call returned before
		// the failure.
		CheckMsg msg = null;
		try {
			msg = voucherPrintSetService.save(printSet);
			if (msg.isSuccess()) {
				return Response.success().setData(msg.getData());
			}
			return Response.fail().setMsg(msg.getMsgInfo());

		} catch (Exception e) {
			log.error("VoucherPrintSetController->save", e);
			// If save returned and a later step threw, the service's message is reported. If save
			// itself threw, msg is still null and the exception message is used instead.
			return Response.fail().setMsg(msg != null ? msg.getMsgInfo() : e.getMessage());
		}

	}

	/**
	 * 保存打印方案并预览
	 */
	@UserOperLog(methodType = "saveAndPreview", methodTypeDesc = "保存打印方案并预览", menuName = "凭证编制", model = "gal", remark = "'保存打印方案并预览: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] TMPLGUID['+#p0.tmplGuid+']' ", logType = "change")
	@PostMapping(path = "/saveAndPreview")
	@ApiOperation(value = "保存打印方案并预览")
	public Response saveAndPreview(@RequestBody VoucherPrintSet printSet) {

		CheckMsg msg = null;
		try {
			// On success the CheckMsg data becomes the response data; cachePrintParams below casts
			// that data to VoucherPrintResult.
			msg = voucherPrintSetService.saveAndPreview(printSet);
			if (msg.isSuccess()) {
				return Response.success().setData(msg.getData());
			}
			return Response.fail().setMsg(msg.getMsgInfo());

		} catch (Exception e) {
			log.error("保存打印方案并预览错误" + e.getMessage(), e);
			return Response.fail().setMsg(msg != null ? msg.getMsgInfo() : e.getMessage());
		}

	}
	
	/**
	 * 预览前获取参数
	 */
	@ApiOperation(value = "缓存打印参数", notes = "凭证打印参数")
	@PostMapping("/cachePrintParams")
	public Response cachePrintParams(@RequestBody VoucherPrintSet printSet) {
		try {
			// Goes through the saveAndPreview endpoint, so calling this also saves the scheme. Any
			// failure there is collapsed into one generic message.
			Response reportPrintData = saveAndPreview(printSet);
			if (!reportPrintData.isSuccess()) {
				return Response.fail().setMsg("查询打印数据失败");
			}
			VoucherPrintResult data = (VoucherPrintResult) reportPrintData.getData();
			String id = IDGenerator.id();
			cacheManager.getCache("gal_print").put(id, data);

			PaAttach paAttach = attachService.getPaAttach(data.getAttachId());
			String fileName = paAttach.getFileName();
			// Keeps the name up to its first dot, as in the print controller; for example,
			// "set.xlsx" gives "set".
			fileName = fileName.substring(0, paAttach.getFileName().indexOf("."));

			Map<String, Object> map = new HashMap<>();
			map.put("id", id);
			map.put("fileName", fileName);
			return Response.success().setData(map);
		} catch (Exception e) {
			// Every exception ends here as a failure with no message. Only the log keeps the
			// cause.
			log.error("ureport打印缓存打印设置异常", e);
			return Response.fail();
		}
	}
	

	/***********************************
	 * 打印模板及打印设置导出接口
	 ************************************/

	/**
	 * 导出打印方案
	 *
	 * @param galPrintScheme 打印设置参数
	 */
	@GetMapping(path = "/export")
	@ApiOperation(value = "导出打印方案")
	public Response exportPrintScheme(GalPrintScheme galPrintScheme) throws Exception {
		return Response.success();
	}

	/**
	 * 导入打印方案
	 *
	 * @param galPrintScheme 打印设置参数
	 */
	@PostMapping(path = "/import")
	@ApiOperation(value = "导入打印方案")
	public Response importPrintScheme(@RequestBody GalPrintScheme galPrintScheme) throws Exception {

		return null;
	}


}
