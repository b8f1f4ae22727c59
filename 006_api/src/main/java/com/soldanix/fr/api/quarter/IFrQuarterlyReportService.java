/*
 * Declares the quarterly report flow: getData returns a map from string keys to object lists, and
 * download and create both accept that same map type, so getData's result can be passed straight
 * into either.
 */
package com.soldanix.fr.api.quarter;

import com.soldanix.fr.entity.qo.FrBaseAcbQo;
import com.soldanix.fr.entity.quarter.FrQuarterlyReport;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IFrQuarterlyReportService {
    Map<String,List<Object>> getData( FrQuarterlyReport frQuarterlyReport);

    List<MadAco> getMadAcoList(MadAco madAco);
    File download(Map<String,List<Object>> dataListMap, FrQuarterlyReport frQuarterlyReport);
    /**
     * Takes one FrBaseAcbQo and returns a list of the same type.
     */
    List<FrBaseAcbQo> selectAgyAcb(FrBaseAcbQo frBaseAcbQo);
    /**
     * 生成季报
     */
    CheckMsg create(FrQuarterlyReport frQuarterlyReport, Map<String, List<Object>> paramData);
}
