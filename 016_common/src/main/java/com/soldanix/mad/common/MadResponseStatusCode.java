package com.soldanix.mad.common;

// 自定义状态码
public class MadResponseStatusCode {
    /**
     * 编码已存在
     */
    public final static String MAD_CODE_EXIST = "401";

    /**
     * 年结已结账过期了
     */
    public static final String MAD_ISSUE_EXPIRE = "402";

    /**
     * 年结正在执行中不显示执行按钮
     */
    public final static String MAD_ISSUE_WORKING = "201";

}
