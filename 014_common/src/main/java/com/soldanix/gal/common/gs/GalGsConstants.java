package com.soldanix.gal.common.gs;

/**
 * bdp常量类
 */
public class GalGsConstants {
    
    // 使用多期间余额表 财务项目
    public static final String FINPRO = "finpro";

    // 使用多期间余额表 业务项目
    public static final String PROJECT = "project";

    // 使用多期间余额表 政府会计项目
    public static final String GSPRO = "gspro";

    // 使用多期间余额表 政府预算项目
    public static final String GSPLAN = "gsplan";

    // 使用多期间余额表 政府职能项目
    public static final String EXPFUNC = "expfunc";

    // 基础数据 类型
    public static final String SYS_CODE = "*";


    /**
     * These are boxed Integers, so compare with equals, not ==, which checks identity.
     */
    public static final Integer IS_YES = 1;
    public static final Integer IS_NO = 0;

}
