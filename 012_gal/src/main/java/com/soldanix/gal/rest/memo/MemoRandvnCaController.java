/*
 * Declares POST endpoints for the register of current-account balances, under /gal/memorandvnca.
 * Both handlers return a success response with null data. Neither reads its request body or calls
 * the injected service.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoRandvnCaService;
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
 * 往来账款备查簿
 */
@Api(value = "往来账款备查簿接口", tags = "往来账款备查簿接口")
@RestSchema(schemaId = "memoRandvnCaController")
@Indexed
@RequestMapping(path = "/gal/memorandvnca")
public class MemoRandvnCaController {
	/**
	 * Injected, but neither handler shown calls it.
	 */
	@Autowired
	IMemoRandvnCaService caService;

    /**
     * 获取往来账备查簿数据列表
     * @param cond
     * @return
     */
	@PostMapping(path = "/pageList")
	@ApiOperation("获取往来账备查簿数据列表分页")
	public Response pageList(@RequestBody Map<String, Object> cond) {
		// The cond map is accepted but not read; the data is always null.
		return Response.success().setData(null);
	}

	/**
	 * 获取往来账备查簿页面数据
	 * @param cond
	 * @return
	 */
	@PostMapping(path = "/info")
	@ApiOperation("获取往来账备查簿页面数据")
	public Response info(@RequestBody Map<String, Object> cond) {
		// Returns the same empty success response as pageList, whatever the body contains.
		return Response.success().setData(null);
	}

}
