/*
 * Holds one record's values in a mutable, serializable bean with no logic, validation or defaults,
 * so every field stays null until a caller sets it. The amount is a BigDecimal, the batch and
 * creation type are Integers, a few values are plain Strings, and most attributes are Map<String,
 * Object> values whose keys and contents are chosen entirely by the code that fills them. Callers
 * only read and write the fields through the generated accessors.
 */
package com.soldanix.bud.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import javax.persistence.Column;

import lombok.Data;

/**
 * Lombok generates a getter and setter for each field, plus toString, equals and hashCode over all
 * fields. The map fields are compared with Map.equals, so two instances with equal map contents
 * are equal. Changing a map after the object is stored in a hash-based collection changes its hash
 * code.
 */
@Data
@Desc("导入模板的类")
public class BudIndexTemplatVo  implements Serializable{
    
    /**
     * A fixed version number lets Java serialization read instances written before compatible
     * field changes. Serialization also fails with NotSerializableException if a map or any of its
     * values is not Serializable.
     */
    private static final long serialVersionUID = -8361448085865879949L;

    /** 业务标识 */
    private String id;
    
    //单位编码
    private Map<String, Object> agyCode;
    
    /** 批次 */
    private Integer monthBatch;
    
    /** 指标额度 */
    private BigDecimal budItemAmt;
    
    /** 指标编码 */
    private Map<String, Object> budItemCode;
    
    /** 指标摘要 */
    private String budItemSummary;
    
    /** 指标来源 */
    private Map<String, Object> budsourceCode;
    
    /** 指标来源名称  */
    private Map<String, Object> budsourceName;
    
    /** 创建时间 */
    private String createDate;
    
    /** 创建方式 */
    private Integer createType;
    
    /** 部门代码 */
    private Map<String, Object> departmentCode;
    
    /** 部门名称 */
    private Map<String, Object> departmentName;
    
    /** 支出经济分类编码 */
    private Map<String, Object> expecoCode;
    
    /** 支出经济分类名称 */
    private Map<String, Object> expecoName;
    
    /** 支出经济分类未定义 */
    private String expecoUndifind;
    
    /** 支出功能分类 */
    private Map<String, Object> expfuncCode;
    
    //支出功能分类名称
    private Map<String, Object> expfuncName;
    
    /** 支出类型 */
    private Map<String, Object> exptypeCode;
    
    /** 支出类型名称 */
    private Map<String, Object> exptypeName;
    
    /** 资金类别 */
    private Map<String, Object> fundtypeCode;
    
    /** 资金类别名称 */
    private Map<String, Object> fundtypeName;
    
    /** 用途代码 */
    private Map<String, Object> paytypeCode;
    
    /** 用途名称 */
    private Map<String, Object> paytypeName;
    
    /** 项目 */
    private Map<String, Object> projectCode;
    
    /** 项目名称 */
    private Map<String, Object> projectName;
    
    /** 录入人代码 */
    private String inputorId;
    
    /** 录入人 */
    private Map<String, Object> inputorName;
    
    /** 专款资金性质代码 */
    private Map<String, Object> depproCode;
    
    /** 专款资金性质描述 */
    private Map<String, Object> depproName;
    
    /** 预算项目类别 */
    private Map<String, Object> protypeCode;
    
    /** 预算项目类别名称 */
    private Map<String, Object> protypeName;
    
    /** 资金来源 */
    private Map<String, Object> fundsourceCode;
    
    /** 资金来源名称 */
    @Column(name = "fundsource_name")
    private Map<String, Object> fundsourceName;
    
    /** 结算方式 */
    private Map<String, Object> setmodeCode;
    
    /** 结算方式名称 */
    private Map<String, Object> setmodeName;
    
    /** 经费类型代码 */
    private Map<String, Object> currentCode;
    
    /** 经费类型名称 */
    private Map<String, Object> currentName;
    
    /** 人员代码 */
    private Map<String, Object> employeeCode;
    
    /** 人员名称 */
    private Map<String, Object> employeeName;
    
    /** 地方经济分类代码 */
    private Map<String, Object> fatypeCode;
    
    /** 地方经济分类 */
    private Map<String, Object> fatypeName;

    /** 单位名称 */
    private Map<String, Object> agyName;

    //预算年度
    private String fiscal;
    
    /** 政府经济代码 */
    private Map<String, Object> govexpecoCode;
    
    /** 政府经济名称 */
    private Map<String, Object> govexpecoName;

}
