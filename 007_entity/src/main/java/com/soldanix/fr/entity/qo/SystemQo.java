/*
 * Parameters for saving or querying a report system, scoped by fiscal year and region codes and
 * naming the agencies and reports it covers.
 */
package com.soldanix.fr.entity.qo;

import java.util.List;

import lombok.Data;

/**
 * 报表体系保存和查询条件
 */
@Data
public class SystemQo {
    // 体系ID
    private String systemId;
    // 会计年度
    private Integer fiscal;
    // 区划编码
    private String admCode;
    // 财政区划
    private String mofDivCode;
    // 单位编码集合
    private List<String> agyCodes;
    // 报表ID集合
    private List<String> reportIdList;
    /**
     * Code and display name of the user making the request.
     */
    private String creator;
    private String creatorName;
}
