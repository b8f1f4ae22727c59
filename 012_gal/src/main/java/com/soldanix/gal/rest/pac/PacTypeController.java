/*
 * Exposes POST endpoints under /gal/pac/type that pass the JSON request body to the injected
 * IPacTypeDefinedService and wrap the outcome in a Response. The three read endpoints (list,
 * preList, get) treat a null service result as a business failure and have no exception handling,
 * so a thrown exception leaves the method. The remaining endpoints receive a GalServiceMsg and map
 * isSuccess to a success or business-fail Response carrying the service's message and, where used,
 * its data. Any exception in those endpoints is logged and replaced with a fixed failure message.
 * The controller keeps no state beyond the logger and the service reference.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacTypeDefinedService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacTypeQO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.type.PacTypeDefinedVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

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
 * @Title 结转业务类型接口
 */
@Api(value = "期末年末业务api-业务类型接口")
@RestSchema(schemaId = "pacTypeController")
@Indexed
@RequestMapping("/gal/pac/type")
public class PacTypeController {
	/**
	 * Used only in the catch blocks, which log the exception with its stack trace before the
	 * client is given a fixed message instead.
	 */
	private static final Logger log = LoggerFactory.getLogger(PacTypeController.class);
	/**
	 * Injected by Spring; every endpoint hands all work to this service, and the controller does
	 * no validation of the query objects itself.
	 */
	@Autowired
	private IPacTypeDefinedService iPacTypeDefinedService;

	/**
	 * @Title 获取所有列表
	 * @param pacTypeQO 业务类型查询条件
	 */
	@PostMapping(path = "/list")
	@ApiOperation("获取业务类型列表")
	public Response list(@RequestBody PacTypeQO pacTypeQO) {
		List<GalPacTypeVO> pacTypes = iPacTypeDefinedService.getList(pacTypeQO);
		// Only null counts as failure: an empty list is non-null, so it goes back as a success
		// with an empty data list.
		if (pacTypes != null) {
			return Response.success().setData(pacTypes);
		}
		return Response.businessFailResponse();
	}

	/**
	 * @Title 前置任务列表
	 * @param pacTypeQO 业务类型查询条件
	 */
	@PostMapping(path = "/preList")
	@ApiOperation("获取前置业务类型列表")
	public Response preList(@RequestBody PacTypeQO pacTypeQO) {
		List<GalPacTypeVO> pacTypes = iPacTypeDefinedService.getPreList(pacTypeQO);
		if (pacTypes != null) {
			return Response.success().setData(pacTypes);
		}
		return Response.businessFailResponse();
	}

	/**
	 * @Title 单条业务类型
	 * @param pacTypeQO 业务类型查询条件
	 */
	@PostMapping(path = "/get")
	@ApiOperation("获取单条业务类型")
	public Response get(@RequestBody PacTypeQO pacTypeQO) {
		// Same null check as list; if the service returns null for the query, the client gets a
		// business failure with no message.
		PacTypeDefinedVO pacTypeDefainedVO = iPacTypeDefinedService.getDefinedVO(pacTypeQO);
		if (pacTypeDefainedVO != null) {
			return Response.success().setData(pacTypeDefainedVO);
		}
		return Response.businessFailResponse();
	}

	/**
	 * @Title 业务类型保存
	 * @Description 结转规则
	 * @param pacTypeDefinedVO 业务类型定义
	 */
	@UserOperLog(methodType = "save", methodTypeDesc = "业务类型保存",
			menuName = "期末年末业务", model = "gal", remark = "'业务类型保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] "
			+ "PACTYPEID['+#p0.pacTypeId+']  PACRULES['+#p0.pacRules.toString()+']' ", logType = "change")
	@PostMapping(path = "/save")
	@ApiOperation("业务类型保存")
	public Response save(@RequestBody PacTypeDefinedVO pacTypeDefinedVO) {
		// The agency and account-book codes sent by the client are replaced with "*" before the
		// service sees them, so every definition saved through this endpoint is stored under those
		// two values.
		pacTypeDefinedVO.setAgyCode("*");
		pacTypeDefinedVO.setAcbCode("*");
		try {
			GalServiceMsg msg = iPacTypeDefinedService.saveDefinedVO(pacTypeDefinedVO);
			// A failed save still passes msg.getData() to the client, so the service can return
			// details alongside its failure message.
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo()).setData(msg.getData());
			}
		} catch (Exception e) {
			// The exception is logged here, but the client receives only the fixed text, never the
			// exception's own message.
			log.error("结转规则设置保存失败", e);
			return Response.businessFailResponse("结转规则设置保存失败");

		}
	}

	/**
	 * @Title 业务类型删除
	 * @param pacTypeQO 业务类型查询条件
	 */
	@UserOperLog(methodType = "delete", methodTypeDesc = "业务类型删除",
			menuName = "期末年末业务", model = "gal", remark = "'业务类型删除: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']  PERD['+#p0.perd+'] "
					+ "PACTYPEID['+#p0.pacTypeId+']' ", logType = "change")
	@PostMapping(path = "/delete")
	@ApiOperation("业务类型删除")
	public Response delete(@RequestBody PacTypeQO pacTypeQO) {
		try {
			// Unlike save, delete and reorder return only the service's message and never its
			// data, on success or on failure.
			GalServiceMsg msg = iPacTypeDefinedService.delete(pacTypeQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error("业务类型删除失败", e);
			return Response.businessFailResponse("业务类型删除失败");
		}
	}

	/**
	 * @Title 业务类型重新排序
	 * @param pacTypeQO 业务类型查询条件 pacTypeIdList 业务类型ID列表
	 */
	@PostMapping(path = "/reorder")
	@ApiOperation("业务类型重新排序")
	public Response reorder(@RequestBody PacTypeQO pacTypeQO) {
		try {
			// The new order comes entirely from the query object; this endpoint carries no
			// UserOperLog annotation, unlike save and delete.
			GalServiceMsg msg = iPacTypeDefinedService.reorder(pacTypeQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error("业务类型重新排序失败", e);
			return Response.businessFailResponse("业务类型重新排序失败");
		}
	}

	/***
	 *@Title 业务类型预览
	 *@param pacTypeQO 业务类型查询条件
	 */
	@PostMapping(path = "/preload")
	@ApiOperation("业务类型预览")
	public Response preview(@RequestBody PacTypeQO pacTypeQO) {
		try {
			// The HTTP path is /preload while the Java method is named preview; clients must call
			// the path.
			GalServiceMsg msg = iPacTypeDefinedService.preload(pacTypeQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo()).setData(msg.getData());
			}
		} catch (Exception e) {
			log.error("业务类型预览失败", e);
			return Response.businessFailResponse("业务类型预览失败");
		}
	}

	/***
	 *@Title 导入业务类型列表
	 *@param pacTypeQO 业务类型查询条件
	 */
	@PostMapping(path = "/import")
	@ApiOperation("结转规则类别列表")
	public Response importPacBussType(@RequestBody PacTypeQO pacTypeQO) {
		try {
			GalServiceMsg msg = iPacTypeDefinedService.importData(pacTypeQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo()).setData(msg.getData());
			}
		} catch (Exception e) {
			log.error("结转规则类别重排序失败", e);
			return Response.businessFailResponse("结转规则类别重排序失败");
		}
	}

	/***
	 *@Title 导出结转规则类别列表
	 *@param pacTypeQO 业务类型查询条件
	 */
	@PostMapping(path = "/export")
	@ApiOperation("导出结转规则类别列表")
	public Response exportPacBussType(@RequestBody PacTypeQO pacTypeQO) {
		try {
			GalServiceMsg msg = iPacTypeDefinedService.exportData(pacTypeQO);
			if (msg.isSuccess()) {
				return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo()).setData(msg.getData());
			}
		} catch (Exception e) {
			log.error("导出结转规则失败", e);
			return Response.businessFailResponse("导出结转规则失败");
		}
	}

}
