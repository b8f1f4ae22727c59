/*
 * Carries the journal query criteria: fiscal year, unit, period, account set, voucher date range,
 * inclusion flags, tenant and division. Lombok @Data generates the accessors.
 */
package com.soldanix.gal.qo.report;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class FcqJournalQO implements Serializable {
    // 年度
    private Integer fiscal;
    // 单位编码
    private String agyCode;
    // 期间
    private Integer perd;
    // 账套编码
    private String acbCode;
    // 凭证日期从
    private String vouDateFrom;
    // 凭证日期到
    private String vouDateTo;
    // 是否包含未过账
    private String isIncludeUnpost;
    // 是否包含结转
    private String isIncludeJz;
    // 租户ID
    private String tenantId;
    // 行政区划编码
    private String mofDivCode;

    /**
     * Untyped rows, each a string-keyed map, so the code that fills this list and the code that
     * reads it must agree on the keys.
     */
    private List<Map<String,Object>> agyAcbList;

}
