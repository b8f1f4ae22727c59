/*
 * Carries one row of table gal_recommend_his_vou as a plain mutable bean. Each private field is
 * bound by @Column to one column, written only through its setter and read through its getter,
 * with no validation or conversion in between. The two constructors produce either an empty row or
 * a row with only fiscal and agyCode filled, and every other field reads as null until its setter
 * runs. equals, hashCode and toString read every field through the getters, so two instances are
 * equal only when all values match, with null matching null, and any setter call can change both
 * equality and the hash. The class keeps no static or shared state, so its methods can be called
 * in any order.
 */
package com.soldanix.gal.entity.recommend;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gal_recommend_his_vou")
public class GalRecommendHisVou {
	
	@Id
	@Column(name = "his_id")
	private String hisId;// 主键
	/**
	 * vouId is an ordinary String column with no relationship annotation, so the link to the
	 * voucher it names is only this value. The voucher's own data must be read separately, and
	 * nothing checks that the id refers to an existing record.
	 */
	@Column(name = "vou_id")
	private String vouId;// 凭证ID
	/**
	 * fiscal is a boxed Integer, so it may be null. Only the two-argument constructor and
	 * setFiscal write it. Code that unboxes it into an int must test for null first, or it throws
	 * NullPointerException.
	 */
	@Column(name = "fiscal")
	private Integer fiscal;// 年度
	/**
	 * perd is also a boxed Integer with no range check, so any int or null is stored as given. It
	 * is compared second in equals and hashed second, right after fiscal.
	 */
	@Column(name = "perd")
	private Integer perd;// 期间
	/**
	 * vouNo is kept as a String rather than a number, so the exact characters are preserved,
	 * including any leading zeros. Any ordering by this field compares text, not numbers: "10"
	 * sorts before "9".
	 */
	@Column(name = "vou_no")
	private String vouNo;// 凭证号
	/**
	 * agyCode is the one field the two-argument constructor fills besides fiscal. Its matching
	 * display text sits in agyName, and nothing here keeps a code and its name in step.
	 */
	@Column(name = "agy_code")
	private String agyCode;// 单位编码
	@Column(name = "agy_name")
	private String agyName;// 单位名称
	/**
	 * acbCode pairs with acbName, which follows it. The two are separate columns, each written by
	 * its own setter, so either one can be null while the other is set.
	 */
	@Column(name = "acb_code")
	private String acbCode;
	@Column(name = "acb_name")
	private String acbName;
	/**
	 * The standard account pair here and the target account pair below are independent code/name
	 * sets. The class never copies one into the other, so a row can hold a target account that
	 * differs from its standard account, equals it, or is missing entirely.
	 */
	@Column(name = "stad_aco_code")
	private String stadAcoCode;// 标准账户编码
	@Column(name = "stad_aco_name")
	private String stadAcoName;// 标准账户名称
	/**
	 * targetAcoCode and targetAcoName are filled by their own setters only. A row built by either
	 * constructor leaves both null, and equals treats two null targets as matching.
	 */
	@Column(name = "target_aco_code")
	private String targetAcoCode;// 目标可用账户编码
	@Column(name = "target_aco_name")
	private String targetAcoName;// 目标可用账户名称
	/**
	 * detailAmt is a BigDecimal, so the amount is exact decimal and keeps its own scale.
	 * BigDecimal.equals compares scale as well as value: 1.0 and 1.00 make two rows unequal here
	 * and give them different hash codes, even though compareTo would report the two amounts as
	 * the same.
	 */
	@Column(name = "detail_amt")
	private BigDecimal detailAmt;// 金额
	/**
	 * detailSummary is free text with no length or content check in this class. Any limit comes
	 * only from the column it is written to.
	 */
	@Column(name = "detail_summary")
	private String detailSummary;// 摘要
	@Column(name = "reco_pirority")
	private Integer recoPirority;// 推荐优先级
	/**
	 * From here to chargeitemName the fields come in code/name pairs, each half mapped to its own
	 * column. This class never looks a name up from its code, so whoever fills a row must set both
	 * halves or accept that one stays null.
	 */
	@Column(name = "expfunc_code")
	private String expfuncCode;// 支出功能分类编码
	@Column(name = "expfunc_name")
	private String expfuncName;// 支出功能分类名称
	/**
	 * govexpecoCode and the expecoCode pair below are separate classification columns. Filling one
	 * pair does not fill the other, so a row may carry either, both or neither.
	 */
	@Column(name = "govexpeco_code")
	private String govexpecoCode;// 政府支出预算经济分类编码
	@Column(name = "govexpeco_name")
	private String govexpecoName;// 政府支出预算经济分类名称
	@Column(name = "expeco_code")
	private String expecoCode;// 单位支出预算经济分类编码
	@Column(name = "expeco_name")
	private String expecoName;// 单位支出预算经济分类名称
	/**
	 * depproCode, projectCode and protypeCode are three distinct code columns, each with its own
	 * name column. They are stored and compared separately, with no link between them in this
	 * class.
	 */
	@Column(name = "deppro_code")
	private String depproCode;// 部门项目编码
	@Column(name = "deppro_name")
	private String depproName;// 部门项目名称
	@Column(name = "project_code")
	private String projectCode;// 项目类别编码
	@Column(name = "project_name")
	private String projectName;// 项目类别名称
	@Column(name = "protype_code")
	private String protypeCode;// 项目分类编码
	@Column(name = "protype_name")
	private String protypeName;// 项目分类名称
	@Column(name = "fundtype_code")
	private String fundtypeCode;// 资金分类编码
	@Column(name = "fundtype_name")
	private String fundtypeName;// 资金分类名称
	/**
	 * The budsource pair here and the fundsource pair below are separate columns with separate
	 * setters. They are compared one after the other in equals, so a difference in either makes
	 * two rows unequal.
	 */
	@Column(name = "budsource_code")
	private String budsourceCode;// 预算来源编码
	@Column(name = "budsource_name")
	private String budsourceName;// 预算来源名称
	@Column(name = "fundsource_code")
	private String fundsourceCode;// 资金来源编码
	@Column(name = "fundsource_name")
	private String fundsourceName;// 资金来源名称
	@Column(name = "paytype_code")
	private String paytypeCode;// 支出类型编码
	@Column(name = "paytype_name")
	private String paytypeName;// 支出类型名称
	@Column(name = "exptype_code")
	private String exptypeCode;//用款计划类型编码
	@Column(name = "exptype_name")
	private String exptypeName;//用款计划类型名称
	/**
	 * setmodeCode and setmodeName are stored as given, like every other pair. No list of allowed
	 * codes is checked here, so any text or null is accepted.
	 */
	@Column(name = "setmode_code")
	private String setmodeCode;//结算方式编码
	@Column(name = "setmode_name")
	private String setmodeName;//结算方式名称
	@Column(name = "current_code")
	private String currentCode;// 预算级次编码
	@Column(name = "current_name")
	private String currentName;// 预算级次名称
	/**
	 * departmentCode is a separate column from agyCode. The two are never compared against each
	 * other, so a row can name different units in the two fields.
	 */
	@Column(name = "department_code")
	private String departmentCode;// 基层预算单位编码
	@Column(name = "department_name")
	private String departmentName;// 基层预算单位名称
	/**
	 * employeeCode and employeeName hold a person's code and name. Both appear verbatim in the
	 * toString output, so any log line that prints this object includes them.
	 */
	@Column(name = "employee_code")
	private String employeeCode;// 业务经办人编码
	@Column(name = "employee_name")
	private String employeeName;// 业务经办人名称
	/**
	 * fatypeCode and the chargeitem pair below are independent columns. Setting a type does not
	 * restrict or fill the subtype in this class.
	 */
	@Column(name = "fatype_code")
	private String fatypeCode;// 业务类型编码
	@Column(name = "fatype_name")
	private String fatypeName;// 业务类型名称
	@Column(name = "chargeitem_code")
	private String chargeitemCode;// 业务子类型编码
	@Column(name = "chargeitem_name")
	private String chargeitemName;// 业务子类型名称
	/**
	 * This starts a block of 32 fixed slots, acitem01 through acitem32. Each slot is a code/name
	 * pair mapped to columns acitemNN_code and acitemNN_name, where NN is a two-digit number with
	 * a leading zero below 10. The slots are separate fields, not a list, so nothing can index
	 * them by number. Adding or removing a slot means editing its field pair, four accessors, two
	 * equals checks, two hashCode steps and the toString text.
	 */
	@Column(name = "acitem01_code")
	private String acitem01Code;//	辅助核算项01编码
	@Column(name = "acitem01_name")
	private String acitem01Name;//	辅助核算项01名称
	@Column(name = "acitem02_code")
	private String acitem02Code;//	辅助核算项02编码
	@Column(name = "acitem02_name")
	private String acitem02Name;//	辅助核算项02名称
	@Column(name = "acitem03_code")
	private String acitem03Code;//	辅助核算项03编码
	@Column(name = "acitem03_name")
	private String acitem03Name;//	辅助核算项03名称
	@Column(name = "acitem04_code")
	private String acitem04Code;//	辅助核算项04编码
	@Column(name = "acitem04_name")
	private String acitem04Name;//	辅助核算项04名称
	@Column(name = "acitem05_code")
	private String acitem05Code;//	辅助核算项05编码
	@Column(name = "acitem05_name")
	private String acitem05Name;//	辅助核算项05名称
	@Column(name = "acitem06_code")
	private String acitem06Code;//	辅助核算项06编码
	@Column(name = "acitem06_name")
	private String acitem06Name;//	辅助核算项06名称
	@Column(name = "acitem07_code")
	private String acitem07Code;//	辅助核算项07编码
	@Column(name = "acitem07_name")
	private String acitem07Name;//	辅助核算项07名称
	@Column(name = "acitem08_code")
	private String acitem08Code;//	辅助核算项08编码
	@Column(name = "acitem08_name")
	private String acitem08Name;//	辅助核算项08名称
	/**
	 * Slot numbering stays two-digit throughout, so slot 9 maps to acitem09_code while slot 10
	 * maps to acitem10_code. A new column name has to follow the same padding to match.
	 */
	@Column(name = "acitem09_code")
	private String acitem09Code;//	辅助核算项09编码
	@Column(name = "acitem09_name")
	private String acitem09Name;//	辅助核算项09名称
	@Column(name = "acitem10_code")
	private String acitem10Code;//	辅助核算项10编码
	@Column(name = "acitem10_name")
	private String acitem10Name;//	辅助核算项10名称
	@Column(name = "acitem11_code")
	private String acitem11Code;//	辅助核算项11编码
	@Column(name = "acitem11_name")
	private String acitem11Name;//	辅助核算项11名称
	@Column(name = "acitem12_code")
	private String acitem12Code;//	辅助核算项12编码
	@Column(name = "acitem12_name")
	private String acitem12Name;//	辅助核算项12名称
	@Column(name = "acitem13_code")
	private String acitem13Code;//	辅助核算项13编码
	@Column(name = "acitem13_name")
	private String acitem13Name;//	辅助核算项13名称
	@Column(name = "acitem14_code")
	private String acitem14Code;//	辅助核算项14编码
	@Column(name = "acitem14_name")
	private String acitem14Name;//	辅助核算项14名称
	@Column(name = "acitem15_code")
	private String acitem15Code;//	辅助核算项15编码
	@Column(name = "acitem15_name")
	private String acitem15Name;//	辅助核算项15名称
	@Column(name = "acitem16_code")
	private String acitem16Code;//	辅助核算项16编码
	@Column(name = "acitem16_name")
	private String acitem16Name;//	辅助核算项16名称
	@Column(name = "acitem17_code")
	private String acitem17Code;//	辅助核算项17编码
	@Column(name = "acitem17_name")
	private String acitem17Name;//	辅助核算项17名称
	@Column(name = "acitem18_code")
	private String acitem18Code;//	辅助核算项18编码
	@Column(name = "acitem18_name")
	private String acitem18Name;//	辅助核算项18名称
	@Column(name = "acitem19_code")
	private String acitem19Code;//	辅助核算项19编码
	@Column(name = "acitem19_name")
	private String acitem19Name;//	辅助核算项19名称
	@Column(name = "acitem20_code")
	private String acitem20Code;//	辅助核算项20编码
	@Column(name = "acitem20_name")
	private String acitem20Name;//	辅助核算项20名称
	@Column(name = "acitem21_code")
	private String acitem21Code;//	辅助核算项21编码
	@Column(name = "acitem21_name")
	private String acitem21Name;//	辅助核算项21名称
	@Column(name = "acitem22_code")
	private String acitem22Code;//	辅助核算项22编码
	@Column(name = "acitem22_name")
	private String acitem22Name;//	辅助核算项22名称
	@Column(name = "acitem23_code")
	private String acitem23Code;//	辅助核算项23编码
	@Column(name = "acitem23_name")
	private String acitem23Name;//	辅助核算项23名称
	@Column(name = "acitem24_code")
	private String acitem24Code;//	辅助核算项24编码
	@Column(name = "acitem24_name")
	private String acitem24Name;//	辅助核算项24名称
	@Column(name = "acitem25_code")
	private String acitem25Code;//	辅助核算项25编码
	@Column(name = "acitem25_name")
	private String acitem25Name;//	辅助核算项25名称
	@Column(name = "acitem26_code")
	private String acitem26Code;//	辅助核算项26编码
	@Column(name = "acitem26_name")
	private String acitem26Name;//	辅助核算项26名称
	@Column(name = "acitem27_code")
	private String acitem27Code;//	辅助核算项27编码
	@Column(name = "acitem27_name")
	private String acitem27Name;//	辅助核算项27名称
	@Column(name = "acitem28_code")
	private String acitem28Code;//	辅助核算项28编码
	@Column(name = "acitem28_name")
	private String acitem28Name;//	辅助核算项28名称
	@Column(name = "acitem29_code")
	private String acitem29Code;//	辅助核算项29编码
	@Column(name = "acitem29_name")
	private String acitem29Name;//	辅助核算项29名称
	@Column(name = "acitem30_code")
	private String acitem30Code;//	辅助核算项30编码
	@Column(name = "acitem30_name")
	private String acitem30Name;//	辅助核算项30名称
	@Column(name = "acitem31_code")
	private String acitem31Code;//	辅助核算项31编码
	@Column(name = "acitem31_name")
	private String acitem31Name;//	辅助核算项31名称
	@Column(name = "acitem32_code")
	private String acitem32Code;//	辅助核算项32编码
	/**
	 * acitem32Name is the last slot field. After it, equals and hashCode go on to creator,
	 * creatorName, createdTime, tenantId and mofDivCode, in that order.
	 */
	@Column(name = "acitem32_name")
	private String acitem32Name;//	辅助核算项32名称
	/**
	 * creator is kept alongside creatorName below, and the two are set independently, so one may
	 * be filled while the other is null. Both take part in equality.
	 */
	@Column(name = "creator")
	private String creator;// 创建人
	@Column(name = "creator_name")
	private String creatorName;// 制单人名称
	/**
	 * createdTime is a String, not a date or time type. No format is enforced and any text is
	 * accepted, and comparisons on it work character by character, which follows time order only
	 * when every writer uses the same fixed-width pattern.
	 */
	@Column(name = "created_time")
	private String createdTime;// 创建时间
	/**
	 * ordSeq is stored data only, and nothing in this class sorts by it. It is declared near the
	 * end but checked fourth in equals and hashed fourth, together with the other Integer fields,
	 * while toString prints it in declaration order.
	 */
	@Column(name = "ord_seq")
	private Integer ordSeq;// 顺序号
	/**
	 * This column name and the one below are written in upper case, unlike all the others. Whether
	 * the case matters depends on how the database treats identifiers.
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;// 区划
	/**
	 * mofDivCode is the final check in equals and the final step in hashCode. A field added after
	 * it must be added to both methods, in the same position, to keep them consistent.
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;// 财政区划
	
	public GalRecommendHisVou() {}
	
	/**
	 * This constructor sets only fiscal and agyCode, going through the setters rather than
	 * assigning the fields directly, and every other field, hisId included, stays null. Two
	 * objects built this way with equal arguments and nothing else set are equal, and they have
	 * the same hash code.
	 */
	public GalRecommendHisVou(Integer fiscal, String agyCode) {
	  this.setFiscal(fiscal);
	  this.setAgyCode(agyCode);
  }

	/**
	 * getHisId returns the key, or null when it is unset. equals, hashCode and toString read every
	 * field through getters like this one, never through the fields directly, so a subclass that
	 * overrides a getter changes all three results.
	 */
	public String getHisId() {
		return this.hisId;
	}

	/**
	 * getVouId returns the stored String unchanged, and null if no voucher id was set.
	 */
	public String getVouId() {
		return this.vouId;
	}

	/**
	 * getFiscal returns the boxed value as stored, which is null when neither the two-argument
	 * constructor nor setFiscal supplied one. Auto-unboxing the result into an int throws
	 * NullPointerException in that case.
	 */
	public Integer getFiscal() {
		return this.fiscal;
	}

	public Integer getPerd() {
		return this.perd;
	}

	public String getVouNo() {
		return this.vouNo;
	}

	/**
	 * getAgyCode returns whatever the constructor or setAgyCode last stored. It is not derived
	 * from agyName or any other field.
	 */
	public String getAgyCode() {
		return this.agyCode;
	}

	public String getAgyName() {
		return this.agyName;
	}

	public String getAcbCode() {
		return this.acbCode;
	}

	public String getAcbName() {
		return this.acbName;
	}

	public String getStadAcoCode() {
		return this.stadAcoCode;
	}

	public String getStadAcoName() {
		return this.stadAcoName;
	}

	public String getTargetAcoCode() {
		return this.targetAcoCode;
	}

	public String getTargetAcoName() {
		return this.targetAcoName;
	}

	/**
	 * getDetailAmt returns the stored BigDecimal itself. Because BigDecimal is immutable, callers
	 * cannot alter the amount through the returned reference and must call setDetailAmt to change
	 * it.
	 */
	public BigDecimal getDetailAmt() {
		return this.detailAmt;
	}

	public String getDetailSummary() {
		return this.detailSummary;
	}

	/**
	 * getRecoPirority returns a boxed Integer that may be null. Comparing two results with ==
	 * compares references, not values, so Integer.equals or an unboxed comparison is needed.
	 */
	public Integer getRecoPirority() {
		return this.recoPirority;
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

	public String getCreator() {
		return this.creator;
	}

	public String getCreatorName() {
		return this.creatorName;
	}

	public String getCreatedTime() {
		return this.createdTime;
	}

	/**
	 * getOrdSeq returns a boxed value that may be null. As with the other Integer getters,
	 * comparisons should use equals rather than ==.
	 */
	public Integer getOrdSeq() {
		return this.ordSeq;
	}

	public String getTenantId() {
		return this.tenantId;
	}

	/**
	 * getMofDivCode is the last field read by equals, hashCode and toString.
	 */
	public String getMofDivCode() {
		return this.mofDivCode;
	}

	/**
	 * setHisId accepts any value, including null, with no check, and every other setter behaves
	 * the same way. Because all fields take part in equals and hashCode, changing one on an object
	 * already held in a HashSet, or used as a HashMap key, leaves it filed under its old hash, and
	 * later lookups fail to find it.
	 */
	public void setHisId(final String hisId) {
		this.hisId = hisId;
	}

	public void setVouId(final String vouId) {
		this.vouId = vouId;
	}

	/**
	 * setFiscal is called by the two-argument constructor. No range or null check is made, so the
	 * stored value is exactly the argument.
	 */
	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setPerd(final Integer perd) {
		this.perd = perd;
	}

	public void setVouNo(final String vouNo) {
		this.vouNo = vouNo;
	}

	/**
	 * setAgyCode is also used by the two-argument constructor. It changes only the code, so
	 * agyName keeps its earlier value unless it is set separately.
	 */
	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(final String agyName) {
		this.agyName = agyName;
	}

	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcbName(final String acbName) {
		this.acbName = acbName;
	}

	public void setStadAcoCode(final String stadAcoCode) {
		this.stadAcoCode = stadAcoCode;
	}

	public void setStadAcoName(final String stadAcoName) {
		this.stadAcoName = stadAcoName;
	}

	public void setTargetAcoCode(final String targetAcoCode) {
		this.targetAcoCode = targetAcoCode;
	}

	public void setTargetAcoName(final String targetAcoName) {
		this.targetAcoName = targetAcoName;
	}

	/**
	 * setDetailAmt stores the BigDecimal with its scale unchanged, with no rounding or
	 * normalisation. 5, 5.0 and 5.00 therefore stay distinct and make rows compare unequal in
	 * equals.
	 */
	public void setDetailAmt(final BigDecimal detailAmt) {
		this.detailAmt = detailAmt;
	}

	public void setDetailSummary(final String detailSummary) {
		this.detailSummary = detailSummary;
	}

	/**
	 * setRecoPirority accepts null or any int value, and nothing limits the range or checks
	 * uniqueness across rows.
	 */
	public void setRecoPirority(final Integer recoPirority) {
		this.recoPirority = recoPirority;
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

	public void setChargeitemCode(final String chargeitemCode) {
		this.chargeitemCode = chargeitemCode;
	}

	public void setChargeitemName(final String chargeitemName) {
		this.chargeitemName = chargeitemName;
	}

	/**
	 * Each slot setter writes only its own field. Setting a code never clears or fills the
	 * matching name, so stale names can remain when only codes are updated.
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

	public void setAcitem32Code(final String acitem32Code) {
		this.acitem32Code = acitem32Code;
	}

	public void setAcitem32Name(final String acitem32Name) {
		this.acitem32Name = acitem32Name;
	}

	/**
	 * setCreator changes only creator. creatorName is updated separately, so the two can disagree.
	 */
	public void setCreator(final String creator) {
		this.creator = creator;
	}

	public void setCreatorName(final String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * setCreatedTime stores the text exactly as given. Nothing parses it, so malformed time text
	 * is accepted without error.
	 */
	public void setCreatedTime(final String createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * setOrdSeq takes any Integer or null. Equal sequence numbers on different rows are not
	 * detected here.
	 */
	public void setOrdSeq(final Integer ordSeq) {
		this.ordSeq = ordSeq;
	}

	/**
	 * setTenantId and setMofDivCode below are plain assignments, like the other setters. Neither
	 * fills the other.
	 */
	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * equals returns true only when the other object is of this type, agrees through canEqual, and
	 * holds equal values in every field. The field checks return false at the first difference, so
	 * their order affects only how quickly a mismatch is found, not the result.
	 */
	@Override
  public boolean equals(final Object o) {
		// Comparing an object with itself returns true at once without reading any field, which
		// makes x.equals(x) hold even when fields are null.
		if (o == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false here instead of throwing.
		// Instances of any subclass pass this test.
		if ( !(o instanceof GalRecommendHisVou) ) {
			return false;
		}
		// The cast cannot fail, because the instanceof test above has already passed.
		final GalRecommendHisVou other = (GalRecommendHisVou) o;
		// This step asks the other object whether it accepts this one. If the other is a subclass
		// that overrides canEqual to require its own type, the call returns false, so
		// base.equals(sub) and sub.equals(base) give the same answer and equality stays symmetric.
		if ( !other.canEqual(this) ) {
			return false;
		}
		// The Integer fields fiscal, perd, recoPirority and ordSeq are compared first, and the
		// remaining fields follow in declaration order, from hisId to mofDivCode.
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		// The same null-safe test repeats for every field. When this object's value is null, the
		// fields differ only if the other value is non-null; otherwise the value's own equals
		// decides. For example, perd 3 against perd null: this side is non-null and 3.equals(null)
		// is false, so equals returns false. Two nulls count as a match.
		if ( this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal) ) {
			return false;
		}
		final Object this$perd = this.getPerd();
		final Object other$perd = other.getPerd();
		if ( this$perd == null ? other$perd != null : !this$perd.equals(other$perd) ) {
			return false;
		}
		// recoPirority is compared with Integer.equals, so two equal values match even when they
		// are different Integer objects, for example two values above the small-integer cache
		// range.
		final Object this$recoPirority = this.getRecoPirority();
		final Object other$recoPirority = other.getRecoPirority();
		if ( this$recoPirority == null ? other$recoPirority != null : !this$recoPirority.equals(other$recoPirority) ) {
			return false;
		}
		// ordSeq is compared fourth, even though it is declared near the end. Moving it would
		// change only how early a mismatch is found, not the result.
		final Object this$ordSeq = this.getOrdSeq();
		final Object other$ordSeq = other.getOrdSeq();
		if ( this$ordSeq == null ? other$ordSeq != null : !this$ordSeq.equals(other$ordSeq) ) {
			return false;
		}
		// hisId is compared like any other column, so matching keys alone do not make two objects
		// equal. Every other field must match as well.
		final Object this$hisId = this.getHisId();
		final Object other$hisId = other.getHisId();
		if ( this$hisId == null ? other$hisId != null : !this$hisId.equals(other$hisId) ) {
			return false;
		}
		final Object this$vouId = this.getVouId();
		final Object other$vouId = other.getVouId();
		if ( this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId) ) {
			return false;
		}
		final Object this$vouNo = this.getVouNo();
		final Object other$vouNo = other.getVouNo();
		if ( this$vouNo == null ? other$vouNo != null : !this$vouNo.equals(other$vouNo) ) {
			return false;
		}
		// String.equals is case-sensitive, so agency codes that differ only in letter case make
		// two rows unequal.
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if ( this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode) ) {
			return false;
		}
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if ( this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName) ) {
			return false;
		}
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if ( this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode) ) {
			return false;
		}
		final Object this$acbName = this.getAcbName();
		final Object other$acbName = other.getAcbName();
		if ( this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName) ) {
			return false;
		}
		final Object this$stadAcoCode = this.getStadAcoCode();
		final Object other$stadAcoCode = other.getStadAcoCode();
		if ( this$stadAcoCode == null ? other$stadAcoCode != null : !this$stadAcoCode.equals(other$stadAcoCode) ) {
			return false;
		}
		final Object this$stadAcoName = this.getStadAcoName();
		final Object other$stadAcoName = other.getStadAcoName();
		if ( this$stadAcoName == null ? other$stadAcoName != null : !this$stadAcoName.equals(other$stadAcoName) ) {
			return false;
		}
		final Object this$targetAcoCode = this.getTargetAcoCode();
		final Object other$targetAcoCode = other.getTargetAcoCode();
		if ( this$targetAcoCode == null ? other$targetAcoCode != null : !this$targetAcoCode.equals(other$targetAcoCode) ) {
			return false;
		}
		final Object this$targetAcoName = this.getTargetAcoName();
		final Object other$targetAcoName = other.getTargetAcoName();
		if ( this$targetAcoName == null ? other$targetAcoName != null : !this$targetAcoName.equals(other$targetAcoName) ) {
			return false;
		}
		// detailAmt is compared with BigDecimal.equals, which checks scale as well as value, so
		// 2.5 against 2.50 fails this test and equals returns false.
		final Object this$detailAmt = this.getDetailAmt();
		final Object other$detailAmt = other.getDetailAmt();
		if ( this$detailAmt == null ? other$detailAmt != null : !this$detailAmt.equals(other$detailAmt) ) {
			return false;
		}
		final Object this$detailSummary = this.getDetailSummary();
		final Object other$detailSummary = other.getDetailSummary();
		if ( this$detailSummary == null ? other$detailSummary != null : !this$detailSummary.equals(other$detailSummary) ) {
			return false;
		}
		final Object this$expfuncCode = this.getExpfuncCode();
		final Object other$expfuncCode = other.getExpfuncCode();
		if ( this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals(other$expfuncCode) ) {
			return false;
		}
		final Object this$expfuncName = this.getExpfuncName();
		final Object other$expfuncName = other.getExpfuncName();
		if ( this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals(other$expfuncName) ) {
			return false;
		}
		final Object this$govexpecoCode = this.getGovexpecoCode();
		final Object other$govexpecoCode = other.getGovexpecoCode();
		if ( this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals(other$govexpecoCode) ) {
			return false;
		}
		final Object this$govexpecoName = this.getGovexpecoName();
		final Object other$govexpecoName = other.getGovexpecoName();
		if ( this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals(other$govexpecoName) ) {
			return false;
		}
		final Object this$expecoCode = this.getExpecoCode();
		final Object other$expecoCode = other.getExpecoCode();
		if ( this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals(other$expecoCode) ) {
			return false;
		}
		final Object this$expecoName = this.getExpecoName();
		final Object other$expecoName = other.getExpecoName();
		if ( this$expecoName == null ? other$expecoName != null : !this$expecoName.equals(other$expecoName) ) {
			return false;
		}
		final Object this$depproCode = this.getDepproCode();
		final Object other$depproCode = other.getDepproCode();
		if ( this$depproCode == null ? other$depproCode != null : !this$depproCode.equals(other$depproCode) ) {
			return false;
		}
		final Object this$depproName = this.getDepproName();
		final Object other$depproName = other.getDepproName();
		if ( this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName) ) {
			return false;
		}
		final Object this$projectCode = this.getProjectCode();
		final Object other$projectCode = other.getProjectCode();
		if ( this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode) ) {
			return false;
		}
		final Object this$projectName = this.getProjectName();
		final Object other$projectName = other.getProjectName();
		if ( this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName) ) {
			return false;
		}
		final Object this$protypeCode = this.getProtypeCode();
		final Object other$protypeCode = other.getProtypeCode();
		if ( this$protypeCode == null ? other$protypeCode != null : !this$protypeCode.equals(other$protypeCode) ) {
			return false;
		}
		final Object this$protypeName = this.getProtypeName();
		final Object other$protypeName = other.getProtypeName();
		if ( this$protypeName == null ? other$protypeName != null : !this$protypeName.equals(other$protypeName) ) {
			return false;
		}
		final Object this$fundtypeCode = this.getFundtypeCode();
		final Object other$fundtypeCode = other.getFundtypeCode();
		if ( this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals(other$fundtypeCode) ) {
			return false;
		}
		final Object this$fundtypeName = this.getFundtypeName();
		final Object other$fundtypeName = other.getFundtypeName();
		if ( this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals(other$fundtypeName) ) {
			return false;
		}
		final Object this$budsourceCode = this.getBudsourceCode();
		final Object other$budsourceCode = other.getBudsourceCode();
		if ( this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode) ) {
			return false;
		}
		final Object this$budsourceName = this.getBudsourceName();
		final Object other$budsourceName = other.getBudsourceName();
		if ( this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName) ) {
			return false;
		}
		final Object this$fundsourceCode = this.getFundsourceCode();
		final Object other$fundsourceCode = other.getFundsourceCode();
		if ( this$fundsourceCode == null ? other$fundsourceCode != null : !this$fundsourceCode.equals(other$fundsourceCode) ) {
			return false;
		}
		final Object this$fundsourceName = this.getFundsourceName();
		final Object other$fundsourceName = other.getFundsourceName();
		if ( this$fundsourceName == null ? other$fundsourceName != null : !this$fundsourceName.equals(other$fundsourceName) ) {
			return false;
		}
		final Object this$paytypeCode = this.getPaytypeCode();
		final Object other$paytypeCode = other.getPaytypeCode();
		if ( this$paytypeCode == null ? other$paytypeCode != null : !this$paytypeCode.equals(other$paytypeCode) ) {
			return false;
		}
		final Object this$paytypeName = this.getPaytypeName();
		final Object other$paytypeName = other.getPaytypeName();
		if ( this$paytypeName == null ? other$paytypeName != null : !this$paytypeName.equals(other$paytypeName) ) {
			return false;
		}
		final Object this$exptypeCode = this.getExptypeCode();
		final Object other$exptypeCode = other.getExptypeCode();
		if ( this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode) ) {
			return false;
		}
		final Object this$exptypeName = this.getExptypeName();
		final Object other$exptypeName = other.getExptypeName();
		if ( this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName) ) {
			return false;
		}
		final Object this$setmodeCode = this.getSetmodeCode();
		final Object other$setmodeCode = other.getSetmodeCode();
		if ( this$setmodeCode == null ? other$setmodeCode != null : !this$setmodeCode.equals(other$setmodeCode) ) {
			return false;
		}
		final Object this$setmodeName = this.getSetmodeName();
		final Object other$setmodeName = other.getSetmodeName();
		if ( this$setmodeName == null ? other$setmodeName != null : !this$setmodeName.equals(other$setmodeName) ) {
			return false;
		}
		final Object this$currentCode = this.getCurrentCode();
		final Object other$currentCode = other.getCurrentCode();
		if ( this$currentCode == null ? other$currentCode != null : !this$currentCode.equals(other$currentCode) ) {
			return false;
		}
		final Object this$currentName = this.getCurrentName();
		final Object other$currentName = other.getCurrentName();
		if ( this$currentName == null ? other$currentName != null : !this$currentName.equals(other$currentName) ) {
			return false;
		}
		final Object this$departmentCode = this.getDepartmentCode();
		final Object other$departmentCode = other.getDepartmentCode();
		if ( this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode) ) {
			return false;
		}
		final Object this$departmentName = this.getDepartmentName();
		final Object other$departmentName = other.getDepartmentName();
		if ( this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName) ) {
			return false;
		}
		final Object this$employeeCode = this.getEmployeeCode();
		final Object other$employeeCode = other.getEmployeeCode();
		if ( this$employeeCode == null ? other$employeeCode != null : !this$employeeCode.equals(other$employeeCode) ) {
			return false;
		}
		final Object this$employeeName = this.getEmployeeName();
		final Object other$employeeName = other.getEmployeeName();
		if ( this$employeeName == null ? other$employeeName != null : !this$employeeName.equals(other$employeeName) ) {
			return false;
		}
		final Object this$fatypeCode = this.getFatypeCode();
		final Object other$fatypeCode = other.getFatypeCode();
		if ( this$fatypeCode == null ? other$fatypeCode != null : !this$fatypeCode.equals(other$fatypeCode) ) {
			return false;
		}
		final Object this$fatypeName = this.getFatypeName();
		final Object other$fatypeName = other.getFatypeName();
		if ( this$fatypeName == null ? other$fatypeName != null : !this$fatypeName.equals(other$fatypeName) ) {
			return false;
		}
		final Object this$chargeitemCode = this.getChargeitemCode();
		final Object other$chargeitemCode = other.getChargeitemCode();
		if ( this$chargeitemCode == null ? other$chargeitemCode != null : !this$chargeitemCode.equals(other$chargeitemCode) ) {
			return false;
		}
		final Object this$chargeitemName = this.getChargeitemName();
		final Object other$chargeitemName = other.getChargeitemName();
		if ( this$chargeitemName == null ? other$chargeitemName != null : !this$chargeitemName.equals(other$chargeitemName) ) {
			return false;
		}
		// The 32 slot pairs are each compared code first, then name, from slot 01 up to slot 32,
		// using the same null-safe test as the other fields.
		final Object this$acitem01Code = this.getAcitem01Code();
		final Object other$acitem01Code = other.getAcitem01Code();
		if ( this$acitem01Code == null ? other$acitem01Code != null : !this$acitem01Code.equals(other$acitem01Code) ) {
			return false;
		}
		final Object this$acitem01Name = this.getAcitem01Name();
		final Object other$acitem01Name = other.getAcitem01Name();
		if ( this$acitem01Name == null ? other$acitem01Name != null : !this$acitem01Name.equals(other$acitem01Name) ) {
			return false;
		}
		final Object this$acitem02Code = this.getAcitem02Code();
		final Object other$acitem02Code = other.getAcitem02Code();
		if ( this$acitem02Code == null ? other$acitem02Code != null : !this$acitem02Code.equals(other$acitem02Code) ) {
			return false;
		}
		final Object this$acitem02Name = this.getAcitem02Name();
		final Object other$acitem02Name = other.getAcitem02Name();
		if ( this$acitem02Name == null ? other$acitem02Name != null : !this$acitem02Name.equals(other$acitem02Name) ) {
			return false;
		}
		final Object this$acitem03Code = this.getAcitem03Code();
		final Object other$acitem03Code = other.getAcitem03Code();
		if ( this$acitem03Code == null ? other$acitem03Code != null : !this$acitem03Code.equals(other$acitem03Code) ) {
			return false;
		}
		final Object this$acitem03Name = this.getAcitem03Name();
		final Object other$acitem03Name = other.getAcitem03Name();
		if ( this$acitem03Name == null ? other$acitem03Name != null : !this$acitem03Name.equals(other$acitem03Name) ) {
			return false;
		}
		final Object this$acitem04Code = this.getAcitem04Code();
		final Object other$acitem04Code = other.getAcitem04Code();
		if ( this$acitem04Code == null ? other$acitem04Code != null : !this$acitem04Code.equals(other$acitem04Code) ) {
			return false;
		}
		final Object this$acitem04Name = this.getAcitem04Name();
		final Object other$acitem04Name = other.getAcitem04Name();
		if ( this$acitem04Name == null ? other$acitem04Name != null : !this$acitem04Name.equals(other$acitem04Name) ) {
			return false;
		}
		final Object this$acitem05Code = this.getAcitem05Code();
		final Object other$acitem05Code = other.getAcitem05Code();
		if ( this$acitem05Code == null ? other$acitem05Code != null : !this$acitem05Code.equals(other$acitem05Code) ) {
			return false;
		}
		final Object this$acitem05Name = this.getAcitem05Name();
		final Object other$acitem05Name = other.getAcitem05Name();
		if ( this$acitem05Name == null ? other$acitem05Name != null : !this$acitem05Name.equals(other$acitem05Name) ) {
			return false;
		}
		final Object this$acitem06Code = this.getAcitem06Code();
		final Object other$acitem06Code = other.getAcitem06Code();
		if ( this$acitem06Code == null ? other$acitem06Code != null : !this$acitem06Code.equals(other$acitem06Code) ) {
			return false;
		}
		final Object this$acitem06Name = this.getAcitem06Name();
		final Object other$acitem06Name = other.getAcitem06Name();
		if ( this$acitem06Name == null ? other$acitem06Name != null : !this$acitem06Name.equals(other$acitem06Name) ) {
			return false;
		}
		final Object this$acitem07Code = this.getAcitem07Code();
		final Object other$acitem07Code = other.getAcitem07Code();
		if ( this$acitem07Code == null ? other$acitem07Code != null : !this$acitem07Code.equals(other$acitem07Code) ) {
			return false;
		}
		final Object this$acitem07Name = this.getAcitem07Name();
		final Object other$acitem07Name = other.getAcitem07Name();
		if ( this$acitem07Name == null ? other$acitem07Name != null : !this$acitem07Name.equals(other$acitem07Name) ) {
			return false;
		}
		final Object this$acitem08Code = this.getAcitem08Code();
		final Object other$acitem08Code = other.getAcitem08Code();
		if ( this$acitem08Code == null ? other$acitem08Code != null : !this$acitem08Code.equals(other$acitem08Code) ) {
			return false;
		}
		final Object this$acitem08Name = this.getAcitem08Name();
		final Object other$acitem08Name = other.getAcitem08Name();
		if ( this$acitem08Name == null ? other$acitem08Name != null : !this$acitem08Name.equals(other$acitem08Name) ) {
			return false;
		}
		final Object this$acitem09Code = this.getAcitem09Code();
		final Object other$acitem09Code = other.getAcitem09Code();
		if ( this$acitem09Code == null ? other$acitem09Code != null : !this$acitem09Code.equals(other$acitem09Code) ) {
			return false;
		}
		final Object this$acitem09Name = this.getAcitem09Name();
		final Object other$acitem09Name = other.getAcitem09Name();
		if ( this$acitem09Name == null ? other$acitem09Name != null : !this$acitem09Name.equals(other$acitem09Name) ) {
			return false;
		}
		final Object this$acitem10Code = this.getAcitem10Code();
		final Object other$acitem10Code = other.getAcitem10Code();
		if ( this$acitem10Code == null ? other$acitem10Code != null : !this$acitem10Code.equals(other$acitem10Code) ) {
			return false;
		}
		final Object this$acitem10Name = this.getAcitem10Name();
		final Object other$acitem10Name = other.getAcitem10Name();
		if ( this$acitem10Name == null ? other$acitem10Name != null : !this$acitem10Name.equals(other$acitem10Name) ) {
			return false;
		}
		final Object this$acitem11Code = this.getAcitem11Code();
		final Object other$acitem11Code = other.getAcitem11Code();
		if ( this$acitem11Code == null ? other$acitem11Code != null : !this$acitem11Code.equals(other$acitem11Code) ) {
			return false;
		}
		final Object this$acitem11Name = this.getAcitem11Name();
		final Object other$acitem11Name = other.getAcitem11Name();
		if ( this$acitem11Name == null ? other$acitem11Name != null : !this$acitem11Name.equals(other$acitem11Name) ) {
			return false;
		}
		final Object this$acitem12Code = this.getAcitem12Code();
		final Object other$acitem12Code = other.getAcitem12Code();
		if ( this$acitem12Code == null ? other$acitem12Code != null : !this$acitem12Code.equals(other$acitem12Code) ) {
			return false;
		}
		final Object this$acitem12Name = this.getAcitem12Name();
		final Object other$acitem12Name = other.getAcitem12Name();
		if ( this$acitem12Name == null ? other$acitem12Name != null : !this$acitem12Name.equals(other$acitem12Name) ) {
			return false;
		}
		final Object this$acitem13Code = this.getAcitem13Code();
		final Object other$acitem13Code = other.getAcitem13Code();
		if ( this$acitem13Code == null ? other$acitem13Code != null : !this$acitem13Code.equals(other$acitem13Code) ) {
			return false;
		}
		final Object this$acitem13Name = this.getAcitem13Name();
		final Object other$acitem13Name = other.getAcitem13Name();
		if ( this$acitem13Name == null ? other$acitem13Name != null : !this$acitem13Name.equals(other$acitem13Name) ) {
			return false;
		}
		final Object this$acitem14Code = this.getAcitem14Code();
		final Object other$acitem14Code = other.getAcitem14Code();
		if ( this$acitem14Code == null ? other$acitem14Code != null : !this$acitem14Code.equals(other$acitem14Code) ) {
			return false;
		}
		final Object this$acitem14Name = this.getAcitem14Name();
		final Object other$acitem14Name = other.getAcitem14Name();
		if ( this$acitem14Name == null ? other$acitem14Name != null : !this$acitem14Name.equals(other$acitem14Name) ) {
			return false;
		}
		final Object this$acitem15Code = this.getAcitem15Code();
		final Object other$acitem15Code = other.getAcitem15Code();
		if ( this$acitem15Code == null ? other$acitem15Code != null : !this$acitem15Code.equals(other$acitem15Code) ) {
			return false;
		}
		final Object this$acitem15Name = this.getAcitem15Name();
		final Object other$acitem15Name = other.getAcitem15Name();
		if ( this$acitem15Name == null ? other$acitem15Name != null : !this$acitem15Name.equals(other$acitem15Name) ) {
			return false;
		}
		final Object this$acitem16Code = this.getAcitem16Code();
		final Object other$acitem16Code = other.getAcitem16Code();
		if ( this$acitem16Code == null ? other$acitem16Code != null : !this$acitem16Code.equals(other$acitem16Code) ) {
			return false;
		}
		final Object this$acitem16Name = this.getAcitem16Name();
		final Object other$acitem16Name = other.getAcitem16Name();
		if ( this$acitem16Name == null ? other$acitem16Name != null : !this$acitem16Name.equals(other$acitem16Name) ) {
			return false;
		}
		final Object this$acitem17Code = this.getAcitem17Code();
		final Object other$acitem17Code = other.getAcitem17Code();
		if ( this$acitem17Code == null ? other$acitem17Code != null : !this$acitem17Code.equals(other$acitem17Code) ) {
			return false;
		}
		final Object this$acitem17Name = this.getAcitem17Name();
		final Object other$acitem17Name = other.getAcitem17Name();
		if ( this$acitem17Name == null ? other$acitem17Name != null : !this$acitem17Name.equals(other$acitem17Name) ) {
			return false;
		}
		final Object this$acitem18Code = this.getAcitem18Code();
		final Object other$acitem18Code = other.getAcitem18Code();
		if ( this$acitem18Code == null ? other$acitem18Code != null : !this$acitem18Code.equals(other$acitem18Code) ) {
			return false;
		}
		final Object this$acitem18Name = this.getAcitem18Name();
		final Object other$acitem18Name = other.getAcitem18Name();
		if ( this$acitem18Name == null ? other$acitem18Name != null : !this$acitem18Name.equals(other$acitem18Name) ) {
			return false;
		}
		final Object this$acitem19Code = this.getAcitem19Code();
		final Object other$acitem19Code = other.getAcitem19Code();
		if ( this$acitem19Code == null ? other$acitem19Code != null : !this$acitem19Code.equals(other$acitem19Code) ) {
			return false;
		}
		final Object this$acitem19Name = this.getAcitem19Name();
		final Object other$acitem19Name = other.getAcitem19Name();
		if ( this$acitem19Name == null ? other$acitem19Name != null : !this$acitem19Name.equals(other$acitem19Name) ) {
			return false;
		}
		final Object this$acitem20Code = this.getAcitem20Code();
		final Object other$acitem20Code = other.getAcitem20Code();
		if ( this$acitem20Code == null ? other$acitem20Code != null : !this$acitem20Code.equals(other$acitem20Code) ) {
			return false;
		}
		final Object this$acitem20Name = this.getAcitem20Name();
		final Object other$acitem20Name = other.getAcitem20Name();
		if ( this$acitem20Name == null ? other$acitem20Name != null : !this$acitem20Name.equals(other$acitem20Name) ) {
			return false;
		}
		final Object this$acitem21Code = this.getAcitem21Code();
		final Object other$acitem21Code = other.getAcitem21Code();
		if ( this$acitem21Code == null ? other$acitem21Code != null : !this$acitem21Code.equals(other$acitem21Code) ) {
			return false;
		}
		final Object this$acitem21Name = this.getAcitem21Name();
		final Object other$acitem21Name = other.getAcitem21Name();
		if ( this$acitem21Name == null ? other$acitem21Name != null : !this$acitem21Name.equals(other$acitem21Name) ) {
			return false;
		}
		final Object this$acitem22Code = this.getAcitem22Code();
		final Object other$acitem22Code = other.getAcitem22Code();
		if ( this$acitem22Code == null ? other$acitem22Code != null : !this$acitem22Code.equals(other$acitem22Code) ) {
			return false;
		}
		final Object this$acitem22Name = this.getAcitem22Name();
		final Object other$acitem22Name = other.getAcitem22Name();
		if ( this$acitem22Name == null ? other$acitem22Name != null : !this$acitem22Name.equals(other$acitem22Name) ) {
			return false;
		}
		final Object this$acitem23Code = this.getAcitem23Code();
		final Object other$acitem23Code = other.getAcitem23Code();
		if ( this$acitem23Code == null ? other$acitem23Code != null : !this$acitem23Code.equals(other$acitem23Code) ) {
			return false;
		}
		final Object this$acitem23Name = this.getAcitem23Name();
		final Object other$acitem23Name = other.getAcitem23Name();
		if ( this$acitem23Name == null ? other$acitem23Name != null : !this$acitem23Name.equals(other$acitem23Name) ) {
			return false;
		}
		final Object this$acitem24Code = this.getAcitem24Code();
		final Object other$acitem24Code = other.getAcitem24Code();
		if ( this$acitem24Code == null ? other$acitem24Code != null : !this$acitem24Code.equals(other$acitem24Code) ) {
			return false;
		}
		final Object this$acitem24Name = this.getAcitem24Name();
		final Object other$acitem24Name = other.getAcitem24Name();
		if ( this$acitem24Name == null ? other$acitem24Name != null : !this$acitem24Name.equals(other$acitem24Name) ) {
			return false;
		}
		final Object this$acitem25Code = this.getAcitem25Code();
		final Object other$acitem25Code = other.getAcitem25Code();
		if ( this$acitem25Code == null ? other$acitem25Code != null : !this$acitem25Code.equals(other$acitem25Code) ) {
			return false;
		}
		final Object this$acitem25Name = this.getAcitem25Name();
		final Object other$acitem25Name = other.getAcitem25Name();
		if ( this$acitem25Name == null ? other$acitem25Name != null : !this$acitem25Name.equals(other$acitem25Name) ) {
			return false;
		}
		final Object this$acitem26Code = this.getAcitem26Code();
		final Object other$acitem26Code = other.getAcitem26Code();
		if ( this$acitem26Code == null ? other$acitem26Code != null : !this$acitem26Code.equals(other$acitem26Code) ) {
			return false;
		}
		final Object this$acitem26Name = this.getAcitem26Name();
		final Object other$acitem26Name = other.getAcitem26Name();
		if ( this$acitem26Name == null ? other$acitem26Name != null : !this$acitem26Name.equals(other$acitem26Name) ) {
			return false;
		}
		final Object this$acitem27Code = this.getAcitem27Code();
		final Object other$acitem27Code = other.getAcitem27Code();
		if ( this$acitem27Code == null ? other$acitem27Code != null : !this$acitem27Code.equals(other$acitem27Code) ) {
			return false;
		}
		final Object this$acitem27Name = this.getAcitem27Name();
		final Object other$acitem27Name = other.getAcitem27Name();
		if ( this$acitem27Name == null ? other$acitem27Name != null : !this$acitem27Name.equals(other$acitem27Name) ) {
			return false;
		}
		final Object this$acitem28Code = this.getAcitem28Code();
		final Object other$acitem28Code = other.getAcitem28Code();
		if ( this$acitem28Code == null ? other$acitem28Code != null : !this$acitem28Code.equals(other$acitem28Code) ) {
			return false;
		}
		final Object this$acitem28Name = this.getAcitem28Name();
		final Object other$acitem28Name = other.getAcitem28Name();
		if ( this$acitem28Name == null ? other$acitem28Name != null : !this$acitem28Name.equals(other$acitem28Name) ) {
			return false;
		}
		final Object this$acitem29Code = this.getAcitem29Code();
		final Object other$acitem29Code = other.getAcitem29Code();
		if ( this$acitem29Code == null ? other$acitem29Code != null : !this$acitem29Code.equals(other$acitem29Code) ) {
			return false;
		}
		final Object this$acitem29Name = this.getAcitem29Name();
		final Object other$acitem29Name = other.getAcitem29Name();
		if ( this$acitem29Name == null ? other$acitem29Name != null : !this$acitem29Name.equals(other$acitem29Name) ) {
			return false;
		}
		final Object this$acitem30Code = this.getAcitem30Code();
		final Object other$acitem30Code = other.getAcitem30Code();
		if ( this$acitem30Code == null ? other$acitem30Code != null : !this$acitem30Code.equals(other$acitem30Code) ) {
			return false;
		}
		final Object this$acitem30Name = this.getAcitem30Name();
		final Object other$acitem30Name = other.getAcitem30Name();
		if ( this$acitem30Name == null ? other$acitem30Name != null : !this$acitem30Name.equals(other$acitem30Name) ) {
			return false;
		}
		final Object this$acitem31Code = this.getAcitem31Code();
		final Object other$acitem31Code = other.getAcitem31Code();
		if ( this$acitem31Code == null ? other$acitem31Code != null : !this$acitem31Code.equals(other$acitem31Code) ) {
			return false;
		}
		final Object this$acitem31Name = this.getAcitem31Name();
		final Object other$acitem31Name = other.getAcitem31Name();
		if ( this$acitem31Name == null ? other$acitem31Name != null : !this$acitem31Name.equals(other$acitem31Name) ) {
			return false;
		}
		final Object this$acitem32Code = this.getAcitem32Code();
		final Object other$acitem32Code = other.getAcitem32Code();
		if ( this$acitem32Code == null ? other$acitem32Code != null : !this$acitem32Code.equals(other$acitem32Code) ) {
			return false;
		}
		final Object this$acitem32Name = this.getAcitem32Name();
		final Object other$acitem32Name = other.getAcitem32Name();
		if ( this$acitem32Name == null ? other$acitem32Name != null : !this$acitem32Name.equals(other$acitem32Name) ) {
			return false;
		}
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if ( this$creator == null ? other$creator != null : !this$creator.equals(other$creator) ) {
			return false;
		}
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if ( this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName) ) {
			return false;
		}
		// createdTime is compared as text, so two times that mean the same instant but are written
		// differently make two rows unequal.
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if ( this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime) ) {
			return false;
		}
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if ( this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId) ) {
			return false;
		}
		// mofDivCode is the last field checked. Any field added to the class has to be added here
		// as well, or two rows that differ only in that field will compare equal.
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if ( this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode) ) {
			return false;
		}
		// This line is reached only when every field has matched.
		return true;
	}

	/**
	 * canEqual returns true for any instance of this class or a subclass. A subclass that adds its
	 * own fields to equality can override it to test for its own type, which lets the check in
	 * equals reject mixed comparisons in both directions.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof GalRecommendHisVou;
	}

	/**
	 * hashCode folds in every field that equals compares, in the same order, so equal objects
	 * always produce equal hash codes. Unequal objects may still collide.
	 */
	@Override
  public int hashCode() {
		// 59 multiplies the running total before each field's contribution is added, so swapping
		// two fields changes the result.
		final int PRIME = 59;
		// The total starts at 1, so an object with every field null still hashes to a fixed,
		// non-zero sequence of sums.
		int result = 1;
		final Object $fiscal = this.getFiscal();
		// A null field adds 43 instead of a hash. Working from the start: fiscal null gives
		// 1*59+43 = 102; if perd is 3, Integer.hashCode returns 3 and the total becomes 102*59+3 =
		// 6021. Multiplication overflows int silently and wraps around, which is harmless here
		// because a hash only needs to be consistent.
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $perd = this.getPerd();
		result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
		final Object $recoPirority = this.getRecoPirority();
		result = result * PRIME + ($recoPirority == null ? 43 : $recoPirority.hashCode());
		final Object $ordSeq = this.getOrdSeq();
		result = result * PRIME + ($ordSeq == null ? 43 : $ordSeq.hashCode());
		// String.hashCode depends on every character, so hisId values that differ in a single
		// character almost always move the total.
		final Object $hisId = this.getHisId();
		result = result * PRIME + ($hisId == null ? 43 : $hisId.hashCode());
		final Object $vouId = this.getVouId();
		result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
		final Object $vouNo = this.getVouNo();
		result = result * PRIME + ($vouNo == null ? 43 : $vouNo.hashCode());
		// agyCode contributes in the same way as every other String, and a null code contributes
		// the fixed 43.
		final Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $agyName = this.getAgyName();
		result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
		final Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		final Object $acbName = this.getAcbName();
		result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
		final Object $stadAcoCode = this.getStadAcoCode();
		result = result * PRIME + ($stadAcoCode == null ? 43 : $stadAcoCode.hashCode());
		final Object $stadAcoName = this.getStadAcoName();
		result = result * PRIME + ($stadAcoName == null ? 43 : $stadAcoName.hashCode());
		final Object $targetAcoCode = this.getTargetAcoCode();
		result = result * PRIME + ($targetAcoCode == null ? 43 : $targetAcoCode.hashCode());
		final Object $targetAcoName = this.getTargetAcoName();
		result = result * PRIME + ($targetAcoName == null ? 43 : $targetAcoName.hashCode());
		// BigDecimal.hashCode also depends on scale, which keeps it consistent with the
		// scale-sensitive equals check on detailAmt: 2.5 and 2.50 usually hash differently.
		final Object $detailAmt = this.getDetailAmt();
		result = result * PRIME + ($detailAmt == null ? 43 : $detailAmt.hashCode());
		final Object $detailSummary = this.getDetailSummary();
		result = result * PRIME + ($detailSummary == null ? 43 : $detailSummary.hashCode());
		final Object $expfuncCode = this.getExpfuncCode();
		result = result * PRIME + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
		final Object $expfuncName = this.getExpfuncName();
		result = result * PRIME + ($expfuncName == null ? 43 : $expfuncName.hashCode());
		final Object $govexpecoCode = this.getGovexpecoCode();
		result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
		final Object $govexpecoName = this.getGovexpecoName();
		result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
		final Object $expecoCode = this.getExpecoCode();
		result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
		final Object $expecoName = this.getExpecoName();
		result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
		final Object $depproCode = this.getDepproCode();
		result = result * PRIME + ($depproCode == null ? 43 : $depproCode.hashCode());
		final Object $depproName = this.getDepproName();
		result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
		final Object $projectCode = this.getProjectCode();
		result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
		final Object $projectName = this.getProjectName();
		result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
		final Object $protypeCode = this.getProtypeCode();
		result = result * PRIME + ($protypeCode == null ? 43 : $protypeCode.hashCode());
		final Object $protypeName = this.getProtypeName();
		result = result * PRIME + ($protypeName == null ? 43 : $protypeName.hashCode());
		final Object $fundtypeCode = this.getFundtypeCode();
		result = result * PRIME + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
		final Object $fundtypeName = this.getFundtypeName();
		result = result * PRIME + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
		final Object $budsourceCode = this.getBudsourceCode();
		result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
		final Object $budsourceName = this.getBudsourceName();
		result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
		final Object $fundsourceCode = this.getFundsourceCode();
		result = result * PRIME + ($fundsourceCode == null ? 43 : $fundsourceCode.hashCode());
		final Object $fundsourceName = this.getFundsourceName();
		result = result * PRIME + ($fundsourceName == null ? 43 : $fundsourceName.hashCode());
		final Object $paytypeCode = this.getPaytypeCode();
		result = result * PRIME + ($paytypeCode == null ? 43 : $paytypeCode.hashCode());
		final Object $paytypeName = this.getPaytypeName();
		result = result * PRIME + ($paytypeName == null ? 43 : $paytypeName.hashCode());
		final Object $exptypeCode = this.getExptypeCode();
		result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
		final Object $exptypeName = this.getExptypeName();
		result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
		final Object $setmodeCode = this.getSetmodeCode();
		result = result * PRIME + ($setmodeCode == null ? 43 : $setmodeCode.hashCode());
		final Object $setmodeName = this.getSetmodeName();
		result = result * PRIME + ($setmodeName == null ? 43 : $setmodeName.hashCode());
		final Object $currentCode = this.getCurrentCode();
		result = result * PRIME + ($currentCode == null ? 43 : $currentCode.hashCode());
		final Object $currentName = this.getCurrentName();
		result = result * PRIME + ($currentName == null ? 43 : $currentName.hashCode());
		final Object $departmentCode = this.getDepartmentCode();
		result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
		final Object $departmentName = this.getDepartmentName();
		result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
		final Object $employeeCode = this.getEmployeeCode();
		result = result * PRIME + ($employeeCode == null ? 43 : $employeeCode.hashCode());
		final Object $employeeName = this.getEmployeeName();
		result = result * PRIME + ($employeeName == null ? 43 : $employeeName.hashCode());
		final Object $fatypeCode = this.getFatypeCode();
		result = result * PRIME + ($fatypeCode == null ? 43 : $fatypeCode.hashCode());
		final Object $fatypeName = this.getFatypeName();
		result = result * PRIME + ($fatypeName == null ? 43 : $fatypeName.hashCode());
		final Object $chargeitemCode = this.getChargeitemCode();
		result = result * PRIME + ($chargeitemCode == null ? 43 : $chargeitemCode.hashCode());
		final Object $chargeitemName = this.getChargeitemName();
		result = result * PRIME + ($chargeitemName == null ? 43 : $chargeitemName.hashCode());
		// The slot pairs are folded in from slot 01 to slot 32, code before name, which matches
		// the order of the equals checks.
		final Object $acitem01Code = this.getAcitem01Code();
		result = result * PRIME + ($acitem01Code == null ? 43 : $acitem01Code.hashCode());
		final Object $acitem01Name = this.getAcitem01Name();
		result = result * PRIME + ($acitem01Name == null ? 43 : $acitem01Name.hashCode());
		final Object $acitem02Code = this.getAcitem02Code();
		result = result * PRIME + ($acitem02Code == null ? 43 : $acitem02Code.hashCode());
		final Object $acitem02Name = this.getAcitem02Name();
		result = result * PRIME + ($acitem02Name == null ? 43 : $acitem02Name.hashCode());
		final Object $acitem03Code = this.getAcitem03Code();
		result = result * PRIME + ($acitem03Code == null ? 43 : $acitem03Code.hashCode());
		final Object $acitem03Name = this.getAcitem03Name();
		result = result * PRIME + ($acitem03Name == null ? 43 : $acitem03Name.hashCode());
		final Object $acitem04Code = this.getAcitem04Code();
		result = result * PRIME + ($acitem04Code == null ? 43 : $acitem04Code.hashCode());
		final Object $acitem04Name = this.getAcitem04Name();
		result = result * PRIME + ($acitem04Name == null ? 43 : $acitem04Name.hashCode());
		final Object $acitem05Code = this.getAcitem05Code();
		result = result * PRIME + ($acitem05Code == null ? 43 : $acitem05Code.hashCode());
		final Object $acitem05Name = this.getAcitem05Name();
		result = result * PRIME + ($acitem05Name == null ? 43 : $acitem05Name.hashCode());
		final Object $acitem06Code = this.getAcitem06Code();
		result = result * PRIME + ($acitem06Code == null ? 43 : $acitem06Code.hashCode());
		final Object $acitem06Name = this.getAcitem06Name();
		result = result * PRIME + ($acitem06Name == null ? 43 : $acitem06Name.hashCode());
		final Object $acitem07Code = this.getAcitem07Code();
		result = result * PRIME + ($acitem07Code == null ? 43 : $acitem07Code.hashCode());
		final Object $acitem07Name = this.getAcitem07Name();
		result = result * PRIME + ($acitem07Name == null ? 43 : $acitem07Name.hashCode());
		final Object $acitem08Code = this.getAcitem08Code();
		result = result * PRIME + ($acitem08Code == null ? 43 : $acitem08Code.hashCode());
		final Object $acitem08Name = this.getAcitem08Name();
		result = result * PRIME + ($acitem08Name == null ? 43 : $acitem08Name.hashCode());
		final Object $acitem09Code = this.getAcitem09Code();
		result = result * PRIME + ($acitem09Code == null ? 43 : $acitem09Code.hashCode());
		final Object $acitem09Name = this.getAcitem09Name();
		result = result * PRIME + ($acitem09Name == null ? 43 : $acitem09Name.hashCode());
		final Object $acitem10Code = this.getAcitem10Code();
		result = result * PRIME + ($acitem10Code == null ? 43 : $acitem10Code.hashCode());
		final Object $acitem10Name = this.getAcitem10Name();
		result = result * PRIME + ($acitem10Name == null ? 43 : $acitem10Name.hashCode());
		final Object $acitem11Code = this.getAcitem11Code();
		result = result * PRIME + ($acitem11Code == null ? 43 : $acitem11Code.hashCode());
		final Object $acitem11Name = this.getAcitem11Name();
		result = result * PRIME + ($acitem11Name == null ? 43 : $acitem11Name.hashCode());
		final Object $acitem12Code = this.getAcitem12Code();
		result = result * PRIME + ($acitem12Code == null ? 43 : $acitem12Code.hashCode());
		final Object $acitem12Name = this.getAcitem12Name();
		result = result * PRIME + ($acitem12Name == null ? 43 : $acitem12Name.hashCode());
		final Object $acitem13Code = this.getAcitem13Code();
		result = result * PRIME + ($acitem13Code == null ? 43 : $acitem13Code.hashCode());
		final Object $acitem13Name = this.getAcitem13Name();
		result = result * PRIME + ($acitem13Name == null ? 43 : $acitem13Name.hashCode());
		final Object $acitem14Code = this.getAcitem14Code();
		result = result * PRIME + ($acitem14Code == null ? 43 : $acitem14Code.hashCode());
		final Object $acitem14Name = this.getAcitem14Name();
		result = result * PRIME + ($acitem14Name == null ? 43 : $acitem14Name.hashCode());
		final Object $acitem15Code = this.getAcitem15Code();
		result = result * PRIME + ($acitem15Code == null ? 43 : $acitem15Code.hashCode());
		final Object $acitem15Name = this.getAcitem15Name();
		result = result * PRIME + ($acitem15Name == null ? 43 : $acitem15Name.hashCode());
		final Object $acitem16Code = this.getAcitem16Code();
		result = result * PRIME + ($acitem16Code == null ? 43 : $acitem16Code.hashCode());
		final Object $acitem16Name = this.getAcitem16Name();
		result = result * PRIME + ($acitem16Name == null ? 43 : $acitem16Name.hashCode());
		final Object $acitem17Code = this.getAcitem17Code();
		result = result * PRIME + ($acitem17Code == null ? 43 : $acitem17Code.hashCode());
		final Object $acitem17Name = this.getAcitem17Name();
		result = result * PRIME + ($acitem17Name == null ? 43 : $acitem17Name.hashCode());
		final Object $acitem18Code = this.getAcitem18Code();
		result = result * PRIME + ($acitem18Code == null ? 43 : $acitem18Code.hashCode());
		final Object $acitem18Name = this.getAcitem18Name();
		result = result * PRIME + ($acitem18Name == null ? 43 : $acitem18Name.hashCode());
		final Object $acitem19Code = this.getAcitem19Code();
		result = result * PRIME + ($acitem19Code == null ? 43 : $acitem19Code.hashCode());
		final Object $acitem19Name = this.getAcitem19Name();
		result = result * PRIME + ($acitem19Name == null ? 43 : $acitem19Name.hashCode());
		final Object $acitem20Code = this.getAcitem20Code();
		result = result * PRIME + ($acitem20Code == null ? 43 : $acitem20Code.hashCode());
		final Object $acitem20Name = this.getAcitem20Name();
		result = result * PRIME + ($acitem20Name == null ? 43 : $acitem20Name.hashCode());
		final Object $acitem21Code = this.getAcitem21Code();
		result = result * PRIME + ($acitem21Code == null ? 43 : $acitem21Code.hashCode());
		final Object $acitem21Name = this.getAcitem21Name();
		result = result * PRIME + ($acitem21Name == null ? 43 : $acitem21Name.hashCode());
		final Object $acitem22Code = this.getAcitem22Code();
		result = result * PRIME + ($acitem22Code == null ? 43 : $acitem22Code.hashCode());
		final Object $acitem22Name = this.getAcitem22Name();
		result = result * PRIME + ($acitem22Name == null ? 43 : $acitem22Name.hashCode());
		final Object $acitem23Code = this.getAcitem23Code();
		result = result * PRIME + ($acitem23Code == null ? 43 : $acitem23Code.hashCode());
		final Object $acitem23Name = this.getAcitem23Name();
		result = result * PRIME + ($acitem23Name == null ? 43 : $acitem23Name.hashCode());
		final Object $acitem24Code = this.getAcitem24Code();
		result = result * PRIME + ($acitem24Code == null ? 43 : $acitem24Code.hashCode());
		final Object $acitem24Name = this.getAcitem24Name();
		result = result * PRIME + ($acitem24Name == null ? 43 : $acitem24Name.hashCode());
		final Object $acitem25Code = this.getAcitem25Code();
		result = result * PRIME + ($acitem25Code == null ? 43 : $acitem25Code.hashCode());
		final Object $acitem25Name = this.getAcitem25Name();
		result = result * PRIME + ($acitem25Name == null ? 43 : $acitem25Name.hashCode());
		final Object $acitem26Code = this.getAcitem26Code();
		result = result * PRIME + ($acitem26Code == null ? 43 : $acitem26Code.hashCode());
		final Object $acitem26Name = this.getAcitem26Name();
		result = result * PRIME + ($acitem26Name == null ? 43 : $acitem26Name.hashCode());
		final Object $acitem27Code = this.getAcitem27Code();
		result = result * PRIME + ($acitem27Code == null ? 43 : $acitem27Code.hashCode());
		final Object $acitem27Name = this.getAcitem27Name();
		result = result * PRIME + ($acitem27Name == null ? 43 : $acitem27Name.hashCode());
		final Object $acitem28Code = this.getAcitem28Code();
		result = result * PRIME + ($acitem28Code == null ? 43 : $acitem28Code.hashCode());
		final Object $acitem28Name = this.getAcitem28Name();
		result = result * PRIME + ($acitem28Name == null ? 43 : $acitem28Name.hashCode());
		final Object $acitem29Code = this.getAcitem29Code();
		result = result * PRIME + ($acitem29Code == null ? 43 : $acitem29Code.hashCode());
		final Object $acitem29Name = this.getAcitem29Name();
		result = result * PRIME + ($acitem29Name == null ? 43 : $acitem29Name.hashCode());
		final Object $acitem30Code = this.getAcitem30Code();
		result = result * PRIME + ($acitem30Code == null ? 43 : $acitem30Code.hashCode());
		final Object $acitem30Name = this.getAcitem30Name();
		result = result * PRIME + ($acitem30Name == null ? 43 : $acitem30Name.hashCode());
		final Object $acitem31Code = this.getAcitem31Code();
		result = result * PRIME + ($acitem31Code == null ? 43 : $acitem31Code.hashCode());
		final Object $acitem31Name = this.getAcitem31Name();
		result = result * PRIME + ($acitem31Name == null ? 43 : $acitem31Name.hashCode());
		final Object $acitem32Code = this.getAcitem32Code();
		result = result * PRIME + ($acitem32Code == null ? 43 : $acitem32Code.hashCode());
		final Object $acitem32Name = this.getAcitem32Name();
		result = result * PRIME + ($acitem32Name == null ? 43 : $acitem32Name.hashCode());
		final Object $creator = this.getCreator();
		result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
		final Object $creatorName = this.getCreatorName();
		result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
		// createdTime contributes its text hash, so the same instant written two different ways
		// produces different totals.
		final Object $createdTime = this.getCreatedTime();
		result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		// mofDivCode is the last contribution to the total. A field added to equals must also be
		// added here so that equal objects keep equal hashes.
		final Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// The same field values give the same hash on every call. Changing any field through a
		// setter usually changes the result.
		return result;
	}

	/**
	 * toString builds a text form of every field in declaration order, as name=value pairs
	 * separated by commas inside GalRecommendHisVou(...).
	 */
	@Override
  public String toString() {
		// Each getter result is concatenated, so null prints as the word null and BigDecimal
		// prints through its own toString, keeping its scale, as in 2.50. All 120 fields are
		// included, names such as employeeName and creatorName among them, and ordSeq appears near
		// the end rather than fourth as in equals. The whole string is rebuilt on every call.
		return "GalRecommendHisVou(hisId=" + this.getHisId() + ", vouId=" + this.getVouId() + ", fiscal=" + this
				  .getFiscal() + ", perd=" + this.getPerd() + ", vouNo=" + this.getVouNo() + ", agyCode=" + this.getAgyCode
				  () + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this
				  .getAcbName() + ", stadAcoCode=" + this.getStadAcoCode() + ", stadAcoName=" + this.getStadAcoName() + ", " +
				  "targetAcoCode=" + this.getTargetAcoCode() + ", targetAcoName=" + this.getTargetAcoName() + ", detailAmt=" +
				  this.getDetailAmt() + ", detailSummary=" + this.getDetailSummary() + ", recoPirority=" + this
				  .getRecoPirority() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() +
				  ", govexpecoCode=" + this.getGovexpecoCode() + ", govexpecoName=" + this.getGovexpecoName() + ", expecoCode="
				  + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", depproCode=" + this.getDepproCode() +
				  ", depproName=" + this.getDepproName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this
				  .getProjectName() + ", protypeCode=" + this.getProtypeCode() + ", protypeName=" + this.getProtypeName() + "," +
				  " fundtypeCode=" + this.getFundtypeCode() + ", fundtypeName=" + this.getFundtypeName() + ", budsourceCode=" +
				  this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", fundsourceCode=" + this
				  .getFundsourceCode() + ", fundsourceName=" + this.getFundsourceName() + ", paytypeCode=" + this
				  .getPaytypeCode() + ", paytypeName=" + this.getPaytypeName() + ", exptypeCode=" + this.getExptypeCode() + ","
				  + " exptypeName=" + this.getExptypeName() + ", setmodeCode=" + this.getSetmodeCode() + ", setmodeName=" + this
				  .getSetmodeName() + ", currentCode=" + this.getCurrentCode() + ", currentName=" + this.getCurrentName() + ","
				  + " departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", " +
				  "employeeCode=" + this.getEmployeeCode() + ", employeeName=" + this.getEmployeeName() + ", fatypeCode=" + this
				  .getFatypeCode() + ", fatypeName=" + this.getFatypeName() + ", chargeitemCode=" + this.getChargeitemCode() +
				  ", chargeitemName=" + this.getChargeitemName() + ", acitem01Code=" + this.getAcitem01Code() + ", " +
				  "acitem01Name=" + this.getAcitem01Name() + ", acitem02Code=" + this.getAcitem02Code() + ", acitem02Name=" +
				  this.getAcitem02Name() + ", acitem03Code=" + this.getAcitem03Code() + ", acitem03Name=" + this.getAcitem03Name
				  () + ", acitem04Code=" + this.getAcitem04Code() + ", acitem04Name=" + this.getAcitem04Name() + ", " +
				  "acitem05Code=" + this.getAcitem05Code() + ", acitem05Name=" + this.getAcitem05Name() + ", acitem06Code=" +
				  this.getAcitem06Code() + ", acitem06Name=" + this.getAcitem06Name() + ", acitem07Code=" + this
				  .getAcitem07Code() + ", acitem07Name=" + this.getAcitem07Name() + ", acitem08Code=" + this.getAcitem08Code() +
				  ", acitem08Name=" + this.getAcitem08Name() + ", acitem09Code=" + this.getAcitem09Code() + ", acitem09Name=" +
				  this.getAcitem09Name() + ", acitem10Code=" + this.getAcitem10Code() + ", acitem10Name=" + this.getAcitem10Name
				  () + ", acitem11Code=" + this.getAcitem11Code() + ", acitem11Name=" + this.getAcitem11Name() + ", " +
				  "acitem12Code=" + this.getAcitem12Code() + ", acitem12Name=" + this.getAcitem12Name() + ", acitem13Code=" +
				  this.getAcitem13Code() + ", acitem13Name=" + this.getAcitem13Name() + ", acitem14Code=" + this
				  .getAcitem14Code() + ", acitem14Name=" + this.getAcitem14Name() + ", acitem15Code=" + this.getAcitem15Code() +
				  ", acitem15Name=" + this.getAcitem15Name() + ", acitem16Code=" + this.getAcitem16Code() + ", acitem16Name=" +
				  this.getAcitem16Name() + ", acitem17Code=" + this.getAcitem17Code() + ", acitem17Name=" + this.getAcitem17Name
				  () + ", acitem18Code=" + this.getAcitem18Code() + ", acitem18Name=" + this.getAcitem18Name() + ", " +
				  "acitem19Code=" + this.getAcitem19Code() + ", acitem19Name=" + this.getAcitem19Name() + ", acitem20Code=" +
				  this.getAcitem20Code() + ", acitem20Name=" + this.getAcitem20Name() + ", acitem21Code=" + this
				  .getAcitem21Code() + ", acitem21Name=" + this.getAcitem21Name() + ", acitem22Code=" + this.getAcitem22Code() +
				  ", acitem22Name=" + this.getAcitem22Name() + ", acitem23Code=" + this.getAcitem23Code() + ", acitem23Name=" +
				  this.getAcitem23Name() + ", acitem24Code=" + this.getAcitem24Code() + ", acitem24Name=" + this.getAcitem24Name
				  () + ", acitem25Code=" + this.getAcitem25Code() + ", acitem25Name=" + this.getAcitem25Name() + ", " +
				  "acitem26Code=" + this.getAcitem26Code() + ", acitem26Name=" + this.getAcitem26Name() + ", acitem27Code=" +
				  this.getAcitem27Code() + ", acitem27Name=" + this.getAcitem27Name() + ", acitem28Code=" + this
				  .getAcitem28Code() + ", acitem28Name=" + this.getAcitem28Name() + ", acitem29Code=" + this.getAcitem29Code() +
				  ", acitem29Name=" + this.getAcitem29Name() + ", acitem30Code=" + this.getAcitem30Code() + ", acitem30Name=" +
				  this.getAcitem30Name() + ", acitem31Code=" + this.getAcitem31Code() + ", acitem31Name=" + this.getAcitem31Name
				  () + ", acitem32Code=" + this.getAcitem32Code() + ", acitem32Name=" + this.getAcitem32Name() + ", creator=" +
				  this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", " +
				  "ordSeq=" + this.getOrdSeq() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() +
				  ")";
	}
}
