/*
 * Exposes three agency-maintenance endpoints under /fr/zgh/agy. Each passes its request object to
 * the injected agency service and wraps the result in a Response. The list and save handlers build
 * an operation-log record first, set a remark describing the outcome, and persist that record from
 * a finally block. This means a log insert is attempted whether the service returns or throws. The
 * delete handler writes no log record and takes success or failure from the service's CheckMsg.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghAgencyService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.qo.AgencyListQO;
import com.soldanix.fr.entity.zgh.vo.AgencyVO;
import com.soldanix.mad.qo.MadAgencyDelQo;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Title: 总工会单位信息维护
 */
@Indexed
@Api(value = "总工会单位信息", tags = {"总工会单位信息"})
@RestSchema(schemaId = "frZghAgySchemaId")
@RequestMapping(path = "/fr/zgh/agy")
public class FrZghAgencyController {
	private static final Logger log = LoggerFactory.getLogger(FrZghAgencyController.class);

	@Autowired
	private IFrZghAgencyService frZghAgencyService;

	// Shared by the list and save handlers, which write their log record through it from a finally
	// block.
	@Autowired
	IPtyUserOperLogService operLogService;

	@GetMapping(path = "/getAgyList")
	@ApiOperation(value = "获取总工会下级单位列表，包含是否已上报状态")
	public Response getAgyList(AgencyListQO agencyListQO) {

		// 操作日志
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
				"getAgyList", "获取总工会下级单位列表", "获取总工会下级单位列表,包含上报状态",
				"单位树组件", null);

		try {
			// The success remark is set before the service call. If that call throws, the catch
			// block overwrites it with the error text.
			ptyUserOperLog.setRemark(agencyListQO.getAgyCode() + "单位获取下级单位列表成功");
			return Response.success().setData(frZghAgencyService.getAgyList(agencyListQO));
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, checked or unchecked, is turned into a failure Response carrying the
			// exception's own message instead of propagating to the framework.
			ptyUserOperLog.setRemark(agencyListQO.getAgyCode() + "单位获取下级单位列表出错：" + e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		} finally {
			// Runs after the return value has been computed, so the record is inserted on both the
			// success and the failure path.
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/save")
	@ApiOperation(value = "保存接口")
	public Response update(@RequestBody AgencyVO agencyVO) {

		// 操作日志
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
				"save", "保存接口", "保存接口", "单位树组件", null);
		try {
			ptyUserOperLog.setRemark("添加" + agencyVO.getAgyName() + "单位");
			// Although the method is named update, it is bound to /save and delegates to
			// createAgy. Its remark records the call as an addition of the named agency.
			return Response.success().setData(frZghAgencyService.createAgy(agencyVO));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("添加" + agencyVO.getAgyName() + "单位出错：" + e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/delete")
	@ApiOperation(value = "删除组织机构")
	public Response delete(@RequestBody MadAgencyDelQo madAgencyDelQo) {
		// The outcome is decided by CheckMsg.isSuccess alone, and its message text is returned to
		// the client in either branch. No operation-log record is written here.
		try {
			CheckMsg checkMsg = frZghAgencyService.delete(madAgencyDelQo);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg(checkMsg.getMsgInfo());
			} else {
				return Response.fail().setMsg(checkMsg.getMsgInfo());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}
}
