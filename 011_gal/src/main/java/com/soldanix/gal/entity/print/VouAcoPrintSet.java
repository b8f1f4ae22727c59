package com.soldanix.gal.entity.print;

import lombok.Data;

/**
 * 打印设置
 */
@Data
public class VouAcoPrintSet {
    /**
     * 核算项
     */
    private String acoOptionType;
    /**
     * 核算体系
     */
    private String aceCode;
    /**
     * 是否打印
     */
    private String isPrint;
    /**
     * 是否打印_科目编码
     */
    private String isPrintCode;
    /**
     * 是否打印_科目名称
     */
    private String isPrintName;
    /**
     * 是否打印_科目全称
     */
    private String isPrintFName;
    /**
     * 是否合并
     */
    private String sumLevel;
    /**
     * 编码
     */
    private String code;
    /**
     * 上级编码
     */
    private String parentCode;
    /**
     * 租户号
     */
    private String tenantId;

}
