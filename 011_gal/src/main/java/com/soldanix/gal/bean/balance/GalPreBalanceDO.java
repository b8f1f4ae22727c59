/*
 * Holds one row of the GAL_PRE_BALANCE table as a Lombok @Data bean. Its fields map to columns
 * through javax.persistence @Column annotations, and Lombok generates the getters, setters,
 * equals, hashCode and toString that callers use. The fields fall into a header block (fiscal,
 * perd, agyCode, acbCode, acaCode, vouKind, aceCode, acoCode and currency), debit and credit
 * amounts in standard, currency and quantity forms, a long run of code/name dimension pairs ending
 * in 32 numbered acitem pairs, and creator and tenant columns. Two project annotations tag fields:
 * @LoadValueFromMap goes on the header and standard amounts, and @AuxField goes on the dimensions
 * and on the currency and quantity amounts. Because @Data leaves callSuper at false, the generated
 * equals and hashCode compare only the fields declared in this class.
 */
package com.soldanix.gal.bean.balance;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * 未记账凭证余额表
 */
@Table(name = "GAL_PRE_BALANCE")
@Desc("未记账凭证余额表")
@Data
public class GalPreBalanceDO extends GalVO {

    /**
     * Java serialization compares this value when it reads a stream. If instances are serialized
     * through a Serializable supertype, changing the value makes earlier serialized copies fail to
     * load with InvalidClassException.
     */
    private static final long serialVersionUID = -6448079928825359260L;

    @Column(name = "PREBATCH_ID")
    protected String prebatchId;

    /**
     * fiscal and perd are boxed Integer, so an unset value reads back as null rather than 0.
     * Callers that unbox them must check for null first or they get a NullPointerException.
     */
    @LoadValueFromMap
    @Column(name = "FISCAL")
    protected Integer fiscal;

    @LoadValueFromMap
    @Column(name = "PERD")
    protected Integer perd;

    @LoadValueFromMap
    @Column(name = "AGY_CODE")
    protected String agyCode;

    @LoadValueFromMap
    @Column(name = "AGY_NAME")
    protected String agyName;

    @LoadValueFromMap
    @Column(name = "ACB_CODE")
    protected String acbCode;

    @LoadValueFromMap
    @Column(name = "ACB_NAME")
    protected String acbName;

    @LoadValueFromMap
    @Column(name = "ACA_CODE")
    protected String acaCode;

    @LoadValueFromMap
    @Column(name = "VOU_KIND")
    protected String vouKind;

    @LoadValueFromMap
    @Column(name = "ACE_CODE")
    protected String aceCode;

    @LoadValueFromMap
    @Column(name = "ACE_NAME")
    protected String aceName;

    @LoadValueFromMap
    @Column(name = "ACO_CODE")
    protected String acoCode;

    @LoadValueFromMap
    @Column(name = "ACO_NAME")
    protected String acoName;

    @LoadValueFromMap
    @AuxField
    @Column(name = "CUR_CODE")
    protected String curCode;

    @LoadValueFromMap
    @Column(name = "CUR_NAME")
    protected String curName;

    /**
     * Jackson reads and writes this field as drStadAmt, and crAmt below as crStadAmt, while the
     * columns are DR_AMT and CR_AMT. Renaming the Java field leaves both external names unchanged,
     * but editing either annotation breaks existing payloads or queries. Amounts stay null until
     * set, so code summing rows must handle null.
     */
    @JsonProperty("drStadAmt")
    @LoadValueFromMap
    @Column(name = "DR_AMT")
    protected BigDecimal drAmt;

    @JsonProperty("crStadAmt")
    @LoadValueFromMap
    @Column(name = "CR_AMT")
    protected BigDecimal crAmt;

    @JsonProperty("drCurAmt")
    @AuxField
    @Column(name = "CURDR_AMT")
    protected BigDecimal curDrAmt;

    @JsonProperty("crCurAmt")
    @AuxField
    @Column(name = "CURCR_AMT")
    protected BigDecimal curCrAmt;

    /**
     * The quantity pair serializes as drQty and crQty and maps to the columns QTCDR_AMT and
     * QTCCR_AMT, so the field, JSON and column names all differ. Read each name from its
     * annotation rather than deriving one name from another.
     */
    @JsonProperty("drQty")
    @AuxField
    @Column(name = "QTCDR_AMT")
    protected BigDecimal qtyDrAmt;

    @JsonProperty("crQty")
    @AuxField
    @Column(name = "QTCCR_AMT")
    protected BigDecimal qtyCrAmt;

    @AuxField
    @Column(name = "EXPFUNC_CODE")
    protected String expfuncCode;

    @AuxField
    @Column(name = "EXPFUNC_NAME")
    protected String expfuncName;

    @AuxField
    @Column(name = "GOVEXPECO_CODE")
    protected String govexpecoCode;

    @AuxField
    @Column(name = "GOVEXPECO_NAME")
    protected String govexpecoName;

    @AuxField
    @Column(name = "EXPECO_CODE")
    protected String expecoCode;

    @AuxField
    @Column(name = "EXPECO_NAME")
    protected String expecoName;

    @AuxField
    @Column(name = "DEPPRO_CODE")
    protected String depproCode;

    @AuxField
    @Column(name = "DEPPRO_NAME")
    protected String depproName;

    @AuxField
    @Column(name = "PROJECT_CODE")
    protected String projectCode;

    @AuxField
    @Column(name = "PROJECT_NAME")
    protected String projectName;

    @AuxField
    @Column(name = "PROTYPE_CODE")
    protected String protypeCode;

    @AuxField
    @Column(name = "PROTYPE_NAME")
    protected String protypeName;

    @AuxField
    @Column(name = "FUNDTYPE_CODE")
    protected String fundtypeCode;

    @AuxField
    @Column(name = "FUNDTYPE_NAME")
    protected String fundtypeName;

    @AuxField
    @Column(name = "BUDSOURCE_CODE")
    protected String budsourceCode;

    @AuxField
    @Column(name = "BUDSOURCE_NAME")
    protected String budsourceName;

    @AuxField
    @Column(name = "FUNDSOURCE_CODE")
    protected String fundsourceCode;

    @AuxField
    @Column(name = "FUNDSOURCE_NAME")
    protected String fundsourceName;

    @AuxField
    @Column(name = "PAYTYPE_CODE")
    protected String paytypeCode;

    @AuxField
    @Column(name = "PAYTYPE_NAME")
    protected String paytypeName;

    @AuxField
    @Column(name = "EXPTYPE_CODE")
    protected String exptypeCode;

    @AuxField
    @Column(name = "EXPTYPE_NAME")
    protected String exptypeName;

    @AuxField
    @Column(name = "SETMODE_CODE")
    protected String setmodeCode;

    @AuxField
    @Column(name = "SETMODE_NAME")
    protected String setmodeName;

    @AuxField
    @Column(name = "CURRENT_CODE")
    protected String currentCode;

    @AuxField
    @Column(name = "CURRENT_NAME")
    protected String currentName;

    @AuxField
    @Column(name = "DEPARTMENT_CODE")
    protected String departmentCode;

    @AuxField
    @Column(name = "DEPARTMENT_NAME")
    protected String departmentName;

    @AuxField
    @Column(name = "EMPLOYEE_CODE")
    protected String employeeCode;

    @AuxField
    @Column(name = "EMPLOYEE_NAME")
    protected String employeeName;

    @AuxField
    @Column(name = "FATYPE_CODE")
    protected String fatypeCode;

    @AuxField
    @Column(name = "FATYPE_NAME")
    protected String fatypeName;

    @Column(name = "CHARGEITEM_CODE")
    protected String chargeitemCode;

    @Column(name = "CHARGEITEM_NAME")
    protected String chargeitemName;

    /**
     * acitem01 through acitem32 give 32 numbered code/name pairs that all follow the same mapping.
     * Adding a 33rd takes a new field pair annotated for ACITEM33_CODE and ACITEM33_NAME, because
     * nothing here generates the fields.
     */
    @AuxField
    @Column(name = "ACITEM01_CODE")
    protected String acitem01Code;

    @AuxField
    @Column(name = "ACITEM01_NAME")
    protected String acitem01Name;

    @AuxField
    @Column(name = "ACITEM02_CODE")
    protected String acitem02Code;

    @AuxField
    @Column(name = "ACITEM02_NAME")
    protected String acitem02Name;

    @AuxField
    @Column(name = "ACITEM03_CODE")
    protected String acitem03Code;

    @AuxField
    @Column(name = "ACITEM03_NAME")
    protected String acitem03Name;

    @AuxField
    @Column(name = "ACITEM04_CODE")
    protected String acitem04Code;

    @AuxField
    @Column(name = "ACITEM04_NAME")
    protected String acitem04Name;

    @AuxField
    @Column(name = "ACITEM05_CODE")
    protected String acitem05Code;

    @AuxField
    @Column(name = "ACITEM05_NAME")
    protected String acitem05Name;

    @AuxField
    @Column(name = "ACITEM06_CODE")
    protected String acitem06Code;

    @AuxField
    @Column(name = "ACITEM06_NAME")
    protected String acitem06Name;

    @AuxField
    @Column(name = "ACITEM07_CODE")
    protected String acitem07Code;

    @AuxField
    @Column(name = "ACITEM07_NAME")
    protected String acitem07Name;

    @AuxField
    @Column(name = "ACITEM08_CODE")
    protected String acitem08Code;

    @AuxField
    @Column(name = "ACITEM08_NAME")
    protected String acitem08Name;

    @AuxField
    @Column(name = "ACITEM09_CODE")
    protected String acitem09Code;

    @AuxField
    @Column(name = "ACITEM09_NAME")
    protected String acitem09Name;

    @AuxField
    @Column(name = "ACITEM10_CODE")
    protected String acitem10Code;

    @AuxField
    @Column(name = "ACITEM10_NAME")
    protected String acitem10Name;

    @AuxField
    @Column(name = "ACITEM11_CODE")
    protected String acitem11Code;

    @AuxField
    @Column(name = "ACITEM11_NAME")
    protected String acitem11Name;

    @AuxField
    @Column(name = "ACITEM12_CODE")
    protected String acitem12Code;

    @AuxField
    @Column(name = "ACITEM12_NAME")
    protected String acitem12Name;

    @AuxField
    @Column(name = "ACITEM13_CODE")
    protected String acitem13Code;

    @AuxField
    @Column(name = "ACITEM13_NAME")
    protected String acitem13Name;

    @AuxField
    @Column(name = "ACITEM14_CODE")
    protected String acitem14Code;

    @AuxField
    @Column(name = "ACITEM14_NAME")
    protected String acitem14Name;

    @AuxField
    @Column(name = "ACITEM15_CODE")
    protected String acitem15Code;

    @AuxField
    @Column(name = "ACITEM15_NAME")
    protected String acitem15Name;

    @AuxField
    @Column(name = "ACITEM16_CODE")
    protected String acitem16Code;

    @AuxField
    @Column(name = "ACITEM16_NAME")
    protected String acitem16Name;

    @AuxField
    @Column(name = "ACITEM17_CODE")
    protected String acitem17Code;

    @AuxField
    @Column(name = "ACITEM17_NAME")
    protected String acitem17Name;

    @AuxField
    @Column(name = "ACITEM18_CODE")
    protected String acitem18Code;

    @AuxField
    @Column(name = "ACITEM18_NAME")
    protected String acitem18Name;

    @AuxField
    @Column(name = "ACITEM19_CODE")
    protected String acitem19Code;

    @AuxField
    @Column(name = "ACITEM19_NAME")
    protected String acitem19Name;

    @AuxField
    @Column(name = "ACITEM20_CODE")
    protected String acitem20Code;

    @AuxField
    @Column(name = "ACITEM20_NAME")
    protected String acitem20Name;

    @AuxField
    @Column(name = "ACITEM21_CODE")
    protected String acitem21Code;

    @AuxField
    @Column(name = "ACITEM21_NAME")
    protected String acitem21Name;

    @AuxField
    @Column(name = "ACITEM22_CODE")
    protected String acitem22Code;

    @AuxField
    @Column(name = "ACITEM22_NAME")
    protected String acitem22Name;

    @AuxField
    @Column(name = "ACITEM23_CODE")
    protected String acitem23Code;

    @AuxField
    @Column(name = "ACITEM23_NAME")
    protected String acitem23Name;

    @AuxField
    @Column(name = "ACITEM24_CODE")
    protected String acitem24Code;

    @AuxField
    @Column(name = "ACITEM24_NAME")
    protected String acitem24Name;

    @AuxField
    @Column(name = "ACITEM25_CODE")
    protected String acitem25Code;

    @AuxField
    @Column(name = "ACITEM25_NAME")
    protected String acitem25Name;

    @AuxField
    @Column(name = "ACITEM26_CODE")
    protected String acitem26Code;

    @AuxField
    @Column(name = "ACITEM26_NAME")
    protected String acitem26Name;

    @AuxField
    @Column(name = "ACITEM27_CODE")
    protected String acitem27Code;

    @AuxField
    @Column(name = "ACITEM27_NAME")
    protected String acitem27Name;

    @AuxField
    @Column(name = "ACITEM28_CODE")
    protected String acitem28Code;

    @AuxField
    @Column(name = "ACITEM28_NAME")
    protected String acitem28Name;

    @AuxField
    @Column(name = "ACITEM29_CODE")
    protected String acitem29Code;

    @AuxField
    @Column(name = "ACITEM29_NAME")
    protected String acitem29Name;

    @AuxField
    @Column(name = "ACITEM30_CODE")
    protected String acitem30Code;

    @AuxField
    @Column(name = "ACITEM30_NAME")
    protected String acitem30Name;

    @AuxField
    @Column(name = "ACITEM31_CODE")
    protected String acitem31Code;

    @AuxField
    @Column(name = "ACITEM31_NAME")
    protected String acitem31Name;

    @AuxField
    @Column(name = "ACITEM32_CODE")
    protected String acitem32Code;

    @AuxField
    @Column(name = "ACITEM32_NAME")
    protected String acitem32Name;

    /**
     * creator, creatorName and createdTime carry no project annotation.
     */
    @Column(name = "CREATOR")
    protected String creator;

    @Column(name = "CREATOR_NAME")
    protected String creatorName;

    /**
     * createdTime is a String, so whatever text the writer supplies is stored and compared as
     * text, with no date parsing in this class.
     */
    @Column(name = "CREATED_TIME")
    protected String createdTime;

    /**
     * tenantId and mofDivCode are private rather than protected, so subclasses reach them only
     * through the Lombok accessors getTenantId, setTenantId, getMofDivCode and setMofDivCode.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
