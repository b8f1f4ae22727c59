package com.soldanix.gal.api.gs;

import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.gs.GalGsFinproImpRateQO;
import com.soldanix.gal.qo.gs.GalGsImpRateQO;
import com.soldanix.gal.qo.gs.GalGsPlanImpRateQO;

/**
 * @Title: IGalGsImpRateService.java
 * @ProjectName gal
 * @Description: 执行进度
 */
public interface IGalGsImpRateService {
    /**
     * @description 执行进度
     */
    ReportData queryImpRate(GalGsImpRateQO qo) throws Exception;

    /**
     * @description 责任单位执行进度
     */
    ReportData queryAcoImpRate(GalGsImpRateQO qo) throws Exception;

    /**
     * @description 项目维度执行进度
     */
    ReportData queryProImpRate(GalGsImpRateQO qo) throws Exception;

    /**
     * @description 计划维度执行进度
     */
    ReportData queryPlanImpRate(GalGsPlanImpRateQO qo) throws Exception;


    /**
     * @description 财务项目维度执行进度
     */
    ReportData queryFinproImpRate(GalGsFinproImpRateQO qo) throws Exception;
}
