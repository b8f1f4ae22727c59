package com.soldanix.gal.entity.print.voucher;

import lombok.Data;

/**
 * 辅助显示选项
 **/
@Data
public class AuxOption {

    /**
     * 辅助核算项code
     */
    private String acitemCode;
    /**
     * 辅助项是否选中
     */
    private int isPrint;

    /**
     * 是否打印编号
     */
    private int isPrintCode;

    /**
     * 是否打印名称
     */
    private int isPrintName;

    /**
     * 是否打印全称
     */
    private int isPrintFName;

    /**
     * 辅助核算项打印汇总级次
     */
    private String sumLevel;

    /**
     * 多实例租客标识
     */
    private String tenantId;

}
