/*
 * Holds contract memo search filters on top of the shared GalQO base, pairing list fields for
 * several project, currency and department codes with single-value codes, a keyword, a
 * signing-date range and a source.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GalMemoContractQO extends GalQO implements Serializable {

    private static final long serialVersionUID = -448436160646365330L;

    /**
     * 项目
     */
    private List<String> projectCodes;

    /**
     * 币种
     */
    private List<String> currentCodes;

    /**
     * 部门
     */
    private List<String> departmentCodes;

    /**
     * 搜索关键字
     */
    private String searchKeyword;

    /**
     * 票据的合同签订时间段
     */
    private String signDateFrom;


    /**
     * This is the upper bound paired with signDateFrom, also kept as an unparsed string.
     */
    private String signDateTo;

    /**
     * 币种
     */
    private String currentCode;

    /**
     * 部门
     */
    private String departmentCode;

    /***
     * 合同来源
     */
    private String contractSource;

    /**
     * 查询票据的ID
     */
    private String vouId;
}
