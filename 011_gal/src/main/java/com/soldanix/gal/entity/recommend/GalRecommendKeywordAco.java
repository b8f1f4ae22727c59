/*
 * Maps one row of the gal_recommend_keyword_aco table onto a plain Java object: a keyword scoped
 * by fiscal, agy_code, acb_code and acs_code, the aco_code/aco_name pair it is linked to, a dr_cr
 * value, a reco_pirority value and the code/name pairs of the attributes stored with that aco. The
 * class has no logic of its own, and Lombok's @Data generates its getters, setters, toString,
 * equals and hashCode. The four-argument constructor depends on those generated setters. Besides
 * the mapped columns, it carries a Similarity value that has no @Column annotation.
 */
package com.soldanix.gal.entity.recommend;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 记账凭证 智能推荐-关键词表 实体类
 *
 */
@Table(name = "gal_recommend_keyword_aco")
@Data
@EqualsAndHashCode(callSuper = false)
public class GalRecommendKeywordAco extends GalCommonRule {
    /**
     * The primary key is a String, so its value must be assigned before the row is saved. Neither
     * constructor sets it, so it stays null until setMapId is called.
     */
    @Id
	@Column(name = "map_id")
    private String mapId;
    /**
     * The boxed Integer lets an unset fiscal stay null rather than defaulting to 0. This matters
     * when the object is used as a partial set of criteria, as the four-argument constructor
     * builds it.
     */
    @Column(name = "fiscal")
	private Integer fiscal;
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;
    /**
     * acb_code sits next to agy_code and acs_code, and together with fiscal they form the four
     * values the scoping constructor fills in.
     */
    @Column(name = "acb_code")
	private String acbCode;
    @Column(name = "acb_name")
    private String acbName;
    @Column(name = "acs_code")
    private String acsCode;
    @Column(name = "keyword")
    private String keyword;
    /**
     * The code and its name are stored side by side as two separate columns. Nothing in this class
     * keeps them consistent, so whoever writes a row must set both.
     */
    @Column(name = "aco_code")
	private String acoCode;
	@Column(name = "aco_name")
    private String acoName;

    /**
     * The value is held as a boxed Integer with no range check here, so any integer, or null, is
     * accepted.
     */
    @Column(name = "dr_cr")
    private Integer drCr;
    
    /**
     * The column name keeps the spelling reco_pirority, and Lombok derives getRecoPirority and
     * setRecoPirority from the field name.
     */
    @Column(name = "reco_pirority")
    private Integer recoPirority;

    /**
     * 以下是科目下定义的属性
     */
    @Column(name = "expfunc_code")
    private String expfuncCode;
    @Column(name = "expfunc_name")
    private String expfuncName;
    @Column(name = "govexpeco_code")
    private String govexpecoCode;
    @Column(name = "govexpeco_name")
    private String govexpecoName;
    @Column(name = "expeco_code")
    private String expecoCode;
    @Column(name = "expeco_name")
    private String expecoName;
    @Column(name = "deppro_code")
    private String depproCode;
    @Column(name = "deppro_name")
    private String depproName;
    @Column(name = "project_code")
    private String projectCode;
    @Column(name = "project_name")
    private String projectName;
    @Column(name = "protype_code")
    private String protypeCode;
    @Column(name = "protype_name")
    private String protypeName;
    @Column(name = "fundtype_code")
    private String fundtypeCode;
    @Column(name = "fundtype_name")
    private String fundtypeName;
    @Column(name = "budsource_code")
    private String budsourceCode;
    @Column(name = "budsource_name")
    private String budsourceName;
    @Column(name = "fundsource_code")
    private String fundsourceCode;
    @Column(name = "fundsource_name")
    private String fundsourceName;
    @Column(name = "paytype_code")
    private String paytypeCode;
    @Column(name = "paytype_name")
    private String paytypeName;
    @Column(name = "exptype_code")
    private String exptypeCode;
    @Column(name = "exptype_name")
    private String exptypeName;
    @Column(name = "setmode_code")
    private String setmodeCode;
    @Column(name = "setmode_name")
    private String setmodeName;
    @Column(name = "current_code")
    private String currentCode;
    @Column(name = "current_name")
    private String currentName;
    @Column(name = "department_code")
    private String departmentCode;
    @Column(name = "department_name")
    private String departmentName;
    @Column(name = "employee_code")
    private String employeeCode;
    @Column(name = "employee_name")
    private String employeeName;
    @Column(name = "fatype_code")
    private String fatypeCode;
    @Column(name = "fatype_name")
    private String fatypeName;
    @Column(name = "chargeitem_code")
    private String chargeitemCode;
    @Column(name = "chargeitem_name")
    private String chargeitemName;
    @Column(name = "acitem01_code")
	private String acitem01Code;
	@Column(name = "acitem01_name")
	private String acitem01Name;
    @Column(name = "acitem02_code")
    private String acitem02Code;
    @Column(name = "acitem02_name")
    private String acitem02Name;
    @Column(name = "acitem03_code")
    private String acitem03Code;
    @Column(name = "acitem03_name")
    private String acitem03Name;
    @Column(name = "acitem04_code")
    private String acitem04Code;
    @Column(name = "acitem04_name")
    private String acitem04Name;
    @Column(name = "acitem05_code")
    private String acitem05Code;
    @Column(name = "acitem05_name")
    private String acitem05Name;
    @Column(name = "acitem06_code")
    private String acitem06Code;
    @Column(name = "acitem06_name")
    private String acitem06Name;
    @Column(name = "acitem07_code")
    private String acitem07Code;
    @Column(name = "acitem07_name")
    private String acitem07Name;
    @Column(name = "acitem08_code")
    private String acitem08Code;
    @Column(name = "acitem08_name")
    private String acitem08Name;
    @Column(name = "acitem09_code")
    private String acitem09Code;
    @Column(name = "acitem09_name")
    private String acitem09Name;
    @Column(name = "acitem10_code")
    private String acitem10Code;
    @Column(name = "acitem10_name")
    private String acitem10Name;
    @Column(name = "acitem11_code")
    private String acitem11Code;
    @Column(name = "acitem11_name")
    private String acitem11Name;
    @Column(name = "acitem12_code")
    private String acitem12Code;
    @Column(name = "acitem12_name")
    private String acitem12Name;
    @Column(name = "acitem13_code")
    private String acitem13Code;
    @Column(name = "acitem13_name")
    private String acitem13Name;
    @Column(name = "acitem14_code")
    private String acitem14Code;
    @Column(name = "acitem14_name")
    private String acitem14Name;
    @Column(name = "acitem15_code")
    private String acitem15Code;
    @Column(name = "acitem15_name")
    private String acitem15Name;
    @Column(name = "acitem16_code")
    private String acitem16Code;
    @Column(name = "acitem16_name")
    private String acitem16Name;
    @Column(name = "acitem17_code")
    private String acitem17Code;
    @Column(name = "acitem17_name")
    private String acitem17Name;
    @Column(name = "acitem18_code")
    private String acitem18Code;
    @Column(name = "acitem18_name")
    private String acitem18Name;
    @Column(name = "acitem19_code")
    private String acitem19Code;
    @Column(name = "acitem19_name")
    private String acitem19Name;
    @Column(name = "acitem20_code")
    private String acitem20Code;
    @Column(name = "acitem20_name")
    private String acitem20Name;
    @Column(name = "acitem21_code")
    private String acitem21Code;
    @Column(name = "acitem21_name")
    private String acitem21Name;
    @Column(name = "acitem22_code")
    private String acitem22Code;
    @Column(name = "acitem22_name")
    private String acitem22Name;
    @Column(name = "acitem23_code")
    private String acitem23Code;
    @Column(name = "acitem23_name")
    private String acitem23Name;
    @Column(name = "acitem24_code")
    private String acitem24Code;
    @Column(name = "acitem24_name")
    private String acitem24Name;
    @Column(name = "acitem25_code")
    private String acitem25Code;
    @Column(name = "acitem25_name")
    private String acitem25Name;
    @Column(name = "acitem26_code")
    private String acitem26Code;
    @Column(name = "acitem26_name")
    private String acitem26Name;
    @Column(name = "acitem27_code")
    private String acitem27Code;
    @Column(name = "acitem27_name")
    private String acitem27Name;
    @Column(name = "acitem28_code")
    private String acitem28Code;
    @Column(name = "acitem28_name")
    private String acitem28Name;
    @Column(name = "acitem29_code")
    private String acitem29Code;
    @Column(name = "acitem29_name")
    private String acitem29Name;
    @Column(name = "acitem30_code")
    private String acitem30Code;
    @Column(name = "acitem30_name")
    private String acitem30Name;
    @Column(name = "acitem31_code")
    private String acitem31Code;
    @Column(name = "acitem31_name")
    private String acitem31Name;
    @Column(name = "acitem32_code")
    private String acitem32Code;
    @Column(name = "acitem32_name")
    private String acitem32Name;

    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * The creation time is a String rather than a date type, so the mapping does no conversion.
     * Its format is whatever the caller writes.
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * This is a nullable Integer, so an unset ordSeq stays null rather than 0.
     */
    @Column(name = "ord_seq")
    private Integer ordSeq;
    
    @Column(name = "adm_code")
    private String admCode;

    private double Similarity;
    /**
     * Here the column names are upper-case, unlike the lower-case names used elsewhere in the
     * class.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
    
    /**
     * Declaring the four-argument constructor removes Java's implicit no-argument one, so this
     * constructor restores it. JPA-style mapping needs it to build instances from rows.
     */
    public GalRecommendKeywordAco(){
    	
    }
    
    /**
     * Builds a partially filled instance with only the four scoping values set. Every other field
     * keeps its default: null for the objects and 0.0 for Similarity. The hashCode and equals
     * generated with callSuper = false ignore any state held in GalCommonRule.
     */
    public GalRecommendKeywordAco(Integer fiscal,String agyCode,String acbCode,String acsCode){
    	// The fields are assigned through the Lombok-generated setters rather than directly, so
    	// any custom setter added later would also run here.
    	this.setFiscal(fiscal);
    	this.setAgyCode(agyCode);
    	this.setAcbCode(acbCode);
    	this.setAcsCode(acsCode);
    }

}
