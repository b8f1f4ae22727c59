/*
 * Shared constants for period options: the group name for account rules, plus default values for
 * the memo reminder interval and the account visible and editable flags.
 */
package com.soldanix.mad.common.paoption;

public class PaOptionConstent {
    /**
     * 账户规则枚举
     */
    public static final String GROUP_NAME_ACCOUNT_RULE = "ACCOUNT_RULES";

    /*************默认值*******************/
    /**
     * 备查簿提醒间隔默认值
     */
    public static final Long OPT_VALUE_MEMO_REMIND_LIMIT = 20l;

    /**
     * 账户是否启用默认值
     */
    public static final Integer DEFAULT_IS_VISIBLE = 0;
    /**
     * 账户是否可录入默认值
     */
    public static final Integer DEFAULT_IS_EDIT = 0;
}
