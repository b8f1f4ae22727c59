/*
 * Offers three endpoints under /fr/zgh/budgetAsckds that pass straight through to the injected
 * summary service: a province tree, table titles for a posted agency, and summarized table data.
 * None of them catches exceptions or writes an operation log. Service errors therefore propagate
 * to the framework instead of becoming a failure Response, and any value returned is wrapped as a
 * success.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghBudgetAsckdsService;
import com.soldanix.fr.entity.zgh.MadAgencyExt;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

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
 * Title: 总工会按省查看地市汇总信息
 */
@Indexed
@Api(value="总工会按省查看地市汇总信息", tags={"总工会按省查看地市汇总信息"})
@RestSchema(schemaId = "frZghBudgetAsckdsSchemaId")
@RequestMapping(path = "/fr/zgh/budgetAsckds")
public class FrZghBudgetAsckdsController {
	private static final Logger log = LoggerFactory.getLogger(FrZghBudgetAsckdsController.class);

	@Autowired
	IFrZghBudgetAsckdsService frZghBudgetAsckdsService;

	@GetMapping("/getAgyList")
	@ApiOperation(value = "获取省份信息树")
	public Response getAgyList() {
		return Response.success().setData(frZghBudgetAsckdsService.getAgyList());
	}

	@PostMapping("/getTableTitle")
	@ApiOperation(value = "获取省份下省市信息")
	public Response getTableTitle(@RequestBody MadAgencyExt madAgencyExt) {
		// The posted MadAgencyExt body goes to the service as is, and whatever it returns becomes
		// the response data.
		return Response.success().setData(frZghBudgetAsckdsService.getTableTitle(madAgencyExt));
	}

	@PostMapping("/getTableData")
	@ApiOperation(value = "获取省份下省市汇总数据")
	public Response getTableData(@RequestBody Map<String,Object> params) {
		// The parameter map is untyped: its keys are whatever the client posts, forwarded
		// unchanged to getTableData.
		return Response.success().setData(frZghBudgetAsckdsService.getTableData(params));
	}

}
