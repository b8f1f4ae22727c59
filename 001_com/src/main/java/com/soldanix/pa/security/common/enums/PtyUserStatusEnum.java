/*
 * Maps each user status to a stored code and a display name. Codes differ from constant names, so
 * LOCKING has the code "lock", and valueOf("lock") throws IllegalArgumentException.
 */
package com.soldanix.pa.security.common.enums;

/**
 * 用户状态
 */
public enum PtyUserStatusEnum {

    /**
     * 正常
     */
    NORMAL("normal", "正常"),
    /**
     * 锁定
     */
    LOCKING("lock", "锁定"),
    /**
     * 注销
     */
    CANCELLATION("cancel", "注销");

    private final String code;
    private final String name;

    PtyUserStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the display label; Enum.name() still gives the constant name, for example "LOCKING".
     */
    public String getName() {
        return name;
    }
}
