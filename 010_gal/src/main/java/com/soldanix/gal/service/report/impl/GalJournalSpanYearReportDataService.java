/*
 * Produces journal report rows for a date range that may cross years by splitting the current
 * report condition into one condition per calendar year and gathering the rows for each. For each
 * per-year condition, rows come from the inherited journal query, the
 * glJournalAssReportDataService bean or the glJournalGroupReportDataService bean, chosen by show
 * type and by whether ReportConditionUtil judges it a pure account report. Those beans are looked
 * up in a Spring ApplicationContext kept in a static field filled by setApplicationContext. The
 * shared reportCondition field is swapped during the loop and restored afterwards, together with
 * its report type.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service("glJournalSpanYearReportDataService")
@Scope("prototype")
public class GalJournalSpanYearReportDataService extends GalJournalAccReportDataService implements ApplicationContextAware {

    private final static Logger log = LoggerFactory.getLogger(GalJournalSpanYearReportDataService.class);
    /**
     * Static, so every instance of this prototype-scoped bean shares whichever context was
     * injected last.
     */
    private static ApplicationContext _ctx;

    /**
     * 获得分录账簿查询结果
     *
     * @return 跨年分录账簿查询结果
     * @throws GalReportException
     */
    @Override
    protected List<RowBeanJournal> getReportData() throws GalReportException {
        String rptType = reportCondition.getRptType();
        // This keeps the same object, not a copy, so the type change on the next line also applies
        // to it; the saved rptType is what undoes it.
        ReportCondition originalCondition = reportCondition;
        // Set before creatConditions so that every cloned per-year condition carries this type.
        reportCondition.setRptType("GAL_RPT_JOURNAL");
        List<RowBeanJournal> result = new ArrayList<RowBeanJournal>();
        List<ReportCondition> reportConditions = creatConditions();
        // The loop variable shadows the field, so inside the loop reportCondition is the per-year
        // condition.
        for (ReportCondition reportCondition : reportConditions) {
            boolean isPureAccRpt = ReportConditionUtil.getInstance().isPureAccRpt(reportCondition);
            // An empty or CHR show type goes to the account or auxiliary query, GROUP goes to the
            // group service, and any other show type adds no rows for that year.
            if (StringUtil.isEmpty(reportCondition.getShowType()) || "CHR".equals(reportCondition.getShowType())) {
                if (isPureAccRpt) {
                    // super.getReportData reads the field, so the field must point at the per-year
                    // condition before the call.
                    this.setReportCondition(reportCondition);
                    List<RowBeanJournal> data = super.getReportData();
                    result.addAll(data);
                } else {
                    GalJournalAssReportDataService accReportDataService = (GalJournalAssReportDataService) getBean("glJournalAssReportDataService");
                    accReportDataService.setReportCondition(reportCondition);
                    List<RowBeanJournal> data = accReportDataService.getReportData();
                    result.addAll(data);
                }
            } else if ("GROUP".equals(reportCondition.getShowType())) {
                GalJournalGroupReportDataService accReportDataService = (GalJournalGroupReportDataService) getBean("glJournalGroupReportDataService");
                accReportDataService.setReportCondition(reportCondition);
                List<RowBeanJournal> data = accReportDataService.getReportData();
                result.addAll(data);
            }
        }
        // Reached only when no exception escapes the loop; otherwise the field stays on the last
        // per-year condition with type GAL_RPT_JOURNAL.
        this.setReportCondition(originalCondition);
        this.reportCondition.setRptType(rptType);
        return result;
    }

    /**
     * 组装查询条件，将跨年的查询条件拆分到每年的1月1日到12月31日
     *
     * @return 拆分到每年的查询条件
     */
    private List<ReportCondition> creatConditions() {

        List<ReportCondition> reportConditions = new ArrayList<ReportCondition>();

        try {
            String startDate = reportCondition.getStartDate();
            String endDate = reportCondition.getEndDate();
            String startYear = DateUtil.getYear(startDate);
            String endYear = DateUtil.getYear(endDate);
            // Example: 2021-11-01 to 2023-02-15 gives a difference of 2 and three conditions:
            // 2021-11-01 to 2021-12-31, all of 2022, and 2023-01-01 to 2023-02-15. An end year
            // before the start year makes the difference negative, and the loop adds nothing.
            int yearDifference = Integer.parseInt(endYear) - Integer.parseInt(startYear);
            if (yearDifference == 0) {
                // Within one year the condition is not cloned: the same object is returned with
                // only its fiscal year set, dates and periods left as given.
                reportCondition.setFiscal(startYear);
                reportConditions.add(reportCondition);
            } else {
                for (int i = 0; i <= yearDifference; i++) {
                    // Cloning keeps the original condition unchanged while each year gets its own
                    // dates.
                    ReportCondition condition = reportCondition.clone();
                    if (i == 0) { // 第一年
                        condition.setFiscal(startYear);
                        condition.setStartDate(startDate);
                        condition.setEndDate(startYear + "-12-31");
                        condition.setEndYear(startYear);
                        condition.setStartYear(startYear);
                        // Periods follow the months of the new dates; in the example above, the
                        // first year runs from period 11 to period 12.
                        condition.setStartFisperd(DateUtil.getMonth(condition.getStartDate()));
                        condition.setEndFisperd(DateUtil.getMonth(condition.getEndDate()));
                    } else if (i == yearDifference) { // 最后一年
                        condition.setFiscal(endYear);
                        condition.setStartDate(endYear + "-01-01");
                        condition.setEndDate(endDate);
                        condition.setStartYear(endYear);
                        condition.setEndYear(endYear);
                        condition.setStartFisperd(DateUtil.getMonth(condition.getStartDate()));
                        condition.setEndFisperd(DateUtil.getMonth(condition.getEndDate()));
                    } else { // 中间年
                        // Middle years are counted from the start year, so i = 1 in the example
                        // gives 2022.
                        int year = Integer.parseInt(startYear) + i;
                        condition.setFiscal(String.valueOf(year));
                        condition.setStartDate(String.valueOf(year) + "-01-01");
                        condition.setEndDate(String.valueOf(year) + "-12-31");
                        condition.setStartYear(String.valueOf(year));
                        condition.setEndYear(String.valueOf(year));
                        condition.setStartFisperd(DateUtil.getMonth(condition.getStartDate()));
                        condition.setEndFisperd(DateUtil.getMonth(condition.getEndDate()));
                    }
                    reportConditions.add(condition);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unparsable year or a failed clone, is logged and raised as
            // a report error.
            log.error("组装年度查询数据失败！", e);
            throw new GalReportException("组装年度查询数据失败！", e);
        }

        return reportConditions;
    }

    /**
     * 初始化beanId的实例,负责跳转分录或汇总实例
     */
    private static <T> T getBean(String beanId) {
        Object obj = null;
        try {
            // With no context injected yet, the lookup is skipped and null is returned without an
            // error.
            if (null != getApplicationContext()) {
                obj = getApplicationContext().getBean(beanId);
            }
        } catch (Exception e) {
            // Any lookup failure, such as an undefined bean id, is logged and rethrown as a report
            // exception.
            log.error(String.format("实例化账表服务类业务错误-, %s 未定义， %s", beanId, e.getMessage()), e);
            throw new GalReportException("实例化账表服务类异常", e);
        }
        return (T) obj;
    }

    /**
     * ApplicationContextAware接口的作用：setApplicationContext用于注入ApplicationContext对象，程序可通过ApplicationContext访问Spring容器的所有资源
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Each instance the container creates overwrites the shared static context.
        _ctx = applicationContext;
    }

    /**
     * 获取applicationContext信息
     */
    public static ApplicationContext getApplicationContext() {
        return _ctx;
    }

}
