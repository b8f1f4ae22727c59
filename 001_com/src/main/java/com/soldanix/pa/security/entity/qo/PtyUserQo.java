/*
 * User query parameters: filters by org, user, app, funcCode, mofDivCode and fiscal, plus an
 * orgIds array for several orgs and nullable paging.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyUserQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgId;

    private Integer pageSize;

    private String mofDivCode;

    private String userCode;

    private String userName;

    private Integer pageIndex;

    private Integer unitAdmin;

    private Integer fiscal;

    private String orgName;

    private String[] orgIds;

    private String appId;

    private String userId;

    private String funcCode;
}
