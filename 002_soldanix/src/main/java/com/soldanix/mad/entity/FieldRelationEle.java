/*
 * Holds one mapping of a field code to an element type for a table, region, unit and fiscal year;
 * Lombok generates the accessors, equals and hashCode, while isEquals gives a narrower match that
 * ignores sourceAtomCode.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class FieldRelationEle implements Serializable {
    private static final long serialVersionUID = 3493676160113631546L;
    //指标表名
    private String tableCode;
    //原始要素类型
    private String sourceAtomCode;

    //要素代码
    private String fieldCode;
    //要素类型编码
    private String atomCode;
    //行政区划代码
    private String admCode;
    //机关单位编码
    private String agyCode;
    //采集年份
    private int fiscal;

    /**
     * Returns false at the first differing field among six; this object's string fields and the
     * argument must be non-null, or a NullPointerException is thrown.
     */
    public boolean isEquals(FieldRelationEle fieldRelationEle) {
        if (!agyCode.equals(fieldRelationEle.agyCode)) {
            return false;
        }
        if (!atomCode.equals(fieldRelationEle.atomCode)) {
            return false;
        }
        if (!fieldCode.equals(fieldRelationEle.fieldCode)) {
            return false;
        }

        if (!admCode.equals(fieldRelationEle.admCode)) {
            return false;
        }

        if (fiscal != (fieldRelationEle.fiscal)) {
            return false;
        }

        if (!tableCode.equals(fieldRelationEle.tableCode)) {
            return false;
        }
        return true;
    }


}
