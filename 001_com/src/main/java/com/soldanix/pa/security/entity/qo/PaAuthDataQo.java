/*
 * Query parameters for authorised-data lookups: filters by org, user, mofDivCode and fiscal, with
 * nullable Integer paging fields.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaAuthDataQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgId;

    private Integer pageSize;

    private String mofDivCode;

    private String orgCode;

    private String userCode;

    private String userName;

    private Integer pageIndex;

    private Integer fiscal;
}
