/*
 * Exposes the year end endpoints under /gal/pac/yearend, each handing its query or definition
 * object to the injected IPacYearEndService and converting the returned GalServiceMsg into a
 * Response. The rule-maintenance endpoints (reorder, switchEnableStatus, save) report failures
 * with businessFailResponse, while the step list, prepare, status and voucher generation endpoints
 * use Response.fail. Every method catches exceptions, logs them and returns a failure message. The
 * controller keeps no state and checks no call order between prepare, voucher generation and
 * status queries.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacYearEndService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.pac.PacTypeQO;
import com.soldanix.gal.qo.pac.PacYearEndQO;
import com.soldanix.gal.vo.pac.type.PacTypeDefinedVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Title PacYearEndController
 * @Description 年末结转处理接口
 */
@Api(value = "期末业务api-年末处理接口")
@RestSchema(schemaId = "pacYearEndController")
@Indexed
@RequestMapping("/gal/pac/yearend")
public class PacYearEndController {
	private static final Logger log = LoggerFactory.getLogger(PacYearEndController.class);

	/**
	 * Injected by Spring; all year end logic, including any checks on agyCode, fiscal and acbCode,
	 * is left to this service.
	 */
	@Autowired
	private IPacYearEndService iPacYearEndService;

	/***
	 *@Title 年末处理流程步骤 
	 *@param pacQO [agyCode: [*equal] String 单位编码,fiscal: [*equal] int 年份,acbCode: [*equal] String 帐套]
	 */
	@GetMapping(path = "/pactype/list")
	@ApiOperation("年末处理流程步骤")
	public Response getYearPacTypeList(PacQO pacQO) {
		// Declared outside the try so the catch block can read it: if the service call returned
		// but a later step threw, the service's own message is reused; otherwise msg is still null
		// and the fixed text is used.
		GalServiceMsg msg = null;
		try {
			// This is a GET mapping with no @RequestBody, so agyCode, fiscal and acbCode arrive as
			// query parameters bound onto PacQO.
			msg = iPacYearEndService.getYearPacTypeList(pacQO);
			if (msg.isSuccess()) {
				return Response.success().setData(msg.getData());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			String info = (msg != null && msg.getMsgInfo() != null) ? msg.getMsgInfo() : "获取年末处理流程类别失败";
			return Response.fail().setMsg(info);
		}
	}

	/***
	 *@Title 年末处理结转生成凭证准备接口 
	 *@param pacQO [agyCode: [*equal] String 单位编码,fiscal: [*equal] int 年份,acbCode: [*equal] String 帐套]
	 */
	@PostMapping(path = "/prepare")
	@ApiOperation("年末处理结转生成凭证准备接口")
	public Response prepare(@RequestBody PacQO pacQO) {
		try {
			GalServiceMsg msg = iPacYearEndService.prepare(pacQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
			} else {
				// Failure uses Response.fail with the service's message rather than
				// businessFailResponse, the same as getYearEndStatus.
				return Response.fail().setMsg(msg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return Response.fail().setMsg("准备生成凭证失败");
		}
	}

	/***
	 *@Title 查询年末处理结转状态接口 
	 *@param pacYearEndQO 年末处理查询条件
	 */
	@PostMapping(path = "/getYearEndStatus")
	@ApiOperation("查询年末处理结转状态接口")
	public Response getYearEndStatus(@RequestBody PacYearEndQO pacYearEndQO) {
		try {
			GalServiceMsg msg = iPacYearEndService.getYearEndStatus(pacYearEndQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
			} else {
				return Response.fail().setMsg(msg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return Response.fail().setMsg("查询结转状态失败");
		}
	}

	/**
	 * @Title 业务类型重新排序
	 * @param pacTypeQO 业务类型查询条件 pacTypeIdList 业务类型ID列表
	 */
	@UserOperLog(methodType = "reorder", methodTypeDesc = "规则重排序",
			menuName = "年末处理业务", model = "gal", remark = "'规则重排序: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] "
			+ "pacTypeIdList['+#p0.pacTypeIdList+']'", logType = "change")
	@PostMapping(path = "/pactype/reorder")
	@ApiOperation("业务类型重新排序")
	public Response reorder(@RequestBody PacTypeQO pacTypeQO) {
		try {
			// Delegates to the year end service rather than the type-definition service; the
			// operation log above records the submitted pacTypeIdList.
			GalServiceMsg msg = iPacYearEndService.reorder(pacTypeQO);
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
	 * @Title 批量停用结转规则
	 */
	@PostMapping(path = "/pactype/switchEnableStatus")
	@ApiOperation("批量停用结转规则")
	public Response switchEnableStatus(@RequestBody PacTypeQO pacTypeQO) {
		try {
			// Whether rules are enabled or disabled is not chosen here; the controller passes the
			// query object on unchanged and returns only the message.
			GalServiceMsg msg = iPacYearEndService.switchEnableStatus(pacTypeQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error("规则停用或启用操作失败", e);
			return Response.businessFailResponse("规则停用或启用操作失败");
		}
	}

	/**
	 * @Title 业务类型保存
	 * @Description 结转规则
	 * @param pacTypeDefinedVO 业务类型定义
	 */
	@UserOperLog(methodType = "save", methodTypeDesc = "业务类型保存",
			menuName = "期末年末业务", model = "gal", remark = "'业务类型保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] "
					+ "PACTYPEID['+#p0.pacTypeId+']  PACRULES['+#p0.pacRules.toString()+']' ", logType = "change")
	@PostMapping(path = "/pactype/save")
	@ApiOperation("业务类型保存")
	public Response save(@RequestBody PacTypeDefinedVO pacTypeDefinedVO) {
		try {
			// Unlike the save in PacTypeController, agyCode and acbCode are not overwritten here,
			// so the service receives the codes the client sent.
			GalServiceMsg msg = iPacYearEndService.save(pacTypeDefinedVO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
			} else {
				return Response.businessFailResponse(msg.getMsgInfo()).setData(msg.getData());
			}
		} catch (Exception e) {
			log.error("结转规则设置保存失败", e);
			return Response.businessFailResponse("结转规则设置保存失败");

		}
	}

	/***
	 * @Title 年末处理结转生成凭证接口
	 * @Description 年末处理结转生成凭证
	 * @UserOperLog 添加操作记录
	 * @param pacGenerateVoucherQO 年末结转处理参数
	 */
	@UserOperLog(methodType = "save", methodTypeDesc = "年末处理结转生成凭证",
			menuName = "年末处理结转", model = "gal", remark = "'年末处理结转生成凭证: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']  VOUTYPECODE['+#p0.vouTypeCode+']  "
			+ "VOUSUMMARY['+#p0.vouSummary+'] VOUKIND['+#p0.vouKind+'] VOUCHERPREPARE['+#p0.voucherPrepare.toString()+'] DETAILLIST['+#p0.detailList.toString()+']' ", logType = "change")
	@PostMapping(path = "/voucher/generate")
	@ApiOperation("年末处理结转生成凭证接口")
	public Response generateVoucher(@RequestBody PacGeneratVoucherQO pacGenerateVoucherQO) {
		// Kept outside the try for the same reason as in getYearPacTypeList, so the catch can fall
		// back to the service's message.
		GalServiceMsg msg = null;
		try {
			msg = iPacYearEndService.generateVoucher(pacGenerateVoucherQO);
			if (msg.isSuccess()) {
				return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
			} else {
				// The service's status code becomes the response code so the client can tell
				// failure kinds apart; if getStatusCode returns null, toString throws and the
				// catch below answers with the service's message and no code.
				return Response.fail().setCode(msg.getStatusCode().toString()).setMsg(msg.getMsgInfo());
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Example: the service returns a failed msg with info "X" and a null status code; the
			// exception lands here with msg non-null, so the client sees "X". If generateVoucher
			// itself threw, msg is null and the fixed text is sent.
			String info = (msg != null && msg.getMsgInfo() != null) ? msg.getMsgInfo() : "生成凭证失败";
			return Response.fail().setMsg(info);
		}
	}

}
