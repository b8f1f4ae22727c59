/*
 * Holds one account's voucher print settings as a Lombok @Data bean, so getters, setters, equals,
 * hashCode and toString are generated. New instances start with isPrint, isPrintCode and
 * isPrintName at 1 and isPrintFName at 0; the other fields start null.
 */
package com.soldanix.gal.entity.print.voucher;

import lombok.Data;

import java.io.Serializable;

/**
 * 科目显示选项
 *
 */
@Data
public class AcoOption implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across builds; changing it makes
     * Java deserialization of stored copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1914177145196457520L;
    /**
     * 科目打印类型
     */
    private String acoOptionType;

    /**
     * 科目打印汇总级次
     */
    private String sumLevel;
    /**
     * 科目打印科目代码
     */
    private String code;
    /**
     * 科目打印科目名称
     */
    private String name;
    /**
     * 是否打印
     */
    private int isPrint = 1;
    /**
     * 科目打印父科目代码
     */
    private String parentCode;

    /**
     * 是否打印科目代码
     */
    private int isPrintCode = 1;

    /**
     * 是否打印科目名称
     */
    private int isPrintName = 1;

    /**
     * 是否打印科目全称
     */
    private int isPrintFName = 0;
    /**
     * 父科目代码
     */
    private String parentAcoCode;

    /**
     * 多实例租客标识
     */
    private String tenantId;



}
