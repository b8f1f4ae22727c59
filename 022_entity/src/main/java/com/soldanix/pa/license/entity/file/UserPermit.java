/*
 * Permit subtype for the user count; its overridden getters return the two private constants,
 * ignoring the inherited id and name fields.
 */
package com.soldanix.pa.license.entity.file;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * @description: 用户数权限
 **/
public class UserPermit extends Permit {

    @JsonIgnore
    private final String PERMIT_NAME = "用户数";

    @JsonIgnore
    private final String PERMIT_ID = "user";

    @Override
    public String getPermitName() {
        return PERMIT_NAME;
    }

    @Override
    public String getPermitId() {
        return PERMIT_ID;
    }
}
