/*
 * Role query parameters: mofDivCode, fiscal, appId, currentAgyCode, one userCode or a list of
 * userCodes, the Integer flags sfAdminIn and unitAdmin, and nullable paging.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PtyRoleQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageSize;

    private String mofDivCode;

    private String userCode;

    private Integer pageIndex;

    private Integer sfAdminIn;

    private Integer fiscal;

    private Integer unitAdmin;

    private String appId;

    private String currentAgyCode;

    private List<String> userCodes;
}
