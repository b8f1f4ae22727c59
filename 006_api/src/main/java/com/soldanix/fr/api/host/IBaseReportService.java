/*
 * Declares the operations shared by report services. It covers report, list and subsystem setup;
 * querying, adding and saving edit formulas; refresh and saving changed data; submit, gradual
 * collection and return flow; fetch and collection lookups. Most methods take a DataSourceQo
 * describing the request, several return a CheckMsg, and the export and front-end data calls take
 * a raw HashMap of parameters instead.
 */
package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.ExportReportQo;
import com.soldanix.fr.entity.qo.FrBaseDataQo;
import com.soldanix.mad.common.CheckMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *基础的报表接口，支持所有报表都存在的方法的聚集。
 */
public interface IBaseReportService {
    /**
     * 初始化报表
     */
    Map<String, Object> initReport(DataSourceQo dataSource) throws Exception;
    /**
     * 初始化进入报表列表页
     */
    Object initReportList(DataSourceQo dataSource);
    /**
     *进入填报页面时,取所有子系统数据用
     */
    Object initSystemList(DataSourceQo dataSource, List<FrReportSystem> frReportSystems);
    /**
     * 查询编辑公式
     */
    List queryEditFormula(DataSourceQo dataSource);
    /**
     * 查询所有公式
     */
    List queryFormulaList(DataSourceQo dataSource);
    /**
     * 添加编辑公式(获取报表单元格信息)
     */
    Map<String,Object> addEditFormula(DataSourceQo dataSource);
    /**
     * 保存编辑公式
     */
    CheckMsg saveEditFormula(DataSourceQo dataSource);
    /**
     * 报表刷新
     */
    void refreshReport(DataSourceQo dataSource)throws Exception;
    /**
     * 报表数据修改保存
     */
    CheckMsg saveChangeData(DataSourceQo dataSource);
    /**
     * 提交操作
     */
    CheckMsg submit(DataSourceQo dataSource);
    /**
     * 逐级汇总
     */
    CheckMsg gradualCollect(DataSourceQo dataSource);
    /**
     * 获取报表提交状态
     */
    HashMap<String, Object> submitState(DataSourceQo dataSource);
    /**
     * 刷新财务报表
     */
    void refreshFinancialReport(DataSourceQo dataSource);
    /**
     * 退回
     */
    CheckMsg returnFlow(DataSourceQo dataSource);
    /**
     * 一键拉取功能
     */
    void OneKeyFetch(DataSourceQo dataSource);
    /**
     * 向前端返回指定机构级次的树数据。
     */
    List<Map> getAgyLevelQuery(FrReport frReport, DataSourceQo dataSource);
    /**
     * 取集团数据时获取集团最新的系统的名称集合
     */
    ArrayList<String> collectState(DataSourceQo dataSource);
    /**
     *获取已填报的在该状态下的单位
     */
    List<String> collectList(DataSourceQo dataSource);
    /**
     * 获取报表实例
     */
    Map getReportByReportCode(String reportCode);

    /**
     * Builds an ExportReportQo from a raw HashMap of request parameters rather than from a
     * DataSourceQo.
     */
    ExportReportQo paramsToExcelVo(HashMap<String,Object> pramsMap);

    /**
     * Returns report rows as String-keyed maps from a raw parameter map; unlike getReportData
     * below, it declares no checked exception, so callers need not handle one.
     */
    List<Map<String,Object>> getReportDataByFront(HashMap<String,Object> pramsMap);

    /**
     * Returns a String-keyed map for a DataSourceQo, like initReport, but without a checked
     * exception.
     */
    Map<String, Object> checkFetch(DataSourceQo dataSourceQo);
    /**
     * 前端表格展示方式
     */
    Integer getReportDisplay();
    /**
     * 根据收集口径取人工填报表中年末列的机构及其地区码
     */
    List<Map<String, String>> acquireValueAgys(FrBaseDataQo frBaseDataQo);
    /**
     *取收集口径数方法
     */
    Map<String, Object> getCollectValues(DataSourceQo dataSource);

    /**
     * 获取报表数据
     */
    List<Map<String,Object>> getReportData(HashMap<String,Object> paramsMap)throws Exception;
}
