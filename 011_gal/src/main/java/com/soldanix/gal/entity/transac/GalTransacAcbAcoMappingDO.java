/*
 * Maps each row of table GAL_TRANSAC_ACB_ACO_MAPPING to one JPA entity holding a subject
 * correspondence with its debit and credit amounts, on top of whatever columns GalVouEntity adds.
 * The class has no methods of its own: Lombok generates getters, setters, toString and an
 * equals/hashCode pair. Callers fill it through setters and JPA reads and writes it by the column
 * names below. Every field declared here is marked for equality, and callSuper = false leaves
 * inherited fields out. So two instances are equal only when all of these columns match, not just
 * the madId primary key.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述: 账套的科目对应关系，对应金额表
 */
@Entity
@Table(name = "GAL_TRANSAC_ACB_ACO_MAPPING")
@Desc("账套的科目对应关系，对应金额")
@Setter
@Getter
@EqualsAndHashCode(callSuper = false, onlyExplicitlyIncluded = true)
@ToString
public class GalTransacAcbAcoMappingDO extends GalVouEntity {

    /**
     *
     * ID
     */
    @Id
    @Column(name = "MAD_ID")
    @EqualsAndHashCode.Include
    private String  madId;

    /**
     * A boxed Integer, so it can be null when unset. The generated equals treats two nulls as
     * equal and a null against a number as unequal.
     */
    @Column(name = "FISCAL")
    @EqualsAndHashCode.Include
    private Integer fiscal;

    /**
     * Each code column here sits beside a separate name column (AGY_NAME further down). No code in
     * the class keeps a code and its name consistent, because each has its own independent setter.
     */
    @Column(name = "AGY_CODE")
    @EqualsAndHashCode.Include
    private String  agyCode;

    /**
     * Takes part in equality like every other field. Changing it on an instance already stored in
     * a HashSet or used as a HashMap key changes its hashCode, and that set or map can no longer
     * find it.
     */
    @Column(name = "ACS_CODE")
    @EqualsAndHashCode.Include
    private String  acsCode;

    /**
     * Together with agyCode and acsCode, this code only narrows which mapping a row describes.
     * Nothing here enforces uniqueness of the combination; only madId is the JPA primary key.
     */
    @Column(name = "ACB_CODE")
    @EqualsAndHashCode.Include
    private String  acbCode;

    @Column(name = "ACO_CODE")
    @EqualsAndHashCode.Include
    private String  acoCode;

    /**
     * Display names are also part of equality. Two rows with the same codes but differently
     * spelled names, for example after a rename, compare as unequal.
     */
    @Column(name = "ACO_NAME")
    @EqualsAndHashCode.Include
    private String  acoName;

    /**
     *
     * 历史科目代码
     */
    @Column(name = "HIS_ACO_CODE")
    @EqualsAndHashCode.Include
    private String hisAcoCode;

    /**
     * The historical subject fields are plain string columns with no relationship mapping. JPA
     * stores whatever values are set and loads nothing from them.
     */
    @Column(name = "HIS_ACO_NAME")
    @EqualsAndHashCode.Include
    private String hisAcoName;

    @Column(name = "HIS_ACS_CODE")
    @EqualsAndHashCode.Include
    private String hisAcsCode;

    @Column(name = "HIS_ACS_NAME")
    @EqualsAndHashCode.Include
    private String hisAcsName;

    /**
     * Kept as a separate column from agyCode. Reading the name needs no lookup, but it is only as
     * current as the last time a caller set it.
     */
    @Column(name = "AGY_NAME")
    @EqualsAndHashCode.Include
    private String agyName;

    @Column(name = "ACB_NAME")
    @EqualsAndHashCode.Include
    private String acbName;

    @Column(name = "ACS_NAME")
    @EqualsAndHashCode.Include
    private String acsName;

    /**
     * Free-text notes are included in equality too. Editing only the comment makes an instance
     * unequal to its earlier copy and changes its hashCode.
     */
    @EqualsAndHashCode.Include
    @Column(name = "COMMENTS")
    private String comments;

    /**
     *
     * 对应借方金额
     */
    @EqualsAndHashCode.Include
    @Column(name = "REL_DR_AMT")
    private BigDecimal relDrAmt;

    /**
     * The generated equals compares BigDecimal amounts with BigDecimal.equals, which checks scale
     * as well as value. For example, new BigDecimal("1.0") and new BigDecimal("1.00") make two
     * otherwise identical entities unequal, though compareTo would call the amounts equal.
     */
    @Column(name = "REL_CR_AMT")
    @EqualsAndHashCode.Include
    private BigDecimal relCrAmt;

    /**
     * The same scale-sensitive comparison applies to this amount and its credit partner. Any null
     * amount only equals another null.
     */
    @Column(name = "REL_CURDR_AMT")
    @EqualsAndHashCode.Include
    private BigDecimal relCurdrAmt;

    @Column(name = "REL_CURCR_AMT")
    @EqualsAndHashCode.Include
    private BigDecimal relCurcrAmt;

    /**
     * The quantity debit and credit pair is stored as BigDecimal like the money amounts, so
     * fractional quantities keep their scale on save and load.
     */
    @Column(name = "REL_QTYDR_AMT")
    @EqualsAndHashCode.Include
    private BigDecimal relQtydrAmt;

    @Column(name = "REL_QTYCR_AMT")
    @EqualsAndHashCode.Include
    private BigDecimal relQtycrAmt;

    /**
     * A plain string column rather than a JPA association. Setting it neither checks that a
     * matching row exists nor loads one.
     */
    @Column(name = "BAL_ID")
    @EqualsAndHashCode.Include
    private String balId;

    /**
     *
     * 币种
     */
    @AuxField
    @Column(name = "CUR_CODE")
    @EqualsAndHashCode.Include
    protected String curCode;

    /**
     * The auxiliary fields from here on are protected rather than private. Subclasses can read and
     * write them directly as well as through the Lombok accessors.
     */
    @AuxField
    @Column(name = "CUR_NAME")
    @EqualsAndHashCode.Include
    protected String curName;

    @AuxField
    @Column(name = "EXPFUNC_CODE")
    @EqualsAndHashCode.Include
    protected String expfuncCode;

    @AuxField
    @Column(name = "EXPFUNC_NAME")
    @EqualsAndHashCode.Include
    protected String expfuncName;

    @AuxField
    @Column(name = "GOVEXPECO_CODE")
    @EqualsAndHashCode.Include
    protected String govexpecoCode;

    @AuxField
    @Column(name = "GOVEXPECO_NAME")
    @EqualsAndHashCode.Include
    protected String govexpecoName;

    @AuxField
    @Column(name = "EXPECO_CODE")
    @EqualsAndHashCode.Include
    protected String expecoCode;

    @AuxField
    @Column(name = "EXPECO_NAME")
    @EqualsAndHashCode.Include
    protected String expecoName;

    @AuxField
    @Column(name = "DEPPRO_CODE")
    @EqualsAndHashCode.Include
    protected String depproCode;

    @AuxField
    @Column(name = "DEPPRO_NAME")
    @EqualsAndHashCode.Include
    protected String depproName;

    @AuxField
    @Column(name = "PROJECT_CODE")
    @EqualsAndHashCode.Include
    protected String projectCode;

    /**
     * The misindented annotation on the next line still applies normally. Java ignores whitespace,
     * so projectName is included in equality like its neighbours.
     */
    @AuxField
    @Column(name = "PROJECT_NAME")
     @EqualsAndHashCode.Include
    protected String projectName;

    @AuxField
    @Column(name = "PROTYPE_CODE")
    @EqualsAndHashCode.Include
    protected String protypeCode;

    @AuxField
    @Column(name = "PROTYPE_NAME")
    @EqualsAndHashCode.Include
    protected String protypeName;

    @AuxField
    @Column(name = "FUNDTYPE_CODE")
    @EqualsAndHashCode.Include
    protected String fundtypeCode;

    @AuxField
    @Column(name = "FUNDTYPE_NAME")
    @EqualsAndHashCode.Include
    protected String fundtypeName;

    @AuxField
    @Column(name = "BUDSOURCE_CODE")
    @EqualsAndHashCode.Include
    protected String budsourceCode;

    @AuxField
    @Column(name = "BUDSOURCE_NAME")
    @EqualsAndHashCode.Include
    protected String budsourceName;

    @AuxField
    @Column(name = "FUNDSOURCE_CODE")
    @EqualsAndHashCode.Include
    protected String fundsourceCode;

    @AuxField
    @Column(name = "FUNDSOURCE_NAME")
    @EqualsAndHashCode.Include
    protected String fundsourceName;

    @AuxField
    @Column(name = "PAYTYPE_CODE")
    @EqualsAndHashCode.Include
    protected String paytypeCode;

    @AuxField
    @Column(name = "PAYTYPE_NAME")
    @EqualsAndHashCode.Include
    protected String paytypeName;

    @AuxField
    @Column(name = "EXPTYPE_CODE")
    @EqualsAndHashCode.Include
    protected String exptypeCode;

    @AuxField
    @Column(name = "EXPTYPE_NAME")
    @EqualsAndHashCode.Include
    protected String exptypeName;

    @AuxField
    @Column(name = "SETMODE_CODE")
    @EqualsAndHashCode.Include
    protected String setmodeCode;

    @AuxField
    @Column(name = "SETMODE_NAME")
    @EqualsAndHashCode.Include
    protected String setmodeName;

    @AuxField
    @Column(name = "CURRENT_CODE")
    @EqualsAndHashCode.Include
    protected String currentCode;

    @AuxField
    @Column(name = "CURRENT_NAME")
    @EqualsAndHashCode.Include
    protected String currentName;

    @AuxField
    @Column(name = "DEPARTMENT_CODE")
    @EqualsAndHashCode.Include
    protected String departmentCode;

    @AuxField
    @Column(name = "DEPARTMENT_NAME")
    @EqualsAndHashCode.Include
    protected String departmentName;

    @AuxField
    @Column(name = "EMPLOYEE_CODE")
    @EqualsAndHashCode.Include
    protected String employeeCode;

    @AuxField
    @Column(name = "EMPLOYEE_NAME")
    @EqualsAndHashCode.Include
    protected String employeeName;

    @AuxField
    @Column(name = "FATYPE_CODE")
    @EqualsAndHashCode.Include
    protected String fatypeCode;

    @AuxField
    @Column(name = "FATYPE_NAME")
    @EqualsAndHashCode.Include
    protected String fatypeName;

    @Column(name = "CHARGEITEM_CODE")
    @EqualsAndHashCode.Include
    protected String chargeitemCode;

    @Column(name = "CHARGEITEM_NAME")
    @EqualsAndHashCode.Include
    protected String chargeitemName;

    @AuxField
    @Column(name = "ACITEM01_CODE")
    @EqualsAndHashCode.Include
    protected String acitem01Code;

    @AuxField
    @Column(name = "ACITEM01_NAME")
    @EqualsAndHashCode.Include
    protected String acitem01Name;

    @AuxField
    @Column(name = "ACITEM02_CODE")
    @EqualsAndHashCode.Include
    protected String acitem02Code;

    @AuxField
    @Column(name = "ACITEM02_NAME")
    @EqualsAndHashCode.Include
    protected String acitem02Name;

    @AuxField
    @Column(name = "ACITEM03_CODE")
    @EqualsAndHashCode.Include
    protected String acitem03Code;

    @AuxField
    @Column(name = "ACITEM03_NAME")
    @EqualsAndHashCode.Include
    protected String acitem03Name;

    @AuxField
    @Column(name = "ACITEM04_CODE")
    @EqualsAndHashCode.Include
    protected String acitem04Code;

    @AuxField
    @Column(name = "ACITEM04_NAME")
    @EqualsAndHashCode.Include
    protected String acitem04Name;

    @AuxField
    @Column(name = "ACITEM05_CODE")
    @EqualsAndHashCode.Include
    protected String acitem05Code;

    @AuxField
    @Column(name = "ACITEM05_NAME")
    @EqualsAndHashCode.Include
    protected String acitem05Name;

    @AuxField
    @Column(name = "ACITEM06_CODE")
    @EqualsAndHashCode.Include
    protected String acitem06Code;

    @AuxField
    @Column(name = "ACITEM06_NAME")
    @EqualsAndHashCode.Include
    protected String acitem06Name;

    @AuxField
    @Column(name = "ACITEM07_CODE")
    @EqualsAndHashCode.Include
    protected String acitem07Code;

    @AuxField
    @Column(name = "ACITEM07_NAME")
    @EqualsAndHashCode.Include
    protected String acitem07Name;

    @AuxField
    @Column(name = "ACITEM08_CODE")
    @EqualsAndHashCode.Include
    protected String acitem08Code;

    @AuxField
    @Column(name = "ACITEM08_NAME")
    @EqualsAndHashCode.Include
    protected String acitem08Name;

    @AuxField
    @Column(name = "ACITEM09_CODE")
    @EqualsAndHashCode.Include
    protected String acitem09Code;

    @AuxField
    @Column(name = "ACITEM09_NAME")
    @EqualsAndHashCode.Include
    protected String acitem09Name;

    @AuxField
    @Column(name = "ACITEM10_CODE")
    @EqualsAndHashCode.Include
    protected String acitem10Code;

    @AuxField
    @Column(name = "ACITEM10_NAME")
    @EqualsAndHashCode.Include
    protected String acitem10Name;

    @AuxField
    @Column(name = "ACITEM11_CODE")
    @EqualsAndHashCode.Include
    protected String acitem11Code;

    @AuxField
    @Column(name = "ACITEM11_NAME")
    @EqualsAndHashCode.Include
    protected String acitem11Name;

    @AuxField
    @Column(name = "ACITEM12_CODE")
    @EqualsAndHashCode.Include
    protected String acitem12Code;

    @AuxField
    @Column(name = "ACITEM12_NAME")
    @EqualsAndHashCode.Include
    protected String acitem12Name;

    @AuxField
    @Column(name = "ACITEM13_CODE")
    @EqualsAndHashCode.Include
    protected String acitem13Code;

    @AuxField
    @Column(name = "ACITEM13_NAME")
    @EqualsAndHashCode.Include
    protected String acitem13Name;

    @AuxField
    @Column(name = "ACITEM14_CODE")
    @EqualsAndHashCode.Include
    protected String acitem14Code;

    @AuxField
    @Column(name = "ACITEM14_NAME")
    @EqualsAndHashCode.Include
    protected String acitem14Name;

    @AuxField
    @Column(name = "ACITEM15_CODE")
    @EqualsAndHashCode.Include
    protected String acitem15Code;

    @AuxField
    @Column(name = "ACITEM15_NAME")
    @EqualsAndHashCode.Include
    protected String acitem15Name;

    @AuxField
    @Column(name = "ACITEM16_CODE")
    @EqualsAndHashCode.Include
    protected String acitem16Code;

    @AuxField
    @Column(name = "ACITEM16_NAME")
    @EqualsAndHashCode.Include
    protected String acitem16Name;

    @AuxField
    @Column(name = "ACITEM17_CODE")
    @EqualsAndHashCode.Include
    protected String acitem17Code;

    @AuxField
    @Column(name = "ACITEM17_NAME")
    @EqualsAndHashCode.Include
    protected String acitem17Name;

    @AuxField
    @Column(name = "ACITEM18_CODE")
    @EqualsAndHashCode.Include
    protected String acitem18Code;

    @AuxField
    @Column(name = "ACITEM18_NAME")
    @EqualsAndHashCode.Include
    protected String acitem18Name;

    @AuxField
    @Column(name = "ACITEM19_CODE")
    @EqualsAndHashCode.Include
    protected String acitem19Code;

    @AuxField
    @Column(name = "ACITEM19_NAME")
    @EqualsAndHashCode.Include
    protected String acitem19Name;

    /**
     * The Java field name and the column name must stay in step by number. Here acitem20Code maps
     * to ACITEM20_CODE, and a mismatch would silently read and write a different column.
     */
    @AuxField
    @Column(name = "ACITEM20_CODE")
    @EqualsAndHashCode.Include
    protected String acitem20Code;

    @AuxField
    @Column(name = "ACITEM20_NAME")
    @EqualsAndHashCode.Include
    protected String acitem20Name;

    @AuxField
    @Column(name = "ACITEM21_CODE") 
    @EqualsAndHashCode.Include
    protected String acitem21Code;

    @AuxField
    @Column(name = "ACITEM21_NAME")
    @EqualsAndHashCode.Include
    protected String acitem21Name;

    @AuxField
    @Column(name = "ACITEM22_CODE")
    @EqualsAndHashCode.Include
    protected String acitem22Code;

    @AuxField
    @Column(name = "ACITEM22_NAME")
    @EqualsAndHashCode.Include
    protected String acitem22Name;

    @AuxField
    @Column(name = "ACITEM23_CODE")
    @EqualsAndHashCode.Include
    protected String acitem23Code;

    @AuxField
    @Column(name = "ACITEM23_NAME") 
    @EqualsAndHashCode.Include
    protected String acitem23Name;

    @AuxField
    @Column(name = "ACITEM24_CODE")
    @EqualsAndHashCode.Include
    protected String acitem24Code;

    @AuxField
    @Column(name = "ACITEM24_NAME")
    @EqualsAndHashCode.Include
    protected String acitem24Name;

    @AuxField
    @Column(name = "ACITEM25_CODE")
    @EqualsAndHashCode.Include
    protected String acitem25Code;

    @AuxField
    @Column(name = "ACITEM25_NAME")
    @EqualsAndHashCode.Include
    protected String acitem25Name;

    @AuxField
    @Column(name = "ACITEM26_CODE")
    @EqualsAndHashCode.Include
    protected String acitem26Code;

    @AuxField
    @Column(name = "ACITEM26_NAME")
    @EqualsAndHashCode.Include
    protected String acitem26Name;

    @AuxField
    @Column(name = "ACITEM27_CODE")
    @EqualsAndHashCode.Include
    protected String acitem27Code;

    @AuxField
    @Column(name = "ACITEM27_NAME")
    @EqualsAndHashCode.Include
    protected String acitem27Name;

    @AuxField
    @Column(name = "ACITEM28_CODE")
    @EqualsAndHashCode.Include
    protected String acitem28Code;

    @AuxField
    @Column(name = "ACITEM28_NAME")
    @EqualsAndHashCode.Include
    protected String acitem28Name;

    @AuxField
    @Column(name = "ACITEM29_CODE")
    @EqualsAndHashCode.Include
    protected String acitem29Code;

    @AuxField
    @Column(name = "ACITEM29_NAME")
    @EqualsAndHashCode.Include
    protected String acitem29Name;

    @AuxField
    @Column(name = "ACITEM30_CODE")
    @EqualsAndHashCode.Include
    protected String acitem30Code;

    @AuxField
    @Column(name = "ACITEM30_NAME")
    @EqualsAndHashCode.Include
    protected String acitem30Name;

    @AuxField
    @Column(name = "ACITEM31_CODE")
    @EqualsAndHashCode.Include
    protected String acitem31Code;

    @AuxField
    @Column(name = "ACITEM31_NAME") 
    @EqualsAndHashCode.Include
    protected String acitem31Name;

    /**
     * The last numbered pair. With 32 code and 32 name fields in this block, these alone
     * contribute 64 values to every equals and hashCode call.
     */
    @AuxField
    @Column(name = "ACITEM32_CODE")
    @EqualsAndHashCode.Include
    protected String acitem32Code;

    @AuxField
    @Column(name = "ACITEM32_NAME")
    @EqualsAndHashCode.Include
    protected String acitem32Name;

    /**
     * Another plain string reference column with no association mapping. Like every field here, it
     * is part of equality, so rows that differ only in this value compare as unequal.
     */
    @EqualsAndHashCode.Include
    @Column(name = "ORIGINAL_ID")
    private String originalId;

    /**
     * 租户ID
     */
    @EqualsAndHashCode.Include
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 地区代码
     */
    @EqualsAndHashCode.Include
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
