/*
 * Permit subtype standing for no permission; like the other subtypes it returns constants from the
 * overridden getters, and here its name constant is private.
 */
package com.soldanix.pa.license.entity.file;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * @description: 无权限
 **/
public class NonePermit extends Permit{
    @JsonIgnore
    public final String PERMIT_ID = "none";

    @JsonIgnore
    private final String PERMIT_NAME = "暂无";

    @Override
    public String getPermitName() {
        return PERMIT_NAME;
    }

    @Override
    public String getPermitId() {
        return PERMIT_ID;
    }
}
