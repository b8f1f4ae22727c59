package com.soldanix.gal.service.report.util.inner;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.pub.common.bean.ParamBean;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 年度财政决算报表辅助工具类
 */
public interface IReportFcqUtil {

    /**
     * 征对[存货][固定资产][无形资产]分级处理
     *
     * @param rowsSrc     所有待分组的数据
     * @param rowFilter   抽离所需的行
     * @param reportParam 报表条件
     * @param rptInfo     报表查询Item
     */
    List gradRow(List<RowBeanBal> rowsSrc, Predicate<RowBeanBal> rowFilter, ReportCondition reportParam, ReportQueryItem rptInfo);

    /**
     * [存货][固定资产][无形资产]函数最后都是基于原始四级账进行分组[{@link #gradRow}]，
     * 由于展示上的需求要显示其二级，一级信息，那么再行分组
     *
     * @param reportParam
     * @param rptInfo
     * @param rowsSrc
     */
    Map<String, List<RowBeanBal>> buildNewGradRows(ReportCondition reportParam, ReportQueryItem rptInfo, List<RowBeanBal> rowsSrc);

    /**
     * Implementations set how the two rows' amounts combine. The signature only fixes the order:
     * the source row comes first and the sum row second.
     */
    void sumAmtForSumRow(RowBeanBal rowForm, RowBeanBal rowSum);

    /**
     * 缓存的encode-id的映射值，减少数据库访问
     *
     * @param reportParam
     * @return
     */
    Map<String, Map<String, EleDataBean>> getStadItemCache(ReportCondition reportParam);


    /**
     * 修正行中的单位、账套名称
     *
     * @param rowsSrc
     * @param reportParam
     * @param agyCodeField
     */
    void fixAgyAcbName(List<? extends RowBean> rowsSrc, ReportCondition reportParam, String agyCodeField);

    /**
     * 修改分类属性名称
     *
     * @param rowTo
     * @param rowFrom
     * @param reportParam
     * @param filter      若为负，只取正的那条记录
     */
    void fixRowAcitemName(RowBeanBal rowTo, RowBeanBal rowFrom, ReportCondition reportParam, Predicate<ReportQueryItem> filter);

    /**
     * ACITEM辅助函数
     *
     * @param newRow   筛选条件拼装行
     * @param rowsSrc
     * @param reportParam
     * @param rptInfos
     */
    void appendRowAcitemByOrgRow(RowBeanBal newRow, RowBeanBal rowsSrc, ReportCondition reportParam, List<ReportQueryItem> rptInfos);

    /**
     * 根据分类属性名称查询[行业分类代码]
     *
     * @param rowBean
     * @param reportParam
     */
    void appendRowAcitemName(List<? extends RowBean> rowBean, ReportCondition reportParam);


    /**
     * 先缓存出[acitemCode+acType - Field]的行业分类属性映射关系，
     * 方便后续反射取相关值
     *
     * @param reportParam
     * @param clazz
     * @return 最外层Key为[rowBeanImp]对应的片段，内层Map的key值是[acitemCode+acType]
     */
    LinkedHashMap<String, LinkedHashMap<String, Field>> getAcitemFieldCache(ReportCondition reportParam, Class clazz);

    /**
     * acitem专用，取字段值
     *
     * @param field
     * @param row
     * @return
     */
    Object getFieldValue(Field field, RowBean row);


    /**
     * 根据[clazz]和[acitemCode]获取某一个[行业分类]的[code]字段
     *
     * @param reportParam
     * @param acitemCode
     * @param clazz
     * @return
     */
    Field getCodeField(ReportCondition reportParam, String acitemCode, Class clazz);


    /**
     * 根据[clazz]和[acitemCode]获取某一个[行业分类]的[name]字段
     *
     * @param queryBean
     * @param acitemCode
     * @param clazz
     * @return
     */
    Field getNameField(ReportCondition queryBean, String acitemCode, Class clazz);

    /**
     * 根据[clazz]和[acitemCode][fieldName]获取某一个[行业分类]的字段
     *
     * @param queryBean
     * @param acitemCode
     * @param fieldName
     * @param clazz
     * @return
     */
    Field getAcitemField(ReportCondition queryBean, String acitemCode, String fieldName, Class clazz);

    /**
     * 取[生效]的ITEM
     *
     * @param queryBean
     * @return
     */
    List<ReportQueryItem> getEffictiveItem(ReportCondition queryBean);

    /**
     * Returns a ParamBean selected by the type and code pair, within the scope of the given report
     * condition.
     */
    ParamBean getCommonParam(ReportCondition param, String type, String code);

    <T> List<T> generateGroupData(List<T> rowsSrc, ReportCondition reportParam);

    <T> List<T> generateNoAgyAcbData(List<T> rowsSrc, ReportCondition reportParam);
}
