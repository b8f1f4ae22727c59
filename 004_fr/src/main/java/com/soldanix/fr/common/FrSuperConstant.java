package com.soldanix.fr.common;

/**
 * 封装常量
 */
public class FrSuperConstant {

    /**
     * 公式
     */
    public static final String FORMULA_TYPE = "0";

    /** 行合加符号 */
    public static final String CALC_SYMBO_ADD = "1";

    /**
     * 行合减符号
     */
    public static final String CALC_SYMBO_SUB = "-1";


}
