/*
 * Serializable query object whose Lombok-generated accessors carry filter values (fiscal year,
 * agency, pay-date and amount bounds, code lists) together with paging, tenant and region fields.
 */
package com.soldanix.gal.qo.gs;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 政府采购执行情况QO
 *
 */
@Data
public class GalGsPaymentQO implements Serializable {

    private static final long serialVersionUID = 2757475504966578808L;

    private Integer fiscal;

    private String agyCode;

    /**
     * Both date bounds are plain Strings, so no date format is checked here.
     */
    private String payDateFrom;

    private String payDateTo;

    private String prorelNo;

    private List<String> projectCodes;

    private List<String> expfuncCodes;

    private BigDecimal amtFrom;

    private BigDecimal amtTo;

    /**
     * These paging fields are protected, so a subclass can read them directly.
     */
    protected Integer pageIndex;

    protected Integer pageSize;

    //租户ID
    private String tenantId;

    //地区编码
    private String mofDivCode;
}
