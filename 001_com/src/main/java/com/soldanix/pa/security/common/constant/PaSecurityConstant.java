/*
 * Holds module constants; the private constructor keeps the class from being instantiated.
 */
package com.soldanix.pa.security.common.constant;

/**
 * 安全模块常量
 */
public final class PaSecurityConstant {

    /**
     * 菜单下无子菜单时新菜单的默认排序号
     */
    public static final Integer DEFAULT_MENU_SORT_NO = 1;

    private PaSecurityConstant() {
    }
}
