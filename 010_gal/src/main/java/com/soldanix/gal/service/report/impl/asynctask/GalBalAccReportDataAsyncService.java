/*
 * Runs the account balance report as a Callable and then stamps each row with agency and book
 * codes and names. The constructor fills the inherited DAO, service and cache fields through
 * SpringUtil bean lookups, and getReportData in call depends on them. Account books for a fiscal
 * year and division are kept in static fields shared by every instance. A class-level lock guards
 * those fields, and they are reloaded when the key changes or a result row's agency-book pair is
 * not in the cache.
 */
package com.soldanix.gal.service.report.impl.asynctask;

import com.soldanix.gal.common.GalCacheUtil;
import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.impl.bal.GalBalAccReportDataService;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAceService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.springframework.cache.CacheManager;
import org.springframework.util.CollectionUtils;

/**
 * 科目余额表报表数据异步服务类
 */
public class GalBalAccReportDataAsyncService extends GalBalAccReportDataService implements Callable {
    /**
     * Shared by all instances and threads. It is read and replaced only inside the class-level
     * lock in call.
     */
    private static List<MadAcb> madAcbs;
    /**
     * Holds fiscal + "-" + division for the cached books, for example "F-D".
     */
    private static String madAcbsKey;

    public GalBalAccReportDataAsyncService(ReportCondition reportCondition) {
        this.glReportDataDao = (GalReportDataDao) SpringUtil.getBean("galReportDataDao");
        this.acoService = (IMadAcoService) SpringUtil.getBean("madAcoService");
        this.acbService = (IMadAcbService) SpringUtil.getBean("madAcbService");
        this.iMadAcsService = (IMadAcsService) SpringUtil.getBean("madAcsService");
        this.aceService = (IMadAceService) SpringUtil.getBean("madAceService");
        this.iMadAcitemService = (IMadAcitemService) SpringUtil.getBean("madAcitemService");
        this.iMadAcoAcitemService = (IMadAcoAcitemService) SpringUtil.getBean("madAcoAcitemService");
        this.reportCondition = reportCondition;
        this.cacheManager = SpringUtil.getBean(CacheManager.class);
        this.galCacheUtil = SpringUtil.getBean(GalCacheUtil.class);
    }

    @Override
    public Object call() {
        List<RowBeanBal> result = getReportData();
        // An empty or null report is returned as is, which skips the book lookup and the cache.
        if (CollectionUtils.isEmpty(result)) {
            return result;
        }

        List<MadAcb> acbList;
        synchronized (GalBalAccReportDataAsyncService.class) {
        String acbKey = this.reportCondition.getFiscal() + "-" + this.reportCondition.getMofDivCode();
        // A reload is needed when nothing is cached or the cached books belong to another fiscal
        // year or division.
        if (CollectionUtils.isEmpty(madAcbs) || !acbKey.equals(madAcbsKey)) {
            MadAcbQo madAcbQo = new MadAcbQo();
            // Integer.parseInt throws if fiscal is not numeric, which ends call with the
            // exception.
            madAcbQo.setFiscal(Integer.parseInt(this.reportCondition.getFiscal()));
            madAcbQo.setMofDivCode(this.reportCondition.getMofDivCode());
            madAcbs = acbService.selectAcbByQo(madAcbQo);
            madAcbsKey = acbKey;
        } else {
            // Pairs with an empty agency or book code are ignored. For any other pair, such as
            // "001-01", that is missing from the cache, the books are reloaded under the unchanged
            // key.
            List<String> resAcbCodes = result.stream().filter(item -> StringUtil.isNotEmpty(item.getAGY_CODE()) && StringUtil.isNotEmpty(item.getACB_CODE())).map(item -> item.getAGY_CODE() + "-" + item.getACB_CODE()).collect(Collectors.toList());
            List<String> madAcbCodes = madAcbs.stream().map(item -> item.getAgyCode() + "-" + item.getMadCode()).collect(Collectors.toList());
            if (!madAcbCodes.containsAll(resAcbCodes)) {
                MadAcbQo madAcbQo = new MadAcbQo();
                madAcbQo.setFiscal(Integer.parseInt(this.reportCondition.getFiscal()));
                madAcbQo.setMofDivCode(this.reportCondition.getMofDivCode());
                madAcbs = acbService.selectAcbByQo(madAcbQo);
            }
        }
        // The reference is taken inside the lock, so the lookup below reads the list chosen under
        // the lock.
        acbList = madAcbs;
        }
        // The book must match the report's agency, book code and division, and the first match
        // wins. If none matches, the rows are left unchanged.
        Optional<MadAcb> foundAcb = acbList.stream().filter(acb -> this.reportCondition.getAgyCode().equals(acb.getAgyCode()) && this.reportCondition.getAcbCode().equals(acb.getMadCode()) && this.reportCondition.getMofDivCode().equals(acb.getMofDivCode())).findFirst();
        if (foundAcb.isPresent()) {
            MadAcb madAcb = foundAcb.get();
            // All four attributes are overwritten on every row, and acct_name receives the book's
            // name from getMadName.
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
