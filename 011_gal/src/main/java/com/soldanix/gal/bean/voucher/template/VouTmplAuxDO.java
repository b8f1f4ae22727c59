/*
 * Maps one row of the GAL_VOU_TMPL_AUX table to a JPA entity. The row holds a template id and a
 * detail id, a pair of sequence numbers, currency and amount figures, and two date strings. It
 * also holds five free text fields, a remark, many code/name column pairs, and at the end a tenant
 * id and a division code. Values are read and written through plain getters and setters that do no
 * checking or conversion. For equals and hashCode, identity comes from auxId when it is present,
 * and otherwise from tmplId plus both sequence numbers. Those four fields therefore decide how
 * instances behave as keys in hash based collections.
 */
package com.soldanix.gal.bean.voucher.template;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GAL_VOU_TMPL_AUX")
@Desc("凭证模板明细表")
public class VouTmplAuxDO extends GalVO {
	
	/**
	 * Java serialization checks this value when it reads an instance back. Changing it makes
	 * previously serialized instances fail to load with InvalidClassException, so keep it unless
	 * that break is intended.
	 */
	private static final long serialVersionUID = -8788075600811768091L;

	/**
	 * Template key and the first part of the fallback identity. When auxId is empty, hashCode
	 * calls tmplId.hashCode(), so tmplId must then be non-null or a NullPointerException is
	 * thrown.
	 */
	@Column(name = "TMPL_ID")
	@LoadValueFromMap
	protected String tmplId;
	
	@Column(name = "DETAIL_ID")
	@LoadValueFromMap
	protected String detailId;
	
	/**
	 * Primary key column. When it is non-empty it alone decides equals and hashCode, so two
	 * records with the same auxId are equal even if every other field differs.
	 */
	@Id
	@Column(name = "AUX_ID")
	protected String auxId;
	
	/**
	 * The annotation's key is "seq" although this field is detailSeq, while the separate field
	 * actually named seq has no such annotation. Keep the two apart when renaming either one. This
	 * is the second fallback identity value; hashCode unboxes it, so it must be non-null when
	 * auxId is empty.
	 */
	@Column(name = "DETAIL_SEQ")
	@LoadValueFromMap(key = "seq")
	protected Integer detailSeq;
	
	/**
	 * The field name seq differs from its column AUX_SEQ. JPQL queries written against the entity
	 * use seq, while native SQL uses AUX_SEQ. It is the third fallback identity value and is
	 * unboxed in hashCode, so null here throws when auxId is empty.
	 */
	@Column(name = "AUX_SEQ")
	protected Integer seq;
	
	/**
	 * Currency code kept as plain text. This class does not link it to curAmt, fxRate or to the
	 * separate CURRENT_CODE column further down.
	 */
	@Column(name = "CUR_CODE")
	protected String curCode;
	
	/**
	 * The five BigDecimal columns from here to qty are stored exactly as given, with their scale
	 * kept. Nothing in this class computes one of them from another, so any relation among amount,
	 * rate, price and quantity must be kept by the code that sets them. None of them affects
	 * equals or hashCode.
	 */
	@Column(name = "STAD_AMT")
	protected BigDecimal stadAmt;
	
	@Column(name = "CUR_AMT")
	protected BigDecimal curAmt;
	
	@Column(name = "FX_RATE")
	protected BigDecimal fxRate;
	
	@Column(name = "PRICE_AMT")
	protected BigDecimal priceAmt;
	
	@Column(name = "QTY")
	protected BigDecimal qty;
	
	/**
	 * Both date columns are held as strings, and this class does no parsing or format check on
	 * them. Any agreement on the format lives with the code that reads and writes them.
	 */
	@Column(name = "BUSS_DATE")
	protected String bussDate;
	
	@Column(name = "EXPIRY_DATE")
	protected String expiryDate;
	
	/**
	 * Generic text columns FIELD01 to FIELD05 with no meaning fixed here. Within this class they
	 * are read only by their own getters and by toString.
	 */
	@Column(name = "FIELD01")
	protected String field01;
	
	@Column(name = "FIELD02")
	protected String field02;
	
	@Column(name = "FIELD03")
	protected String field03;
	
	@Column(name = "FIELD04")
	protected String field04;
	
	@Column(name = "FIELD05")
	protected String field05;

	/**
	 * Free text remark, stored and returned unchanged and not part of identity.
	 */
	@Column(name = "REMARK")
	protected String remark;


	/**
	 * From here down to the charge item columns, fields come in code/name pairs. Each half has its
	 * own setter, and nothing keeps a code and its name in step: updating one leaves the other as
	 * it was.
	 */
	@Column(name = "EXPFUNC_CODE")
	protected String expfuncCode;
	
	@Column(name = "EXPFUNC_NAME")
	protected String expfuncName;
	
	@Column(name = "GOVEXPECO_CODE")
	protected String govexpecoCode;

	@Column(name = "GOVEXPECO_NAME")
	protected String govexpecoName;

	/**
	 * The EXPECO pair is held separately from the GOVEXPECO pair above it. This class neither
	 * copies nor compares values between the two.
	 */
	@Column(name = "EXPECO_CODE")
	protected String expecoCode;

	@Column(name = "EXPECO_NAME")
	protected String expecoName;


	/**
	 * Another code/name pair stored without any cross-check against the project columns that
	 * follow.
	 */
	@Column(name = "DEPPRO_CODE")
	protected String depproCode;

	@Column(name = "DEPPRO_NAME")
	protected String depproName;

	@Column(name = "PROJECT_CODE")
	protected String projectCode;
	
	@Column(name = "PROJECT_NAME")
	protected String projectName;
	

	@Column(name = "PROTYPE_CODE")
	protected String protypeCode;
	
	@Column(name = "PROTYPE_NAME")
	protected String protypeName;
	
	@Column(name = "FUNDTYPE_CODE")
	protected String fundtypeCode;

	@Column(name = "FUNDTYPE_NAME")
	protected String fundtypeName;

	@Column(name = "BUDSOURCE_CODE")
	protected String budsourceCode;

	@Column(name = "BUDSOURCE_NAME")
	protected String budsourceName;

	@Column(name = "FUNDSOURCE_CODE")
	protected String fundsourceCode;

	@Column(name = "FUNDSOURCE_NAME")
	protected String fundsourceName;

	@Column(name = "PAYTYPE_CODE")
	protected String paytypeCode;

	@Column(name = "PAYTYPE_NAME")
	protected String paytypeName;


	@Column(name = "EXPTYPE_CODE")
	protected String exptypeCode;
	
	@Column(name = "EXPTYPE_NAME")
	protected String exptypeName;
	
	@Column(name = "SETMODE_CODE")
	protected String setmodeCode;
	
	@Column(name = "SETMODE_NAME")
	protected String setmodeName;
	

	/**
	 * CURRENT_CODE and CURRENT_NAME are columns separate from CUR_CODE near the top. This class
	 * never copies values between them.
	 */
	@Column(name = "CURRENT_CODE")
	protected String currentCode;
	
	@Column(name = "CURRENT_NAME")
	protected String currentName;

	@Column(name = "DEPARTMENT_CODE")
	protected String departmentCode;

	@Column(name = "DEPARTMENT_NAME")
	protected String departmentName;

	@Column(name = "EMPLOYEE_CODE")
	protected String employeeCode;

	@Column(name = "EMPLOYEE_NAME")
	protected String employeeName;

	@Column(name = "FATYPE_CODE")
	protected String fatypeCode;

	@Column(name = "FATYPE_NAME")
	protected String fatypeName;

	@Column(name = "CHARGEITEM_CODE")
	protected String chargeitemCode;

	@Column(name = "CHARGEITEM_NAME")
	protected String chargeitemName;

	/**
	 * Thirty-two numbered slots, ACITEM01 to ACITEM32, each a code/name pair. A slot's column,
	 * field and accessor names all share the same two-digit number, and each slot is independent
	 * of the others.
	 */
	@Column(name = "ACITEM01_CODE")
	protected String acitem01Code;

	@Column(name = "ACITEM01_NAME")
	protected String acitem01Name;

	@Column(name = "ACITEM02_CODE")
	protected String acitem02Code;

	@Column(name = "ACITEM02_NAME")
	protected String acitem02Name;

	@Column(name = "ACITEM03_CODE")
	protected String acitem03Code;

	@Column(name = "ACITEM03_NAME")
	protected String acitem03Name;

	@Column(name = "ACITEM04_CODE")
	protected String acitem04Code;

	@Column(name = "ACITEM04_NAME")
	protected String acitem04Name;

	@Column(name = "ACITEM05_CODE")
	protected String acitem05Code;

	@Column(name = "ACITEM05_NAME")
	protected String acitem05Name;

	@Column(name = "ACITEM06_CODE")
	protected String acitem06Code;

	@Column(name = "ACITEM06_NAME")
	protected String acitem06Name;

	@Column(name = "ACITEM07_CODE")
	protected String acitem07Code;

	@Column(name = "ACITEM07_NAME")
	protected String acitem07Name;

	@Column(name = "ACITEM08_CODE")
	protected String acitem08Code;

	@Column(name = "ACITEM08_NAME")
	protected String acitem08Name;

	@Column(name = "ACITEM09_CODE")
	protected String acitem09Code;

	@Column(name = "ACITEM09_NAME")
	protected String acitem09Name;

	@Column(name = "ACITEM10_CODE")
	protected String acitem10Code;

	@Column(name = "ACITEM10_NAME")
	protected String acitem10Name;

	@Column(name = "ACITEM11_CODE")
	protected String acitem11Code;

	@Column(name = "ACITEM11_NAME")
	protected String acitem11Name;

	@Column(name = "ACITEM12_CODE")
	protected String acitem12Code;

	@Column(name = "ACITEM12_NAME")
	protected String acitem12Name;

	@Column(name = "ACITEM13_CODE")
	protected String acitem13Code;

	@Column(name = "ACITEM13_NAME")
	protected String acitem13Name;

	@Column(name = "ACITEM14_CODE")
	protected String acitem14Code;

	@Column(name = "ACITEM14_NAME")
	protected String acitem14Name;

	@Column(name = "ACITEM15_CODE")
	protected String acitem15Code;

	@Column(name = "ACITEM15_NAME")
	protected String acitem15Name;

	@Column(name = "ACITEM16_CODE")
	protected String acitem16Code;

	@Column(name = "ACITEM16_NAME")
	protected String acitem16Name;

	@Column(name = "ACITEM17_CODE")
	protected String acitem17Code;

	@Column(name = "ACITEM17_NAME")
	protected String acitem17Name;

	@Column(name = "ACITEM18_CODE")
	protected String acitem18Code;

	@Column(name = "ACITEM18_NAME")
	protected String acitem18Name;

	@Column(name = "ACITEM19_CODE")
	protected String acitem19Code;

	@Column(name = "ACITEM19_NAME")
	protected String acitem19Name;

	@Column(name = "ACITEM20_CODE")
	protected String acitem20Code;

	@Column(name = "ACITEM20_NAME")
	protected String acitem20Name;

	@Column(name = "ACITEM21_CODE")
	protected String acitem21Code;

	@Column(name = "ACITEM21_NAME")
	protected String acitem21Name;

	@Column(name = "ACITEM22_CODE")
	protected String acitem22Code;

	@Column(name = "ACITEM22_NAME")
	protected String acitem22Name;

	@Column(name = "ACITEM23_CODE")
	protected String acitem23Code;

	@Column(name = "ACITEM23_NAME")
	protected String acitem23Name;

	@Column(name = "ACITEM24_CODE")
	protected String acitem24Code;

	@Column(name = "ACITEM24_NAME")
	protected String acitem24Name;

	@Column(name = "ACITEM25_CODE")
	protected String acitem25Code;

	@Column(name = "ACITEM25_NAME")
	protected String acitem25Name;

	@Column(name = "ACITEM26_CODE")
	protected String acitem26Code;

	@Column(name = "ACITEM26_NAME")
	protected String acitem26Name;

	@Column(name = "ACITEM27_CODE")
	protected String acitem27Code;

	@Column(name = "ACITEM27_NAME")
	protected String acitem27Name;

	@Column(name = "ACITEM28_CODE")
	protected String acitem28Code;

	@Column(name = "ACITEM28_NAME")
	protected String acitem28Name;

	@Column(name = "ACITEM29_CODE")
	protected String acitem29Code;

	@Column(name = "ACITEM29_NAME")
	protected String acitem29Name;

	@Column(name = "ACITEM30_CODE")
	protected String acitem30Code;

	@Column(name = "ACITEM30_NAME")
	protected String acitem30Name;

	@Column(name = "ACITEM31_CODE")
	protected String acitem31Code;

	@Column(name = "ACITEM31_NAME")
	protected String acitem31Name;

	@Column(name = "ACITEM32_CODE")
	protected String acitem32Code;

	@Column(name = "ACITEM32_NAME")
	protected String acitem32Name;

	/**
	 * Last code/name pair before the two private columns. It follows the same rule that code and
	 * name are set separately.
	 */
	@Column(name = "SUBTU_CODE")
	protected String subtuCode;

	@Column(name = "SUBTU_NAME")
	protected String subtuName;

	/**
	 * Unlike the other mapped fields this one is private, so subclasses reach it only through
	 * getTenantId and setTenantId.
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;

	/**
	 * Private like tenantId, and stored and returned as a plain string without validation.
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

	/**
	 * Worked example without an auxId. tmplId "T" has hashCode 84, so detailSeq 2 and seq 3 give
	 * 89. detailSeq 3 and seq 2 also give 89; that collision is allowed because equals still tells
	 * the two apart. The addition is int arithmetic and wraps silently on overflow. Changing
	 * auxId, tmplId, detailSeq or seq after the object is placed in a HashSet, or used as a
	 * HashMap key, changes this value, and the entry can no longer be found.
	 */
	@Override
	public int hashCode() {
		// Without an id, the record is identified by its template and both sequence numbers
		if(StringUtil.isEmpty(auxId)){
			// tmplId.hashCode() and the unboxing of detailSeq and seq mean all three must be
			// non-null on this branch. Otherwise a NullPointerException is thrown.
			return tmplId.hashCode() + detailSeq + seq;
		}else{
			// Only auxId counts here, so objects with the same auxId hash alike whatever their
			// template or sequence values. This matches the auxId branch of equals.
			return auxId.hashCode();
		}
	}

	/**
	 * This stays consistent with hashCode, because it compares the same identity fields. Null or
	 * an object of another type gives false, while subclasses of this class pass the instanceof
	 * check.
	 */
	@Override
	public boolean equals(Object anObject) {
		// Identity shortcut. It also makes an object equal to itself when auxId is empty and the
		// fallback fields are null, a case where the field comparison further down would throw.
		if(this == anObject){
			return true;
		}
		// Equality is decided by the same identity fields that hashCode uses
		if(anObject instanceof VouTmplAuxDO){
			// After the instanceof check the cast cannot fail. other may be a subclass instance,
			// and it is still compared only on these four identity fields.
			VouTmplAuxDO other = (VouTmplAuxDO) anObject;
			// The fallback comparison is used only when both sides report an empty auxId. If
			// exactly one side has an auxId the result is false, which matches hashCode taking
			// different branches for the two objects.
			if(StringUtil.isEmpty(auxId) && StringUtil.isEmpty(other.auxId)){
				// This object's fallback fields are dereferenced here, so the null rules of the
				// fallback identity apply to it.
				return tmplId.equals(other.tmplId) && detailSeq.equals(other.detailSeq) && seq.equals(other.seq);
			}
			// Reached when at least one side has an auxId. The emptiness check on this side keeps
			// the equals call from running on an empty value. auxId.equals returns false when
			// other.auxId is null, so a present id never matches a missing one.
			return !StringUtil.isEmpty(auxId) && auxId.equals(other.auxId);
		}
		return false;
	}

	/**
	 * Getters return the stored references directly. String and BigDecimal are immutable, so a
	 * caller cannot change this object through a returned value and must use the setters.
	 */
	public String getTmplId() {
		return this.tmplId;
	}

	public String getDetailId() {
		return this.detailId;
	}

	/**
	 * Returns the primary key as stored, which may be empty for records that rely on the fallback
	 * identity.
	 */
	public String getAuxId() {
		return this.auxId;
	}

	/**
	 * May return null. Callers that unbox it to int must handle that case.
	 */
	public Integer getDetailSeq() {
		return this.detailSeq;
	}

	public Integer getSeq() {
		return this.seq;
	}

	public String getCurCode() {
		return this.curCode;
	}

	/**
	 * Returns the BigDecimal with the scale it was set with, so a value stored as 10.00 comes back
	 * as 10.00 and not 10.
	 */
	public BigDecimal getStadAmt() {
		return this.stadAmt;
	}

	public BigDecimal getCurAmt() {
		return this.curAmt;
	}

	public BigDecimal getFxRate() {
		return this.fxRate;
	}

	public BigDecimal getPriceAmt() {
		return this.priceAmt;
	}

	public BigDecimal getQty() {
		return this.qty;
	}

	public String getBussDate() {
		return this.bussDate;
	}

	public String getExpiryDate() {
		return this.expiryDate;
	}

	public String getField01() {
		return this.field01;
	}

	public String getField02() {
		return this.field02;
	}

	public String getField03() {
		return this.field03;
	}

	public String getField04() {
		return this.field04;
	}

	public String getField05() {
		return this.field05;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getExpfuncCode() {
		return this.expfuncCode;
	}

	public String getExpfuncName() {
		return this.expfuncName;
	}

	public String getGovexpecoCode() {
		return this.govexpecoCode;
	}

	public String getGovexpecoName() {
		return this.govexpecoName;
	}

	public String getExpecoCode() {
		return this.expecoCode;
	}

	public String getExpecoName() {
		return this.expecoName;
	}

	public String getDepproCode() {
		return this.depproCode;
	}

	public String getDepproName() {
		return this.depproName;
	}

	public String getProjectCode() {
		return this.projectCode;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public String getProtypeCode() {
		return this.protypeCode;
	}

	public String getProtypeName() {
		return this.protypeName;
	}

	public String getFundtypeCode() {
		return this.fundtypeCode;
	}

	public String getFundtypeName() {
		return this.fundtypeName;
	}

	public String getBudsourceCode() {
		return this.budsourceCode;
	}

	public String getBudsourceName() {
		return this.budsourceName;
	}

	public String getFundsourceCode() {
		return this.fundsourceCode;
	}

	public String getFundsourceName() {
		return this.fundsourceName;
	}

	public String getPaytypeCode() {
		return this.paytypeCode;
	}

	public String getPaytypeName() {
		return this.paytypeName;
	}

	public String getExptypeCode() {
		return this.exptypeCode;
	}

	public String getExptypeName() {
		return this.exptypeName;
	}

	public String getSetmodeCode() {
		return this.setmodeCode;
	}

	public String getSetmodeName() {
		return this.setmodeName;
	}

	public String getCurrentCode() {
		return this.currentCode;
	}

	public String getCurrentName() {
		return this.currentName;
	}

	public String getDepartmentCode() {
		return this.departmentCode;
	}

	public String getDepartmentName() {
		return this.departmentName;
	}

	public String getEmployeeCode() {
		return this.employeeCode;
	}

	public String getEmployeeName() {
		return this.employeeName;
	}

	public String getFatypeCode() {
		return this.fatypeCode;
	}

	public String getFatypeName() {
		return this.fatypeName;
	}

	public String getChargeitemCode() {
		return this.chargeitemCode;
	}

	public String getChargeitemName() {
		return this.chargeitemName;
	}

	/**
	 * Each numbered getter from here to getAcitem32Name returns only its own slot. There is no
	 * indexed accessor, so code that works over several slots must call each method by name.
	 */
	public String getAcitem01Code() {
		return this.acitem01Code;
	}

	public String getAcitem01Name() {
		return this.acitem01Name;
	}

	public String getAcitem02Code() {
		return this.acitem02Code;
	}

	public String getAcitem02Name() {
		return this.acitem02Name;
	}

	public String getAcitem03Code() {
		return this.acitem03Code;
	}

	public String getAcitem03Name() {
		return this.acitem03Name;
	}

	public String getAcitem04Code() {
		return this.acitem04Code;
	}

	public String getAcitem04Name() {
		return this.acitem04Name;
	}

	public String getAcitem05Code() {
		return this.acitem05Code;
	}

	public String getAcitem05Name() {
		return this.acitem05Name;
	}

	public String getAcitem06Code() {
		return this.acitem06Code;
	}

	public String getAcitem06Name() {
		return this.acitem06Name;
	}

	public String getAcitem07Code() {
		return this.acitem07Code;
	}

	public String getAcitem07Name() {
		return this.acitem07Name;
	}

	public String getAcitem08Code() {
		return this.acitem08Code;
	}

	public String getAcitem08Name() {
		return this.acitem08Name;
	}

	public String getAcitem09Code() {
		return this.acitem09Code;
	}

	public String getAcitem09Name() {
		return this.acitem09Name;
	}

	public String getAcitem10Code() {
		return this.acitem10Code;
	}

	public String getAcitem10Name() {
		return this.acitem10Name;
	}

	public String getAcitem11Code() {
		return this.acitem11Code;
	}

	public String getAcitem11Name() {
		return this.acitem11Name;
	}

	public String getAcitem12Code() {
		return this.acitem12Code;
	}

	public String getAcitem12Name() {
		return this.acitem12Name;
	}

	public String getAcitem13Code() {
		return this.acitem13Code;
	}

	public String getAcitem13Name() {
		return this.acitem13Name;
	}

	public String getAcitem14Code() {
		return this.acitem14Code;
	}

	public String getAcitem14Name() {
		return this.acitem14Name;
	}

	public String getAcitem15Code() {
		return this.acitem15Code;
	}

	public String getAcitem15Name() {
		return this.acitem15Name;
	}

	public String getAcitem16Code() {
		return this.acitem16Code;
	}

	public String getAcitem16Name() {
		return this.acitem16Name;
	}

	public String getAcitem17Code() {
		return this.acitem17Code;
	}

	public String getAcitem17Name() {
		return this.acitem17Name;
	}

	public String getAcitem18Code() {
		return this.acitem18Code;
	}

	public String getAcitem18Name() {
		return this.acitem18Name;
	}

	public String getAcitem19Code() {
		return this.acitem19Code;
	}

	public String getAcitem19Name() {
		return this.acitem19Name;
	}

	public String getAcitem20Code() {
		return this.acitem20Code;
	}

	public String getAcitem20Name() {
		return this.acitem20Name;
	}

	public String getAcitem21Code() {
		return this.acitem21Code;
	}

	public String getAcitem21Name() {
		return this.acitem21Name;
	}

	public String getAcitem22Code() {
		return this.acitem22Code;
	}

	public String getAcitem22Name() {
		return this.acitem22Name;
	}

	public String getAcitem23Code() {
		return this.acitem23Code;
	}

	public String getAcitem23Name() {
		return this.acitem23Name;
	}

	public String getAcitem24Code() {
		return this.acitem24Code;
	}

	public String getAcitem24Name() {
		return this.acitem24Name;
	}

	public String getAcitem25Code() {
		return this.acitem25Code;
	}

	public String getAcitem25Name() {
		return this.acitem25Name;
	}

	public String getAcitem26Code() {
		return this.acitem26Code;
	}

	public String getAcitem26Name() {
		return this.acitem26Name;
	}

	public String getAcitem27Code() {
		return this.acitem27Code;
	}

	public String getAcitem27Name() {
		return this.acitem27Name;
	}

	public String getAcitem28Code() {
		return this.acitem28Code;
	}

	public String getAcitem28Name() {
		return this.acitem28Name;
	}

	public String getAcitem29Code() {
		return this.acitem29Code;
	}

	public String getAcitem29Name() {
		return this.acitem29Name;
	}

	public String getAcitem30Code() {
		return this.acitem30Code;
	}

	public String getAcitem30Name() {
		return this.acitem30Name;
	}

	public String getAcitem31Code() {
		return this.acitem31Code;
	}

	public String getAcitem31Name() {
		return this.acitem31Name;
	}

	public String getAcitem32Code() {
		return this.acitem32Code;
	}

	public String getAcitem32Name() {
		return this.acitem32Name;
	}

	public String getSubtuCode() {
		return this.subtuCode;
	}

	public String getSubtuName() {
		return this.subtuName;
	}

	/**
	 * Public read access to the private tenantId. It is the route subclasses must use, since they
	 * cannot see the field.
	 */
	public String getTenantId() {
		return this.tenantId;
	}

	public String getMofDivCode() {
		return this.mofDivCode;
	}

	/**
	 * Setters assign the argument as given, with no trimming, validation or null check. setTmplId,
	 * setAuxId, setDetailSeq and setSeq change values that equals and hashCode read.
	 */
	public void setTmplId(String tmplId) {
		this.tmplId = tmplId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	/**
	 * Moving auxId between empty and non-empty switches the branch equals and hashCode take. An
	 * object that matched another through the fallback fields can stop matching it once an id is
	 * set on only one of them.
	 */
	public void setAuxId(String auxId) {
		this.auxId = auxId;
	}

	/**
	 * Accepts null, but a null detailSeq makes hashCode and equals throw whenever auxId is empty.
	 */
	public void setDetailSeq(Integer detailSeq) {
		this.detailSeq = detailSeq;
	}

	/**
	 * Same rule as setDetailSeq: a null seq makes the fallback identity throw when auxId is empty.
	 */
	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public void setCurCode(String curCode) {
		this.curCode = curCode;
	}

	/**
	 * Stores the BigDecimal as passed, keeping its scale and precision, with no rounding applied
	 * here.
	 */
	public void setStadAmt(BigDecimal stadAmt) {
		this.stadAmt = stadAmt;
	}

	public void setCurAmt(BigDecimal curAmt) {
		this.curAmt = curAmt;
	}

	/**
	 * The rate is stored independently. Setting it does not recompute any amount field.
	 */
	public void setFxRate(BigDecimal fxRate) {
		this.fxRate = fxRate;
	}

	public void setPriceAmt(BigDecimal priceAmt) {
		this.priceAmt = priceAmt;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	/**
	 * Stored unchanged as a string. An invalid or differently formatted date is not rejected here.
	 */
	public void setBussDate(String bussDate) {
		this.bussDate = bussDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setField01(String field01) {
		this.field01 = field01;
	}

	public void setField02(String field02) {
		this.field02 = field02;
	}

	public void setField03(String field03) {
		this.field03 = field03;
	}

	public void setField04(String field04) {
		this.field04 = field04;
	}

	public void setField05(String field05) {
		this.field05 = field05;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setExpfuncCode(String expfuncCode) {
		this.expfuncCode = expfuncCode;
	}

	public void setExpfuncName(String expfuncName) {
		this.expfuncName = expfuncName;
	}

	public void setGovexpecoCode(String govexpecoCode) {
		this.govexpecoCode = govexpecoCode;
	}

	public void setGovexpecoName(String govexpecoName) {
		this.govexpecoName = govexpecoName;
	}

	public void setExpecoCode(String expecoCode) {
		this.expecoCode = expecoCode;
	}

	public void setExpecoName(String expecoName) {
		this.expecoName = expecoName;
	}

	public void setDepproCode(String depproCode) {
		this.depproCode = depproCode;
	}

	public void setDepproName(String depproName) {
		this.depproName = depproName;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProtypeCode(String protypeCode) {
		this.protypeCode = protypeCode;
	}

	public void setProtypeName(String protypeName) {
		this.protypeName = protypeName;
	}

	public void setFundtypeCode(String fundtypeCode) {
		this.fundtypeCode = fundtypeCode;
	}

	public void setFundtypeName(String fundtypeName) {
		this.fundtypeName = fundtypeName;
	}

	public void setBudsourceCode(String budsourceCode) {
		this.budsourceCode = budsourceCode;
	}

	public void setBudsourceName(String budsourceName) {
		this.budsourceName = budsourceName;
	}

	public void setFundsourceCode(String fundsourceCode) {
		this.fundsourceCode = fundsourceCode;
	}

	public void setFundsourceName(String fundsourceName) {
		this.fundsourceName = fundsourceName;
	}

	public void setPaytypeCode(String paytypeCode) {
		this.paytypeCode = paytypeCode;
	}

	public void setPaytypeName(String paytypeName) {
		this.paytypeName = paytypeName;
	}

	public void setExptypeCode(String exptypeCode) {
		this.exptypeCode = exptypeCode;
	}

	public void setExptypeName(String exptypeName) {
		this.exptypeName = exptypeName;
	}

	public void setSetmodeCode(String setmodeCode) {
		this.setmodeCode = setmodeCode;
	}

	public void setSetmodeName(String setmodeName) {
		this.setmodeName = setmodeName;
	}

	/**
	 * Sets only the CURRENT_CODE column. CUR_CODE keeps its own value and must be set through
	 * setCurCode.
	 */
	public void setCurrentCode(String currentCode) {
		this.currentCode = currentCode;
	}

	public void setCurrentName(String currentName) {
		this.currentName = currentName;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public void setFatypeCode(String fatypeCode) {
		this.fatypeCode = fatypeCode;
	}

	public void setFatypeName(String fatypeName) {
		this.fatypeName = fatypeName;
	}

	public void setChargeitemCode(String chargeitemCode) {
		this.chargeitemCode = chargeitemCode;
	}

	public void setChargeitemName(String chargeitemName) {
		this.chargeitemName = chargeitemName;
	}

	/**
	 * Numbered setters each write only their own slot. Writing a code leaves the matching name
	 * untouched, and the other way round.
	 */
	public void setAcitem01Code(String acitem01Code) {
		this.acitem01Code = acitem01Code;
	}

	public void setAcitem01Name(String acitem01Name) {
		this.acitem01Name = acitem01Name;
	}

	public void setAcitem02Code(String acitem02Code) {
		this.acitem02Code = acitem02Code;
	}

	public void setAcitem02Name(String acitem02Name) {
		this.acitem02Name = acitem02Name;
	}

	public void setAcitem03Code(String acitem03Code) {
		this.acitem03Code = acitem03Code;
	}

	public void setAcitem03Name(String acitem03Name) {
		this.acitem03Name = acitem03Name;
	}

	public void setAcitem04Code(String acitem04Code) {
		this.acitem04Code = acitem04Code;
	}

	public void setAcitem04Name(String acitem04Name) {
		this.acitem04Name = acitem04Name;
	}

	public void setAcitem05Code(String acitem05Code) {
		this.acitem05Code = acitem05Code;
	}

	public void setAcitem05Name(String acitem05Name) {
		this.acitem05Name = acitem05Name;
	}

	public void setAcitem06Code(String acitem06Code) {
		this.acitem06Code = acitem06Code;
	}

	public void setAcitem06Name(String acitem06Name) {
		this.acitem06Name = acitem06Name;
	}

	public void setAcitem07Code(String acitem07Code) {
		this.acitem07Code = acitem07Code;
	}

	public void setAcitem07Name(String acitem07Name) {
		this.acitem07Name = acitem07Name;
	}

	public void setAcitem08Code(String acitem08Code) {
		this.acitem08Code = acitem08Code;
	}

	public void setAcitem08Name(String acitem08Name) {
		this.acitem08Name = acitem08Name;
	}

	public void setAcitem09Code(String acitem09Code) {
		this.acitem09Code = acitem09Code;
	}

	public void setAcitem09Name(String acitem09Name) {
		this.acitem09Name = acitem09Name;
	}

	public void setAcitem10Code(String acitem10Code) {
		this.acitem10Code = acitem10Code;
	}

	public void setAcitem10Name(String acitem10Name) {
		this.acitem10Name = acitem10Name;
	}

	public void setAcitem11Code(String acitem11Code) {
		this.acitem11Code = acitem11Code;
	}

	public void setAcitem11Name(String acitem11Name) {
		this.acitem11Name = acitem11Name;
	}

	public void setAcitem12Code(String acitem12Code) {
		this.acitem12Code = acitem12Code;
	}

	public void setAcitem12Name(String acitem12Name) {
		this.acitem12Name = acitem12Name;
	}

	public void setAcitem13Code(String acitem13Code) {
		this.acitem13Code = acitem13Code;
	}

	public void setAcitem13Name(String acitem13Name) {
		this.acitem13Name = acitem13Name;
	}

	public void setAcitem14Code(String acitem14Code) {
		this.acitem14Code = acitem14Code;
	}

	public void setAcitem14Name(String acitem14Name) {
		this.acitem14Name = acitem14Name;
	}

	public void setAcitem15Code(String acitem15Code) {
		this.acitem15Code = acitem15Code;
	}

	public void setAcitem15Name(String acitem15Name) {
		this.acitem15Name = acitem15Name;
	}

	public void setAcitem16Code(String acitem16Code) {
		this.acitem16Code = acitem16Code;
	}

	public void setAcitem16Name(String acitem16Name) {
		this.acitem16Name = acitem16Name;
	}

	public void setAcitem17Code(String acitem17Code) {
		this.acitem17Code = acitem17Code;
	}

	public void setAcitem17Name(String acitem17Name) {
		this.acitem17Name = acitem17Name;
	}

	public void setAcitem18Code(String acitem18Code) {
		this.acitem18Code = acitem18Code;
	}

	public void setAcitem18Name(String acitem18Name) {
		this.acitem18Name = acitem18Name;
	}

	public void setAcitem19Code(String acitem19Code) {
		this.acitem19Code = acitem19Code;
	}

	public void setAcitem19Name(String acitem19Name) {
		this.acitem19Name = acitem19Name;
	}

	public void setAcitem20Code(String acitem20Code) {
		this.acitem20Code = acitem20Code;
	}

	public void setAcitem20Name(String acitem20Name) {
		this.acitem20Name = acitem20Name;
	}

	public void setAcitem21Code(String acitem21Code) {
		this.acitem21Code = acitem21Code;
	}

	public void setAcitem21Name(String acitem21Name) {
		this.acitem21Name = acitem21Name;
	}

	public void setAcitem22Code(String acitem22Code) {
		this.acitem22Code = acitem22Code;
	}

	public void setAcitem22Name(String acitem22Name) {
		this.acitem22Name = acitem22Name;
	}

	public void setAcitem23Code(String acitem23Code) {
		this.acitem23Code = acitem23Code;
	}

	public void setAcitem23Name(String acitem23Name) {
		this.acitem23Name = acitem23Name;
	}

	public void setAcitem24Code(String acitem24Code) {
		this.acitem24Code = acitem24Code;
	}

	public void setAcitem24Name(String acitem24Name) {
		this.acitem24Name = acitem24Name;
	}

	public void setAcitem25Code(String acitem25Code) {
		this.acitem25Code = acitem25Code;
	}

	public void setAcitem25Name(String acitem25Name) {
		this.acitem25Name = acitem25Name;
	}

	public void setAcitem26Code(String acitem26Code) {
		this.acitem26Code = acitem26Code;
	}

	public void setAcitem26Name(String acitem26Name) {
		this.acitem26Name = acitem26Name;
	}

	public void setAcitem27Code(String acitem27Code) {
		this.acitem27Code = acitem27Code;
	}

	public void setAcitem27Name(String acitem27Name) {
		this.acitem27Name = acitem27Name;
	}

	public void setAcitem28Code(String acitem28Code) {
		this.acitem28Code = acitem28Code;
	}

	public void setAcitem28Name(String acitem28Name) {
		this.acitem28Name = acitem28Name;
	}

	public void setAcitem29Code(String acitem29Code) {
		this.acitem29Code = acitem29Code;
	}

	public void setAcitem29Name(String acitem29Name) {
		this.acitem29Name = acitem29Name;
	}

	public void setAcitem30Code(String acitem30Code) {
		this.acitem30Code = acitem30Code;
	}

	public void setAcitem30Name(String acitem30Name) {
		this.acitem30Name = acitem30Name;
	}

	public void setAcitem31Code(String acitem31Code) {
		this.acitem31Code = acitem31Code;
	}

	public void setAcitem31Name(String acitem31Name) {
		this.acitem31Name = acitem31Name;
	}

	public void setAcitem32Code(String acitem32Code) {
		this.acitem32Code = acitem32Code;
	}

	public void setAcitem32Name(String acitem32Name) {
		this.acitem32Name = acitem32Name;
	}

	public void setSubtuCode(String subtuCode) {
		this.subtuCode = subtuCode;
	}

	public void setSubtuName(String subtuName) {
		this.subtuName = subtuName;
	}

	/**
	 * Public write access to the private tenantId, with no check on the value passed.
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Builds the text through the getters rather than the fields, so a subclass that overrides a
	 * getter changes the output. Null values appear as the word null through string concatenation,
	 * and the private tenantId and mofDivCode are included as well.
	 */
	public String toString() {
		// The name=value pairs follow the field declaration order. A newly added field has to be
		// appended here by hand, or it will not appear in the output.
		return "VouTmplAuxDO(tmplId=" + getTmplId() + ", detailId=" + getDetailId() + ", auxId=" + getAuxId() + ", detailSeq=" + getDetailSeq() + ", seq=" + getSeq() + ", curCode=" + getCurCode() + ", stadAmt=" + getStadAmt() + ", curAmt=" + getCurAmt() + ", fxRate=" + getFxRate() + ", priceAmt=" + getPriceAmt() + ", qty=" + getQty() + ", bussDate=" + getBussDate() + ", expiryDate=" + getExpiryDate() + ", field01=" + getField01() + ", field02=" + getField02() + ", field03=" + getField03() + ", field04=" + getField04() + ", field05=" + getField05() + ", remark=" + getRemark() + ", expfuncCode=" + getExpfuncCode() + ", expfuncName=" + getExpfuncName() + ", govexpecoCode=" + getGovexpecoCode() + ", govexpecoName=" + getGovexpecoName() + ", expecoCode=" + getExpecoCode() + ", expecoName=" + getExpecoName() + ", depproCode=" + getDepproCode() + ", depproName=" + getDepproName() + ", projectCode=" + getProjectCode() + ", projectName=" + getProjectName() + ", protypeCode=" + getProtypeCode() + ", protypeName=" + getProtypeName() + ", fundtypeCode=" + getFundtypeCode() + ", fundtypeName=" + getFundtypeName() + ", budsourceCode=" + getBudsourceCode() + ", budsourceName=" + getBudsourceName() + ", fundsourceCode=" + getFundsourceCode() + ", fundsourceName=" + getFundsourceName() + ", paytypeCode=" + getPaytypeCode() + ", paytypeName=" + getPaytypeName() + ", exptypeCode=" + getExptypeCode() + ", exptypeName=" + getExptypeName() + ", setmodeCode=" + getSetmodeCode() + ", setmodeName=" + getSetmodeName() + ", currentCode=" + getCurrentCode() + ", currentName=" + getCurrentName() + ", departmentCode=" + getDepartmentCode() + ", departmentName=" + getDepartmentName() + ", employeeCode=" + getEmployeeCode() + ", employeeName=" + getEmployeeName() + ", fatypeCode=" + getFatypeCode() + ", fatypeName=" + getFatypeName() + ", chargeitemCode=" + getChargeitemCode() + ", chargeitemName=" + getChargeitemName() + ", acitem01Code=" + getAcitem01Code() + ", acitem01Name=" + getAcitem01Name() + ", acitem02Code=" + getAcitem02Code() + ", acitem02Name=" + getAcitem02Name() + ", acitem03Code=" + getAcitem03Code() + ", acitem03Name=" + getAcitem03Name() + ", acitem04Code=" + getAcitem04Code() + ", acitem04Name=" + getAcitem04Name() + ", acitem05Code=" + getAcitem05Code() + ", acitem05Name=" + getAcitem05Name() + ", acitem06Code=" + getAcitem06Code() + ", acitem06Name=" + getAcitem06Name() + ", acitem07Code=" + getAcitem07Code() + ", acitem07Name=" + getAcitem07Name() + ", acitem08Code=" + getAcitem08Code() + ", acitem08Name=" + getAcitem08Name() + ", acitem09Code=" + getAcitem09Code() + ", acitem09Name=" + getAcitem09Name() + ", acitem10Code=" + getAcitem10Code() + ", acitem10Name=" + getAcitem10Name() + ", acitem11Code=" + getAcitem11Code() + ", acitem11Name=" + getAcitem11Name() + ", acitem12Code=" + getAcitem12Code() + ", acitem12Name=" + getAcitem12Name() + ", acitem13Code=" + getAcitem13Code() + ", acitem13Name=" + getAcitem13Name() + ", acitem14Code=" + getAcitem14Code() + ", acitem14Name=" + getAcitem14Name() + ", acitem15Code=" + getAcitem15Code() + ", acitem15Name=" + getAcitem15Name() + ", acitem16Code=" + getAcitem16Code() + ", acitem16Name=" + getAcitem16Name() + ", acitem17Code=" + getAcitem17Code() + ", acitem17Name=" + getAcitem17Name() + ", acitem18Code=" + getAcitem18Code() + ", acitem18Name=" + getAcitem18Name() + ", acitem19Code=" + getAcitem19Code() + ", acitem19Name=" + getAcitem19Name() + ", acitem20Code=" + getAcitem20Code() + ", acitem20Name=" + getAcitem20Name() + ", acitem21Code=" + getAcitem21Code() + ", acitem21Name=" + getAcitem21Name() + ", acitem22Code=" + getAcitem22Code() + ", acitem22Name=" + getAcitem22Name() + ", acitem23Code=" + getAcitem23Code() + ", acitem23Name=" + getAcitem23Name() + ", acitem24Code=" + getAcitem24Code() + ", acitem24Name=" + getAcitem24Name() + ", acitem25Code=" + getAcitem25Code() + ", acitem25Name=" + getAcitem25Name() + ", acitem26Code=" + getAcitem26Code() + ", acitem26Name=" + getAcitem26Name() + ", acitem27Code=" + getAcitem27Code() + ", acitem27Name=" + getAcitem27Name() + ", acitem28Code=" + getAcitem28Code() + ", acitem28Name=" + getAcitem28Name() + ", acitem29Code=" + getAcitem29Code() + ", acitem29Name=" + getAcitem29Name() + ", acitem30Code=" + getAcitem30Code() + ", acitem30Name=" + getAcitem30Name() + ", acitem31Code=" + getAcitem31Code() + ", acitem31Name=" + getAcitem31Name() + ", acitem32Code=" + getAcitem32Code() + ", acitem32Name=" + getAcitem32Name() + ", subtuCode=" + getSubtuCode() + ", subtuName=" + getSubtuName() + ", tenantId=" + getTenantId() + ", mofDivCode=" + getMofDivCode() + ")";
	}

}
