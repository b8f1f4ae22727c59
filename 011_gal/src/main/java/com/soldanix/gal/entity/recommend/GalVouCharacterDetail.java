/*
 * JPA entity mapped to table GAL_VOU_CHARACTER_DETAIL, one row per instance, with each field bound
 * to a column by its @Column name. Lombok generates the accessors, and the class is Serializable
 * so instances can be passed or cached as bytes.
 */
package com.soldanix.gal.entity.recommend;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "GAL_VOU_CHARACTER_DETAIL")
@Data
public class GalVouCharacterDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "detail_id" )
    private String detailId;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "acb_name")
    private String acbName;

    @Column(name = "agy_code" )
    private String agyCode;

    @Column(name = "agy_name" )
    private String agyName;


    /**
     * Dates are kept as plain strings, so JPA does no date conversion and ordering is
     * lexicographic.
     */
    @Column(name = "vou_date" )
    private String vouDate;

    @Column(name = "vou_kind" )
    private String vouKind;


    @Column(name = "vou_src_code" )
    private String vouSrcCode;

    /**
     * The Integer wrapper lets the column hold SQL NULL, and unboxing a null value throws
     * NullPointerException.
     */
    @Column(name = "amt_plus_minus" )
    private Integer amtPlusMinus;


    @Column(name = "character_id" )
    private String characterId;

    @Column(name = "vou_id" )
    private String vouId;

    @Column(name = "tmpl_id" )
    private String tmplId;

    @Column(name = "reco_source" )
    private String recoSource;

    @Column(name = "hit_times" )
    private Integer hitTimes;



    /**
     * hitRatio is a String, so it must be parsed before any arithmetic.
     */
    @Column(name = "hit_ratio" )
    private String hitRatio;



    @Column(name = "created_time" )
    private String createdTime;

    @Column(name = "creator" )
    private String creator;

    @Column(name = "creator_name" )
    private String creatorName;
    
    @Column(name = "fac_cr_aco_code" )
    private String facCrAcoCode;

    @Column(name = "fac_dr_aco_code" )
    private String facDrAcoCode;

    @Column(name = "bac_cr_aco_code" )
    private String bacCrAcoCode;

    @Column(name = "bac_dr_aco_code" )
    private String bacDrAcoCode;

    @Column(name = "prior_times" )
    private Integer priorTimes;

    @Column(name = "fiscal" )
    private Integer fiscal;


    @Column(name = "modified_time" )
    private String modifiedTime;

    @Column(name = "modifier" )
    private String modifier;

    @Column(name = "modifier_name" )
    private String modifierName;


    @Column(name = "TENANT_ID" )
    private String tenantId;


    @Column(name = "MOF_DIV_CODE" )
    private String mofDivCode;


}
