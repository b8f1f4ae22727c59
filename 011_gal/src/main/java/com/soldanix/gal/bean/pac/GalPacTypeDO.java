/*
 * A JPA entity mapping each row of table gal_pac_type onto a flat set of fields, with one field
 * per column and no behaviour of its own beyond what Lombok generates. Lombok's @Data supplies the
 * getters, setters, toString, equals and hashCode. @EqualsAndHashCode(callSuper=false) makes
 * equality use only the fields declared here, so any state inherited from GalVO is ignored. A
 * subset of columns also carries @ProfileField. Yes/no style columns are held as Integer,
 * timestamps and dates as String, and the ratio as BigDecimal, so callers must interpret those
 * encodings themselves.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.common.anno.ProfileField;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The primary key is the single string column PAC_TYPE_ID. The generated equals still compares
 * every declared field, not just the id. For example, two instances with the same pacTypeId but
 * different pacTypeName are unequal, which matters when putting them in sets or maps. Because
 * hashCode changes as fields change, an instance mutated after being put into a hash set can no
 * longer be found there.
 */
@Entity
@Table(name="gal_pac_type")
@Desc("期末业务类别表")
@Data
@EqualsAndHashCode(callSuper=false)
public class GalPacTypeDO extends GalVO implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form compatible across field edits. Changing
     * this number makes Java deserialization reject instances written with the old value by
     * throwing InvalidClassException.
     */
    private static final long serialVersionUID = 9206128019070889198L;

    /** 编码 */
    @Id
    @Column(name="PAC_TYPE_ID")
    private String pacTypeId;
    
    /** 年度 */
    @ProfileField
    @Column(name="FISCAL")
    private Integer fiscal;
    
    /** 期末业务类别代码  */
    @ProfileField
    @Column(name="PAC_TYPE_CODE")
    private String pacTypeCode;
    
    /** 期末业务类别名称 */
    @ProfileField
    @Column(name="PAC_TYPE_NAME")
    private String pacTypeName;
    
    /** 单位类型代码 */
    @Column(name="AGY_TYPE_CODE")
    private String agyTypeCode;
    
    /** 科目种类模板代码 */
    @ProfileField
    @Column(name="ACS_CODE")
    private String acsCode;
    
    /** 科目种类码名称 */
    @ProfileField
    @Column(name="ACS_NAME")
    private String acsName;
    
    /** 适用期间代码  */
    @ProfileField
    @Column(name="OCC_TIME_TYPE")
    private String occTimeType;

    /** 所属分组 */
    @Column(name="GROUP_NAME")
    private String groupName;

    /** 凭证种类结构 */
    @Column(name="VOU_KIND")
    private String vouKind;

    /** 是否代管类 */
    @Column(name="IS_BAC")
    private Integer isBac;

    /** 是否封账时启用 */
    @Column(name="IS_CLOSE_RELATED")
    private Integer isCloseRelated;

    /** 启用状态 */
    @Column(name="IS_ENABLED")
    private Integer isEnabled;

    /** 停用时间 */
    @Column(name="DISABLED_TIME")
    private String disabledTime;

    /** 排序号 */
    @Column(name="ORD_SEQ")
    private Integer ordSeq;

    /** 创建人 */
    @ProfileField
    @Column(name="CREATOR")
    private String creator;
    
    /** 创建人名称 */
    @ProfileField
    @Column(name="CREATOR_NAME")
    private String creatorName;
    
    /** 创建时间 */
    @ProfileField
    @Column(name="CREATED_TIME")
    private String createdTime;
    
    /** 修改人 */
    @ProfileField
    @Column(name="MODIFIER")
    private String modifier;
    
    /** 修改人名称 */
    @ProfileField
    @Column(name="MODIFIER_NAME")
    private String modifierName;
    
    /** 修改时间 */
    @ProfileField
    @Column(name="MODIFIED_TIME")
    private String modifiedTime;

    /** 版本号 */
    @Column(name="VER")
    private Integer ver;

    /** 默认凭证日期 */
    @Column(name="VOU_DATE")
    private String vouDate;

    /** 默认摘要 */
    @Column(name="VOU_SUMMARY")
    private String vouSummary;

    /** 生成凭证时是否可编辑 */
    @Column(name="IS_AMT_EDIT")
    private Integer isAmtEdit;

    /** 是否参与结转 */
    @Column(name="IS_INCLUDED_JZ")
    private Integer isIncludedJz;

    /** 业务类别代码  */
    @Column(name="BUSS_TYPE_CODE")
    private String bussTypeCode;
    /** 业务类别名称  */
    @Column(name="BUSS_TYPE_NAME")
    private String bussTypeName;

    /** 账套代码 */
    @ProfileField
    @Column(name="ACA_CODE")
    private String acaCode;

    /** 业务摘要 */
    @Column(name="BUSS_REMARK")
    private String bussRemark;

    /** 单位代码 */
    @Column(name="AGY_CODE")
    private String agyCode;

    @Column(name="ACB_CODE")
    private String acbCode;

    /**前置业务id*/
    @Column(name="PRE_PAC_TYPE_ID")
    private String prePacTypeId;

    /**转出条件*/
    @Column(name="TRANS_OUT_COND")
    private String transOutCond;

    /**上游业务id*/
    @Column(name="LEAD_ID")
    private String leadId;

    /**来源方id*/
    @Column(name="SRC_ID")
    private String srcId;

    /**余额类别*/
    @Column(name="BAL_TYPE")
    private String balType;

    /**自定义期间类别*/
    @Column(name="PERIOD_TYPE")
    private String periodType;

    /**是否含未入账凭证数据*/
    @Column(name="IS_INCLUDED_UNPOST")
    private Integer isIncludedUnpost;

    /**是否按比例计算*/
    @Column(name="IS_CALC_RATIO")
    private Integer isCalcRatio;

    /**百分比*/
    @Column(name="CALC_RATIO")
    private BigDecimal calcRatio;

    /** 租户ID */
    @Column(name="TENANT_ID")
    private String tenantId;

    /** 财政区划代码 */
    @Column(name="MOF_DIV_CODE")
    private String mofDivCode;
}
