/*
 * Declares the report design and filing operations, built around DataSourceQo lists, FrSubmitProce
 * and FrCollectProce records, and FrCollectQo. getData and saveData both take DataSourceQo lists,
 * so loaded data can be handed back to saveData. submit, returnFlow and the submit-list calls
 * share FrSubmitProce, while collect and returnCollect share FrCollectQo. Only initReportList,
 * getData and saveData declare throws Exception.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

/**
 * CheckMsg here comes from com.soldanix.mad.common, a different type from com.soldanix.fr.common.CheckMsg,
 * so the two are not interchangeable.
 */
public interface IFrDesignService {

    /**
     * Returns a bare Object, so callers must cast the result.
     */
    public Object initReportList(FrReportTask frReportTask) throws Exception;

    List<DataSourceQo> getData(List<DataSourceQo> dataSourceQoList) throws Exception;

    List<Map<String, Object>> getZghData( List<DataSourceQo> dataSourceQoList);

    CheckMsg saveData(List<DataSourceQo> dataSourceQoList) throws Exception;

    List<FrSubmitProce> submitAgyList(List<FrSubmitProce> frSubmitProces);

    void collect(FrCollectQo collectQo);

    /**
     * isCollect is a boxed Boolean, so null is a possible argument alongside true and false.
     */
    List<Map<String, Object>> selectCollectData(FrTable table, FrCollectProce collectProce, List<String> agyList, Boolean isCollect, String tempCode);

    void submit(List<FrSubmitProce> frSubmitProces);

    void returnFlow(List<FrSubmitProce> frSubmitProces);

    List<FrCollectProce> collectAgyList(List<FrCollectProce> frCollectProces);

    void createStructure(List<DataSourceQo> dataSourceQoList);

    /**
     * Returns a primitive boolean, so it never yields null.
     */
    boolean isHaveTable(String tableName);

    String queryDmTable(String tableName);

    void returnCollect(FrCollectQo frCollectQo);

    void updateFrSubmit(FrSubmitProce frSubmit);

    List<FrSubmitProce> submitDepList(FrSubmitProce frSubmitProce);

    void delData(DataSourceQo dataSourceQo);

    List<String> getTemplateIds(FrReportTask frReportTask);
}
