/*
 * Provides one GET endpoint that looks up report scheme information. Query parameters are bound
 * into a BaseQo, converted with map(), and passed to IGalRptSchemeService, whose result becomes
 * the success data.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGalRptSchemeService;
import com.soldanix.mad.common.qo.BaseQo;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @FileName:GalRptSchemeController.java 
 */
@Api(value = "账表方案-api", description = "账表方案查询", position = 1)
@RestSchema(schemaId = "GalRptSchemeController")
@Indexed
@RequestMapping(value = "/gal/rpt/schem")
public class GalRptSchemeController {

	@Autowired
	private IGalRptSchemeService iGalRptShcemeService;
	
    @ApiOperation(value = "查询方案", notes = "查询方案")
	@GetMapping(value = "/getRptSchemeInfo")
	public Response getRptSchemeInfo(BaseQo baseQo)
	{
		// No exception handling here: a service failure propagates to the framework.
		return Response.success().setData(iGalRptShcemeService.getRptSchemeInfo(baseQo.map()));
	}
}
