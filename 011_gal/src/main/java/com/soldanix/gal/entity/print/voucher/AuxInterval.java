package com.soldanix.gal.entity.print.voucher;

import lombok.Data;

/**
 * 辅助核算间隔符实体类
 */
@Data
public class AuxInterval {

    /**
     * 默认辅助核算间隔类型:默认
     */
    public static final String DEFAULT_AUX_INT_TYPE = "DEFAULT_AUX_INTERVAL";

    /**
     * 英文中括号辅助核算间隔类型:英文中括号间隔
     */
    public static final String BRACKETS_AUX_INT_TYPE_EN = "BRACKETS_AUX_INTERVAL_EN";

    /**
     * 中文中括号辅助核算间隔类型:中文中括号间隔
     */
    public static final String BRACKETS_AUX_INT_TYPE_CN = "BRACKETS_AUX_INTERVAL_CN";

    /**
     * 自定义间隔符辅助核算间隔类型:自定义
     */
    public static final String CUSTOMIZE_AUX_INT_TYPE = "CUSTOMIZE_AUX_INTERVAL";

    /**
     * 默认辅助核算间隔类型间隔值:/
     */
    public static final String DEFAULT_AUX_INT_VALUE = "/";

    /**
     * 英文中括号辅助核算间隔类型前间隔值:[
     */
    public static final String BRACKETS_AUX_INT_VALUE_EN_BEFORE = "[";

    /**
     * 英文中括号辅助核算间隔类型后间隔值:]
     */
    public static final String BRACKETS_AUX_INT_VALUE_EN_AFTER = "]";

    /**
     * 中文中括号辅助核算间隔类型前间隔值:【
     */
    public static final String BRACKETS_AUX_INT_VALUE_CN_BEFORE = "【";

    /**
     * 中文中括号辅助核算间隔类型后间隔值:】
     */
    public static final String BRACKETS_AUX_INT_VALUE_CN_AFTER = "】";


    /**
     *  辅助核算间隔类型
     */
    private String auxIntervalType = DEFAULT_AUX_INT_TYPE;

    /**
     *  辅助核算间隔值
     */
    private String auxIntervalValue = DEFAULT_AUX_INT_VALUE;

}
