/*
 * Maps one row of GAL_VOU_CHARACTER through JPA, keyed by character_id, holding acb, agency and
 * acs codes with a credit and a debit account code, audit columns and tenant columns; Lombok
 * supplies accessors, equals, hashCode and toString.
 */
package com.soldanix.gal.entity.recommend;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "GAL_VOU_CHARACTER")
@Data
public class GalVouCharacter implements Serializable {
    private static final long serialVersionUID = 1L;


    @Id
    @Column(name = "character_id")
    private String characterId;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "acb_name")
    private String acbName;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "agy_type_code")
    private String agyTypeCode;

    @Column(name = "acs_code")
    private String acsCode;

    @Column(name = "fac_cr_aco_code")
    private String facCrAcoCode;

    @Column(name = "fac_dr_aco_code")
    private String facDrAcoCode;

    /**
     * Creation and modification times are stored as strings rather than date types, so no date
     * conversion happens on load or save.
     */
    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;


    private Double semblance;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
