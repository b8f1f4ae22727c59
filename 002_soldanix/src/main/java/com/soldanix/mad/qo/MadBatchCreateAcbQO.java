/*
 * Carries the inputs for a paged, keyword-filtered batch request, scoped by fiscal year, unit,
 * tenant and financial division; paging starts at page 1 with 10 rows per page.
 */
package com.soldanix.mad.qo;

import lombok.Data;

@Data
public class MadBatchCreateAcbQO {

    private String admCode;

    /**
     * 年度
     */
    private Integer fiscal;


    /**
     * 创建人代码
     */
    private String creator;

    /**
     * 创建人名称
     */
    private String createName;

    /**
     * 单位代码
     */
    private String agyCode;

    /**
     * 关键词
     */

    private String keyWord;

    /**
     * 页码
     */
    private Integer pageIndex = 1;

    /**
     * 每页
     */
    private Integer pageSize = 10;

    /**
     * 租户id
     */
    private String tenantId;

    /**
     * 财政区划代码
     */
    private String mofDivCode;

}
