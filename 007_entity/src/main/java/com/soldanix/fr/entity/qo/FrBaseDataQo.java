package com.soldanix.fr.entity.qo;

import lombok.Data;

/**
 * 取报表数据的公共查询条件
 */
@Data
public class FrBaseDataQo extends FrBaseQo {
    // 区划编码
    private String admCode;
    // 报表ID
    private String reportId;
    // 报表编码
    private String reportCode;
    // 报表类型
    private Integer reportType;
}
