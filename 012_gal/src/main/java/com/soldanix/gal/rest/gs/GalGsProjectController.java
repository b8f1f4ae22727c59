/*
 * Offers one POST endpoint, /gal/gs/project/getInfo, which passes the request body as a plain
 * key-value map to IGalGsProjectService.getInfo and returns the result as data in a success
 * Response.
 */
package com.soldanix.gal.rest.gs;

import com.soldanix.gal.api.gs.IGalGsProjectService;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 项目信息
 */
@Api(value = "项目api")
@RestSchema(schemaId = "galGsProjectController")
@Indexed
@RequestMapping(value = "/gal/gs/project")
public class GalGsProjectController {

	@Autowired
	private IGalGsProjectService projectService;

	@PostMapping(path = "/getInfo")
	@ApiOperation(value = "列表数据接口")
	public Response getInfo(@RequestBody Map<String, Object> params) {
		// The map is forwarded untouched, so the service decides which keys are honoured. There is
		// no catch, so failures are not converted into a Response here.
		return Response.success().setData(projectService.getInfo(params));
	}
}
