/* Stand-in for the suite's settings service (com.soldanix.setting): page ids under which user page settings are kept. */
package com.soldanix.setting.common.enums;

public enum UserCustomPageIdEnum {
    /** 个人首页菜单 */
    INDEX_MENU("indexMenu"),
    /** 默认单位账套 */
    DEFAULT_ORG_ACB("defaultOrgAcb");

    private final String value;

    UserCustomPageIdEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
