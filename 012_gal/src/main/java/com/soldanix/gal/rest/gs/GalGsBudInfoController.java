/*
 * Exposes POST endpoints under /gal/gs/budInfo that forward request bodies to IGalGsBudInfoService
 * and wrap the results in Response objects. Paging passes the service result through as data.
 * Importing turns the service's CheckMsg into a success or failure message. Deletion returns
 * whatever the service reports for the given id list.
 */
package com.soldanix.gal.rest.gs;

import com.soldanix.gal.api.gs.IGalGsBudInfoService;
import com.soldanix.gal.qo.gs.GalGsBudInfoQO;
import com.soldanix.gal.qo.gs.GalGsImportInsertQo;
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
 * @Description 财政预算指标信息
 */
@Api(value = "财政预算指标信息api")
@RestSchema(schemaId = "galGsBudInfoController")
@Indexed
@RequestMapping(value = "/gal/gs/budInfo")
public class GalGsBudInfoController {

	private static final Logger log = LoggerFactory.getLogger(GalGsBudInfoController.class);

	@Autowired
	private IGalGsBudInfoService budInfoService;

	/**
	 * There is no try block here, so an exception from pageList is not turned into a Response by
	 * this method.
	 */
	@PostMapping(path = "/pageList")
	@ApiOperation(value = "列表分页接口")
	public Response getProjects(@RequestBody GalGsBudInfoQO qo) {
		return Response.success().setData(budInfoService.pageList(qo));
	}

	@PostMapping(path = "/importInsert")
	@ApiOperation(value = "财政预算指标信息导入数据")
	public Response insertData(@RequestBody GalGsImportInsertQo gsImportInsertQo) {
		// This has three outcomes: "导入完成" when the CheckMsg succeeds, a fail Response carrying the
		// CheckMsg text when the service rejects the import, and SAVE_FAILURE with the exception
		// message when the service throws.
		try {
			CheckMsg checkMsg = budInfoService.importInsert(gsImportInsertQo);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg("导入完成");
			}
			return Response.fail().setMsg(checkMsg.getMsgInfo());
		} catch (Exception e) {
			log.error("GalGsBudInfoController->insertData", e);
			return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
		}
	}

	/**
	 * @description: 删除指标数据
	 */
	@PostMapping(value = "/removeByIds")
	@ApiOperation(value = "删除指标数据！")
	public Response removeByIds(@RequestBody List<String> ids) {
		// This object is only used on the failure path, where its code is overwritten to "500"
		// with a fixed message; the exception text goes to the log, not to the caller.
		Response res = Response.success();
		try {
			return Response.success().setData(budInfoService.removeByIds(ids));
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return res.setCode("500").setMsg("删除指标数据失败");
		}
	}
}
