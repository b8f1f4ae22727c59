package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 项目实体类 <br/>
 */
@Entity
@Table(name = "MAD_PROJECT")
@Desc("项目")
public class MadProject extends MadCommon {
	
	/**
	 * 预算项目 ID
	 */
	@Column(name = "MAD_ID")
	protected String madId;

	/**
	 * 预算项目编号
	 */
	@Column(name = "MAD_CODE")
	protected String madCode;

	/**
	 * 预算项目名称
	 */
	@Column(name = "MAD_NAME")
	protected String madName;

	/**
	 * 预算项目全称
	 */
	@Column(name = "MAD_FNAME")
	protected String madFname;
	
	/**
	 * 项目机构code
	 */
	@Column(name = "AGY_CODE")
	private String agyCode;
	/**
	 * 项目机构name
	 */
	@Column(name = "AGY_NAME")
	private String agyName;
	/**
	 * 预算年度
	 */
	@Column(name = "fiscal")
	private Integer fiscal;
	/**
	 * 部门编码
	 */
	@Column(name = "BUD_MORG_CODE")
	private String budMorgCode;
	/**
	 * 二级编码
	 */
	@Column(name = "ORG_CODE")
	private String orgCode;
	/**
	 * 业务处室code
	 */
	@Column(name = "PRO_AGY_CODE")
	private String proAgyCode;
	/**
	 * 项目负责人
	 */
	@Desc("项目负责人")
	@Column(name = "PRO_MANAGER")
	private String proManager;
	/**
	 * 项目状态
	 */
	@Column(name = "PRO_STATUS")
	private String proStatus;
	/**
	 * 项目类型
	 */
	@Column(name = "PRO_TYPE_CODE")
	private String proTypeCode;
	/**
	 * 密级
	 */
	@Column(name = "SECRECY_LEVEL")
	private String secrecyLevel;
	/**
	 * 摘要
	 */
	@Column(name = "SUMMARY")
	private String summary;
	
	/**
	 * 绩效目标
	 */
	@Column(name = "SUMMARY2")
	private String summary2;
	
	/**
	 * 绩效评价
	 */
	@Column(name = "SUMMARY3")
	private String summary3;
	
	/**
	 * 项目论证
	 */
	@Column(name = "SUMMARY4")
	private String summary4;
	
	/**
	 * 第二次专家评审结论
	 */
	@Column(name = "SUMMARY5")
	private String summary5;
	
	/**
	 * 第二次专家评审申请
	 */
	@Column(name = "SUMMARY6")
	private String summary6;
	
	/**
	 * 部门项目代码
	 */
	@Column(name = "DEPPRO_CODE")
	private String depproCode;
	/**
	 * 计划实施开始时间
	 */
	@Column(name = "START_DATE")
	private String startDate;
	/**
	 * 计划实施结束时间
	 */
	@Column(name = " END_DATE")
	private String endDate;
	/**
	 * 支出功能分类科目编码
	 */
	@Column(name = "EXPFUNC_CODE")
	private String expfuncCode;

	/**
	 * 支出功能分类科目名称
	 */
	@Column(name = "EXPFUNC_NAME")
	private String expfuncName;

	/**
	 * 资金类型编码
	 */
	@Column(name = "FUNDTYPE_CODE")
	private String fundtypeCode;

	/**
	 * 资金类型
	 */
	@Column(name = "FUNDTYPE_NAME")
	private String fundtypeName;

	/**
	 * Integer flag with no description. setIsCapitalProject accepts any integer or null.
	 */
	@Column(name = "IS_CAPITAL_PROJECT")
	private Integer isCapitalProject;
	
	private String attachId;

	private String fileName;

	private String sysId;

	private String contentType;

	/**
	 * 项目总经费
	 */
	@Column(name = "PRO_MONEY")
	private BigDecimal proMoney;

	/**
	 * 科研项目种类
	 */
	@Column(name = "pro_type_name")
	private String proTypeName;

	/**
	 * 存量关系
	 */
	@Column(name = "relation_code")
	private String relationCode;

	/**
	 * 首次申报
	 */
	@Column(name = "first_project")
	private String firstProject;

	/**
	 * 是否涉及采购
	 */
	@Column(name = "involve_purchase")
	private String involvePurchase;
	
	/**
	 * 是否涉及资产
	 */
	@Column(name = "involve_assets")
	private String involveAssets;

	/**
	 * 投资金额
	 */
	@Column(name = "count_invest")
	private BigDecimal countInvest;

	/**
	 * 预算科目 Code和Name
	 */
	@Column(name = "acitem01_code")
	private String acitem01Code;
	/**
	 * The Code and Name of each acitem pair are separate columns. Nothing here keeps a Name
	 * consistent with its Code.
	 */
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

	private List<String> ids;
	/**
	 * 任务id
	 */
	private String taskId;

	/**
	 * 总经费
	 */
	private Integer moneyTwo;

	/**
	 * 经办人
	 */
	private String operator;

	/**
	 * 执行企业
	 */
	private String enterprise;

	/**
	 * 排序编号
	 */
	private String sortCode;

	private String sectionCode;

	/**
	 * 经济分类编号
	 */
	private String expecoCode;

	/**
	 * 经济分类名称
	 */
	private String expecoName;

	/**
	 * 部门经济分类编号
	 */
	private String govexpecoCode;

	/**
	 * 部门经济分类名称
	 */
	private String govexpecoName;

	/**
	 * 预算类型编号
	 */
	private String exptypeCode;

	/**
	 * 预算类型名称
	 */
	private String exptypeName;

	/**
	 * 预算来源编号
	 */
	private String budsourceCode;

	/**
	 * 预算来源名称
	 */
	private String budsourceName;

	/**
	 * 部门项目名称
	 */
	private String depproName;
	
	/**
	 * 是否为关键性项目
	 */
	@Column(name = "is_key_project")
	private Integer isKeyProject;
	
	/**
	 * 存量是否关联预算来源
	 */
	@Column(name = "is_relkey_asso_budsource")
	private Integer isRelkeyAssoBudsource;

	/**
	 * 原预算项目Code
	 */
	private String originCode;

	/**
	 * 预算来源与预算经济科目关系
	 */
	private List<Map<String,Object>> budsourceAndRelationList;

	/**
	 * Whole numbers only. Unlike proMoney, which is a BigDecimal, this total cannot hold fractions
	 * and tops out at Integer.MAX_VALUE (2147483647). Null is returned when it was never set.
	 */
	public Integer getMoneyTwo() {
		return moneyTwo;
	}

	public String getOperator() {
		return operator;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public String getSortCode() {
		return sortCode;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public String getExpecoCode() {
		return expecoCode;
	}

	public String getExpecoName() {
		return expecoName;
	}

	public String getGovexpecoCode() {
		return govexpecoCode;
	}

	public String getGovexpecoName() {
		return govexpecoName;
	}

	public String getExptypeCode() {
		return exptypeCode;
	}

	public String getExptypeName() {
		return exptypeName;
	}

	public String getBudsourceCode() {
		return budsourceCode;
	}

	public String getBudsourceName() {
		return budsourceName;
	}

	public String getDepproName() {
		return depproName;
	}
	
	/**
	 * Boxed Integer, so null is a value distinct from any number. Compare with equals(): == on two
	 * Integer objects is only reliable inside the cached range -128 to 127.
	 */
	public Integer getIsKeyProject() {
		return isKeyProject;
	}

	/**
	 * Same boxed-Integer rule as getIsKeyProject: may be null, and should be compared with
	 * equals(), not ==.
	 */
	public Integer getIsRelkeyAssoBudsource() {
		return isRelkeyAssoBudsource;
	}

	public String getOriginCode(){
		return originCode;
	}

	/**
	 * Returns the held list itself, not a copy. A caller that adds or removes entries changes this
	 * entity's state. May be null.
	 */
	public List<Map<String, Object>> getBudsourceAndRelationList() {
		return budsourceAndRelationList;
	}
	
	/**
	 * madId, madCode, madName and madFname are protected, so subclasses can also write them
	 * directly, bypassing these setters.
	 */
	public void setMadId(String madId) {
		this.madId = madId;
	}
	public void setMadCode(String madCode) {
		this.madCode = madCode;
	}

	public void setMadName(String madName) {
		this.madName = madName;
	}

	public void setMadFname(String madFname) {
		this.madFname = madFname;
	}

	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}
	public void setAgyName(String agyName) {
		this.agyName = agyName;
	}

	/**
	 * Any Integer, including null or a negative number, is stored. The year is not range-checked.
	 */
	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}
	public void setBudMorgCode(String budMorgCode) {
		this.budMorgCode = budMorgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setProAgyCode(String proAgyCode) {
		this.proAgyCode = proAgyCode;
	}
	public void setProManager(String proManager) {
		this.proManager = proManager;
	}

	public void setProStatus(String proStatus) {
		this.proStatus = proStatus;
	}

	public void setProTypeCode(String proTypeCode) {
		this.proTypeCode = proTypeCode;
	}

	public void setSecrecyLevel(String secrecyLevel) {
		this.secrecyLevel = secrecyLevel;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSummary2(String summary2) {
		this.summary2 = summary2;
	}

	public void setSummary3(String summary3) {
		this.summary3 = summary3;
	}
	
	public void setSummary4(String summary4) {
		this.summary4 = summary4;
	}

	public void setSummary5(String summary5) {
		this.summary5 = summary5;
	}

	public void setSummary6(String summary6) {
		this.summary6 = summary6;
	}
	
	public void setDepproCode(String depproCode) {
		this.depproCode = depproCode;
	}

	/**
	 * The date is held as text. Nothing here parses it or checks that it precedes endDate.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * No format check, and no ordering check against startDate.
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setExpfuncCode(String expfuncCode) {
		this.expfuncCode = expfuncCode;
	}

	public void setExpfuncName(String expfuncName) {
		this.expfuncName = expfuncName;
	}

	public void setFundtypeCode(String fundtypeCode) {
		this.fundtypeCode = fundtypeCode;
	}
	public void setFundtypeName(String fundtypeName) {
		this.fundtypeName = fundtypeName;
	}

	/**
	 * Null is accepted and stored. There is no check on which integer values are allowed.
	 */
	public void setIsCapitalProject(Integer isCapitalProject) {
		this.isCapitalProject = isCapitalProject;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * Kept exactly as passed, scale included, with no rounding or sign check. So 12.5 and 12.50
	 * stay distinct values under BigDecimal.equals.
	 */
	public void setProMoney(BigDecimal proMoney) {this.proMoney = proMoney;}

	public void setProTypeName(String proTypeName) {this.proTypeName = proTypeName;}

	public void setRelationCode(String relationCode) {this.relationCode = relationCode;}

	public void setFirstProject(String firstProject) {this.firstProject = firstProject;}

	public void setInvolvePurchase(String involvePurchase) {this.involvePurchase = involvePurchase;}

	public void setInvolveAssets(String involveAssets) {this.involveAssets = involveAssets;}

	/**
	 * Same as proMoney: stored as given, with no rounding, scale change or range check.
	 */
	public void setCountInvest(BigDecimal countInvest) {this.countInvest = countInvest;}

	/**
	 * Each Code and Name is written by its own setter; setting one never touches the other.
	 */
	public void setAcitem01Code(String acitem01Code) {this.acitem01Code = acitem01Code;}

	public void setAcitem01Name(String acitem01Name) {this.acitem01Name = acitem01Name;}

	public void setAcitem02Code(String acitem02Code) {this.acitem02Code = acitem02Code;}

	public void setAcitem02Name(String acitem02Name) {this.acitem02Name = acitem02Name;}

	public void setAcitem03Code(String acitem03Code) {this.acitem03Code = acitem03Code;}

	public void setAcitem03Name(String acitem03Name) {this.acitem03Name = acitem03Name;}

	public void setAcitem04Code(String acitem04Code) {this.acitem04Code = acitem04Code;}

	public void setAcitem04Name(String acitem04Name) {this.acitem04Name = acitem04Name;}

	public void setAcitem05Code(String acitem05Code) {this.acitem05Code = acitem05Code;}

	public void setAcitem05Name(String acitem05Name) {this.acitem05Name = acitem05Name;}

	public void setAcitem06Code(String acitem06Code) {this.acitem06Code = acitem06Code;}

	public void setAcitem06Name(String acitem06Name) {this.acitem06Name = acitem06Name;}

	public void setAcitem07Code(String acitem07Code) {this.acitem07Code = acitem07Code;}

	public void setAcitem07Name(String acitem07Name) {this.acitem07Name = acitem07Name;}

	public void setAcitem08Code(String acitem08Code) {this.acitem08Code = acitem08Code;}

	public void setAcitem08Name(String acitem08Name) {this.acitem08Name = acitem08Name;}

	public void setAcitem09Code(String acitem09Code) {this.acitem09Code = acitem09Code;}

	public void setAcitem09Name(String acitem09Name) {this.acitem09Name = acitem09Name;}

	public void setAcitem10Code(String acitem10Code) {this.acitem10Code = acitem10Code;}

	public void setAcitem10Name(String acitem10Name) {this.acitem10Name = acitem10Name;}

	public void setAcitem11Code(String acitem11Code) {this.acitem11Code = acitem11Code;}

	public void setAcitem11Name(String acitem11Name) {this.acitem11Name = acitem11Name;}

	public void setAcitem12Code(String acitem12Code) {this.acitem12Code = acitem12Code;}

	public void setAcitem12Name(String acitem12Name) {this.acitem12Name = acitem12Name;}

	public void setAcitem13Code(String acitem13Code) {this.acitem13Code = acitem13Code;}

	public void setAcitem13Name(String acitem13Name) {this.acitem13Name = acitem13Name;}

	public void setAcitem14Code(String acitem14Code) {this.acitem14Code = acitem14Code;}

	public void setAcitem14Name(String acitem14Name) {this.acitem14Name = acitem14Name;}

	public void setAcitem15Code(String acitem15Code) {this.acitem15Code = acitem15Code;}

	public void setAcitem15Name(String acitem15Name) {this.acitem15Name = acitem15Name;}

	public void setAcitem16Code(String acitem16Code) {this.acitem16Code = acitem16Code;}

	public void setAcitem16Name(String acitem16Name) {this.acitem16Name = acitem16Name;}

	public void setAcitem17Code(String acitem17Code) {this.acitem17Code = acitem17Code;}

	public void setAcitem17Name(String acitem17Name) {this.acitem17Name = acitem17Name;}

	public void setAcitem18Name(String acitem18Name) {this.acitem18Name = acitem18Name;}

	public void setAcitem18Code(String acitem18Code) {this.acitem18Code = acitem18Code;}

	public void setAcitem19Code(String acitem19Code) {this.acitem19Code = acitem19Code;}

	public void setAcitem19Name(String acitem19Name) {this.acitem19Name = acitem19Name;}

	public void setAcitem20Code(String acitem20Code) {this.acitem20Code = acitem20Code;}

	public void setAcitem20Name(String acitem20Name) {this.acitem20Name = acitem20Name;}

	public void setAcitem21Code(String acitem21Code) {this.acitem21Code = acitem21Code;}

	public void setAcitem21Name(String acitem21Name) {this.acitem21Name = acitem21Name;}

	public void setAcitem22Code(String acitem22Code) {this.acitem22Code = acitem22Code;}

	public void setAcitem22Name(String acitem22Name) {this.acitem22Name = acitem22Name;}

	public void setAcitem23Code(String acitem23Code) {this.acitem23Code = acitem23Code;}

	public void setAcitem23Name(String acitem23Name) {this.acitem23Name = acitem23Name;}

	public void setAcitem24Code(String acitem24Code) {this.acitem24Code = acitem24Code;}

	public void setAcitem24Name(String acitem24Name) {this.acitem24Name = acitem24Name;}

	public void setAcitem25Code(String acitem25Code) {this.acitem25Code = acitem25Code;}

	public void setAcitem25Name(String acitem25Name) {this.acitem25Name = acitem25Name;}

	public void setAcitem26Code(String acitem26Code) {this.acitem26Code = acitem26Code;}

	public void setAcitem26Name(String acitem26Name) {this.acitem26Name = acitem26Name;}

	public void setAcitem27Code(String acitem27Code) {this.acitem27Code = acitem27Code;}

	public void setAcitem27Name(String acitem27Name) {this.acitem27Name = acitem27Name;}

	public void setAcitem28Name(String acitem28Name) {this.acitem28Name = acitem28Name;}

	public void setAcitem28Code(String acitem28Code) {this.acitem28Code = acitem28Code;}

	public void setAcitem29Code(String acitem29Code) {this.acitem29Code = acitem29Code;}

	public void setAcitem29Name(String acitem29Name) {this.acitem29Name = acitem29Name;}

	public void setAcitem30Code(String acitem30Code) {this.acitem30Code = acitem30Code;}

	public void setAcitem30Name(String acitem30Name) {this.acitem30Name = acitem30Name;}

	public void setAcitem31Code(String acitem31Code) {this.acitem31Code = acitem31Code;}

	public void setAcitem31Name(String acitem31Name) {this.acitem31Name = acitem31Name;}

	public void setAcitem32Code(String acitem32Code) {this.acitem32Code = acitem32Code;}

	public void setAcitem32Name(String acitem32Name) {this.acitem32Name = acitem32Name;}

	public void setCategoryCode(String categoryCode) {this.categoryCode = categoryCode;}

	public void setCategoryName(String categoryName) {this.categoryName = categoryName;}

	/**
	 * Boxed Integer: null is stored as is, and negative counts are not rejected.
	 */
	public void setAttachCnt(Integer attachCnt) {this.attachCnt = attachCnt;}

	public void setProManagerName(String proManagerName) {this.proManagerName = proManagerName;}

	/**
	 * The list is stored by reference, not copied. Null and an empty list are both accepted as is.
	 */
	public void setIds(List<String> ids) {this.ids = ids;}

	public void setIsConfirm(Integer isConfirm) {this.isConfirm = isConfirm;}

	public void setToBalanceId(String toBalanceId) {this.toBalanceId = toBalanceId;}

	public void setAuditState(String auditState) {this.auditState = auditState;}

	public void setAuditor(String auditor) {this.auditor = auditor;}

	public void setAuditorName(String auditorName) {this.auditorName = auditorName;}

	public void setAuditeDate(String auditeDate) {this.auditeDate = auditeDate;}

	public void setReply(String reply) {this.reply = reply;}

	public void setReplyName(String replyName) {this.replyName = replyName;}

	public void setReplyDate(String replyDate) {this.replyDate = replyDate;}

	public void setIsEnd(String isEnd) {this.isEnd = isEnd;}

	/**
	 * Stored without rounding or any comparison against approvalAmt. No relation between the two
	 * amounts is enforced here.
	 */
	public void setAuditAmt(BigDecimal auditAmt) {this.auditAmt = auditAmt;}

	public void setApprovalAmt(BigDecimal approvalAmt) {this.approvalAmt = approvalAmt;}

	public void setProLink(String proLink) {this.proLink = proLink;}

	public void setBillNo(String billNo) {this.billNo = billNo;}

	public void setBillFunc(String billFunc) {this.billFunc = billFunc;}

	public void setBeforeInvest(String beforeInvest) {this.beforeInvest = beforeInvest;}

	public void setTaskId(String taskId) {this.taskId = taskId;}

	public void setTempProId(String tempProId) {this.tempProId = tempProId;}

	public void setDepartmentCode(String departmentCode) {this.departmentCode = departmentCode;}

	public void setDepartmentName(String departmentName) {this.departmentName = departmentName;}

	public void setStartYear(String startYear) {this.startYear = startYear;}

	public void setEndYear(String endYear) {this.endYear = endYear;}

	public void setStartMo(String startMo) {this.startMo = startMo;}

	public void setEndMo(String endMo) {this.endMo = endMo;}

	public void setPrjVer(String prjVer) {this.prjVer = prjVer;}

	public void setIsFillGoal(String isFillGoal) {this.isFillGoal = isFillGoal;}

	public void setAuthSql(String authSql) {this.authSql = authSql;}

	public void setMeetingType(String meetingType) {this.meetingType = meetingType;}

	public void setMeetingStartDate(String meetingStartDate) {this.meetingStartDate = meetingStartDate;}

	public void setMeetingEndDate(String meetingEndDate) {this.meetingEndDate = meetingEndDate;}

	public void setMeetingPeriod(String meetingPeriod) {this.meetingPeriod = meetingPeriod;}

	/**
	 * A count held as a String. It is not parsed, so non-numeric text is stored as given.
	 */
	public void setMeetingDeputyCnt(String meetingDeputyCnt) {this.meetingDeputyCnt = meetingDeputyCnt;}
}
