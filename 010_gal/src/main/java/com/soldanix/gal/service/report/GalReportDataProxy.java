/*
 * Routes each report-data request to the data service that the shared GalReportServiceContext
 * picks for the ReportCondition. Each call logs a GalReportException and rethrows it, except
 * prepareReport, which only logs it. A journal report in the foreign-currency style is queried
 * once per currency code, and the rows are merged, labelled and paged here. The async fcq path
 * stores a success code under "KEY_"+cacheKey in the "gal_fcq_report" cache. getFcqCacheData later
 * reads a condition that must already be cached under "COND_"+cacheKey.
 */
package com.soldanix.gal.service.report;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.report.IGalReportCacheService;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.api.report.IGalReportDataService;
import com.soldanix.gal.api.report.IGalReportPreQueryService;
import com.soldanix.gal.common.anno.RptLog;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.common.report.GalReportFcqStatus;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.pa.metric.api.anno.MetricsAll;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCurrencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalReportDataProxy implements IGalReportDataProxy {

	private static final Logger log = LoggerFactory.getLogger(GalReportDataProxy.class);

	/**
	 * Set only by the constructor and the setter and read only by getRptType; no query method here
	 * uses it.
	 */
	private String rptType;
	@Autowired
	private GalReportServiceContext galReportServiceContext;
	@Autowired
	private CacheManager cacheManager;
	@Autowired
	private IMadCurrencyService currencyService;

	/**
	 * Delegates with a null report type.
	 */
	public GalReportDataProxy() {
		this(null);
	}

	public GalReportDataProxy(String rptType) {
		this.rptType = rptType;
	}
	
	/**
	 * Turns the query object and scheme map into a ReportCondition through the ReportConditionUtil
	 * singleton, then runs the condition overload.
	 */
	public ReportData getReportData(GalQO paramQo, Map<String, Object> rptSchmMap) {
		ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo, rptSchmMap);
		return getReportData(condition);
	}

	@Override
	@RptLog
	@MetricsAll
	public ReportData getReportData(ReportCondition condition) {
		ReportData reportData = new ReportData();
		try {
			// When the context has no service for this condition, the empty ReportData created
			// above is returned.
			IGalReportDataService reportDataService = this.galReportServiceContext.getReportDataService(condition);
			if (reportDataService != null) {
                // foreign-currency journal: query once per currency and merge the rows
                if ("GAL_RPT_JOURNAL".equalsIgnoreCase(condition.getRptType()) && condition.getRptStyle() == GalReportConstant.WAIBI.intValue()) {
                    List<String> curCodes;
                    // Explicit codes may be joined by "!@!", so "USD!@!EUR" gives two separate
                    // queries.
                    if (!StringUtil.isEmpty(condition.getCurCode())){
                        curCodes = Arrays.asList(condition.getCurCode().split("!@!"));
                    }else {
                        // With no code given, currencies of the fiscal year are listed, and those
                        // belonging to the condition's agency or shared under "*" are kept. The
                        // fiscal value must parse as an int.
                        MadCurrency madCurrency = new MadCurrency();
                        madCurrency.setFiscal(Integer.parseInt(condition.getFiscal()));
                        List<MadCurrency> currencyList = currencyService.currencyList(madCurrency);
                        curCodes = currencyList.stream().filter(currency -> condition.getAgyCode().equals(currency.getAgyCode()) || "*".equals(currency.getAgyCode())).map(MadCommon::getMadCode).collect(Collectors.toList());
                    }
                    reportData = formReportDataResult(reportData,curCodes,condition,reportDataService);
                }else {
                    reportData = reportDataService.getReportData(condition);
                }

			}

		} catch (GalReportException e) {
			// The exception is rethrown after logging, so callers still see the failure.
			if (log.isDebugEnabled()) {
				log.debug(String.format("账表查询，获取数据异常GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
			}
			log.error(String.format("账表查询，获取数据异常GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
			throw e;
		}
		return reportData;
	}


	/**
	 * The success status is written only after the service returns without throwing, so a
	 * GalReportException leaves the "KEY_" entry untouched. When no service matches, success is
	 * still recorded, with empty data.
	 */
	@RptLog
	@MetricsAll
	@Async
	public ReportData getFcqReportData(ReportCondition condition, String cacheKey) {

		ReportData reportData = new ReportData();
		try {
			IGalReportDataService reportDataService = this.galReportServiceContext.getReportDataService(condition);
			if (reportDataService != null) {
				reportData = reportDataService.getFcqReportData(condition,cacheKey);
			}

		} catch (GalReportException e) {
			if (log.isDebugEnabled()) {
				log.debug(String.format("账表查询，获取数据异常GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
			}
			log.error(String.format("账表查询，获取数据异常GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
			throw e;
		}
		cacheManager.getCache("gal_fcq_report").put("KEY_" + cacheKey,GalReportFcqStatus.SUCCESS_STATUS.getCode());

		return reportData;
	}

	/**
	 * Needs a condition already cached under "COND_"+cacheKey. Its page index and size are
	 * overwritten on that cached object before the service is asked again for the same cacheKey.
	 */
	public ReportData getFcqCacheData(int pageIndex, int pageSize, String cacheKey) {

		Cache.ValueWrapper valueWrapper = cacheManager.getCache("gal_fcq_report").get("COND_" + cacheKey);
		ReportCondition condition = (ReportCondition)valueWrapper.get();
		condition.setPageIndex(pageIndex);
		condition.setPageSize(pageSize);
		IGalReportDataService reportDataService = this.galReportServiceContext.getReportDataService(condition);
		ReportData reportData = reportDataService.getFcqReportData(condition,cacheKey);
		return reportData;
	}

	

	
	@RptLog
	@MetricsAll
	public ReportData getSingleReportData(ReportCondition condition) {
		// Unlike getReportData, this returns null, not an empty ReportData, when no service
		// matches.
		ReportData reportData = null;
		try {
			IGalReportDataService reportDataService = this.galReportServiceContext.getReportDataService(condition);
			if (reportDataService != null) {
				reportData = reportDataService.getSingleAccReportData(condition);
			}

		} catch (GalReportException e) {
			if (log.isDebugEnabled()) {
				log.debug(String.format("账表查询，获取数据异常GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
			}
			log.error(String.format("账表查询，获取数据异常GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
			throw e;
		}
		return reportData;
	}

	/**
	 * Failures are logged and swallowed, so a failed preload of agency base data does not stop the
	 * report that follows.
	 */
	public void prepareReport(ReportCondition condition) {
		try {
			IGalReportCacheService reportDataService = this.galReportServiceContext.getReportCacheService();
			reportDataService.preloadAgyMadCache(condition);
		} catch (GalReportException e) {
			if (log.isDebugEnabled()) {
				log.debug(String.format("账表查询准备工作，将使用到的基础数据预记载到缓存, GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
			}
			log.error(String.format("账表查询准备工作，将使用到的基础数据预记载到缓存, GalReportDataContext, %s", new Object[] { e.getMessage() }), e);
		}
	}

	@Override
	public List<Object> getOccMadDataList(ReportCondition condition) {
		List<Object> occMadDataList = null;
		try {
			// The pre-query service returns the base-data combinations that already occur for the
			// condition.
			IGalReportPreQueryService preService = this.galReportServiceContext.getPreQueryService();
			occMadDataList = preService.getOccMadDataList(condition);
		} catch (GalReportException e) {
			if (log.isDebugEnabled()) {
				log.debug(
						String.format("账表预查询，查询已经发生的基础资料组合, GalReportDataContext, %s",
								new Object[] { e.getMessage() }),
						e);
			}
			log.error(String.format("账表预查询，查询已经发生的基础资料组合, GalReportDataContext, %s",
					new Object[] { e.getMessage() }), e);
			throw e;
		}
		return occMadDataList;
	}

	/**
	 * Mutates the given condition: it ends with the last currency code, that currency's rate
	 * setting and pagination off. The reportData argument is filled and returned.
	 */
	private ReportData formReportDataResult(ReportData reportData,List<String> curCodes,ReportCondition condition,IGalReportDataService reportDataService) {
		List<Map> tableDataList = Lists.newArrayList();
		MadCurrency currency = new MadCurrency();
		// The caller's pagination flag is saved first, because the loop below turns it off on the
		// condition.
		boolean pagination = condition.isPagination();
		currency.setFiscal(Integer.parseInt(condition.getFiscal()));
		currency.setAgyCode("*");
		currency.setMofDivCode(condition.getMofDivCode());
		currency.setTenantId(condition.getTenantId());
		List<MadCurrency> madCurrencies = currencyService.currencyList(currency);
		// Collectors.toMap throws IllegalStateException if two shared "*" currencies have the same
		// code.
		Map<String, MadCurrency> currencyMap = madCurrencies.stream().collect(Collectors.toMap(MadCommon::getMadCode, madCurrency -> madCurrency));
		// Currencies of the condition's agency are added for codes that are not shared under "*".
		currency.setAgyCode(condition.getAgyCode());
		// putIfAbsent keeps the shared entry when the agency has a currency with the same code.
		currencyService.currencyList(currency).forEach(madCurrency -> currencyMap.putIfAbsent(madCurrency.getMadCode(), madCurrency));
		for (String curCode:curCodes){
			condition.setCurCode(curCode);
			// Each currency is fetched without paging so that all its rows can be merged; paging
			// is applied once, after merging.
			condition.setPagination(false);
			// Each currency's own rate setting is passed with its query.
			condition.setRateDepls(currencyMap.get(curCode).getRateDepls());
			ReportData result = reportDataService.getReportData(condition);
			// A currency that returns nothing contributes no rows.
			if(!ObjectUtils.isEmpty(result)){
				List<Map> data = (List<Map>) result.getTableData();
				data.stream().forEach(map -> {
					// Rows are tagged with their currency code and name so merged results stay
					// distinguishable. The name falls back to the code when no currency is found.
					map.put("curCode",curCode);
					map.put("curName",ObjectUtils.isEmpty(currencyMap.get(curCode)) ? curCode : currencyMap.get(curCode).getMadName());
				});
				tableDataList.addAll(data);
			}
		}
		// The total counts all merged rows before paging, so it reports the full result size
		// rather than the page size.
		int total = tableDataList.size();
		// page over the merged rows of all currencies
		if(pagination&&condition.getPageIndex()!=null&&condition.getPageSize()!=null){
			// The page index is 1-based. For example, index 2 with size 50 skips the first 50
			// merged rows and keeps the next 50. Paging happens only if the caller asked for it
			// and both values are set.
			tableDataList =  tableDataList.stream().skip((condition.getPageIndex()-1)*condition.getPageSize()).limit(condition.getPageSize()).collect(Collectors.toList());
		}
		reportData.setTableData(tableDataList);
		reportData.setTotal(total);
		return reportData;
	}

	public String getRptType() {
		return this.rptType;
	}

	public void setRptType(String rptType) {
		this.rptType = rptType;
	}

}
