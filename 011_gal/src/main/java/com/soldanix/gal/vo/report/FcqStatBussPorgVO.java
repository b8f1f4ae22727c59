/*
 * Value object that carries one unit's account-set status for a report: its unit and account-set
 * codes and names, three text fields on the initial-balance state, twelve monthly voucher counts,
 * and a tenant id and mofDivCode. Lombok's @Data makes getters, setters, equals, hashCode and
 * toString from the instance fields.
 */
package com.soldanix.gal.vo.report;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 账套业务状态统计
 * 
 */
@Data
@ToString
@EqualsAndHashCode
public class FcqStatBussPorgVO {

    /**
     * Lombok skips static fields, so this value gets no accessors and stays out of equals,
     * hashCode and toString. Each monthly count takes this value when an object is built, so a
     * month with no vouchers set reads 0.
     */
    private static long DEFAULT_VALUE = 0L;

    /**
     * 单位代码
     */
    private String agyCode;

    /**
     * 单位名称
     */
    private String agyName;

    /**
     * 账套代码
     */
    private String acbCode;

    /**
     * 账套名称
     */
    private String acbName;

    /**
     *  初始化余额录入状态
     */
    private String initBalStatus;

    /**
     *  初始化余额是否录入
     */
    private String initBalIsInput;

    /**
     *  初始化余额是否确认
     */
    private String initBallIsConfirm;

    /**
     * 一月凭证数量
     */
    private long voucherJanCount=DEFAULT_VALUE;

    /**
     * 二月凭证数量
     */
    private long voucherFebCount=DEFAULT_VALUE;

    /**
     * 三月凭证数量
     */
    private long voucherMarCount=DEFAULT_VALUE;

    /**
     * 四月凭证数量
     */
    private long voucherAprCount=DEFAULT_VALUE;

    /**
     * 五月凭证数量
     */
    private long voucherMayCount=DEFAULT_VALUE;

    /**
     * 六月凭证数量
     */
    private long voucherJunCount=DEFAULT_VALUE;

    /**
     * 七月凭证数量
     */
    private long voucherJulCount=DEFAULT_VALUE;

    /**
     * 八月凭证数量
     */
    private long voucherAugCount=DEFAULT_VALUE;

    /**
     * 九月凭证数量
     */
    private long voucherSepCount=DEFAULT_VALUE;

    /**
     * 十月凭证数量
     */
    private long voucherOctCount=DEFAULT_VALUE;

    /**
     * 十一月凭证数量
     */
    private long voucherNovCount=DEFAULT_VALUE;

    /**
     * 十二月凭证数量
     */
    private long voucherDecCount=DEFAULT_VALUE;

    /**
     * Lombok's equals and hashCode include this field, so two rows that match on every other field
     * but differ in tenant are unequal.
     */
    private String tenantId;

    private String mofDivCode;
}
