/*
 * Exposes POST endpoints under /gal/gs/payment that hand request bodies to IGalGsPaymentService:
 * paging, import, deletion by id list and a single-record save. Paging, import and deletion follow
 * the same pattern as the budget-indicator controller. saveOrUpdate differs in that the service
 * builds the Response itself.
 */
package com.soldanix.gal.rest.gs;

import com.soldanix.gal.api.gs.IGalGsPaymentService;
import com.soldanix.gal.entity.gs.GalGsPaymentDO;
import com.soldanix.gal.qo.gs.GalGsImportInsertQo;
import com.soldanix.gal.qo.gs.GalGsPaymentQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 财政预算执行（支付）信息
 */
@Api(value = "财政预算执行（支付）信息api")
@RestSchema(schemaId = "galGsPaymentController")
@Indexed
@RequestMapping(value = "/gal/gs/payment")
public class GalGsPaymentController {

	private static final Logger log = LoggerFactory.getLogger(GalGsPaymentController.class);

	@Autowired
	private IGalGsPaymentService paymentService;

	@ApiOperation(value = "列表分页接口")
	@PostMapping(path = "/pageList")
	public Response getProjects(@RequestBody GalGsPaymentQO qo) {
		// Unlike the other endpoints, this one has no catch, so an exception from the service
		// leaves the method unhandled.
		return Response.success().setData(paymentService.pageList(qo));
	}

	@PostMapping(path = "/importInsert")
	@ApiOperation(value = "财政资金支付情况报告单导入数据")
	public Response insertData(@RequestBody GalGsImportInsertQo gsImportInsertQo) {
		try {
			// A CheckMsg that is not successful means a rejected import and is returned as a fail
			// Response with its text; only a thrown exception maps to SAVE_FAILURE.
			CheckMsg checkMsg = paymentService.importInsert(gsImportInsertQo);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg("导入完成");
			}
			return Response.fail().setMsg(checkMsg.getMsgInfo());
		} catch (Exception e) {
			log.error("GalGsPaymentController->insertData", e);
			return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
		}
	}

	/**
	 * @description: 删除支付数据
	 */
	@PostMapping(value = "/removeByIds")
	@ApiOperation(value = "删除支付数据！")
	public Response removeByIds(@RequestBody List<String> ids) {
		Response res = Response.success();
		try {
			// On failure the caller gets code "500" and a fixed message, while the exception
			// itself is only logged.
			return Response.success().setData(paymentService.removeByIds(ids));
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return res.setCode("500").setMsg("删除支付数据失败!");
		}
	}

	/**
	 * @description: 支付数据新增或修改
	 */
	@PostMapping(value = "/saveOrUpdate")
	@ApiOperation(value = "支付数据新增或修改！")
	public Response saveOrUpdate(@RequestBody GalGsPaymentDO gsPaymentDO) {
		Response res = Response.success();
		try {
			// The service's Response is returned unchanged. res keeps the initial success object
			// only if this call throws, and the catch then rewrites that object's code to "500"
			// and its message.
			res = paymentService.saveOrUpdate(gsPaymentDO);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			res.setCode("500").setMsg("支付数据保存失败！");
		}
		return res;
	}
}
