package com.soldanix.mad.qo;

import lombok.Data;

import java.util.List;

/**
 *单位基础信息（单位代码库表）
 */
@Data
public class MadAgencyDelQo {
    /**
    *年度
    */
    private Integer fiscal;
    /**
     *单位代码
     */
    private List<String> orgCodeList;
    /**
    *财政区划
    */
    private String mofDivCode;
    /**
    *租户ID
    */
    private String tenantId;
}
