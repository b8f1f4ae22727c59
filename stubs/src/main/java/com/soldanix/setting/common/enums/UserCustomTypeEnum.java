/* Stand-in for the suite's settings service (com.soldanix.setting): kinds of user page settings. */
package com.soldanix.setting.common.enums;

public enum UserCustomTypeEnum {
    /** 个人首页菜单 */
    INDEX_MENU("indexMenu"),
    /** 默认单位账套 */
    DEFAULT_ORG_ACB("defaultOrgAcb");

    private final String value;

    UserCustomTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
