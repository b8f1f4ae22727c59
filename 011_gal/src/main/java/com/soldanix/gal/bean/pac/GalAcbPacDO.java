/*
 * Maps one row of table gal_acb_pac to a JPA entity keyed by a string identifier, carrying fiscal
 * year and period, agency, account set, a type code and name, accounting status and audit fields.
 * Lombok generates the accessors and value-based equality.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code cover only the fields declared here, because callSuper is false, so
 * inherited state never affects comparisons.
 */
@Entity
@Table(name = "gal_acb_pac")
@Desc("账套期间期末业务处理情况表")
@Data
@EqualsAndHashCode(callSuper = false)public class GalAcbPacDO extends GalVO implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7011914375496642046L;
    /**
     * Persistence identity depends on this value alone.
     */
    @Id
    @Column(name = "ACBPAC_ID")
    private String acbpacId;
    @Column(name = "FISCAL")
    private Integer fiscal;
    @Column(name = "PERD")
    private Integer perd;
    @Column(name = "AGY_CODE")
    private String agyCode;
    @Column(name = "AGY_NAME")
    private String agyName;
    @Column(name = "ACB_CODE")
    private String acbCode;
    @Column(name = "ACB_NAME")
    private String acbName;
    @Column(name = "AGY_TYPE_CODE")
    private String agyTypeCode;
    @Column(name = "PAC_TYPE_CODE")
    private String pacTypeCode;
    @Column(name = "PAC_TYPE_NAME")
    private String pacTypeName;
    @Column(name = "OCC_TIME_TYPE")
    private String occTimeType;
    /**
     * Flags are nullable Integer columns, so null is possible.
     */
    @Column(name = "IS_PRE_OCCED")
    private Integer isPreOcced;
    @Column(name = "IS_ACCOUNTED")
    private Integer isAccounted;
    @Column(name = "ACCOUNTOR")
    private String accountor;
    @Column(name = "ACCOUNT_NAME")
    private String accountName;
    /**
     * Times are plain strings, and no format is enforced here.
     */
    @Column(name = "ACCOUNT_TIME")
    private String accountTime;
    @Column(name = "CREATOR")
    private String creator;
    @Column(name = "CREATOR_NAME")
    private String creatorName;
    @Column(name = "CREATED_TIME")
    private String createdTime;
    @Column(name = "MODIFIER")
    private String modifier;
    @Column(name = "MODIFIER_NAME")
    private String modifierName;
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;
    @Column(name = "VER")
    private Integer ver;
    @Column(name = "ACS_CODE")
    private String acsCode;
    @Column(name = "ACS_NAME")
    private String acsName;
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;



}
