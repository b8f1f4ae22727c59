/*
 * Exposes list, save, update and delete operations for saved report query schemes under
 * /gal/rptScheme, passing each request map straight to IGlReportPrjService. Listing returns the
 * service result as the response data without any exception handling. Save, delete and update
 * catch exceptions, log them and answer with a failure response, each in its own form.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGlReportPrjService;
import com.soldanix.gal.service.report.impl.GalReportPrjOptionService;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @FileName:GalReportPrjController.java
 */
@Api(value = "账表-查询方案api", description = "账表查询方案接口", position = 1)
@RestSchema(schemaId = "galReportPrjController")
@Indexed
@RequestMapping(value = "/gal/rptScheme")
public class GalReportPrjController {

	private static final Logger log = LoggerFactory.getLogger(GalReportPrjController.class);

	@Autowired
	private GalReportPrjOptionService glRptPrjOptionService;

	@Autowired
	private IGlReportPrjService glRptPrjService;

   @PostMapping("/list")
    public Response getScheme(@RequestBody Map<String, Object> params) {
        // No try block: a service exception propagates to the framework instead of becoming a
        // failed Response.
        return Response.success().setData(glRptPrjService.getScheme(params));
    }

    /**
     * 保存接口
     */
    @PostMapping(path = "/save")
    @ApiOperation(value = "方案保存接口")
    public Response saveSchm(@RequestBody Map<String, Object> param) {
        try {
            glRptPrjService.saveSchm(param);
            return Response.success();
        } catch (Exception e) {
            log.error("GalReportPrjController->saveSchm", e);
            // The failure response carries the exception message, so the client sees the service's
            // error text.
            return Response.fail().setMsg(e.getMessage());
        }
    }

	/**
	 * deletePrj:(删除账表方案). <br/>
	 *
	 * @param params
	 */
	@ApiOperation(value = "账表-删除查询方案", notes = "删除查询方案")
	@PostMapping(path = "/deletePrj")
	public Response deletePrj(@RequestBody Map<String, Object> params) {
		Response.SuccessResponse response = null;
		try {
			// Removal errors are logged and answered with a failure carrying no message; on
			// success a plain success response is returned.
			glRptPrjService.removeSchmPrj(params);
			response = new Response.SuccessResponse();
		} catch (Exception e) {
			log.error("GalReportPrjController->deletePrj", e);
			return Response.fail();
		}
		return Response.success();
	}

	/**
	 * updatePrj:(修改账表方案). <br/>
	 *
	 * @param params
	 */
	@ApiOperation(value = "账表-修改查询方案", notes = "修改查询方案")
	@PostMapping(path = "/updatePrj")
	public Response updatePrj(@RequestBody Map<String, Object> params) {
		try {
			glRptPrjService.updateSchm(params);
			// Update results use the shared StatusEnum update-success and update-failure codes
			// rather than a custom message.
			return Response.commonResponse(StatusEnum.UPDATE_SUCCESS);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return Response.commonResponse(StatusEnum.UPDATE_FAILURE);
		}
	}

}
