/*
 * Runs the auxiliary balance report as a Callable and then stamps each row with agency and book
 * codes and names. The constructor fills the inherited fields, including the atom service, through
 * SpringUtil bean lookups before call runs. Unlike the account balance task, it caches nothing. It
 * queries the books for the fiscal year, division and tenant on every call, so no lock is needed.
 */
package com.soldanix.gal.service.report.impl.asynctask;

import com.soldanix.gal.common.GalCacheUtil;
import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.impl.bal.GalBalAssReportDataService;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.pub.common.util.SpringUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAceService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadAtomService;
import org.springframework.cache.CacheManager;

/**
 * 辅助核算余额表报表数据异步服务类
 */
public class GalBalAssReportDataAsyncService extends GalBalAssReportDataService implements Callable {
    public GalBalAssReportDataAsyncService(ReportCondition reportCondition) {
        this.glReportDataDao = (GalReportDataDao) SpringUtil.getBean("galReportDataDao");
        this.acoService = (IMadAcoService) SpringUtil.getBean("madAcoService");
        this.acbService = (IMadAcbService) SpringUtil.getBean("madAcbService");
        this.iMadAcsService = (IMadAcsService) SpringUtil.getBean("madAcsService");
        this.aceService = (IMadAceService) SpringUtil.getBean("madAceService");
        this.iMadAcitemService = (IMadAcitemService) SpringUtil.getBean("madAcitemService");
        this.iMadAcoAcitemService = (IMadAcoAcitemService) SpringUtil.getBean("madAcoAcitemService");
        this.iMadAtomService = (IMadAtomService) SpringUtil.getBean("madAtomService");
        this.reportCondition = reportCondition;
        this.cacheManager = SpringUtil.getBean(CacheManager.class);
        this.galCacheUtil = SpringUtil.getBean(GalCacheUtil.class);
    }

    @Override
    public Object call() throws Exception {
        // Report rows come from the inherited generateReportData, so it depends on the fields set
        // in the constructor.
        List<RowBeanBal> result = generateReportData();
        MadAcbQo madAcbQo = new MadAcbQo();
        // Integer.parseInt throws if fiscal is not numeric, which ends call with the exception.
        madAcbQo.setFiscal(Integer.parseInt(this.reportCondition.getFiscal()));
        madAcbQo.setMofDivCode(this.reportCondition.getMofDivCode());
        madAcbQo.setTenantId(this.reportCondition.getTenantId());
        // The query is filtered by fiscal year, division and tenant, so the match below checks
        // only agency and book code.
        List<MadAcb> madAcbs = acbService.selectAcbByQo(madAcbQo);
        // The first book matching the report's agency and book code is used. With no match, madAcb
        // is null and the rows are left unchanged.
        MadAcb madAcb = madAcbs.stream().filter(acb -> this.reportCondition.getAgyCode().equals(acb.getAgyCode()) && this.reportCondition.getAcbCode().equals(acb.getMadCode())).findFirst().orElse(null);
        if (madAcb != null) {
            // Each row's agency and book attributes are overwritten, with acct_name set to the
            // book's name. An empty result makes this a no-op, but the book query above still
            // runs.
            result.stream().forEach(o -> {
                RowBeanUtil.setRowBeanAttribute(o, "agy_code", madAcb.getAgyCode());
                RowBeanUtil.setRowBeanAttribute(o, "agy_name", madAcb.getAgyName());
                RowBeanUtil.setRowBeanAttribute(o, "acb_code", madAcb.getMadCode());
                RowBeanUtil.setRowBeanAttribute(o, "acct_name", madAcb.getMadName());
            });
        }
        return result;
    }
}
