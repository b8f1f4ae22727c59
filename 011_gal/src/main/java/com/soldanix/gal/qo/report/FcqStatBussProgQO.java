/*
 * Holds the filter criteria for the business progress statistics query. Lombok @Data supplies the
 * accessors.
 */
package com.soldanix.gal.qo.report;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * The NotNull on fiscal is checked only when validation runs with this class as its group, not
 * under the default group.
 */
@Data
public class FcqStatBussProgQO {
    // 年度
    @NotNull(message = "年度不能为空", groups = FcqStatBussProgQO.class)
    private Integer fiscal;
    // 单位编码列表
    private List<String> agyCodeList;
    // 凭证状态
    private String voucherStatus;
    // 期初余额状态
    private String initBalStatus;
    // 结束日期
    private String endDate;
    // 租户ID
    private String tenantId;
    // 行政区划编码
    private String mofDivCode;

}
