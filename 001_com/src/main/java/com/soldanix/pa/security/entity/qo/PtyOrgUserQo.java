/*
 * Query parameters for org-user lookups by org, user, mofDivCode and fiscal, with a flat orgIdList
 * and a nested partitionIdsList.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PtyOrgUserQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mofDivCode;

    private String orgCode;

    private String userCode;

    private String userName;

    private Integer fiscal;

    private List<String> orgIdList;

    /**
     * Nested list of string lists set by callers; nothing here derives it from orgIdList.
     */
    private List<List<String>> partitionIdsList;
}
