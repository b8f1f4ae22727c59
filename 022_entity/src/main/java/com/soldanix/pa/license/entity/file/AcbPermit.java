/*
 * Permit subtype for the account-set count: it overrides the id and name getters to return its own
 * constants instead of the inherited fields.
 */
package com.soldanix.pa.license.entity.file;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * @description: 账套权限
 */
public class AcbPermit extends Permit{
    @JsonIgnore
    public final String PERMIT_ID = "acb";

    @JsonIgnore
    public final String PERMIT_NAME = "账套数";

    @Override
    public String getPermitName() {
        return PERMIT_NAME;
    }

    @Override
    public String getPermitId() {
        return PERMIT_ID;
    }
}
