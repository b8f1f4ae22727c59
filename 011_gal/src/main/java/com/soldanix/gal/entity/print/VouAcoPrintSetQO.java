/*
 * Plain holder of filter values (fiscal year, unit code, region code, tenant and three further
 * codes), with Lombok-generated accessors.
 */
package com.soldanix.gal.entity.print;

import lombok.Data;

@Data
public class VouAcoPrintSetQO {
    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 单位编码
     */
    private String agyCode;

    private String acbCode;

    private String aceCode;

    private String acsCode;

    private String tenantId;

    /**
     * 行政区划
     */
    private String mofDivCode;
}
