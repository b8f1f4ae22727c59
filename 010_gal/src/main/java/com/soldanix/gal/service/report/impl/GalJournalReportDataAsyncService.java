/*
 * Runs a journal report as a Callable so that it can execute on another thread. When the condition
 * is not grouped by agency, it takes a new group report service from the Spring context, runs it,
 * then looks up the account books for the fiscal year, division and tenant to stamp agency and
 * book names onto the rows. When grouped by agency it returns an empty list.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.pub.common.util.SpringUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.soldanix.mad.api.IMadAcbService;

public class GalJournalReportDataAsyncService extends CacheDataReportDataService implements Callable{
	
	private ReportCondition reportCondition;
	
	public GalJournalReportDataAsyncService(ReportCondition reportCondition){
		// The constructor takes acbService from the Spring context rather than relying on
		// injection.
		super.acbService = (IMadAcbService)SpringUtil.getBean("madAcbService");
		this.reportCondition=reportCondition;
	}

	@Override
	public Object call() {
		
		List<Object> result = Lists.newArrayList();
		if(!reportCondition.isGroupByAgy()){
			// This bean has prototype scope, so each call gets its own instance and setting the
			// condition does not affect other running reports.
			CacheDataReportDataService reportDataService = (CacheDataReportDataService)SpringUtil.getBean("glJournalGroupReportDataService");
			reportDataService.setReportCondition(reportCondition);
			result = reportDataService.getReportData();
			MadAcbQo madAcbQo = new MadAcbQo();
			madAcbQo.setFiscal(Integer.parseInt(reportCondition.getFiscal()));
			madAcbQo.setMofDivCode(reportCondition.getMofDivCode());
			madAcbQo.setTenantId(reportCondition.getTenantId());
			List<MadAcb> madAcbs = super.acbService.selectAcbByQo(madAcbQo);
			
			// The rows get the book's agency and names only when a book matches both the agency code
			// and the account-book code; otherwise they are left as they are.
			MadAcb madAcb = madAcbs.stream().filter(acb -> reportCondition.getAgyCode().equals(acb.getAgyCode()) && reportCondition.getAcbCode().equals(acb.getMadCode())).findFirst().orElse(null);
			if (madAcb != null) {
				result.stream().forEach(o -> {
					RowBeanUtil.setRowBeanAttribute(o, "agy_code", madAcb.getAgyCode());
					RowBeanUtil.setRowBeanAttribute(o, "agy_name", madAcb.getAgyName());
					RowBeanUtil.setRowBeanAttribute(o, "acct_name", madAcb.getMadName());
				});
			}
		}
		return result;
	}
	
	
}
