/*
 * Declares subsystem operations: an FrReportSystem drives lookup by code and name and value
 * selection, a SystemQo drives insertion, and an FrAgySystemReport drives the all-data query.
 */
package com.soldanix.fr.api.host;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.host.FrAgySystemReport;
import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.fr.entity.qo.SystemQo;

import java.util.List;
import java.util.Map;

/**
 * 子系统模块逻辑接口
 */
public interface IFrReportSystemService {
    /**
     * 根据编码和名称查询子系统
     */
    List<FrReportSystem> selectByCodeAndName(FrReportSystem frReportSystem);

    /**
     * Returns an untyped Object for the given FrReportSystem, unlike the typed list from
     * selectByCodeAndName.
     */
    Object selectSystemVal(FrReportSystem frReportSystem);

    /**
     * Returns com.soldanix.fr.common.CheckMsg, not the com.soldanix.mad.common CheckMsg that the report
     * services use.
     */
    CheckMsg insertAgySysRep(SystemQo systemQo);

    /**
     * Returns a String-keyed map for one FrAgySystemReport, the entity type
     * IFrAgySystemReportService also selects by.
     */
    Map<String, Object> queryAllData(FrAgySystemReport frAgySystemReport);
}
