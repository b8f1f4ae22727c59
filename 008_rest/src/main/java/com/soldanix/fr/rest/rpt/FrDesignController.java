/*
 * Exposes report design operations as POST endpoints under /fr/design: loading the report list,
 * fetching, saving and clearing report data, collecting and un-collecting figures, and submitting
 * or returning report groups. Each one passes its request body to IFrDesignService. Every endpoint
 * that runs its body, apart from clearCache, first creates a PtyUserOperLog, updates its remark as
 * the call proceeds, and writes it in a finally block through operLogService, so a log entry is
 * stored whether the service call succeeds or throws. Exceptions are not propagated; the catch
 * blocks turn them into Response.fail carrying the exception message.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.anno.FrLogSign;
import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.rpt.IFrTableService;
import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.BatchGetDataQo;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.rpt.FrAgyAcb;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.util.StopWatch;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 报表设计放接口
 */
@Indexed
@RestSchema(schemaId = "frDesignSchemaId")
@RequestMapping("/fr/design")
@Api(value = "报表设计器", tags = {"报表设计工具"})
public class FrDesignController {
	// Used only by getData, to report how long each data fetch took.
	private static final Logger log = LoggerFactory.getLogger(FrDesignController.class);
	@Autowired
	IFrDesignService iFrDesignService;

	@Autowired
	IFrTableService iFrTableService;

	// Receives the operation log from each endpoint's finally block, after the remark has been set
	// to its final value.
	@Autowired
	IPtyUserOperLogService operLogService;

	// The result is cached in fr_cache under a key built from the task fields listed here. A field
	// that changes the list but is left out of the key would let one caller receive another
	// caller's cached list. A fail response is not cached. On a cache hit the method body does not
	// run, so no operation log is written for that call. POST /clear/cache is the only eviction shown.
	@PostMapping(path = "/initReportList")
	@ApiOperation(value = "获取报表左侧列表")
	@Cacheable(value = "fr_cache", key = "'initCache_'+#frReportTask.fiscal+'_'+#frReportTask.agyCode+'_'+#frReportTask.transType+'_'+#frReportTask.admCode+'_'+#frReportTask.mofDivCode+" +
			"#frReportTask.taskIdstr+'_'+#frReportTask.userCode+'_'+#frReportTask.qyIsLeft+''+" +
			"#frReportTask.getIsQz()", unless = "!#result.success")
	public Response initReportList(@RequestBody FrReportTask frReportTask) {
		// The log object is created before the try so that both the catch block and the finally
		// block can reach it.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReportList", "获取报表左侧列表", "获取报表左侧列表","报表设计页面", null);
		try {
			// The success remark is set before the service call runs; if the call throws, the
			// catch block overwrites it, so the stored remark always reflects the outcome.
			ptyUserOperLog.setRemark("加载报表左侧列表成功,参数为：年度："+frReportTask.getFiscal()+",单位："+frReportTask.getAgyCode()+
					"业务类型："+frReportTask.getTransType()+"行政区划代码："+frReportTask.getAdmCode()+"区划代码："
			+frReportTask.getMofDivCode());
			return Response.success().setData(iFrDesignService.initReportList(frReportTask));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("加载报表左侧列表出错："+e.getMessage());
			// The unless condition on the cache annotation checks result.success, so this failure
			// response is never stored in fr_cache.
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/getData")
	@ApiOperation(value = "取数接口")
	public Response getData(@RequestBody List<DataSourceQo> list) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getData", "取数接口", "自定义报表取数接口", "报表设计页面", null);
		// The watch starts before the try and stops in finally, so the time logged covers failed
		// calls as well as successful ones.
		StopWatch stw = new StopWatch("报表取数开始");
		stw.start();
		try {
			ptyUserOperLog.setRemark("取数成功");
			return Response.success().setData(iFrDesignService.getData(list));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("取数出错:"+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			stw.stop();
			// The total time in milliseconds is written through log.error on every call, whether
			// it succeeded or failed.
			log.error("报表执行时长："+stw.getTotalTimeMillis());
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/getZghData")
	@ApiOperation(value = "取数接口")
	public Response getSaveData(@RequestBody List<DataSourceQo> list) {
		// Entries from /getZghData are logged under the operation code "getData", the same code
		// that /getData uses.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getData", "查询总工会保存过的数据", "总工会报表取数接口", "报表设计页面", null);
		try {
			ptyUserOperLog.setRemark("总工会取数接口取数成功");
			return Response.success().setData(iFrDesignService.getZghData(list));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("总工会取数接口取数失败："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}
		finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/delData")
	@ApiOperation(value = "清空报表数据")
	public Response delData(@RequestBody DataSourceQo dataSourceQo) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "delData", "清空报表数据", "清空报表数据", "报表设计页面", null);
		try {
			// The success remark is set only after delData returns; the failure remark leaves out
			// the exception message, which appears only in the response.
			iFrDesignService.delData(dataSourceQo);
			ptyUserOperLog.setRemark("清空数据成功");
			return Response.success().setData("清空数据成功");
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("清空数据失败");
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/batchGetData")
	@ApiOperation(value = "批量取多单位数据取数接口")
	public Response batchGetData(@RequestBody BatchGetDataQo qo) {
		// This log entry uses the same operation code and texts as /getZghData.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getData", "查询总工会保存过的数据", "总工会报表取数接口", "报表设计页面", null);
		try {
			List<FrAgyAcb>  agyAcbList = qo.getAgyAcbList();
			List<DataSourceQo> templateList = qo.getTemplateList();
			// A one-element array lets the lambdas below set a flag, because locals captured by a
			// lambda must be effectively final.
			boolean[] failed = {false};
			// Each agency/account pair gets its own parameter list with one condition per
			// template. For example, two units and three templates lead to two getData calls, each
			// with three conditions.
			agyAcbList.stream().forEach(agyAcb -> {
				List<DataSourceQo> params = new ArrayList<>();
				templateList.stream().forEach(template -> {
					// The agency and account codes are set on the object returned by deepClone,
					// not on the template itself, so the template keeps its original values for
					// the next unit.
					DataSourceQo condition = template.deepClone();
					condition.setAgyCode(agyAcb.getAgyCode());
					condition.setAcbCode(agyAcb.getAcbCode());
					params.add(condition);
				});
				// Failures are caught per unit, so one failing unit does not stop the loop. That
				// unit's data stays unset, and each later failure overwrites the remark, which
				// leaves only the last failed unit recorded.
				try {
					agyAcb.setData(this.iFrDesignService.getData(params));
				} catch (Exception e) {
					failed[0] = true;
					ptyUserOperLog.setRemark("agyCode:"+agyAcb.getAgyCode()+",acbCode:"+agyAcb.getAcbCode()+", 取数失败："+e.getMessage());
					System.out.println("agyCode:"+agyAcb.getAgyCode()+",acbCode:"+agyAcb.getAcbCode()+", 取数失败："+e.getMessage());
					e.printStackTrace();
				}
			});
			// The success remark is written only if no unit failed. The response is still a
			// success either way.
			if (!failed[0]) {
				ptyUserOperLog.setRemark("批量取数成功");
			}
			// The same agyAcbList from the request is returned, with data filled in on every unit
			// whose fetch succeeded.
			return Response.success().setData(agyAcbList);
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("批量取数出错:"+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/saveData")
	@ApiOperation(value = "数据保存接口")
	@FrLogSign("#list[0]")
	public Response saveData(@RequestBody List<DataSourceQo> list) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveData", "数据保存接口", "数据保存接口", "报表设计页面", null);
		try {
			// The CheckMsg text becomes both the log remark and the response data. The response is
			// a success whatever that text says; only an exception produces a fail.
			CheckMsg checkMsg = iFrDesignService.saveData(list);
			ptyUserOperLog.setRemark(checkMsg.getMsgInfo());
			return Response.success().setData(checkMsg.getMsgInfo());
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("报表数据保存失败："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/submitAgyList")
	@ApiOperation(value = "获取上报单位列表")
	public Response submitAgyList(@RequestBody List<FrSubmitProce> list) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "submitAgyList", "获取上报单位列表", "获取上报单位列表","报表设计页面", null);
		try {
			ptyUserOperLog.setRemark("获取上报列表成功");
			return Response.success().setData(iFrDesignService.submitAgyList(list));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("获取上报列表出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/submitDepList")
	@ApiOperation(value = "获取上报部门列表")
	public Response submitDepList(@RequestBody FrSubmitProce frSubmitProce) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "submitDepList", "获取上报部门列表", "获取上报部门列表","报表设计页面", null);
		try {
			// The remark records which receiving unit requested its department list; the catch
			// block reads the same field.
			ptyUserOperLog.setRemark(frSubmitProce.getReceiveAgyCode()+"单位获取上报部门列表成功");
			return Response.success().setData(iFrDesignService.submitDepList(frSubmitProce));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark(frSubmitProce.getReceiveAgyCode()+"单位获取上报部门列表出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/collect")
	@ApiOperation(value = "汇总接口")
	public Response gradualCollect(@RequestBody FrCollectQo qo) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "collect", "汇总接口", "汇总接口","报表设计页面", null);
		try {
			iFrDesignService.collect(qo);
			// The success remark is set only after collect returns, and it names the region by
			// admCode.
			ptyUserOperLog.setRemark(qo.getAdmCode()+"区划的数据汇总成功");
			return Response.success().setData("汇总成功！");
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark(qo.getAdmCode()+"区划的数据汇总出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/returnCollect")
	@ApiOperation(value = "取消汇总")
	public Response returnCollect(@RequestBody FrCollectQo qo) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "returnCollect", "取消汇总接口", "取消汇总接口","报表设计页面", null);
		try {
			// The remark is set only after returnCollect returns without throwing.
			iFrDesignService.returnCollect(qo);
			ptyUserOperLog.setRemark(qo.getAdmCode()+"区划的数据取消汇总成功");
			return Response.success().setData("取消汇总成功！");
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark(qo.getAdmCode()+"区划的数据取消汇总出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/collectAgyList")
	@ApiOperation(value = "查询汇总单位列表")
	public Response collectAgyList(@RequestBody List<FrCollectProce> list) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "collectAgyList", "查询汇总单位列表", "查询汇总单位列表","报表设计页面", null);
		try {
			ptyUserOperLog.setRemark("查询汇总单位列表成功");
			return Response.success().setData(iFrDesignService.collectAgyList(list));
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("查询汇总单位列表出错:"+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/submit")
	@ApiOperation(value = "报表组提交")
	public Response submit(@RequestBody List<FrSubmitProce> list) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "submit", "报表组提交", "报表组提交","报表设计页面", null);
		try {
			iFrDesignService.submit(list);
			ptyUserOperLog.setRemark("报表组提交成功");
			return Response.success().setData("提交成功！");
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("报表组提交出错："+e.getMessage());
			return Response.fail().setMsg(e.getMessage());

		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/return")
	@ApiOperation(value = "报表组退回")
	public Response returnFlow(@RequestBody List<FrSubmitProce> list) {
		// Returns are logged under the operation code "submit", the same code that /submit uses.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "submit", "报表组退回", "报表组退回","报表设计页面", null);
		try {
			iFrDesignService.returnFlow(list);
			ptyUserOperLog.setRemark("报表组退回成功");
			return Response.success().setData("退回成功！");
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message is not kept in the remark here; it goes only into the
			// response.
			ptyUserOperLog.setRemark("报表组退回失败");
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	@PostMapping(path = "/createStructure")
	@ApiOperation(value = "创建结构接口")
	public Response createStructure(@RequestBody List<DataSourceQo> list) {
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "createStructure", "创建结构接口", "创建结构接口","报表设计页面", null);
		try {
			// The success remark is set only after createStructure returns without throwing.
			iFrDesignService.createStructure(list);
			ptyUserOperLog.setRemark("生成结构成功");
			return Response.success().setData("生成结构成功！");
		} catch (Exception e) {
			e.printStackTrace();
			ptyUserOperLog.setRemark("生成结构出错:"+e.getMessage());
			return Response.fail().setMsg(e.getMessage());
		}finally {
			operLogService.inserOperLog(ptyUserOperLog);
		}
	}

	// allEntries=true clears every entry in fr_cache, including all cached initReportList results
	// whatever their key. The request body is never read.
	@CacheEvict(value = "fr_cache", allEntries=true)
	@PostMapping(path = "/clear/cache")
	@ApiOperation(value = "清空缓存")
	public Response clearCache(@RequestBody DataSourceQo dataSourceQo) {
		// The response always carries this fixed data value, and no operation log is written for
		// this endpoint.
		return Response.success().setData("000000");
	}
}
