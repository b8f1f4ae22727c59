/*
 * Exposes the summary scheme operations as REST endpoints under /fr/zgh/js/scheme, passing each
 * request to IFrZghJsSchemeService and wrapping the result in a Response. No endpoint lets an
 * exception escape; each catches Exception and returns a fail Response carrying the exception
 * message. initReportList and collect cache successful results in fr_cache. save, update, delete
 * and deleteBatch clear every entry of fr_cache, so any write through this controller also drops
 * unrelated cached reads in that cache.
 */
package com.soldanix.fr.rest.zghjs;

import com.soldanix.fr.api.zghjs.IFrZghJsSchemeService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.zghjs.FrZghJsInitSchemePageQo;
import com.soldanix.fr.entity.zghjs.FrZghJsQueryschemeListVo;
import com.soldanix.fr.entity.zghjs.FrZghJsQueryschemeQo;
import com.soldanix.fr.entity.zghjs.FrZghJsScheme;
import com.soldanix.fr.entity.zghjs.FrZghJsSchemeTreeQo;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 *汇总方案管理
 */
@Indexed
@Api(value = "总工会决算汇总方案查询接口", tags = "总工会决算汇总方案查询接口")
@RestSchema(schemaId = "FrZghJsSchemeId")
@RequestMapping("/fr/zgh/js/scheme")
public class FrZghJsSchemeController {
	private static final Logger log = LoggerFactory.getLogger(FrZghJsSchemeController.class);
	/**
	 * Shared by every endpoint, and set by Spring field injection, so it stays null if the class
	 * is built with new.
	 */
	@Autowired
	private IFrZghJsSchemeService frZghJsSchemeService;

	/**
	 * 方案查询接口
	 */
	@PostMapping(path = "/query")
	@ApiOperation("汇总方案查询接口")
	public Response selectScheme(@RequestBody FrZghJsQueryschemeQo frZghJsQueryschemeQo) {
		try {

			// The query result becomes the Response data; on failure the client gets the exception
			// message prefixed with the Chinese text for "query failed".
			return Response.success().setData(frZghJsSchemeService.selectScheme(frZghJsQueryschemeQo));
		} catch (Exception e) {
            e.printStackTrace();
			log.error("汇总方案查询失败:" + e.getMessage());
			return Response.fail().setMsg("查询失败:" + e.getMessage());
		}
	}

	/**
	 * 方案左侧树查询接口
	 */
	@GetMapping(path = "/tree/query")
	@ApiOperation("汇总方案左侧树查询接口")
	public Response selectS(FrZghJsSchemeTreeQo schemeTreeQo) {
		try {

			// The tree parameter has no @RequestBody, so on this GET it is bound from request
			// parameters, not from a JSON body.
			return Response.success().setData(frZghJsSchemeService.getSchemeTree(schemeTreeQo));
		} catch (Exception e) {
            e.printStackTrace();
			log.error("汇总方案左侧树查询失败:" + e.getMessage());
			return Response.fail().setMsg("汇总方案左侧树查询失败:" + e.getMessage());
		}
	}

	/**
	 * 初始化汇总方案查询页面报表
	 */
	@PostMapping(path = "/initReportList")
	@ApiOperation("初始化汇总方案查询页面报表")
	@Cacheable(value ="fr_cache", key = "'fr_zgh_js_scheme_initReportList_'+#frZghJsInitSchemePageQo.fiscal+'_'+#frZghJsInitSchemePageQo.agyCode+'_'+#frZghJsInitSchemePageQo.transType+'_'+#frZghJsInitSchemePageQo.admCode+'_'+#frZghJsInitSchemePageQo.taskIdstr+'_'+#frZghJsInitSchemePageQo.userCode+' _'+#frZghJsInitSchemePageQo.schemeType", unless = "!#result.success")//缓存
	public Response initReportList(@RequestBody FrZghJsInitSchemePageQo frZghJsInitSchemePageQo) {
		try {
			// The cache key joins fiscal, agyCode, transType, admCode, taskIdstr, userCode and
			// schemeType, so two users with otherwise equal requests get separate entries; a field
			// left out of the key cannot change which entry is returned.
			return Response.success().setData(frZghJsSchemeService.initReportList(frZghJsInitSchemePageQo));
		} catch (Exception e) {
			// A failure is returned here, not thrown; unless keeps the fail response out of the
			// cache, so the next identical request runs again.
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}

	/**
	 * 汇总方案查询页面汇总
	 */
	@PostMapping(path = "/collect")
	@ApiOperation("汇总方案查询页面汇总接口")
	@Cacheable(value ="fr_cache", key = "'fr_zgh_js_scheme_collect_'+#qo.fiscal+'_'+#qo.agyCode+'_'+#qo.schemeType+'_'+#qo.relationId", unless = "!#result.success")//缓存

	public Response gradualCollect(@RequestBody FrCollectQo qo) {
		try {
			// Only fiscal, agyCode, schemeType and relationId form the key, so requests that
			// differ only in other FrCollectQo fields share one cached result.
			return Response.success().setData(frZghJsSchemeService.collect(qo));
		} catch (Exception e) {
			// As in initReportList, a fail response returned here is not cached.
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}


	/**
	 * 保存汇总方案
	 */
	@PostMapping("/saveData")
	@ApiOperation("保存汇总方案")
	@CacheEvict(value ="fr_cache", allEntries=true)
	public Response saveData(@RequestBody FrZghJsScheme frZghJsScheme) {
		try {
			// The service reports business failures through CheckMsg rather than exceptions, and
			// its message is passed through on both success and failure. @CacheEvict runs after
			// the method returns, and this method always returns, so the whole cache is cleared
			// even when the save fails.
			CheckMsg checkMsg=frZghJsSchemeService.saveData(frZghJsScheme);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg(checkMsg.getMsgInfo());
			}else{
				return Response.fail().setMsg(checkMsg.getMsgInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}

	/**
	 * 更新汇总方案
	 */
	@PostMapping(path = "/update")
	@ApiOperation("更新汇总方案")
	@CacheEvict(value ="fr_cache", allEntries=true)
	public Response update(@RequestBody FrZghJsScheme frZghJsScheme) {
		try {
			// As in saveData, the cache is cleared whether or not the update succeeds.
			CheckMsg checkMsg=frZghJsSchemeService.update(frZghJsScheme);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg(checkMsg.getMsgInfo());
			}else{
				return Response.fail().setMsg(checkMsg.getMsgInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}
	/**
	 * 删除汇总方案
	 */
	@PostMapping(path = "/delete")
	@ApiOperation("删除汇总方案")
	@CacheEvict(value ="fr_cache", allEntries=true)
	public Response delete(@RequestBody FrZghJsScheme frZghJsScheme) {
		try {
			// A single CheckMsg decides the outcome, and the cache is cleared either way.
			CheckMsg checkMsg=frZghJsSchemeService.delete(frZghJsScheme);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg(checkMsg.getMsgInfo());
			}else{
				return Response.fail().setMsg(checkMsg.getMsgInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}

	/**
	 * 批量删除汇总方案
	 */
	@PostMapping(path = "/deleteBatch")
	@ApiOperation("删除汇总方案")
	@CacheEvict(value ="fr_cache", allEntries=true)
	public Response deleteBatch(@RequestBody FrZghJsQueryschemeListVo frZghJsQueryschemeListVo) {
		try {
			// The whole batch yields one CheckMsg, so the client gets a single success or failure
			// message, not a result for each item.
			CheckMsg checkMsg=frZghJsSchemeService.deleteBatch(frZghJsQueryschemeListVo);
			if (checkMsg.isSuccess()) {
				return Response.success().setMsg(checkMsg.getMsgInfo());
			}else{
				return Response.fail().setMsg(checkMsg.getMsgInfo());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}
	/**
	 * 汇总方案方案关联单位查询接口
	 */
	@PostMapping(path = "/queryAgyNames")
	@ApiOperation("汇总方案关联单位信息查询接口")
	public Response selectAgyNames(@RequestBody FrZghJsScheme frZghJsScheme) {
		try {

			// This read is neither cached nor evicting, so it always reaches the service.
			return Response.success().setData(frZghJsSchemeService.selectAgyNames(frZghJsScheme));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("汇总方案查询失败:" + e.getMessage());
			return Response.fail().setMsg("查询失败:" + e.getMessage());
		}
	}
}
