/*
 * Holds one printable page as a raw HashMap, so it can be passed on wherever a plain map is
 * expected. The setters write the labels map, the rows list and the config list under fixed keys
 * and return this for chaining, and the KEY_ constants name those keys and label names. The two
 * private fields are not map entries and have no accessors here.
 */
package com.soldanix.gal.entity.report;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends a raw HashMap, so keys and values are untyped and the unchecked casts below rely on
 * callers storing the expected types.
 */
public class ReportPrintDataElement extends HashMap implements Serializable {

    private static final long serialVersionUID = -8855664714204702722L;

    public static final String KEY_LABELS = "labels";
    public static final String KEY_ROWS = "rows";
    public static final String KEY_CONFIG = "config";

    /**
     * 动态ROWS行设置
     */
    public static final String KEY_DYNAMIC_ROWS_CONFIG = "dynamicRowsConfig";

    /**
     * 通用标签名称定义
     */
    public static final String KEY_LABEL_FISCAL = "fiscal"; //年度
    public static final String KEY_LABEL_MAD_NAME = "madName"; //阿米巴核算主体名称
    public static final String KEY_LABEL_GROUP_ONE_ITEM = "groupOneItem"; // 一级分组
    public static final String KEY_LABEL_MAD_CODE = "madCode"; //阿米巴核算主体代码
    public static final String KEY_LABEL_FULL_NAME = "fullName"; //核算项目名称
    public static final String KEY_LABEL_PRINT_ITEM_NAME = "printItemName";  //打印项目名
    public static final String KEY_LABEL_GROUP_ITEM = "groupItem"; //分组标签名称
    public static final String KEY_LABEL_ACB_CODE = "acbCode";  //核算项目代码
    public static final String KEY_LABEL_ACB_NAME = "acbName";  //核算项目名称
    public static final String KEY_LABEL_AGY_CODE = "agyCode";  //OCC代码
    public static final String KEY_LABEL_AGY_NAME = "agyName";  //OCC名称
    public static final String KEY_LABEL_TITLE = "title";       //标题
    public static final String KEY_LABEL_PAGE_INDEX = "pageIndex";  //页码
    public static final String KEY_LABEL_PAGE_COUNT = "pageCount";  //总页数
    public static final String KEY_LABEL_PERD = "perd";         //月份
    public static final String KEY_LABEL_PRINTER = "printer";   //打印人
    public static final String KEY_LABEL_PRINTTIME = "printTime"; //打印时间
    public static final String KEY_LABEL_AUDITOR_NAME = "auditorName"; //审核人名称
    public static final String KEY_LABEL_PRINT_DATE = "printDate"; //打印日期
    public static final String KEY_LABEL_INPUTOR = "inputor";  //制单人
    public static final String KEY_LABEL_INPUTOR_NAME = "inputorName"; //制单人名称
    public static final String KEY_LABEL_CHECKER = "checker"; //审核人
    public static final String KEY_LABEL_CHECKER_NAME = "checkerName";  //审核人名称
    public static final String KEY_LABEL_CUR_AMT = "curAmt";  //币种
    public static final String KEY_LABEL_FX_RATE = "fxRate";  //汇率

    private String admCode;
    /** 租户ID **/
    private String tenantId;

    @SuppressWarnings("unchecked")
    public ReportPrintDataElement setLabels(Map<String, Object> labels) {
        put(KEY_LABELS, labels);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ReportPrintDataElement setLabelValue(String labelKey, Object lavelValue) {
        // Reuses the existing labels map when there is one, otherwise starts an empty map; a
        // non-map value under labels makes the cast throw ClassCastException.
        Map<String, Object> labels = (get(KEY_LABELS) == null ? new HashMap() : (Map<String, Object>) get(KEY_LABELS));
        labels.put(labelKey, lavelValue);
        // Writing the map back matters only when it was newly created; for an existing map it
        // replaces the entry with the same object.
        setLabels(labels);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ReportPrintDataElement setRows(List<Object> rows) {
        // Replaces any earlier rows; ReportPrintData.add copies this entry to its own top level
        // when this element is the first page added.
        put(KEY_ROWS, rows);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ReportPrintDataElement setConfig(List<Object> config) {
        put(KEY_CONFIG, config);
        return this;
    }

}
