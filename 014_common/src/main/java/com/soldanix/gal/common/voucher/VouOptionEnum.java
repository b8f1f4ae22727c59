/*
 * Defines the voucher option keys. Each key pairs a code, which equals the constant's own name,
 * with a Chinese display label. Because toString returns the code, a constant can stand wherever
 * the string key is expected, and getName supplies the label. The nested enum lists the three
 * modes of the cash-signature ordering option.
 */
package com.soldanix.gal.common.voucher;

public enum VouOptionEnum {
	INPUTER_AUDITER_SAME_OPERATOR("INPUTER_AUDITER_SAME_OPERATOR","制单人和审核人可为同操作员"),
	IF_VOU_CASH_SIGN_SEQUENCE("IF_VOU_CASH_SIGN_SEQUENCE","现金凭证签章及签章顺序"),
	IF_VOU_DUP_AUDIT("IF_VOU_DUP_AUDIT","凭证是否启用复审流程 "),
	FORBID_MODIFY_OTHERS("FORBID_MODIFY_OTHERS","禁止修改他人编制的凭证"),
	IF_VOU_AUDITING_AUTO_POST("IF_VOU_AUDITING_AUTO_POST","凭证审核自动记账"),
	FORBID_VOUDATE_AFTER_SYSDATE("FORBID_VOUDATE_AFTER_SYSDATE","凭证日期不能滞后于系统日期"),
	FORBID_VOU_BEF_LAST_CLOSED("FORBID_VOU_BEF_LAST_CLOSED","上期未结账则不允许做本期凭证"),
	IF_BUDGET_CONTROL_BEF_VOU_SAVE("IF_BUDGET_CONTROL_BEF_VOU_SAVE","凭证保存是否控制预算"),
	IF_SUBSYSTEM_VOU_EDITABLE("IF_SUBSYSTEM_VOU_EDITABLE","是否可以修改子系统传过来的凭证"),
	VOUNO_VOUDATE_INCREA_TOGETHER("VOUNO_VOUDATE_INCREA_TOGETHER","凭证号与凭证日期同时递增"),
	IF_CASHFLOW_ENABLED("IF_CASHFLOW_ENABLED","是否启用现金流量"),//是否启用现金流量
	IF_VOU_MUST_ASSIGN_ACARECO("IF_VOU_MUST_ASSIGN_ACARECO","编制凭证时必须指定差异调节项"),
	IF_ENABLE_GEN_VOUCHER_CONTROLLER_RULE("IF_ENABLE_GEN_VOUCHER_CONTROLLER_RULE","启用机制凭证的控制规则"),//启用机制凭证的控制规则
	VOU_ACCOUNTING_RULE_FOR_CONTROL("VOU_ACCOUNTING_RULE_FOR_CONTROL","凭证编制时按照平行记账规则方式"),
	FORBID_UNAUDITED_OTHERS("FORBID_UNAUDITED_OTHERS","禁止销审其他用户审核的凭证"),
	FORBID_UNPOSTED_OTHERS("FORBID_UNPOSTED_OTHERS","禁止反记账其他用户记账的凭证"),
	IF_START_CLOUD_TICKET_PLATFORM("IF_START_CLOUD_TICKET_PLATFORM","是否启动云票平台"),
	IF_VOU_LOG_ENABLED("IF_VOU_LOG_ENABLED","是否显示凭证操作日志"),
	IS_CLOSE_PERD_EXIST_CANCELLED("IS_CLOSE_PERD_EXIST_CANCELLED","存在作废凭证是否可以结账"),
	IS_ENABLE_SUBTU("IS_ENABLE_SUBTU","是否工会专版");
	String code;
	String name;
	
	VouOptionEnum(String code,String name){
		this.code =code;
		this.name = name;
	}
	
	public String getCode(){
		return this.code;
	}
	public String getName(){
		return this.name;
	}
	@Override
	public String toString(){
		// Returns the code rather than the label, so string concatenation and logging yield the
		// option key.
		return this.code;
	}
	
	public static final String PRE_IS_NULL_ABLE = "IS_ACITEM_NULL_ABLE";
	public static final String ONLY_REMIND = "ONLY_REMIND";
	
	//现金凭证签章及签章顺序
//	0: 禁用签章,  1:先签章 2:先审核
	public enum CashSigSeqEnum {
		/**
		 * Declaration order gives DISABLE, SIGAUD and AUDSIG the ordinals 0, 1 and 2, which match
		 * the numeric settings in the comment above, so this order must be kept.
		 */
		DISABLE,SIGAUD,AUDSIG;
	}
}
