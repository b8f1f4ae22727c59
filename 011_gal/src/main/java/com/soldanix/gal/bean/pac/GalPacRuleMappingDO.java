/*
 * Maps one row of table gal_pac_rule_mapping as a JPA entity, which its @Desc labels the
 * period-end business rule target table. Each row holds a key mapId and the rule's fiscal year,
 * name, sequence and type, plus acsCode, agyCode, acbCode and acoCode, an inclusion flag, a long
 * run of auxiliary code/name column pairs, and tenant and division codes. All fields are reached
 * only through plain getters and setters, and several of these implement accessors declared on the
 * GalVO supertype. Identity has two modes, chosen by whether mapId is empty: with a mapId, equals
 * and hashCode use it alone; without one, they use fiscal, agyCode, acbCode, acoCode, ruleName and
 * ruleSeq. toString renders every mapped column through the getters.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "gal_pac_rule_mapping")
@Desc("期末业务规则目的表")
public class GalPacRuleMappingDO extends GalVO {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling; changing it
	 * makes previously serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2822841870082401457L;

	/**
	 * 目的科目映射ID
	 */
	@Id
	@Column(name = "MAP_ID")
	protected String mapId;
	
	/**
	 * 年度
	 */
	@Column(name = "FISCAL")
	protected Integer fiscal;
	
	/**
	 * 期末规则
	 */
	@Column(name = "RULE_NAME")
	protected String ruleName;
	
	/**
	 * 期末规则顺序
	 */
	@Column(name = "RULE_SEQ")
	protected Integer ruleSeq;
	
	/**
	 * 期末规则类型
	 */
	@Column(name = "PAC_TYPE_CODE")
	protected String pacTypeCode;
	
	
	/**
	 * acsCode is not part of the fallback identity, so two instances without mapId that differ
	 * only here still compare equal; its getter and setter override ones declared on the
	 * supertype.
	 */
	@Column(name = "ACS_CODE")
	protected String acsCode;

	/**
	 * agyCode is one of the six fallback identity fields; on an instance without mapId, changing
	 * it changes both its hash and which objects it equals.
	 */
	@Column(name = "AGY_CODE")
	protected String agyCode;
	
	/**
	 * acbCode is also a fallback identity field, and like agyCode its accessors override supertype
	 * declarations.
	 */
	@Column(name = "ACB_CODE")
	protected String acbCode;

	@Column(name = "ACO_CODE")
	protected String acoCode;
	
	/**
	 * 是否包含下级
	 */
	@Column(name = "IS_INCLUDED_LOWER")
	protected Integer isIncludedLower;
	
	/**
	 * 支出功能分类科目 
	 */
	@AuxField
	@Column(name = "EXPFUNC_CODE")
	protected String expfuncCode;
	@Column(name = "EXPFUNC_NAME")
	protected String expfuncName;
	/**
	 * 支出经济分类科目 
	 */
	@AuxField
	@Column(name = "GOVEXPECO_CODE")
	protected String govexpecoCode;
	/**
	 * govexpecoName is stored and set independently of govexpecoCode; nothing in this class keeps
	 * a name in step with its code.
	 */
	@Column(name = "GOVEXPECO_NAME")
	protected String govexpecoName;
	/**
	 * 支出经济分类科目 
	 */
	@AuxField
	@Column(name = "EXPECO_CODE")
	protected String expecoCode;
	/**
	 * expecoCode and expecoName form their own column pair, separate from govexpecoCode and
	 * govexpecoName, even though both pairs carry the same Javadoc label.
	 */
	@Column(name = "EXPECO_NAME")
	protected String expecoName;
	/**
	 * 部门预算项目 
	 */
	@AuxField
	@Column(name = "DEPPRO_CODE")
	protected String depproCode;
	@Column(name = "DEPPRO_NAME")
	protected String depproName;
	/**
	 * 项目 
	 */
	@AuxField
	@Column(name = "PROJECT_CODE")
	protected String projectCode;
	@Column(name = "PROJECT_NAME")
	protected String projectName;
	/**
	 * 项目类别 
	 */
	@AuxField
	@Column(name = "PROTYPE_CODE")
	protected String protypeCode;
	@Column(name = "PROTYPE_NAME")
	protected String protypeName;
	/**
	 * 资金类别 
	 */
	@AuxField
	@Column(name = "FUNDTYPE_CODE")
	protected String fundtypeCode;
	/**
	 * The fund-type pair follows the same pattern as every auxiliary pair: an annotated code
	 * column and an unannotated name column, neither of which affects equality.
	 */
	@Column(name = "FUNDTYPE_NAME")
	protected String fundtypeName;
	/**
	 * 预算来源 
	 */
	@AuxField
	@Column(name = "BUDSOURCE_CODE")
	protected String budsourceCode;
	@Column(name = "BUDSOURCE_NAME")
	protected String budsourceName;
	/**
	 * 资金来源 
	 */
	@AuxField
	@Column(name = "FUNDSOURCE_CODE")
	protected String fundsourceCode;
	@Column(name = "FUNDSOURCE_NAME")
	protected String fundsourceName;
	/**
	 * 支付类型
	 */
	@AuxField
	@Column(name = "PAYTYPE_CODE")
	protected String paytypeCode;
	@Column(name = "PAYTYPE_NAME")
	protected String paytypeName;
	/**
	 * 支出类别
	 */
	@AuxField
	@Column(name = "EXPTYPE_CODE")
	protected String exptypeCode;
	@Column(name = "EXPTYPE_NAME")
	protected String exptypeName;
	/**
	 * 结算方式 
	 */
	@AuxField
	@Column(name = "SETMODE_CODE")
	protected String setmodeCode;
	@Column(name = "SETMODE_NAME")
	protected String setmodeName;
	/**
	 * 币种 
	 */
	@AuxField
	@Column(name = "CURRENT_CODE")
	protected String currentCode;
	@Column(name = "CURRENT_NAME")
	protected String currentName;
	/**
	 * 部门 
	 */
	@AuxField
	@Column(name = "DEPARTMENT_CODE")
	protected String departmentCode;
	@Column(name = "DEPARTMENT_NAME")
	protected String departmentName;
	/**
	 * 部门职工
	 */
	@AuxField
	@Column(name = "EMPLOYEE_CODE")
	protected String employeeCode;
	@Column(name = "EMPLOYEE_NAME")
	protected String employeeName;
	/**
	 * 资产类别 
	 */
	@AuxField
	@Column(name = "FATYPE_CODE")
	protected String fatypeCode;
	@Column(name = "FATYPE_NAME")
	protected String fatypeName;
	/**
	 * 收费项目 
	 */
	@AuxField
	@Column(name = "CHARGEITEM_CODE")
	protected String chargeitemCode;
	@Column(name = "CHARGEITEM_NAME")
	protected String chargeitemName;
	/**
	 * 核算项1 
	 */
	@AuxField
	@Column(name = "ACITEM01_CODE")
	protected String acitem01Code;
	/**
	 * The pairs acitem01 through acitem32 repeat one pattern with two-digit numbering in
	 * ACITEMnn_CODE and ACITEMnn_NAME; adding a pair means a field pair, a getter and setter pair,
	 * and an entry in toString.
	 */
	@Column(name = "ACITEM01_NAME")
	protected String acitem01Name;
	/**
	 * 核算项2 
	 */
	@AuxField
	@Column(name = "ACITEM02_CODE")
	protected String acitem02Code;
	@Column(name = "ACITEM02_NAME")
	protected String acitem02Name;
	/**
	 * 核算项3 
	 */
	@AuxField
	@Column(name = "ACITEM03_CODE")
	protected String acitem03Code;
	@Column(name = "ACITEM03_NAME")
	protected String acitem03Name;
	/**
	 * 核算项4 
	 */
	@AuxField
	@Column(name = "ACITEM04_CODE")
	protected String acitem04Code;
	@Column(name = "ACITEM04_NAME")
	protected String acitem04Name;
	/**
	 * 核算项5 
	 */
	@AuxField
	@Column(name = "ACITEM05_CODE")
	protected String acitem05Code;
	@Column(name = "ACITEM05_NAME")
	protected String acitem05Name;
	/**
	 * 核算项6 
	 */
	@AuxField
	@Column(name = "ACITEM06_CODE")
	protected String acitem06Code;
	@Column(name = "ACITEM06_NAME")
	protected String acitem06Name;
	/**
	 * 核算项7 
	 */
	@AuxField
	@Column(name = "ACITEM07_CODE")
	protected String acitem07Code;
	@Column(name = "ACITEM07_NAME")
	protected String acitem07Name;
	/**
	 * 核算项8 
	 */
	@AuxField
	@Column(name = "ACITEM08_CODE")
	protected String acitem08Code;
	@Column(name = "ACITEM08_NAME")
	protected String acitem08Name;
	/**
	 * 核算项9 
	 */
	@AuxField
	@Column(name = "ACITEM09_CODE")
	protected String acitem09Code;
	@Column(name = "ACITEM09_NAME")
	protected String acitem09Name;
	/**
	 * 核算项10 
	 */
	@AuxField
	@Column(name = "ACITEM10_CODE")
	protected String acitem10Code;
	@Column(name = "ACITEM10_NAME")
	protected String acitem10Name;
	/**
	 * 核算项11 
	 */
	@AuxField
	@Column(name = "ACITEM11_CODE")
	protected String acitem11Code;
	@Column(name = "ACITEM11_NAME")
	protected String acitem11Name;
	/**
	 * 核算项12 
	 */
	@AuxField
	@Column(name = "ACITEM12_CODE")
	protected String acitem12Code;
	@Column(name = "ACITEM12_NAME")
	protected String acitem12Name;
	/**
	 * 核算项13 
	 */
	@AuxField
	@Column(name = "ACITEM13_CODE")
	protected String acitem13Code;
	@Column(name = "ACITEM13_NAME")
	protected String acitem13Name;
	/**
	 * 核算项14 
	 */
	@AuxField
	@Column(name = "ACITEM14_CODE")
	protected String acitem14Code;
	@Column(name = "ACITEM14_NAME")
	protected String acitem14Name;
	/**
	 * 核算项15 
	 */
	@AuxField
	@Column(name = "ACITEM15_CODE")
	protected String acitem15Code;
	@Column(name = "ACITEM15_NAME")
	protected String acitem15Name;
	/**
	 * 核算项16 
	 */
	@AuxField
	@Column(name = "ACITEM16_CODE")
	protected String acitem16Code;
	/**
	 * Each numbered name column, like this one, is a plain String with no default, so it stays
	 * null until a setter or the persistence provider assigns it.
	 */
	@Column(name = "ACITEM16_NAME")
	protected String acitem16Name;
	/**
	 * 核算项17 
	 */
	@AuxField
	@Column(name = "ACITEM17_CODE")
	protected String acitem17Code;
	@Column(name = "ACITEM17_NAME")
	protected String acitem17Name;
	/**
	 * 核算项18 
	 */
	@AuxField
	@Column(name = "ACITEM18_CODE")
	protected String acitem18Code;
	@Column(name = "ACITEM18_NAME")
	protected String acitem18Name;
	/**
	 * 核算项19 
	 */
	@AuxField
	@Column(name = "ACITEM19_CODE")
	protected String acitem19Code;
	@Column(name = "ACITEM19_NAME")
	protected String acitem19Name;
	/**
	 * 核算项20 
	 */
	@AuxField
	@Column(name = "ACITEM20_CODE")
	protected String acitem20Code;
	@Column(name = "ACITEM20_NAME")
	protected String acitem20Name;
	/**
	 * 核算项21 
	 */
	@AuxField
	@Column(name = "ACITEM21_CODE")
	protected String acitem21Code;
	@Column(name = "ACITEM21_NAME")
	protected String acitem21Name;
	/**
	 * 核算项22 
	 */
	@AuxField
	@Column(name = "ACITEM22_CODE")
	protected String acitem22Code;
	@Column(name = "ACITEM22_NAME")
	protected String acitem22Name;
	/**
	 * 核算项23 
	 */
	@AuxField
	@Column(name = "ACITEM23_CODE")
	protected String acitem23Code;
	@Column(name = "ACITEM23_NAME")
	protected String acitem23Name;
	/**
	 * 核算项24 
	 */
	@AuxField
	@Column(name = "ACITEM24_CODE")
	protected String acitem24Code;
	@Column(name = "ACITEM24_NAME")
	protected String acitem24Name;
	/**
	 * 核算项25 
	 */
	@AuxField
	@Column(name = "ACITEM25_CODE")
	protected String acitem25Code;
	@Column(name = "ACITEM25_NAME")
	protected String acitem25Name;
	/**
	 * 核算项26 
	 */
	@AuxField
	@Column(name = "ACITEM26_CODE")
	protected String acitem26Code;
	@Column(name = "ACITEM26_NAME")
	protected String acitem26Name;
	/**
	 * 核算项27 
	 */
	@AuxField
	@Column(name = "ACITEM27_CODE")
	protected String acitem27Code;
	@Column(name = "ACITEM27_NAME")
	protected String acitem27Name;
	/**
	 * 核算项28 
	 */
	@AuxField
	@Column(name = "ACITEM28_CODE")
	protected String acitem28Code;
	@Column(name = "ACITEM28_NAME")
	protected String acitem28Name;
	/**
	 * 核算项29 
	 */
	@AuxField
	@Column(name = "ACITEM29_CODE")
	protected String acitem29Code;
	@Column(name = "ACITEM29_NAME")
	protected String acitem29Name;
	/**
	 * 核算项30 
	 */
	@AuxField
	@Column(name = "ACITEM30_CODE")
	protected String acitem30Code;
	@Column(name = "ACITEM30_NAME")
	protected String acitem30Name;
	/**
	 * 核算项31 
	 */
	@AuxField
	@Column(name = "ACITEM31_CODE")
	protected String acitem31Code;
	@Column(name = "ACITEM31_NAME")
	protected String acitem31Name;
	/**
	 * 核算项32 
	 */
	@AuxField
	@Column(name = "ACITEM32_CODE")
	protected String acitem32Code;
	/**
	 * acitem32Name closes the auxiliary run; no auxiliary column, code or name, takes part in
	 * equals or hashCode.
	 */
	@Column(name = "ACITEM32_NAME")
	protected String acitem32Name;
	
	/**
	 * tenantId is private while the other mapped fields are protected, so subclasses reach it only
	 * via getTenantId and setTenantId. It is left out of identity: two instances without mapId in
	 * different tenants but with the same six key fields compare equal.
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;
	
	/**
	 * mofDivCode is private like tenantId, its accessors likewise override the supertype, and it
	 * is likewise left out of equals and hashCode.
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;
	
	
	/**
	 * Keeps the hash consistent with equals in both identity modes. Because it reads mutable
	 * fields, an instance held in a HashSet or used as a HashMap key must not have mapId or any of
	 * the six key fields changed while stored, or later lookups will miss it.
	 */
	@Override
	public int hashCode() {
		// Uses the same StringUtil.isEmpty test on mapId as equals does, so both methods agree on
		// which mode an instance is in.
		if (StringUtil.isEmpty(mapId)) {
			// Each operand goes through Objects.hashCode, so a null field adds 0 and an Integer adds
			// its value. The int addition wraps silently on overflow. Because the terms
			// are added, their order has no effect. For example, fiscal 2024, agyCode "A" (65),
			// acbCode "B" (66), acoCode "C" (67), ruleName "R" (82) and ruleSeq 1 give
			// 2024+65+66+67+82+1 = 2305. Swapping agyCode and acoCode yields the same 2305.
			// pacTypeCode, acsCode, isIncludedLower and all auxiliary columns never affect the
			// result.
			return Objects.hashCode(fiscal) + Objects.hashCode(agyCode) + Objects.hashCode(acbCode) + Objects.hashCode(acoCode)
					+ Objects.hashCode(ruleName) + Objects.hashCode(ruleSeq);
		} else {
			// Delegates to String.hashCode; for example mapId "AB" gives 65*31+66 = 2081, and in
			// this branch the six key fields are ignored entirely.
			return mapId.hashCode();
		}
    }
	
	/**
	 * Two instances with a non-empty mapId are equal when their mapIds are equal. Two instances
	 * without mapId are equal when fiscal, agyCode, acbCode, acoCode, ruleName and ruleSeq all
	 * match. An instance with mapId never equals one without.
	 */
	@Override
	public boolean equals(Object anObject) {
		// The reference check returns true before any field is read, so an instance equals itself
		// even when all its fields are null.
		if(this == anObject) {
			return true;
		}
		// instanceof is false for null, so a null argument falls through to the final return
		// false; subclass instances pass this check and are compared on the same fields.
		if(anObject instanceof GalPacRuleMappingDO) {
			// The same key fields that hashCode uses are compared here, so equal objects hash alike.
			GalPacRuleMappingDO other = (GalPacRuleMappingDO) anObject;
			// Entered when at least one side lacks a mapId; the composite comparison below applies
			// only when both lack one.
			if (StringUtil.isEmpty(mapId) || StringUtil.isEmpty(other.mapId)) {
				// Example: this has mapId "M1" and other has none, so the first isEmpty fails and
				// the result is false without reading any key field. Two fresh instances with
				// every field null pass, because Objects.equals treats two nulls as equal.
				return StringUtil.isEmpty(mapId) && StringUtil.isEmpty(other.mapId)
						&& Objects.equals(fiscal, other.fiscal) && Objects.equals(agyCode, other.agyCode)
						&& Objects.equals(acbCode, other.acbCode) && Objects.equals(acoCode, other.acoCode)
						&& Objects.equals(ruleName, other.ruleName) && Objects.equals(ruleSeq, other.ruleSeq);
			}
			// Both mapIds are non-empty here, so only they are compared; two rows with mapId "M1"
			// but different fiscal or ruleName are equal.
			return mapId.equals(other.mapId);
		}
		// Reached for null and for any object that is not a GalPacRuleMappingDO.
		return false;
    }
	
	/**
	 * Returns the raw primary key, which may be null; equals and hashCode then fall back to the
	 * six-field key.
	 */
	public String getMapId() {
		return mapId;
	}
	
	public Integer getFiscal() {
		return fiscal;
	}

	public String getRuleName() {
		return ruleName;
	}

	public Integer getRuleSeq() {
		return ruleSeq;
	}

	public String getPacTypeCode() {
		return pacTypeCode;
	}

	/**
	 * Overrides the supertype accessor and returns this entity's own acsCode field.
	 */
	@Override
	public String getAcsCode() {
		return acsCode;
	}

	@Override
	public String getAgyCode() {
		return agyCode;
	}

	@Override
	public String getAcbCode() {
		return acbCode;
	}

	/**
	 * Plain getter with no supertype counterpart, unlike the three code getters above it.
	 */
	public String getAcoCode() {
		return acoCode;
	}

	/**
	 * Returns a boxed Integer that may be null; unboxing it straight into an int throws
	 * NullPointerException.
	 */
	public Integer getIsIncludedLower() {
		return isIncludedLower;
	}

	/**
	 * The getters from here through the auxiliary block return the stored field with no defaulting
	 * or lookup, so a name can be null while its code is set.
	 */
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

	public String getChargeitemCode() {
		return chargeitemCode;
	}

	public String getChargeitemName() {
		return chargeitemName;
	}

	/**
	 * The acitem getters mirror the field run one to one, each returning its field unchanged.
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

	/**
	 * Last auxiliary getter; toString calls each of these getters in this same order.
	 */
	public String getAcitem32Name() {
		return acitem32Name;
	}

	/**
	 * Overrides the supertype accessor so code written against GalVO reads this class's private
	 * tenantId.
	 */
	@Override
	public String getTenantId() {
		return tenantId;
	}

	@Override
	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * Changing mapId switches identity mode: giving a non-empty id to an instance that had none
	 * moves it from six-field equality to id equality and changes its hash.
	 */
	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	/**
	 * fiscal is a fallback key field; on an instance without mapId, changing it from 2024 to 2025
	 * raises the hash by exactly 1 under the additive formula.
	 */
	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}

	/**
	 * ruleName is a fallback key field, so setting it on an instance without mapId changes its
	 * equality and hash.
	 */
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	/**
	 * ruleSeq is a fallback key field whose int value is added directly into the hash when mapId
	 * is empty.
	 */
	public void setRuleSeq(Integer ruleSeq) {
		this.ruleSeq = ruleSeq;
	}

	/**
	 * pacTypeCode is not a key field, so setting it never changes equality or hash.
	 */
	public void setPacTypeCode(String pacTypeCode) {
		this.pacTypeCode = pacTypeCode;
	}

	/**
	 * Overrides the supertype setter; acsCode stays outside identity, so this never changes
	 * equality.
	 */
	@Override
	public void setAcsCode(String acsCode) {
		this.acsCode = acsCode;
	}

	/**
	 * Overrides the supertype setter and writes a fallback key field, so it can change equality
	 * and hash when mapId is empty.
	 */
	@Override
	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}

	/**
	 * Also a supertype override writing a fallback key field, with the same effect on equality as
	 * setAgyCode.
	 */
	@Override
	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}

	/**
	 * Writes a fallback key field but, unlike the three setters above, overrides nothing.
	 */
	public void setAcoCode(String acoCode) {
		this.acoCode = acoCode;
	}

	/**
	 * Accepts null, which getIsIncludedLower then returns as is.
	 */
	public void setIsIncludedLower(Integer isIncludedLower) {
		this.isIncludedLower = isIncludedLower;
	}

	/**
	 * Each code setter writes only its code; the matching name must be set through its own setter.
	 */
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
	 * The acitem setters mirror the getters one to one and store the argument without checks.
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

	/**
	 * Last auxiliary setter; none of these setters affect equality or hash.
	 */
	public void setAcitem32Name(String acitem32Name) {
		this.acitem32Name = acitem32Name;
	}

	/**
	 * Overrides the supertype setter so callers holding a GalVO reference write this class's
	 * private tenantId.
	 */
	@Override
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Overrides the supertype setter for the private mofDivCode field, which stays outside
	 * identity.
	 */
	@Override
	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Built from the getters rather than the fields, so a subclass that overrides a getter changes
	 * this output. It covers every mapped column in declaration order, from the key fields through
	 * the auxiliary pairs to tenantId and mofDivCode.
	 */
	@Override
	public String toString() {
		// String concatenation prints null fields as the text null, and values are inserted
		// unquoted, so the result is suited to logging rather than parsing.
		return "GalPacRuleMappingDO(mapId=" + this.getMapId() + ", fiscal=" + this.getFiscal() + ", ruleName=" + this.getRuleName() + ", ruleSeq=" + this.getRuleSeq() + ", pacTypeCode=" + this.getPacTypeCode() + ", acsCode=" + this.getAcsCode() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", acoCode=" + this.getAcoCode() + ", isIncludedLower=" + this.getIsIncludedLower() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() + ", govexpecoCode=" + this.getGovexpecoCode() + ", govexpecoName=" + this.getGovexpecoName() + ", expecoCode=" + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", depproCode=" + this.getDepproCode() + ", depproName=" + this.getDepproName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", protypeCode=" + this.getProtypeCode() + ", protypeName=" + this.getProtypeName() + ", fundtypeCode=" + this.getFundtypeCode() + ", fundtypeName=" + this.getFundtypeName() + ", budsourceCode=" + this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", fundsourceCode=" + this.getFundsourceCode() + ", fundsourceName=" + this.getFundsourceName() + ", paytypeCode=" + this.getPaytypeCode() + ", paytypeName=" + this.getPaytypeName() + ", exptypeCode=" + this.getExptypeCode() + ", exptypeName=" + this.getExptypeName() + ", setmodeCode=" + this.getSetmodeCode() + ", setmodeName=" + this.getSetmodeName() + ", currentCode=" + this.getCurrentCode() + ", currentName=" + this.getCurrentName() + ", departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", employeeCode=" + this.getEmployeeCode() + ", employeeName=" + this.getEmployeeName() + ", fatypeCode=" + this.getFatypeCode() + ", fatypeName=" + this.getFatypeName() + ", chargeitemCode=" + this.getChargeitemCode() + ", chargeitemName=" + this.getChargeitemName() + ", acitem01Code=" + this.getAcitem01Code() + ", acitem01Name=" + this.getAcitem01Name() + ", acitem02Code=" + this.getAcitem02Code() + ", acitem02Name=" + this.getAcitem02Name() + ", acitem03Code=" + this.getAcitem03Code() + ", acitem03Name=" + this.getAcitem03Name() + ", acitem04Code=" + this.getAcitem04Code() + ", acitem04Name=" + this.getAcitem04Name() + ", acitem05Code=" + this.getAcitem05Code() + ", acitem05Name=" + this.getAcitem05Name() + ", acitem06Code=" + this.getAcitem06Code() + ", acitem06Name=" + this.getAcitem06Name() + ", acitem07Code=" + this.getAcitem07Code() + ", acitem07Name=" + this.getAcitem07Name() + ", acitem08Code=" + this.getAcitem08Code() + ", acitem08Name=" + this.getAcitem08Name() + ", acitem09Code=" + this.getAcitem09Code() + ", acitem09Name=" + this.getAcitem09Name() + ", acitem10Code=" + this.getAcitem10Code() + ", acitem10Name=" + this.getAcitem10Name() + ", acitem11Code=" + this.getAcitem11Code() + ", acitem11Name=" + this.getAcitem11Name() + ", acitem12Code=" + this.getAcitem12Code() + ", acitem12Name=" + this.getAcitem12Name() + ", acitem13Code=" + this.getAcitem13Code() + ", acitem13Name=" + this.getAcitem13Name() + ", acitem14Code=" + this.getAcitem14Code() + ", acitem14Name=" + this.getAcitem14Name() + ", acitem15Code=" + this.getAcitem15Code() + ", acitem15Name=" + this.getAcitem15Name() + ", acitem16Code=" + this.getAcitem16Code() + ", acitem16Name=" + this.getAcitem16Name() + ", acitem17Code=" + this.getAcitem17Code() + ", acitem17Name=" + this.getAcitem17Name() + ", acitem18Code=" + this.getAcitem18Code() + ", acitem18Name=" + this.getAcitem18Name() + ", acitem19Code=" + this.getAcitem19Code() + ", acitem19Name=" + this.getAcitem19Name() + ", acitem20Code=" + this.getAcitem20Code() + ", acitem20Name=" + this.getAcitem20Name() + ", acitem21Code=" + this.getAcitem21Code() + ", acitem21Name=" + this.getAcitem21Name() + ", acitem22Code=" + this.getAcitem22Code() + ", acitem22Name=" + this.getAcitem22Name() + ", acitem23Code=" + this.getAcitem23Code() + ", acitem23Name=" + this.getAcitem23Name() + ", acitem24Code=" + this.getAcitem24Code() + ", acitem24Name=" + this.getAcitem24Name() + ", acitem25Code=" + this.getAcitem25Code() + ", acitem25Name=" + this.getAcitem25Name() + ", acitem26Code=" + this.getAcitem26Code() + ", acitem26Name=" + this.getAcitem26Name() + ", acitem27Code=" + this.getAcitem27Code() + ", acitem27Name=" + this.getAcitem27Name() + ", acitem28Code=" + this.getAcitem28Code() + ", acitem28Name=" + this.getAcitem28Name() + ", acitem29Code=" + this.getAcitem29Code() + ", acitem29Name=" + this.getAcitem29Name() + ", acitem30Code=" + this.getAcitem30Code() + ", acitem30Name=" + this.getAcitem30Name() + ", acitem31Code=" + this.getAcitem31Code() + ", acitem31Name=" + this.getAcitem31Name() + ", acitem32Code=" + this.getAcitem32Code() + ", acitem32Name=" + this.getAcitem32Name() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
	

}
