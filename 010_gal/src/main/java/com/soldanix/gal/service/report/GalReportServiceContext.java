/*
 * Resolves report services by Spring bean name. It looks them up in an application context that
 * Spring hands to this class once and that is kept in a static field, so instances created with
 * new share it. The pre-query and cache getters fetch fixed bean names and turn a wrapped lookup
 * error into a logged null. getReportDataService maps the condition's report type to one data
 * service bean and throws when none is found; for journal and daily balance reports it also uses
 * the show type or a pure-accounting check. All lookups go through getBean, which returns null
 * when there is no context or no such bean and wraps other bean errors.
 */
package com.soldanix.gal.service.report;

import com.soldanix.gal.api.report.IGalReportCacheService;
import com.soldanix.gal.api.report.IGalReportDataService;
import com.soldanix.gal.api.report.IGalReportPreQueryService;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.pub.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 账表ApplicationContext
 *
 */
@Indexed
@Service
final class GalReportServiceContext implements ApplicationContextAware{
    private static final Logger log = LoggerFactory.getLogger(GalReportServiceContext.class);
    /**
     * Static so that every instance, including ones built with new outside Spring, sees the
     * context once Spring has called setApplicationContext; until then it is null and every lookup
     * yields null.
     */
    private static ApplicationContext applicationContext = null;
    private String rptType;
    public GalReportServiceContext(){
    	this(null);
    }
    /**
     * The type given here is only held for getRptType and setRptType; getReportDataService reads
     * the type from its condition argument instead.
     */
    public GalReportServiceContext(String rptType){
    	this.rptType = rptType;
    }
    
    /**
     * Returns null instead of throwing when getBean wraps a bean error; a missing bean or an
     * absent context also gives null, so callers must check the result.
     */
    public final IGalReportPreQueryService getPreQueryService() {
        IGalReportPreQueryService preService = null;
        try {
            preService = (IGalReportPreQueryService) getBean("preQueryReportDataService");
        } catch(GalReportException e) {
            if(log.isDebugEnabled()) {
                log.debug(String.format("账表预查询，查询已经发生的基础资料组合, GalReportServiceContext, %s", e.getMessage()), e);
            }
            log.error(String.format("账表预查询，查询已经发生的基础资料组合, GalReportServiceContext, %s", e.getMessage()), e);
        }
        return preService;
    }
    
    /**
     * Same contract as getPreQueryService: null on a missing bean, an absent context or a wrapped
     * bean error.
     */
    public final IGalReportCacheService getReportCacheService() {
        IGalReportCacheService reportCacheService = null;
        try {
            reportCacheService = (IGalReportCacheService) getBean("cacheDataReportDataService");
        } catch(GalReportException e) {
            if(log.isDebugEnabled()) {
                log.debug(String.format("账表准备工作，将基础资料加载缓存, GalReportServiceContext, %s", e.getMessage()), e);
            }
            log.error(String.format("账表预查询，查询已经发生的基础资料组合, GalReportServiceContext, %s", e.getMessage()), e);
        }
        return reportCacheService;
    }
    
	@SuppressWarnings("null")
	public final IGalReportDataService getReportDataService(ReportCondition condition) throws GalReportException {
		// A null or empty type is rejected before valueOf; a non-empty name that matches no enum
		// constant still makes valueOf throw IllegalArgumentException.
		if(StringUtil.isEmpty(condition.getRptType())) {
	        throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "账表类型为空");
	    }
	    //数据服务
	    IGalReportDataService reportDataService = null;
	    GalReportTypeEnum rptTypeParam = GalReportTypeEnum.valueOf(condition.getRptType());
	    if( GalReportTypeEnum.GAL_RPT_JOURNAL.equals(rptTypeParam) ) {
	        //序时账
	    	boolean isPureAccRpt = ReportConditionUtil.getInstance().isPureAccRpt(condition);
	        // Example: type GAL_RPT_JOURNAL with show type GROUP selects
	        // glJournalGroupReportDataService. An empty or CHR show type picks the account or
	        // assist bean by isPureAccRpt, and any other show type leaves the service null so the
	        // check below throws.
	        if(StringUtil.isEmpty(condition.getShowType()) || "CHR".equals(condition.getShowType())) {
	            //普通核算方式
	        	if(isPureAccRpt) { // 纯核算项
		            reportDataService = (IGalReportDataService) getBean("glJournalAccReportDataService");
	        	} else { // 辅助核算项
		            reportDataService = (IGalReportDataService) getBean("glJournalAssReportDataService");
	        	}
	        } else if("GROUP".equals(condition.getShowType())) {
	            //核算组
	            reportDataService = (IGalReportDataService) getBean("glJournalGroupReportDataService");
	        }
	    } else if( GalReportTypeEnum.GAL_RPT_BAL.equals(rptTypeParam) ) {
	        //余额表
	        reportDataService = (IGalReportDataService) getBean("galBalAssReportDataService");
	    }else if( GalReportTypeEnum.GAL_RPT_DAILYBAL.equals(rptTypeParam) ) {
	    	// Daily balance decides between the account and assist beans with the balance-specific
	    	// pure-accounting test, not the one used for journals.
	    	boolean isPureAccRpt = ReportConditionUtil.getInstance().isPureAccRptBal(condition);
	    	if(isPureAccRpt) { // 纯核算项
	    		reportDataService = (IGalReportDataService) getBean("glDailyBalAccReportDataService");
	    	} else { // 辅助核算项
    			reportDataService = (IGalReportDataService) getBean("glDailyBalAssXReportDataService");
	    	}

	    } else if(GalReportTypeEnum.GAL_RPT_LEDGER.equals(rptTypeParam)) {
	        //明细账
	        reportDataService = (IGalReportDataService) getBean("glLedgerReportDataService");
	    } else if(GalReportTypeEnum.GAL_RPT_VOUSUMMARY.equals(rptTypeParam)) {
	        //凭证汇总表
	        reportDataService = (IGalReportDataService) getBean("glVouSummaryReportDataService");
	    } else if(GalReportTypeEnum.GAL_RPT_DAILYJOURNAL.equals(rptTypeParam)) {
	        //日记账
	        reportDataService = (IGalReportDataService) getBean("glDailyJournalReportDataService");

	    } else if(GalReportTypeEnum.GAL_RPT_COLUMNAR.equals(rptTypeParam)) {
	        //多栏表
	        reportDataService = (IGalReportDataService) getBean("glColumnarReportDataService");
	    } else if(GalReportTypeEnum.GAL_RPT_CHRBOOK.equals(rptTypeParam)) {
	        reportDataService = (IGalReportDataService) getBean("glChrBookReportDataservice");
	    } else if(GalReportTypeEnum.FCQ_RPT_BAL.equals(rptTypeParam)) {
	        //资金余额表
	        reportDataService = (IGalReportDataService) getBean("glBalAssFcqReportDataService");

	    }  else if( GalReportTypeEnum.GAL_RPT_CROSSBAL.equals(rptTypeParam) ) {
	        //交叉余额表
	        reportDataService = (IGalReportDataService) getBean("glCrossBalReportDataService");
	    } else if( GalReportTypeEnum.FCQ_RPT_JOURNAL.equals(rptTypeParam) ) {
	        //资金序时账
	        reportDataService = (IGalReportDataService) getBean("galJournalFcqReportDataService");
	    } else if(GalReportTypeEnum.GAL_RPT_BUDGET_EXEC.equals(rptTypeParam)) {
	        //预算执行表
	        reportDataService = (IGalReportDataService) getBean("glRptBudgetExecReportDataService");
	    }else if(GalReportTypeEnum.GAL_RPT_JOURNAL_SPAN_YEAR.equals(rptTypeParam)) {
	        //跨年序时账
	        reportDataService = (IGalReportDataService) getBean("glJournalSpanYearReportDataService");
	    }
	    
	    // Reached when the type has no branch above, when the journal show type is unrecognised,
	    // or when getBean returned null for a missing bean or absent context; all of these surface
	    // as the same illegal-condition error.
	    if( reportDataService == null ) {
	        throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "账表类型为空");
	    }
	    
	    return reportDataService;
	}
	
    @SuppressWarnings({ "unchecked"})
    private static <T> T getBean(String name) {
        T bean = null;
        try {
            if(null != getApplicationContext()) {
                bean = (T) getApplicationContext().getBean(name);
            }
        } catch(NoSuchBeanDefinitionException e) {
            if(log.isDebugEnabled()) {
                log.debug(String.format("实例化账表服务类业务错误-, %s 未定义， %s", name, e.getMessage()));
            }
            log.error(String.format("实例化账表服务类业务错误-, %s 未定义， %s", name, e.getMessage()));
        } catch (BeansException e) {
            if(log.isDebugEnabled()) {
                log.debug(String.format("实例化账表服务类异常, %s", e.getMessage()), e);
            }
            log.error(String.format("实例化账表服务类异常, %s", e.getMessage()));
            throw new GalReportException("实例化账表服务类异常", e);
        } catch (IllegalArgumentException e) {
            if(log.isDebugEnabled()) {
                log.debug(String.format("实例化账表服务类异常, %s", e.getMessage()), e);
            }
            log.error(String.format("实例化账表服务类异常, %s", e.getMessage()));
            throw new GalReportException("实例化账表服务类异常", e);
        } catch (SecurityException e) {
            if(log.isDebugEnabled()) {
                log.debug(String.format("实例化账表服务类异常, %s", e.getMessage()), e);
            }
            log.error(String.format("实例化账表服务类异常, %s", e.getMessage()));
            throw new GalReportException("实例化账表服务类异常", e);
        }
        return bean;
    }
    /**
     * Called by Spring when this service bean is created; it overwrites the static field that all
     * instances read.
     */
    public void setApplicationContext(ApplicationContext applicationContext)
        throws BeansException {
        GalReportServiceContext.applicationContext = applicationContext;
    }
    public static ApplicationContext getApplicationContext () {
        return applicationContext;
    }
    
    public String getRptType() {
		return rptType;
	}
	public void setRptType(String rptType) {
		this.rptType = rptType;
	}

}
