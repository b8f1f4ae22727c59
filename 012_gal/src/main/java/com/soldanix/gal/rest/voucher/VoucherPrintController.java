/*
 * Serves voucher printing over REST. printVou looks up the saved default print scheme for the
 * request, copies that scheme's content, template name and page settings onto the incoming
 * request, converts it into a print condition and has the print service generate the output.
 * cachePrintParams runs printVou first, stores the result under a newly generated id in the
 * "gal_print" cache, and returns that id with the attachment's file name cut at its first dot.
 * getAcoPrintSet relays account option lookups, and getPrintMethod reports the configured print
 * provider.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.fileservice.api.IPaAttachService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.voucher.IVoucherPrintService;
import com.soldanix.gal.api.voucher.IVoucherPrintSetService;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.entity.print.VouAcoPrintSetQO;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.VoucherPrintSet;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.IDGenerator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description: 凭证打印
 **/
@Api(value = "凭证打印rest-api", description = "凭证打印rest-api", position = 1)
@RestSchema(schemaId = "voucherPrintController")
@Indexed
@RequestMapping(path = "/gal/voucher")
public class VoucherPrintController {

	private static final Logger log = LoggerFactory.getLogger(VoucherPrintController.class);

	/**
	 * 凭证打印上下文接口定义
	 **/
	@Autowired
	@Qualifier("vouPrintContextService")
	private IVoucherPrintService printService;

	/**
	 * Supplies the stored default print scheme and turns a filled VoucherPrintSet into a
	 * VouPrintCondition; printVou calls both, in that order.
	 */
	@Autowired
	private IVoucherPrintSetService printSetService;

	@Autowired
	private IPaAttachService attachService;

	/**
	 * Holds generated print results in the "gal_print" cache, keyed by the id that
	 * cachePrintParams returns to the client.
	 */
	@Autowired
	private CacheManager cacheManager;

	/**
	 * 打印服务提供方式,默认为grid
	 **/
	@Value("${pty.gal.print.provider:grid}")
	private String provider;

	/**
	 * 凭证打印
	 *
	 * @param printSet 打印参数
	 * @return Response 打印数据
	 */
	@UserOperLog(methodType = "batchOperate", methodTypeDesc = "打印", menuName = "凭证", model = "gal", remark = "'凭证打印: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] TMPLGUID['+#p0.tmplGuid+']' ", logType = "out")
	@PostMapping(path = "/print")
	@ApiOperation(value = "凭证打印")
	public Response printVou(@RequestBody VoucherPrintSet printSet) {
		VoucherPrintResult genPrintData = null;
		try {
			// The default scheme is checked before the voucher ids. A request that has no saved
			// scheme therefore fails with the scheme message even if it also lists no vouchers.
			VoucherPrintSet defaultPrintSet = printSetService.getDefaultPrintSet(printSet);
			if (defaultPrintSet == null) {
				return Response.fail().setMsg("打印方案不存在,请进行打印设置并保存");
			}
			if (CollectionUtils.isEmpty(printSet.getVouIds())) {
				return Response.fail().setMsg("请选择需打印凭证");
			}

			// Only the scheme content, template name and page settings come from the stored
			// default. The rest of the request, including its voucher ids, is passed on as sent.
			printSet.setAcsCode(printSet.getAcsCode());
			printSet.setSchemeContent(defaultPrintSet.getSchemeContent());
			printSet.setTmplName(defaultPrintSet.getTmplName());
			printSet.setPrintSet(defaultPrintSet.getPrintSet());

			// The condition is built from the merged request, so it reflects the stored scheme as
			// well as the caller's own fields.
			VouPrintCondition condition = printSetService.transferVouPrintCondition(printSet);
			genPrintData = printService.genPrintData(condition);
			return Response.success().setData(genPrintData);

		} catch (GalException e) {
			// A GalException keeps its own error code and message in the response. Any other
			// exception is logged and answered with a generic failure message.
			return Response.fail().setCode(e.getErrorCode().toString()).setMsg(e.getMessage());
		} catch (Exception e) {
			log.error("VoucherPrintController-->> printVou", e);
			return Response.fail().setMsg("凭证打印失败");
		}
	}

	/**
	 * 凭证打印查询科目设置列表
	 **/
	@GetMapping(path = "/print/getAcoPrintSet")
	@ApiOperation(value = "凭证打印获取科目设置列表")
	public Response getAcoPrintSet(VouAcoPrintSetQO printSet) {

		// The returned CheckMsg decides the outcome: on success its data is sent back, otherwise
		// only its message text.
		CheckMsg checkMsg = printService.getAcoOptions(printSet);
		if (checkMsg.isSuccess()) {
			return Response.success().setData(checkMsg.getData());
		}
		return Response.fail().setMsg(checkMsg.getMsgInfo());
	}

	/**
	 * 打印前数据缓存
	 * 
	 * @param printSet 打印参数
	 * @return 缓存id及文件名
	 */
	@UserOperLog(methodType = "print", methodTypeDesc = "打印", menuName = "凭证", model = "gal", logType = "out")
	@ApiOperation(value = "缓存打印参数", notes = "凭证打印参数")
	@PostMapping("/cachePrintParams")
	public Response cachePrintParams(@RequestBody VoucherPrintSet printSet) {
		try {
			// Calls printVou directly, so the scheme lookup and voucher id check there also apply
			// here. Any failure from it is replaced by a single generic message, and its original
			// text is not passed on.
			Response reportPrintData = printVou(printSet);
			if (!reportPrintData.isSuccess()) {
				return Response.fail().setMsg("查询打印数据失败");
			}
			// printVou sets a VoucherPrintResult as data on its only success path, which makes
			// this cast hold.
			VoucherPrintResult data = (VoucherPrintResult) reportPrintData.getData();
			// The generated id is the cache key and is handed back to the client, so the cached
			// data can be found again by this id alone.
			String id = IDGenerator.id();
			cacheManager.getCache("gal_print").put(id, data);

			PaAttach paAttach = attachService.getPaAttach(data.getAttachId());
			String fileName = paAttach.getFileName();
			// Keeps the part of the name before the first dot; for example, "vou.2.pdf" becomes
			// "vou".
			fileName = fileName.substring(0, paAttach.getFileName().indexOf("."));

			Map<String, Object> map = new HashMap<>();
			map.put("id", id);
			map.put("fileName", fileName);
			return Response.success().setData(map);
		} catch (Exception e) {
			// Any exception here, including one from the attachment lookup, yields a failure with
			// no message. By that point the cache entry may already have been written.
			log.error("ureport打印缓存打印设置异常" + e.getMessage(), e);
			return Response.fail();
		}
	}

	/**
	 * 提供打印服务提供方式,默认为grid
	 * 
	 * @return print provider
	 */
	@ApiOperation(value = "提供打印服务提供方式", notes = "账表打印方式")
	@GetMapping("/getPrintProvider")
	public Response getPrintMethod() {
		try {
			// The value is fixed from configuration when the bean is created, so this only echoes
			// it.
			return Response.success().setData(provider);
		} catch (Exception e) {
			log.error("获取打印服务提供方式异常", e);
			return Response.fail().setMsg("获取打印服务提供方式异常");
		}
	}

	/**
	 * Copies fiscal, agyCode, acbCode, userCode, the print set as page set, and the voucher ids
	 * onto the request's own scheme content object. It then returns that same object rather than a
	 * copy, so the request's scheme content is changed too.
	 */
	private VouPrintCondition createPrintCondition(VoucherPrintSet printSet) {
		VouPrintCondition condition = printSet.getSchemeContent();
		condition.setFiscal(printSet.getFiscal());
		condition.setAgyCode(printSet.getAgyCode());
		condition.setAcbCode(printSet.getAcbCode());
		condition.setUserCode(printSet.getUserCode());
		condition.setPageSet(printSet.getPrintSet());
		condition.setVouIds(printSet.getVouIds());
		return condition;
	}
}
