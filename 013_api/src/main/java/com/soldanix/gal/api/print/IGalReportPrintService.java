package com.soldanix.gal.api.print;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.mad.common.CheckMsg;

import java.util.Map;

/**
 * This type shares its simple name with com.soldanix.gal.api.report.IGalReportPrintService, so import
 * it by package to get the right one.
 */
public interface IGalReportPrintService {

    /**
     *
     * @param reportCondition 对应的是页面入参
     * @return
     */
    public CheckMsg  getReportPrintData(ReportCondition reportCondition);

    /**
     * 保存方案设置
     * @return
     */
    public CheckMsg savePrintSetting(GalPrintScheme printScheme);

    /**
     * 获取模板列表
     * @param printScheme
     * @return
     */
    public CheckMsg getPrintTmplList(GalPrintScheme printScheme);

    /**
     * This overload also takes a ReportData alongside the page condition.
     */
    public CheckMsg getReportPrintData(ReportCondition reportCondition, ReportData reportData);

    /**
     * <p>Description: 打印--保存</p>
     * @param paramMap
     */
    CheckMsg cacheUreportData(Map<String, Object> paramMap);

}
