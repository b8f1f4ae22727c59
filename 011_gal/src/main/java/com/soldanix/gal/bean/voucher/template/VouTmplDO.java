/*
 * Maps rows of the GAL_VOU_TMPL table to a JPA entity with a string key, template naming and type
 * fields, source voucher, period and organisation codes, debit and credit amounts, and creator and
 * modifier audit fields. Lombok generates the accessors, equals, hashCode and toString from the
 * declared fields, and the JPA provider reads and writes each one through its column name.
 */
package com.soldanix.gal.bean.voucher.template;

import com.soldanix.gal.common.anno.ProfileField;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, the generated equals and hashCode compare only the fields declared here,
 * so instances that differ only in inherited GalVO state count as equal.
 */
@Entity
@Table(name = "GAL_VOU_TMPL")
@Desc("凭证模板主表")
@Data
@EqualsAndHashCode(callSuper = false)
public class VouTmplDO extends GalVO {

    private static final long serialVersionUID = 8984048584763030365L;

    /**
     * No generation strategy is declared, so the caller must set this key before the entity is
     * persisted.
     */
    @Id
    @ProfileField
    @Column(name = "TMPL_ID")
    protected String tmplId;

    @ProfileField
    @Column(name = "TMPL_NAME")
    protected String tmplName;

    @ProfileField
    @Column(name = "TMPL_SUMMARY")
    protected String tmplSummary;

    /**
     * The boxed type lets a NULL column read back as null rather than 0, as with the other Integer
     * fields.
     */
    @Column(name = "IS_DRAFT")
    protected Integer isDraft;

    @ProfileField
    @Column(name = "KEY_WORDS")
    protected String keyWords;

    @ProfileField
    @Column(name = "SHARE_LEVEL")
    protected String shareLevel;

    @Column(name = "SRC_VOU_ID")
    protected String srcVouId;

    @Column(name = "COUNT_CNT")
    protected String countCnt;

    @Column(name = "VOU_PAIR_ID")
    protected String vouPairId;

    @Column(name = "FISCAL")
    protected Integer fiscal;

    @Column(name = "PERD")
    protected Integer perd;

    @Column(name = "VOU_NO")
    protected String vouNo;

    @ProfileField
    @Column(name = "ACS_CODE")
    protected String acsCode;

    @Column(name = "ACS_NAME")
    protected String acsName;

    @Column(name = "AGY_CODE")
    protected String agyCode;

    @Column(name = "AGY_NAME")
    protected String agyName;

    @Column(name = "ACB_CODE")
    protected String acbCode;

    @Column(name = "ACB_NAME")
    protected String acbName;

    @Column(name = "VOU_KIND")
    protected String vouKind;

    @Column(name = "VOU_TYPE_CODE")
    protected String vouTypeCode;

    @ProfileField
    @Column(name = "VOU_TYPE_NAME")
    protected String vouTypeName;

    @ProfileField
    @Column(name = "VOU_SUMMARY")
    protected String vouSummary;

    /**
     * Kept as a String, so this entity does no date parsing or checks; the same holds for
     * createdTime and modifiedTime.
     */
    @Column(name = "VOU_DATE")
    protected String vouDate;

    /**
     * With updatable = false, this column is left out of JPA UPDATE statements, so later changes
     * to the field are not saved; precision 16 with scale 2 allows 14 integer digits, as in
     * 12345678901234.56, and the next three amounts follow the same rule.
     */
    @Column(name = "FAC_DR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal facDrAmt;

    @Column(name = "FAC_CR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal facCrAmt;

    @Column(name = "BAC_DR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal bacDrAmt;

    @Column(name = "BAC_CR_AMT", updatable = false, precision = 16, scale = 2)
    protected BigDecimal bacCrAmt;

    @Column(name = "ATTACH_CNT")
    protected Integer attachCnt;

    @Column(name = "VOU_SRC_CODE")
    protected String vouSrcCode;

    @Column(name = "BUSS_MODULE")
    protected String bussModule;

    @Column(name = "REMARK")
    protected String remark;

    @ProfileField
    @Column(name = "CREATOR")
    protected String creator;

    @Column(name = "CREATOR_NAME")
    protected String creatorName;

    @Column(name = "CREATED_TIME")
    protected String createdTime;

    @Column(name = "MODIFIER")
    protected String modifier;

    @Column(name = "MODIFIER_NAME")
    protected String modifierName;

    @ProfileField
    @Column(name = "MODIFIED_TIME")
    protected String modifiedTime;

    @Column(name = "VER")
    protected Integer ver;

    @ProfileField
    @Column(name = "TMPL_TYPE")
    protected String tmplType;

    @ProfileField
    @Column(name = "TMPL_COUNTER_CNT")
    protected Integer tmplCounterCnt;

    /**
     * Unlike the other fields, this one and mofDivCode are private, so subclasses reach them only
     * through the generated accessors.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
