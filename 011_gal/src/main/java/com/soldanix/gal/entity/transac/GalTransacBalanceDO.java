/*
 * Maps one row of the GAL_TRANSAC_BALANCE table onto a GalVO subclass that only stores fields,
 * defines identity by balId and prints itself. A row holds fiscal and perd, code/name pairs such
 * as agyCode/agyName, six BigDecimal amounts, sixteen further code/name pairs, thirty-two numbered
 * acitem slots and closing record fields. Columns are bound through javax.persistence annotations,
 * while the @LoadValueFromMap and @AuxField markers split most fields into two groups for whatever
 * code reads them. Four amounts travel through Jackson under names unlike their fields. hashCode
 * and equals rely only on balId, so it must be set before instances are hashed or compared.
 */
package com.soldanix.gal.entity.transac;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 旧制度余额实体
 */

@Table(name = "GAL_TRANSAC_BALANCE")
@Desc("旧制度余额表")
public class GalTransacBalanceDO extends GalVO {

	/**
	 * Pins the Java serialization version identifier. If instances are written with Java
	 * serialization, changing this number makes earlier serialized forms fail to load. Adding
	 * fields without changing it keeps those forms readable, and the new fields are left null.
	 */
	private static final long serialVersionUID = -5649510617912460456L;
	@Id
	@Column(name="BAL_ID")
	protected String balId;
	/**
	 * fiscal and perd are boxed Integers, so an unloaded row leaves them null rather than zero.
	 * Unboxing either into an int, as in int p = getPerd(), then throws a NullPointerException.
	 */
	@LoadValueFromMap
	@Column(name="FISCAL")
	protected Integer fiscal;
	@LoadValueFromMap
	@Column(name="PERD")
	protected Integer perd;
	@LoadValueFromMap
	@Column(name = "AGY_CODE")
	protected String agyCode;
	@LoadValueFromMap
	@Column(name = "AGY_NAME")
	protected String agyName;
	@LoadValueFromMap
	@Column(name="ACB_CODE")
	protected String acbCode;
	@LoadValueFromMap
	@Column(name="ACB_NAME")
	protected String acbName;
	@LoadValueFromMap
	@Column(name="ACA_CODE")
	protected String acaCode;
	@LoadValueFromMap
	@Column(name="VOU_KIND")
	protected String vouKind;
	@LoadValueFromMap
	@Column(name="ACE_CODE")
	protected String aceCode;
	@LoadValueFromMap
	@Column(name="ACE_NAME")
	protected String aceName;
	@LoadValueFromMap
	@Column(name="ACO_CODE")
	protected String acoCode;
	@LoadValueFromMap
	@Column(name="ACO_NAME")
	protected String acoName;
	/**
	 * curCode and curName are a different pair from currentCode and currentName further down. They
	 * map to separate columns, CUR_CODE and CURRENT_CODE, so a mapping added for one does not
	 * reach the other.
	 */
	@LoadValueFromMap
	@Column(name="CUR_CODE")
	protected String curCode;
	@LoadValueFromMap
	@Column(name="CUR_NAME")
	protected String curName;
	@JsonProperty("drAmt")
	@LoadValueFromMap
	@Column(name="DR_AMT")
	protected BigDecimal drAmt;
	@JsonProperty("crAmt")
	@LoadValueFromMap
	@Column(name="CR_AMT")
	protected BigDecimal crAmt;
	@JsonProperty("drCurAmt")
	@AuxField
	@Column(name="CURDR_AMT")
	protected BigDecimal curDrAmt;
	@JsonProperty("crCurAmt")
	@AuxField
	@Column(name="CURCR_AMT")
	protected BigDecimal curCrAmt;
	/**
	 * qtyDrAmt and qtyCrAmt are exposed to JSON as drQty and crQty and stored in QTCDR_AMT and
	 * QTCCR_AMT. A search by any one of the three names finds only part of the wiring.
	 */
	@JsonProperty("drQty")
	@AuxField
	@Column(name="QTCDR_AMT")
	protected BigDecimal qtyDrAmt;
	@JsonProperty("crQty")
	@AuxField
	@Column(name="QTCCR_AMT")
	protected BigDecimal qtyCrAmt;
	@AuxField
	@Column(name="EXPFUNC_CODE")
	protected String expfuncCode;
	@AuxField
	@Column(name="EXPFUNC_NAME")
	protected String expfuncName;
	/**
	 * govexpecoCode and expecoCode map to separate columns, GOVEXPECO_CODE and EXPECO_CODE;
	 * setting one leaves the other untouched.
	 */
	@AuxField
	@Column(name="GOVEXPECO_CODE")
	protected String govexpecoCode;
	@AuxField
	@Column(name="GOVEXPECO_NAME")
	protected String govexpecoName;
	@AuxField
	@Column(name="EXPECO_CODE")
	protected String expecoCode;
	@AuxField
	@Column(name="EXPECO_NAME")
	protected String expecoName;
	/**
	 * depproCode and projectCode are likewise independent pairs with their own columns,
	 * DEPPRO_CODE and PROJECT_CODE.
	 */
	@AuxField
	@Column(name="DEPPRO_CODE")
	protected String depproCode;
	@AuxField
	@Column(name="DEPPRO_NAME")
	protected String depproName;
	@AuxField
	@Column(name="PROJECT_CODE")
	protected String projectCode;
	@AuxField
	@Column(name="PROJECT_NAME")
	protected String projectName;
	@AuxField
	@Column(name="PROTYPE_CODE")
	protected String protypeCode;
	@AuxField
	@Column(name="PROTYPE_NAME")
	protected String protypeName;
	@AuxField
	@Column(name="FUNDTYPE_CODE")
	protected String fundtypeCode;
	@AuxField
	@Column(name="FUNDTYPE_NAME")
	protected String fundtypeName;
	@AuxField
	@Column(name="BUDSOURCE_CODE")
	protected String budsourceCode;
	@AuxField
	@Column(name="BUDSOURCE_NAME")
	protected String budsourceName;
	@AuxField
	@Column(name="FUNDSOURCE_CODE")
	protected String fundsourceCode;
	@AuxField
	@Column(name="FUNDSOURCE_NAME")
	protected String fundsourceName;
	@AuxField
	@Column(name="PAYTYPE_CODE")
	protected String paytypeCode;
	@AuxField
	@Column(name="PAYTYPE_NAME")
	protected String paytypeName;
	@AuxField
	@Column(name="EXPTYPE_CODE")
	protected String exptypeCode;
	@AuxField
	@Column(name="EXPTYPE_NAME")
	protected String exptypeName;
	@AuxField
	@Column(name="SETMODE_CODE")
	protected String setmodeCode;
	@AuxField
	@Column(name="SETMODE_NAME")
	protected String setmodeName;
	@AuxField
	@Column(name="CURRENT_CODE")
	protected String currentCode;
	@AuxField
	@Column(name="CURRENT_NAME")
	protected String currentName;
	@AuxField
	@Column(name="DEPARTMENT_CODE")
	protected String departmentCode;
	@AuxField
	@Column(name="DEPARTMENT_NAME")
	protected String departmentName;
	@AuxField
	@Column(name="EMPLOYEE_CODE")
	protected String employeeCode;
	@AuxField
	@Column(name="EMPLOYEE_NAME")
	protected String employeeName;
	@AuxField
	@Column(name="FATYPE_CODE")
	protected String fatypeCode;
	@AuxField
	@Column(name="FATYPE_NAME")
	protected String fatypeName;
	@Column(name="CHARGEITEM_CODE")
	protected String chargeitemCode;
	@Column(name="CHARGEITEM_NAME")
	protected String chargeitemName;
	@AuxField
	@Column(name="ACITEM01_CODE")
	protected String acitem01Code;
	@AuxField
	@Column(name="ACITEM01_NAME")
	protected String acitem01Name;
	@AuxField
	@Column(name="ACITEM02_CODE")
	protected String acitem02Code;
	@AuxField
	@Column(name="ACITEM02_NAME")
	protected String acitem02Name;
	@AuxField
	@Column(name="ACITEM03_CODE")
	protected String acitem03Code;
	@AuxField
	@Column(name="ACITEM03_NAME")
	protected String acitem03Name;
	@AuxField
	@Column(name="ACITEM04_CODE")
	protected String acitem04Code;
	@AuxField
	@Column(name="ACITEM04_NAME")
	protected String acitem04Name;
	@AuxField
	@Column(name="ACITEM05_CODE")
	protected String acitem05Code;
	@AuxField
	@Column(name="ACITEM05_NAME")
	protected String acitem05Name;
	@AuxField
	@Column(name="ACITEM06_CODE")
	protected String acitem06Code;
	@AuxField
	@Column(name="ACITEM06_NAME")
	protected String acitem06Name;
	@AuxField
	@Column(name="ACITEM07_CODE")
	protected String acitem07Code;
	@AuxField
	@Column(name="ACITEM07_NAME")
	protected String acitem07Name;
	@AuxField
	@Column(name="ACITEM08_CODE")
	protected String acitem08Code;
	@AuxField
	@Column(name="ACITEM08_NAME")
	protected String acitem08Name;
	@AuxField
	@Column(name="ACITEM09_CODE")
	protected String acitem09Code;
	@AuxField
	@Column(name="ACITEM09_NAME")
	protected String acitem09Name;
	@AuxField
	@Column(name="ACITEM10_CODE")
	protected String acitem10Code;
	@AuxField
	@Column(name="ACITEM10_NAME")
	protected String acitem10Name;
	@AuxField
	@Column(name="ACITEM11_CODE")
	protected String acitem11Code;
	@AuxField
	@Column(name="ACITEM11_NAME")
	protected String acitem11Name;
	@AuxField
	@Column(name="ACITEM12_CODE")
	protected String acitem12Code;
	@AuxField
	@Column(name="ACITEM12_NAME")
	protected String acitem12Name;
	@AuxField
	@Column(name="ACITEM13_CODE")
	protected String acitem13Code;
	@AuxField
	@Column(name="ACITEM13_NAME")
	protected String acitem13Name;
	@AuxField
	@Column(name="ACITEM14_CODE")
	protected String acitem14Code;
	@AuxField
	@Column(name="ACITEM14_NAME")
	protected String acitem14Name;
	@AuxField
	@Column(name="ACITEM15_CODE")
	protected String acitem15Code;
	@AuxField
	@Column(name="ACITEM15_NAME")
	protected String acitem15Name;
	@AuxField
	@Column(name="ACITEM16_CODE")
	protected String acitem16Code;
	@AuxField
	@Column(name="ACITEM16_NAME")
	protected String acitem16Name;
	@AuxField
	@Column(name="ACITEM17_CODE")
	protected String acitem17Code;
	@AuxField
	@Column(name="ACITEM17_NAME")
	protected String acitem17Name;
	@AuxField
	@Column(name="ACITEM18_CODE")
	protected String acitem18Code;
	@AuxField
	@Column(name="ACITEM18_NAME")
	protected String acitem18Name;
	@AuxField
	@Column(name="ACITEM19_CODE")
	protected String acitem19Code;
	@AuxField
	@Column(name="ACITEM19_NAME")
	protected String acitem19Name;
	@AuxField
	@Column(name="ACITEM20_CODE")
	protected String acitem20Code;
	@AuxField
	@Column(name="ACITEM20_NAME")
	protected String acitem20Name;
	@AuxField
	@Column(name="ACITEM21_CODE")
	protected String acitem21Code;
	@AuxField
	@Column(name="ACITEM21_NAME")
	protected String acitem21Name;
	@AuxField
	@Column(name="ACITEM22_CODE")
	protected String acitem22Code;
	@AuxField
	@Column(name="ACITEM22_NAME")
	protected String acitem22Name;
	@AuxField
	@Column(name="ACITEM23_CODE")
	protected String acitem23Code;
	@AuxField
	@Column(name="ACITEM23_NAME")
	protected String acitem23Name;
	@AuxField
	@Column(name="ACITEM24_CODE")
	protected String acitem24Code;
	@AuxField
	@Column(name="ACITEM24_NAME")
	protected String acitem24Name;
	@AuxField
	@Column(name="ACITEM25_CODE")
	protected String acitem25Code;
	@AuxField
	@Column(name="ACITEM25_NAME")
	protected String acitem25Name;
	@AuxField
	@Column(name="ACITEM26_CODE")
	protected String acitem26Code;
	@AuxField
	@Column(name="ACITEM26_NAME")
	protected String acitem26Name;
	@AuxField
	@Column(name="ACITEM27_CODE")
	protected String acitem27Code;
	@AuxField
	@Column(name="ACITEM27_NAME")
	protected String acitem27Name;
	@AuxField
	@Column(name="ACITEM28_CODE")
	protected String acitem28Code;
	@AuxField
	@Column(name="ACITEM28_NAME")
	protected String acitem28Name;
	@AuxField
	@Column(name="ACITEM29_CODE")
	protected String acitem29Code;
	@AuxField
	@Column(name="ACITEM29_NAME")
	protected String acitem29Name;
	@AuxField
	@Column(name="ACITEM30_CODE")
	protected String acitem30Code;
	@AuxField
	@Column(name="ACITEM30_NAME")
	protected String acitem30Name;
	@AuxField
	@Column(name="ACITEM31_CODE")
	protected String acitem31Code;
	@AuxField
	@Column(name="ACITEM31_NAME")
	protected String acitem31Name;
	@AuxField
	@Column(name="ACITEM32_CODE")
	protected String acitem32Code;
	@AuxField
	@Column(name="ACITEM32_NAME")
	protected String acitem32Name;
	/**
	 * creator, creatorName, createdTime and admCode carry no marker annotations, so they belong to
	 * neither group. createdTime is a plain String, so this class does no date parsing or format
	 * check on it.
	 */
	@Column(name="CREATOR")
	protected String creator;
	@Column(name="CREATOR_NAME")
	protected String creatorName;
	@Column(name="CREATED_TIME")
	protected String createdTime;
	@Column(name="ADM_CODE")
	protected String admCode;
	/**
	 * tenantId and mofDivCode are private, unlike the protected fields above. Subclasses and GalVO
	 * code reach them only through the overriding accessors.
	 */
	@Column(name="TENANT_ID")
	private String tenantId;
	@Column(name="MOF_DIV_CODE")
	private String mofDivCode;

	/**
	 * The hash is taken from balId alone. A null balId throws a NullPointerException here, and
	 * equals fails with it too, since equals dereferences balId. Two rows with the same balId hash
	 * alike whatever their other columns hold.
	 */
	@Override
	public int hashCode() {
		// String.hashCode is used unchanged. A balId of "AB" hashes to 65 * 31 + 66 = 2081, and
		// any other instance whose balId is "AB" gets that same value.
		return this.balId.hashCode();
	}

	/**
	 * Equality is decided by balId only; amounts, codes and names play no part. It
	 * stays consistent with hashCode because both rest on the same value.
	 */
	@Override
	public boolean equals(Object anObject) {
		// The same-reference check returns before balId is read, so comparing an instance with
		// itself succeeds even when balId is null.
		if (this==anObject) {
            return true;
        }
        // instanceof is false for a null argument, so equals(null) returns false without touching
        // either balId. It is true for subclasses, so a subclass instance with the same balId
        // counts as equal.
        if (anObject instanceof GalTransacBalanceDO) {
        	// The key strings themselves are compared, so distinct keys never count as equal.
        	return this.balId.equals(((GalTransacBalanceDO) anObject).balId);
        }
        // An object of any other class is unequal, including another GalVO subclass that holds the
        // same key string.
        return false;
	}

	/**
	 * Returns the key that hashCode and equals use and that toString prints first.
	 */
	public String getBalId() {
		return balId;
	}

	/**
	 * May return null when no fiscal value was loaded. Callers comparing two results should use
	 * equals, since == on Integer objects is dependable only inside the cached range of -128 to
	 * 127.
	 */
	public Integer getFiscal() {
		return fiscal;
	}

	/**
	 * Same null rule as getFiscal, because perd is also a boxed Integer.
	 */
	public Integer getPerd() {
		return perd;
	}

	/**
	 * Overrides the GalVO accessor, so GalVO-level code that reads agyCode receives this subclass
	 * field.
	 */
	@Override
	public String getAgyCode() {
		return agyCode;
	}

	public String getAgyName() {
		return agyName;
	}

	@Override
	public String getAcbCode() {
		return acbCode;
	}

	public String getAcbName() {
		return acbName;
	}

	public String getAcaCode() {
		return acaCode;
	}

	public String getVouKind() {
		return vouKind;
	}

	public String getAceCode() {
		return aceCode;
	}

	public String getAceName() {
		return aceName;
	}

	public String getAcoCode() {
		return acoCode;
	}

	public String getAcoName() {
		return acoName;
	}

	public String getCurCode() {
		return curCode;
	}

	public String getCurName() {
		return curName;
	}

	/**
	 * Returns the stored BigDecimal as is, possibly null. BigDecimal.equals also compares scale,
	 * so 1.0 and 1.00 differ there, while compareTo returns 0 for them.
	 */
	public BigDecimal getDrAmt() {
		return drAmt;
	}

	/**
	 * Same behaviour as getDrAmt; null means no value was set, not zero.
	 */
	public BigDecimal getCrAmt() {
		return crAmt;
	}

	/**
	 * Jackson writes this value under the key drCurAmt, because the getter joins the property of
	 * the renamed field.
	 */
	public BigDecimal getCurDrAmt() {
		return curDrAmt;
	}

	/**
	 * Serialized under crCurAmt, not under the getter's own name.
	 */
	public BigDecimal getCurCrAmt() {
		return curCrAmt;
	}

	/**
	 * Serialized under drQty, not qtyDrAmt.
	 */
	public BigDecimal getQtyDrAmt() {
		return qtyDrAmt;
	}

	/**
	 * Serialized under crQty, not qtyCrAmt.
	 */
	public BigDecimal getQtyCrAmt() {
		return qtyCrAmt;
	}

	public String getExpfuncCode() {
		return expfuncCode;
	}

	public String getExpfuncName() {
		return expfuncName;
	}

	public String getGovexpecoCode() {
		return govexpecoCode;
	}

	public String getGovexpecoName() {
		return govexpecoName;
	}

	public String getExpecoCode() {
		return expecoCode;
	}

	public String getExpecoName() {
		return expecoName;
	}

	public String getDepproCode() {
		return depproCode;
	}

	public String getDepproName() {
		return depproName;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProtypeCode() {
		return protypeCode;
	}

	public String getProtypeName() {
		return protypeName;
	}

	public String getFundtypeCode() {
		return fundtypeCode;
	}

	public String getFundtypeName() {
		return fundtypeName;
	}

	public String getBudsourceCode() {
		return budsourceCode;
	}

	public String getBudsourceName() {
		return budsourceName;
	}

	public String getFundsourceCode() {
		return fundsourceCode;
	}

	public String getFundsourceName() {
		return fundsourceName;
	}

	public String getPaytypeCode() {
		return paytypeCode;
	}

	public String getPaytypeName() {
		return paytypeName;
	}

	public String getExptypeCode() {
		return exptypeCode;
	}

	public String getExptypeName() {
		return exptypeName;
	}

	public String getSetmodeCode() {
		return setmodeCode;
	}

	public String getSetmodeName() {
		return setmodeName;
	}

	public String getCurrentCode() {
		return currentCode;
	}

	public String getCurrentName() {
		return currentName;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getFatypeCode() {
		return fatypeCode;
	}

	public String getFatypeName() {
		return fatypeName;
	}

	/**
	 * Returns the chargeitem code, which lies outside both marker groups.
	 */
	public String getChargeitemCode() {
		return chargeitemCode;
	}

	public String getChargeitemName() {
		return chargeitemName;
	}

	/**
	 * The acitem getters from slot 01 to 32 are plain returns, one for the code and one for the
	 * name of each slot.
	 */
	public String getAcitem01Code() {
		return acitem01Code;
	}

	public String getAcitem01Name() {
		return acitem01Name;
	}

	public String getAcitem02Code() {
		return acitem02Code;
	}

	public String getAcitem02Name() {
		return acitem02Name;
	}

	public String getAcitem03Code() {
		return acitem03Code;
	}

	public String getAcitem03Name() {
		return acitem03Name;
	}

	public String getAcitem04Code() {
		return acitem04Code;
	}

	public String getAcitem04Name() {
		return acitem04Name;
	}

	public String getAcitem05Code() {
		return acitem05Code;
	}

	public String getAcitem05Name() {
		return acitem05Name;
	}

	public String getAcitem06Code() {
		return acitem06Code;
	}

	public String getAcitem06Name() {
		return acitem06Name;
	}

	public String getAcitem07Code() {
		return acitem07Code;
	}

	public String getAcitem07Name() {
		return acitem07Name;
	}

	public String getAcitem08Code() {
		return acitem08Code;
	}

	public String getAcitem08Name() {
		return acitem08Name;
	}

	public String getAcitem09Code() {
		return acitem09Code;
	}

	public String getAcitem09Name() {
		return acitem09Name;
	}

	public String getAcitem10Code() {
		return acitem10Code;
	}

	public String getAcitem10Name() {
		return acitem10Name;
	}

	public String getAcitem11Code() {
		return acitem11Code;
	}

	public String getAcitem11Name() {
		return acitem11Name;
	}

	public String getAcitem12Code() {
		return acitem12Code;
	}

	public String getAcitem12Name() {
		return acitem12Name;
	}

	public String getAcitem13Code() {
		return acitem13Code;
	}

	public String getAcitem13Name() {
		return acitem13Name;
	}

	public String getAcitem14Code() {
		return acitem14Code;
	}

	public String getAcitem14Name() {
		return acitem14Name;
	}

	public String getAcitem15Code() {
		return acitem15Code;
	}

	public String getAcitem15Name() {
		return acitem15Name;
	}

	public String getAcitem16Code() {
		return acitem16Code;
	}

	public String getAcitem16Name() {
		return acitem16Name;
	}

	public String getAcitem17Code() {
		return acitem17Code;
	}

	public String getAcitem17Name() {
		return acitem17Name;
	}

	public String getAcitem18Code() {
		return acitem18Code;
	}

	public String getAcitem18Name() {
		return acitem18Name;
	}

	public String getAcitem19Code() {
		return acitem19Code;
	}

	public String getAcitem19Name() {
		return acitem19Name;
	}

	public String getAcitem20Code() {
		return acitem20Code;
	}

	public String getAcitem20Name() {
		return acitem20Name;
	}

	public String getAcitem21Code() {
		return acitem21Code;
	}

	public String getAcitem21Name() {
		return acitem21Name;
	}

	public String getAcitem22Code() {
		return acitem22Code;
	}

	public String getAcitem22Name() {
		return acitem22Name;
	}

	public String getAcitem23Code() {
		return acitem23Code;
	}

	public String getAcitem23Name() {
		return acitem23Name;
	}

	public String getAcitem24Code() {
		return acitem24Code;
	}

	public String getAcitem24Name() {
		return acitem24Name;
	}

	public String getAcitem25Code() {
		return acitem25Code;
	}

	public String getAcitem25Name() {
		return acitem25Name;
	}

	public String getAcitem26Code() {
		return acitem26Code;
	}

	public String getAcitem26Name() {
		return acitem26Name;
	}

	public String getAcitem27Code() {
		return acitem27Code;
	}

	public String getAcitem27Name() {
		return acitem27Name;
	}

	public String getAcitem28Code() {
		return acitem28Code;
	}

	public String getAcitem28Name() {
		return acitem28Name;
	}

	public String getAcitem29Code() {
		return acitem29Code;
	}

	public String getAcitem29Name() {
		return acitem29Name;
	}

	public String getAcitem30Code() {
		return acitem30Code;
	}

	public String getAcitem30Name() {
		return acitem30Name;
	}

	public String getAcitem31Code() {
		return acitem31Code;
	}

	public String getAcitem31Name() {
		return acitem31Name;
	}

	public String getAcitem32Code() {
		return acitem32Code;
	}

	public String getAcitem32Name() {
		return acitem32Name;
	}

	/**
	 * creator and the fields after it sit outside both marker groups, so their getters feed only
	 * JSON output, toString and direct callers.
	 */
	public String getCreator() {
		return creator;
	}

	public String getCreatorName() {
		return creatorName;
	}

	/**
	 * Returns the text exactly as stored. No date type is involved, so ordering or parsing is left
	 * to the caller.
	 */
	public String getCreatedTime() {
		return createdTime;
	}

	public String getAdmCode() {
		return admCode;
	}

	/**
	 * The only path to the private tenantId field from outside this class. It overrides the GalVO
	 * declaration, so code written against GalVO sees this value.
	 */
	@Override
	public String getTenantId() {
		return tenantId;
	}

	/**
	 * Same pattern as getTenantId, for the private mofDivCode field.
	 */
	@Override
	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * hashCode and equals read balId, so changing it while the object sits in a HashSet, or serves
	 * as a HashMap key, leaves the entry under its old hash, where lookups by the new key miss it.
	 */
	public void setBalId(final String balId) {
		this.balId = balId;
	}

	/**
	 * Accepts null, which clears the fiscal value.
	 */
	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	/**
	 * Accepts null as well; no range check is applied to the period number.
	 */
	public void setPerd(final Integer perd) {
		this.perd = perd;
	}

	/**
	 * Overrides the GalVO setter, so a value assigned through a GalVO reference lands in this
	 * field.
	 */
	@Override
	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(final String agyName) {
		this.agyName = agyName;
	}

	/**
	 * Also an override of GalVO, mirroring setAgyCode.
	 */
	@Override
	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcbName(final String acbName) {
		this.acbName = acbName;
	}

	public void setAcaCode(final String acaCode) {
		this.acaCode = acaCode;
	}

	public void setVouKind(final String vouKind) {
		this.vouKind = vouKind;
	}

	public void setAceCode(final String aceCode) {
		this.aceCode = aceCode;
	}

	public void setAceName(final String aceName) {
		this.aceName = aceName;
	}

	public void setAcoCode(final String acoCode) {
		this.acoCode = acoCode;
	}

	public void setAcoName(final String acoName) {
		this.acoName = acoName;
	}

	public void setCurCode(final String curCode) {
		this.curCode = curCode;
	}

	public void setCurName(final String curName) {
		this.curName = curName;
	}

	@JsonProperty("drAmt")
	public void setDrAmt(final BigDecimal drAmt) {
		this.drAmt = drAmt;
	}

	/**
	 * Bound to the JSON key crAmt in the same way.
	 */
	@JsonProperty("crAmt")
	public void setCrAmt(final BigDecimal crAmt) {
		this.crAmt = crAmt;
	}

	/**
	 * Jackson calls this setter for the JSON key drCurAmt; a key spelled curDrAmt does not reach
	 * it.
	 */
	@JsonProperty("drCurAmt")
	public void setCurDrAmt(final BigDecimal curDrAmt) {
		this.curDrAmt = curDrAmt;
	}

	/**
	 * Receives the JSON key crCurAmt.
	 */
	@JsonProperty("crCurAmt")
	public void setCurCrAmt(final BigDecimal curCrAmt) {
		this.curCrAmt = curCrAmt;
	}

	/**
	 * Receives the JSON key drQty.
	 */
	@JsonProperty("drQty")
	public void setQtyDrAmt(final BigDecimal qtyDrAmt) {
		this.qtyDrAmt = qtyDrAmt;
	}

	/**
	 * Receives the JSON key crQty.
	 */
	@JsonProperty("crQty")
	public void setQtyCrAmt(final BigDecimal qtyCrAmt) {
		this.qtyCrAmt = qtyCrAmt;
	}

	public void setExpfuncCode(final String expfuncCode) {
		this.expfuncCode = expfuncCode;
	}

	public void setExpfuncName(final String expfuncName) {
		this.expfuncName = expfuncName;
	}

	public void setGovexpecoCode(final String govexpecoCode) {
		this.govexpecoCode = govexpecoCode;
	}

	public void setGovexpecoName(final String govexpecoName) {
		this.govexpecoName = govexpecoName;
	}

	public void setExpecoCode(final String expecoCode) {
		this.expecoCode = expecoCode;
	}

	public void setExpecoName(final String expecoName) {
		this.expecoName = expecoName;
	}

	public void setDepproCode(final String depproCode) {
		this.depproCode = depproCode;
	}

	public void setDepproName(final String depproName) {
		this.depproName = depproName;
	}

	public void setProjectCode(final String projectCode) {
		this.projectCode = projectCode;
	}

	public void setProjectName(final String projectName) {
		this.projectName = projectName;
	}

	public void setProtypeCode(final String protypeCode) {
		this.protypeCode = protypeCode;
	}

	public void setProtypeName(final String protypeName) {
		this.protypeName = protypeName;
	}

	public void setFundtypeCode(final String fundtypeCode) {
		this.fundtypeCode = fundtypeCode;
	}

	public void setFundtypeName(final String fundtypeName) {
		this.fundtypeName = fundtypeName;
	}

	public void setBudsourceCode(final String budsourceCode) {
		this.budsourceCode = budsourceCode;
	}

	public void setBudsourceName(final String budsourceName) {
		this.budsourceName = budsourceName;
	}

	public void setFundsourceCode(final String fundsourceCode) {
		this.fundsourceCode = fundsourceCode;
	}

	public void setFundsourceName(final String fundsourceName) {
		this.fundsourceName = fundsourceName;
	}

	public void setPaytypeCode(final String paytypeCode) {
		this.paytypeCode = paytypeCode;
	}

	public void setPaytypeName(final String paytypeName) {
		this.paytypeName = paytypeName;
	}

	public void setExptypeCode(final String exptypeCode) {
		this.exptypeCode = exptypeCode;
	}

	public void setExptypeName(final String exptypeName) {
		this.exptypeName = exptypeName;
	}

	public void setSetmodeCode(final String setmodeCode) {
		this.setmodeCode = setmodeCode;
	}

	public void setSetmodeName(final String setmodeName) {
		this.setmodeName = setmodeName;
	}

	public void setCurrentCode(final String currentCode) {
		this.currentCode = currentCode;
	}

	public void setCurrentName(final String currentName) {
		this.currentName = currentName;
	}

	public void setDepartmentCode(final String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setDepartmentName(final String departmentName) {
		this.departmentName = departmentName;
	}

	public void setEmployeeCode(final String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public void setEmployeeName(final String employeeName) {
		this.employeeName = employeeName;
	}

	public void setFatypeCode(final String fatypeCode) {
		this.fatypeCode = fatypeCode;
	}

	public void setFatypeName(final String fatypeName) {
		this.fatypeName = fatypeName;
	}

	/**
	 * Stores the value directly. Like its field, it carries no marker annotation.
	 */
	public void setChargeitemCode(final String chargeitemCode) {
		this.chargeitemCode = chargeitemCode;
	}

	public void setChargeitemName(final String chargeitemName) {
		this.chargeitemName = chargeitemName;
	}

	/**
	 * The acitem setters store the argument directly, with no trimming or check, so empty strings
	 * and null are kept as given.
	 */
	public void setAcitem01Code(final String acitem01Code) {
		this.acitem01Code = acitem01Code;
	}

	public void setAcitem01Name(final String acitem01Name) {
		this.acitem01Name = acitem01Name;
	}

	public void setAcitem02Code(final String acitem02Code) {
		this.acitem02Code = acitem02Code;
	}

	public void setAcitem02Name(final String acitem02Name) {
		this.acitem02Name = acitem02Name;
	}

	public void setAcitem03Code(final String acitem03Code) {
		this.acitem03Code = acitem03Code;
	}

	public void setAcitem03Name(final String acitem03Name) {
		this.acitem03Name = acitem03Name;
	}

	public void setAcitem04Code(final String acitem04Code) {
		this.acitem04Code = acitem04Code;
	}

	public void setAcitem04Name(final String acitem04Name) {
		this.acitem04Name = acitem04Name;
	}

	public void setAcitem05Code(final String acitem05Code) {
		this.acitem05Code = acitem05Code;
	}

	public void setAcitem05Name(final String acitem05Name) {
		this.acitem05Name = acitem05Name;
	}

	public void setAcitem06Code(final String acitem06Code) {
		this.acitem06Code = acitem06Code;
	}

	public void setAcitem06Name(final String acitem06Name) {
		this.acitem06Name = acitem06Name;
	}

	public void setAcitem07Code(final String acitem07Code) {
		this.acitem07Code = acitem07Code;
	}

	public void setAcitem07Name(final String acitem07Name) {
		this.acitem07Name = acitem07Name;
	}

	public void setAcitem08Code(final String acitem08Code) {
		this.acitem08Code = acitem08Code;
	}

	public void setAcitem08Name(final String acitem08Name) {
		this.acitem08Name = acitem08Name;
	}

	public void setAcitem09Code(final String acitem09Code) {
		this.acitem09Code = acitem09Code;
	}

	public void setAcitem09Name(final String acitem09Name) {
		this.acitem09Name = acitem09Name;
	}

	public void setAcitem10Code(final String acitem10Code) {
		this.acitem10Code = acitem10Code;
	}

	public void setAcitem10Name(final String acitem10Name) {
		this.acitem10Name = acitem10Name;
	}

	public void setAcitem11Code(final String acitem11Code) {
		this.acitem11Code = acitem11Code;
	}

	public void setAcitem11Name(final String acitem11Name) {
		this.acitem11Name = acitem11Name;
	}

	public void setAcitem12Code(final String acitem12Code) {
		this.acitem12Code = acitem12Code;
	}

	public void setAcitem12Name(final String acitem12Name) {
		this.acitem12Name = acitem12Name;
	}

	public void setAcitem13Code(final String acitem13Code) {
		this.acitem13Code = acitem13Code;
	}

	public void setAcitem13Name(final String acitem13Name) {
		this.acitem13Name = acitem13Name;
	}

	public void setAcitem14Code(final String acitem14Code) {
		this.acitem14Code = acitem14Code;
	}

	public void setAcitem14Name(final String acitem14Name) {
		this.acitem14Name = acitem14Name;
	}

	public void setAcitem15Code(final String acitem15Code) {
		this.acitem15Code = acitem15Code;
	}

	public void setAcitem15Name(final String acitem15Name) {
		this.acitem15Name = acitem15Name;
	}

	public void setAcitem16Code(final String acitem16Code) {
		this.acitem16Code = acitem16Code;
	}

	public void setAcitem16Name(final String acitem16Name) {
		this.acitem16Name = acitem16Name;
	}

	public void setAcitem17Code(final String acitem17Code) {
		this.acitem17Code = acitem17Code;
	}

	public void setAcitem17Name(final String acitem17Name) {
		this.acitem17Name = acitem17Name;
	}

	public void setAcitem18Code(final String acitem18Code) {
		this.acitem18Code = acitem18Code;
	}

	public void setAcitem18Name(final String acitem18Name) {
		this.acitem18Name = acitem18Name;
	}

	public void setAcitem19Code(final String acitem19Code) {
		this.acitem19Code = acitem19Code;
	}

	public void setAcitem19Name(final String acitem19Name) {
		this.acitem19Name = acitem19Name;
	}

	public void setAcitem20Code(final String acitem20Code) {
		this.acitem20Code = acitem20Code;
	}

	public void setAcitem20Name(final String acitem20Name) {
		this.acitem20Name = acitem20Name;
	}

	public void setAcitem21Code(final String acitem21Code) {
		this.acitem21Code = acitem21Code;
	}

	public void setAcitem21Name(final String acitem21Name) {
		this.acitem21Name = acitem21Name;
	}

	public void setAcitem22Code(final String acitem22Code) {
		this.acitem22Code = acitem22Code;
	}

	public void setAcitem22Name(final String acitem22Name) {
		this.acitem22Name = acitem22Name;
	}

	public void setAcitem23Code(final String acitem23Code) {
		this.acitem23Code = acitem23Code;
	}

	public void setAcitem23Name(final String acitem23Name) {
		this.acitem23Name = acitem23Name;
	}

	public void setAcitem24Code(final String acitem24Code) {
		this.acitem24Code = acitem24Code;
	}

	public void setAcitem24Name(final String acitem24Name) {
		this.acitem24Name = acitem24Name;
	}

	public void setAcitem25Code(final String acitem25Code) {
		this.acitem25Code = acitem25Code;
	}

	public void setAcitem25Name(final String acitem25Name) {
		this.acitem25Name = acitem25Name;
	}

	public void setAcitem26Code(final String acitem26Code) {
		this.acitem26Code = acitem26Code;
	}

	public void setAcitem26Name(final String acitem26Name) {
		this.acitem26Name = acitem26Name;
	}

	public void setAcitem27Code(final String acitem27Code) {
		this.acitem27Code = acitem27Code;
	}

	public void setAcitem27Name(final String acitem27Name) {
		this.acitem27Name = acitem27Name;
	}

	public void setAcitem28Code(final String acitem28Code) {
		this.acitem28Code = acitem28Code;
	}

	public void setAcitem28Name(final String acitem28Name) {
		this.acitem28Name = acitem28Name;
	}

	public void setAcitem29Code(final String acitem29Code) {
		this.acitem29Code = acitem29Code;
	}

	public void setAcitem29Name(final String acitem29Name) {
		this.acitem29Name = acitem29Name;
	}

	public void setAcitem30Code(final String acitem30Code) {
		this.acitem30Code = acitem30Code;
	}

	public void setAcitem30Name(final String acitem30Name) {
		this.acitem30Name = acitem30Name;
	}

	public void setAcitem31Code(final String acitem31Code) {
		this.acitem31Code = acitem31Code;
	}

	public void setAcitem31Name(final String acitem31Name) {
		this.acitem31Name = acitem31Name;
	}

	/**
	 * Slot 32 is the highest number present in the fields, the column mappings and toString.
	 */
	public void setAcitem32Code(final String acitem32Code) {
		this.acitem32Code = acitem32Code;
	}

	public void setAcitem32Name(final String acitem32Name) {
		this.acitem32Name = acitem32Name;
	}

	/**
	 * Stores the value as given; nothing in this class fills the creator fields automatically.
	 */
	public void setCreator(final String creator) {
		this.creator = creator;
	}

	public void setCreatorName(final String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * Stores the text unchanged; no format is enforced here.
	 */
	public void setCreatedTime(final String createdTime) {
		this.createdTime = createdTime;
	}

	public void setAdmCode(final String admCode) {
		this.admCode = admCode;
	}

	/**
	 * Writes the private tenantId. As an override of GalVO, calls made through a GalVO reference
	 * land here.
	 */
	@Override
	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Same pattern as setTenantId, for the private mofDivCode field.
	 */
	@Override
	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * The text is built from this class's getters alone and does not call super.toString, so any
	 * state held in GalVO itself is left out.
	 */
	@Override
	public String toString() {
		// String concatenation turns each null into the text null rather than throwing, so this
		// works on a fresh instance where hashCode would fail: it begins
		// GalTransacBalanceDO(balId=null, fiscal=null. BigDecimal values print through their own
		// toString, which can use exponent form, such as 1E+3 for new BigDecimal("1E+3"). Entries
		// follow declaration order, and each new field needs its own entry here.
		return "GalTransacBalanceDO(balId=" + this.getBalId() + ", fiscal=" + this.getFiscal() + ", perd=" + this.getPerd() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", acaCode=" + this.getAcaCode() + ", vouKind=" + this.getVouKind() + ", aceCode=" + this.getAceCode() + ", aceName=" + this.getAceName() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", curCode=" + this.getCurCode() + ", curName=" + this.getCurName() + ", drAmt=" + this.getDrAmt() + ", crAmt=" + this.getCrAmt() + ", curDrAmt=" + this.getCurDrAmt() + ", curCrAmt=" + this.getCurCrAmt() + ", qtyDrAmt=" + this.getQtyDrAmt() + ", qtyCrAmt=" + this.getQtyCrAmt() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() + ", govexpecoCode=" + this.getGovexpecoCode() + ", govexpecoName=" + this.getGovexpecoName() + ", expecoCode=" + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", depproCode=" + this.getDepproCode() + ", depproName=" + this.getDepproName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", protypeCode=" + this.getProtypeCode() + ", protypeName=" + this.getProtypeName() + ", fundtypeCode=" + this.getFundtypeCode() + ", fundtypeName=" + this.getFundtypeName() + ", budsourceCode=" + this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", fundsourceCode=" + this.getFundsourceCode() + ", fundsourceName=" + this.getFundsourceName() + ", paytypeCode=" + this.getPaytypeCode() + ", paytypeName=" + this.getPaytypeName() + ", exptypeCode=" + this.getExptypeCode() + ", exptypeName=" + this.getExptypeName() + ", setmodeCode=" + this.getSetmodeCode() + ", setmodeName=" + this.getSetmodeName() + ", currentCode=" + this.getCurrentCode() + ", currentName=" + this.getCurrentName() + ", departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", employeeCode=" + this.getEmployeeCode() + ", employeeName=" + this.getEmployeeName() + ", fatypeCode=" + this.getFatypeCode() + ", fatypeName=" + this.getFatypeName() + ", chargeitemCode=" + this.getChargeitemCode() + ", chargeitemName=" + this.getChargeitemName() + ", acitem01Code=" + this.getAcitem01Code() + ", acitem01Name=" + this.getAcitem01Name() + ", acitem02Code=" + this.getAcitem02Code() + ", acitem02Name=" + this.getAcitem02Name() + ", acitem03Code=" + this.getAcitem03Code() + ", acitem03Name=" + this.getAcitem03Name() + ", acitem04Code=" + this.getAcitem04Code() + ", acitem04Name=" + this.getAcitem04Name() + ", acitem05Code=" + this.getAcitem05Code() + ", acitem05Name=" + this.getAcitem05Name() + ", acitem06Code=" + this.getAcitem06Code() + ", acitem06Name=" + this.getAcitem06Name() + ", acitem07Code=" + this.getAcitem07Code() + ", acitem07Name=" + this.getAcitem07Name() + ", acitem08Code=" + this.getAcitem08Code() + ", acitem08Name=" + this.getAcitem08Name() + ", acitem09Code=" + this.getAcitem09Code() + ", acitem09Name=" + this.getAcitem09Name() + ", acitem10Code=" + this.getAcitem10Code() + ", acitem10Name=" + this.getAcitem10Name() + ", acitem11Code=" + this.getAcitem11Code() + ", acitem11Name=" + this.getAcitem11Name() + ", acitem12Code=" + this.getAcitem12Code() + ", acitem12Name=" + this.getAcitem12Name() + ", acitem13Code=" + this.getAcitem13Code() + ", acitem13Name=" + this.getAcitem13Name() + ", acitem14Code=" + this.getAcitem14Code() + ", acitem14Name=" + this.getAcitem14Name() + ", acitem15Code=" + this.getAcitem15Code() + ", acitem15Name=" + this.getAcitem15Name() + ", acitem16Code=" + this.getAcitem16Code() + ", acitem16Name=" + this.getAcitem16Name() + ", acitem17Code=" + this.getAcitem17Code() + ", acitem17Name=" + this.getAcitem17Name() + ", acitem18Code=" + this.getAcitem18Code() + ", acitem18Name=" + this.getAcitem18Name() + ", acitem19Code=" + this.getAcitem19Code() + ", acitem19Name=" + this.getAcitem19Name() + ", acitem20Code=" + this.getAcitem20Code() + ", acitem20Name=" + this.getAcitem20Name() + ", acitem21Code=" + this.getAcitem21Code() + ", acitem21Name=" + this.getAcitem21Name() + ", acitem22Code=" + this.getAcitem22Code() + ", acitem22Name=" + this.getAcitem22Name() + ", acitem23Code=" + this.getAcitem23Code() + ", acitem23Name=" + this.getAcitem23Name() + ", acitem24Code=" + this.getAcitem24Code() + ", acitem24Name=" + this.getAcitem24Name() + ", acitem25Code=" + this.getAcitem25Code() + ", acitem25Name=" + this.getAcitem25Name() + ", acitem26Code=" + this.getAcitem26Code() + ", acitem26Name=" + this.getAcitem26Name() + ", acitem27Code=" + this.getAcitem27Code() + ", acitem27Name=" + this.getAcitem27Name() + ", acitem28Code=" + this.getAcitem28Code() + ", acitem28Name=" + this.getAcitem28Name() + ", acitem29Code=" + this.getAcitem29Code() + ", acitem29Name=" + this.getAcitem29Name() + ", acitem30Code=" + this.getAcitem30Code() + ", acitem30Name=" + this.getAcitem30Name() + ", acitem31Code=" + this.getAcitem31Code() + ", acitem31Name=" + this.getAcitem31Name() + ", acitem32Code=" + this.getAcitem32Code() + ", acitem32Name=" + this.getAcitem32Name() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", admCode=" + this.getAdmCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
