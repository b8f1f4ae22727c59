/*
 * Plain mutable bean that carries, for one unit, account set, year, period and currency, the
 * period status and voucher counts used by a closing check, together with the settings of one
 * closing rule (code, enabled flag, control type, name, description, implementing class name).
 * Callers fill it and read it back through the getter and setter pairs, which do no validation,
 * conversion or defaulting. Nothing is shared between instances, and the calls may come in any
 * order.
 */
package com.soldanix.gal.vo.pac.bak;

/*******************************************************************************
 *@desc 凭证结账VO 
 ******************************************************************************/
public class SettleAccountVO {
	
	/* 凭证生命周期分录登记型报表汇总表主键 */
	private String report_guid;
	
	/* 单位 */
	private String agencyCode;
	
	/* 账套 */
	private String acctCode;
	
	/* 年度 */
	private Integer setYear;
	
	/* 会计期间 */
	private Integer fisPerd;
	
	/* 币种 */
	private String accaCode;
	
	/* 会计期间状态(才判断用) */
	private String status;
	
	/* 记账状态(取CT_SUBJ_VOU凭证记账状态) */
	private String jzTor;
	
	/** 凭证状态为不可用凭证个数(取CT_SUBJ_VOU) */
	private int noAuditCount;
	
	/** 凭证状态为已审核凭证个数(取CT_SUBJ_VOU) */
	private int auditCount;
	
	/** 凭证状态为已记账凭证个数(取CT_SUBJ_VOU) */
	private int jzCount;
	
	/** 凭证校验结果错误个数(对分录行的借贷方合计和账目类别合计做校验) */
	private int cCount;
	
	/* 日历主键表主键 */
	private String calendarGuid;
	
	/* 结账规则code */
	private String closing_rule_code;
	
	/* 是否启用该规则 */
	private String is_checked;
	
	/* 控制类型，记账控制0，审核（1，0 ） */
	private String ctl_type;
	
	/* 结账规则描述 */
	private String closing_rule_des;
	
	/* 结账规则名称 */
	private String closing_rule_name;
	
	/* 实现方式(即类名)*/
	private String realize_type;
	
	/* 凭证生命周期管理表表主键 */
	private String function_Name;
	
	/* 区划 */
	private String rgCode;
	
	/**
	 * Being a primitive int, this reads as 0 on a new instance until setLast_ver is called.
	 */
	private int last_ver;
	
	/** 多租户id */
	private String tenantId;

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getAcctCode() {
		return acctCode;
	}

	public void setAcctCode(String acctCode) {
		this.acctCode = acctCode;
	}

	public String getAccaCode() {
		return accaCode;
	}

	public void setAccaCode(String accaCode) {
		this.accaCode = accaCode;
	}

	/**
	 * The period is a boxed Integer, so this returns null when it was never set, unlike the int
	 * count fields, which read as 0.
	 */
	public Integer getFisPerd() {
		return fisPerd;
	}

	public void setFisPerd(Integer fisPerd) {
		this.fisPerd = fisPerd;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Like the period, the year is boxed and may come back null, so unboxing it without a check
	 * can throw.
	 */
	public Integer getSetYear() {
		return setYear;
	}

	public void setSetYear(Integer setYear) {
		this.setYear = setYear;
	}

	/**
	 * The counts are primitives, so an unset count and a real count of zero both return 0 and
	 * cannot be told apart.
	 */
	public int getNoAuditCount() {
		return noAuditCount;
	}

	public void setNoAuditCount(int noAuditCount) {
		this.noAuditCount = noAuditCount;
	}

	public int getAuditCount() {
		return auditCount;
	}

	public void setAuditCount(int auditCount) {
		this.auditCount = auditCount;
	}

	public int getJzCount() {
		return jzCount;
	}

	public void setJzCount(int jzCount) {
		this.jzCount = jzCount;
	}

	public String getCalendarGuid() {
		return calendarGuid;
	}

	public void setCalendarGuid(String calendarGuid) {
		this.calendarGuid = calendarGuid;
	}

	/**
	 * The lowercase c after get makes the derived JavaBeans property name cCount, matching the
	 * field; getCCount would derive CCount instead.
	 */
	public int getcCount() {
		return cCount;
	}

	public void setcCount(int cCount) {
		this.cCount = cCount;
	}

	public String getJzTor() {
		return jzTor;
	}

	public void setJzTor(String jzTor) {
		this.jzTor = jzTor;
	}

	/**
	 * These snake_case accessors give property names with underscores, such as closing_rule_code,
	 * so anything mapping by property name must use exactly that spelling.
	 */
	public String getClosing_rule_code() {
		return closing_rule_code;
	}

	public void setClosing_rule_code(String closing_rule_code) {
		this.closing_rule_code = closing_rule_code;
	}

	public String getIs_checked() {
		return is_checked;
	}

	public void setIs_checked(String is_checked) {
		this.is_checked = is_checked;
	}

	public String getCtl_type() {
		return ctl_type;
	}

	public void setCtl_type(String ctl_type) {
		this.ctl_type = ctl_type;
	}

	public String getClosing_rule_des() {
		return closing_rule_des;
	}

	public void setClosing_rule_des(String closing_rule_des) {
		this.closing_rule_des = closing_rule_des;
	}

	public String getClosing_rule_name() {
		return closing_rule_name;
	}

	public void setClosing_rule_name(String closing_rule_name) {
		this.closing_rule_name = closing_rule_name;
	}

	public String getRealize_type() {
		return realize_type;
	}

	public void setRealize_type(String realize_type) {
		this.realize_type = realize_type;
	}

	public String getFunction_Name() {
		return function_Name;
	}

	public void setFunction_Name(String function_Name) {
		this.function_Name = function_Name;
	}

	public String getRgCode() {
		return rgCode;
	}

	public void setRgCode(String rgCode) {
		this.rgCode = rgCode;
	}

	/**
	 * The value is passed through as is, with no increment or comparison here.
	 */
	public int getLast_ver() {
		return last_ver;
	}

	public void setLast_ver(int last_ver) {
		this.last_ver = last_ver;
	}

	public String getReport_guid() {
		return report_guid;
	}

	public void setReport_guid(String report_guid) {
		this.report_guid = report_guid;
	}
	
}
