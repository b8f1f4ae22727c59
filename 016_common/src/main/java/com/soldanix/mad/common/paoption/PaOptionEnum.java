/*
 * Enumerates the option keys for accounting-period and reimbursement settings, each pairing a code
 * with a Chinese display name; in every constant the code equals the constant's own identifier, so
 * getCode() and name() return the same string.
 */
package com.soldanix.mad.common.paoption;

/**
 * 会计期间选项常量
 */
public enum PaOptionEnum {
    //上期未结账则不允许审核本期凭证
    FORBID_AUDIT_BEF_LAST_CLOSED("FORBID_AUDIT_BEF_LAST_CLOSED", "上期未结账则不允许审核本期凭证"),
    //坏账准备计提方法
    BAD_DEBT_ACCRUED_METHORD("BAD_DEBT_ACCRUED_METHORD", "坏账准备计提方法"),
    //凭证日期不能滞后于系统日期
    FORBID_VOUDATE_AFTER_SYSDATE("FORBID_VOUDATE_AFTER_SYSDATE", "凭证日期不能滞后于系统日期"),
    //上期未结账则不允许做本期凭证
    FORBID_VOU_BEF_LAST_CLOSED("FORBID_VOU_BEF_LAST_CLOSED", "上期未结账则不允许做本期凭证"),
    //禁止修改他人编制的凭证
    FORBID_MODIFY_OTHERS("FORBID_MODIFY_OTHERS", "禁止修改他人编制的凭证"),
    //凭证号与凭证日期同时递增
    VOUNO_VOUDATE_INCREA_TOGETHER("VOUNO_VOUDATE_INCREA_TOGETHER", "凭证号与凭证日期同时递增"),
    //费用分摊规则
    COST_ALLOCATION_RULE("COST_ALLOCATION_RULE", "费用分摊规则"),
    //已有发生的科目属性不允许修改
    FORBID_MODIFY_PROP_WHEN_USED("FORBID_MODIFY_PROP_WHEN_USED", "已有发生的科目属性不允许修改"),
    //收入支出科目有余额时不允许结账
    FORBID_CLOSED_IF_IN_EXP_HAS_BAL("FORBID_CLOSED_IF_IN_EXP_HAS_BAL", "收入支出科目有余额时不允许结账"),
    //是否进行预算控制
    IF_BUDGET_CONTROL("IF_BUDGET_CONTROL", "是否进行预算控制"),
    //凭证保存是否控制预算
    IF_BUDGET_CONTROL_BEF_VOU_SAVE("IF_BUDGET_CONTROL_BEF_VOU_SAVE", "凭证保存是否控制预算"),
    //制单人和审核人可为同操作员
    INPUTER_AUDITER_SAME_OPERATOR("INPUTER_AUDITER_SAME_OPERATOR", "制单人和审核人可为同操作员"),
    //是否可修改子系统传过来的凭证
    IF_SUBSYSTEM_VOU_EDITABLE("IF_SUBSYSTEM_VOU_EDITABLE", "是否可以修改子系统传过来的凭证"),
    //备查簿到期提醒阈值
    MEMO_REMIND_LIMIT("MEMO_REMIND_LIMIT", "备查簿到期提醒阈值（天）"),

    //财务报销差旅费默认省份
    PEX_TRAVEL_EXPENSE_PROVINCE("PEX_TRAVEL_EXPENSE_PROVINCE", "财务报销差旅费默认省份"),
    //系统部署项目名称
    PEX_SYS_DEP_PROJECT_NAME("PEX_SYS_DEP_PROJECT_NAME", "系统部署项目名称"),
    //财务报销是否退回到第一岗标识
    PEX_NODE_IS_START("PEX_NODE_IS_START", "财务报销是否退回到第一岗标识"),
    //财务报销是否开发者权限标识
    PEX_IS_DEVELOP_AUTH("PEX_IS_DEVELOP_AUTH", "财务报销是否开发者权限标识"),
    /**
     * This lone semicolon ends the constant list, so a new constant can be added above it with a
     * trailing comma without touching this line.
     */
    ;

    /**
     * Key string for the option, identical to the constant identifier in every entry.
     */
    String code;
    /**
     * Human-readable Chinese label; for MEMO_REMIND_LIMIT it also states the unit, days.
     */
    String name;

    /**
     * Enum constructors are implicitly private, so these code and name pairs are fixed when the
     * enum class loads.
     */
    PaOptionEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
