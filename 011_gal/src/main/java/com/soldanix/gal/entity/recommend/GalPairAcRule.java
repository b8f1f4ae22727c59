/*
 * Maps one row of the gal_pair_ac_rule table onto a Java object through javax.persistence column
 * annotations, adding its own columns to whatever GalCommonRule contributes. Each field pairs with
 * one column of the same meaning, and most business dimensions come as a code field followed by a
 * name field. Lombok's @Data generates the accessors, and the two-argument constructor relies on
 * those generated setters. The class holds no logic beyond field storage, so reading and writing
 * happen entirely through the generated getters and setters and whatever mapping layer consumes
 * the annotations.
 */
package com.soldanix.gal.entity.recommend;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gal_pair_ac_rule")
@Data
public class GalPairAcRule extends GalCommonRule {
    @Id
    @Column(name = "rule_id")
    private String ruleId;
    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    /**
     * 规则类型
     */
    @Column(name = "judge_type")
    private String judgeType;
    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;
    /**
     * 科目编码
     */
    @Column(name = "acb_code")
    private String acbCode;
    /**
     * 科目名称
     */
    @Column(name = "acb_name")
    private String acbName;
    /**
     * 政府收支科目（收入）编码
     */
    @Column(name = "aco_code")
    private String acoCode;
    /**
     * 政府收支科目（收入）名称
     */
    @Column(name = "aco_name")
    private String acoName;
    /**
     * 功能科目编码
     */
    @Column(name = "acs_code")
    private String acsCode;
    /**
     * 支出功能分类编码
     */
    @Column(name = "expfunc_code")
    private String expfuncCode;
    /**
     * 支出功能分类名称
     */
    @Column(name = "expfunc_name")
    private String expfuncName;
    /**
     * 政府收支分类科目编码
     */
    @Column(name = "govexpeco_code")
    private String govexpecoCode;
    /**
     * 政府收支分类科目名称
     */
    @Column(name = "govexpeco_name")
    private String govexpecoName;
    /**
     * 支出经济分类科目编码
     */
    @Column(name = "expeco_code")
    private String expecoCode;
    /**
     * 支出经济分类科目名称
     */
    @Column(name = "expeco_name")
    private String expecoName;
    /**
     * 部门预算项目编码
     */
    @Column(name = "deppro_code")
    private String depproCode;
    /**
     * 部门预算项目名称
     */
    @Column(name = "deppro_name")
    private String depproName;
    /**
     * 项目编码
     */
    @Column(name = "project_code")
    private String projectCode;
    /**
     * 项目名称
     */
    @Column(name = "project_name")
    private String projectName;
    /**
     * 项目类型编码
     */
    @Column(name = "protype_code")
    private String protypeCode;
    /**
     * 项目类型名称
     */
    @Column(name = "protype_name")
    private String protypeName;
    /**
     * 资金类型编码
     */
    @Column(name = "fundtype_code")
    private String fundtypeCode;
    /**
     * 资金类型名称
     */
    @Column(name = "fundtype_name")
    private String fundtypeName;
    /**
     * 预算来源编码
     */
    @Column(name = "budsource_code")
    private String budsourceCode;
    /**
     * 预算来源名称
     */
    @Column(name = "budsource_name")
    private String budsourceName;
    /**
     * 资金来源编码
     */
    @Column(name = "fundsource_code")
    private String fundsourceCode;
    /**
     * 资金来源名称
     */
    @Column(name = "fundsource_name")
    private String fundsourceName;
    /**
     * 支付类型编码
     */
    @Column(name = "paytype_code")
    private String paytypeCode;
    /**
     * 支付类型名称
     */
    @Column(name = "paytype_name")
    private String paytypeName;
    /**
     * 支出类型编码
     */
    @Column(name = "exptype_code")
    private String exptypeCode;
    /**
     * 支出类型名称
     */
    @Column(name = "exptype_name")
    private String exptypeName;
    /**
     * 结算方式编码
     */
    @Column(name = "setmode_code")
    private String setmodeCode;
    /**
     * 结算方式名称
     */
    @Column(name = "setmode_name")
    private String setmodeName;
    /**
     * 币种编码
     */
    @Column(name = "current_code")
    private String currentCode;
    /**
     * 币种名称
     */
    @Column(name = "current_name")
    private String currentName;
    /**
     * 支出部门编码
     */
    @Column(name = "department_code")
    private String departmentCode;
    /**
     * 支出部门名称
     */
    @Column(name = "department_name")
    private String departmentName;
    /**
     * 收款方编码
     */
    @Column(name = "employee_code")
    private String employeeCode;
    /**
     * 收款方名称
     */
    @Column(name = "employee_name")
    private String employeeName;
    /**
     * 公共支出类型编码
     */
    @Column(name = "fatype_code")
    private String fatypeCode;
    /**
     * 公共支出类型名称
     */
    @Column(name = "fatype_name")
    private String fatypeName;
    /**
     * 收费项目编码
     */
    @Column(name = "chargeitem_code")
    private String chargeitemCode;
    /**
     * 收费项目名称
     */
    @Column(name = "chargeitem_name")
    private String chargeitemName;
    /**
     * From here on, thirty-two numbered pairs acitem01 through acitem32 each map a code column and
     * a name column with the same prefix. Lombok derives accessors from the field names, so the
     * first pair is read through getAcitem01Code and getAcitem01Name. Adding a pair means adding
     * both fields and their matching column names.
     */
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
    /**
     * The audit fields that follow record who created the rule and when. There are no comments in
     * the source to define their meaning further.
     */
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * The creation time is kept as a String rather than a date type, so no date conversion happens
     * in the mapping. Its text format is whatever the writer stores.
     */
    @Column(name = "created_time")
    private String createdTime;
    /**
     * ordSeq is a boxed Integer and may be null. Any ordering that uses it has to cope with rows
     * that have no value.
     */
    @Column(name = "ord_seq")
    private Integer ordSeq;
    /**
     * TENANT_ID and MOF_DIV_CODE are the only column names written in upper case. Whether that
     * matters depends on how the database treats identifier case.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument constructor. This
     * explicit one keeps a no-argument form available for code that instantiates the class
     * reflectively and then fills fields through setters.
     */
    public GalPairAcRule(){

    }

    /**
     * Builds an instance with only the year and unit code set, going through the Lombok-generated
     * setters. Every other field declared here, including the primary key, stays null. For
     * example, new GalPairAcRule(2024, "001") yields fiscal 2024, agyCode "001", and ruleId null.
     */
    public GalPairAcRule(Integer fiscal,String agyCode){
        this.setFiscal(fiscal);
        this.setAgyCode(agyCode);
    }
}
