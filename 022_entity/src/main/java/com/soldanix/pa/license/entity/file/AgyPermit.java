/*
 * Permit subtype for the organization count; its getters return fixed constants, so values set
 * through the inherited permitId and permitName setters are never read back.
 */
package com.soldanix.pa.license.entity.file;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

/**
 * @description: 机构数权限
 **/
@Data
public class AgyPermit extends Permit{

    @JsonIgnore
    public final String PERMIT_ID = "agy";

    @JsonIgnore
    public final String PERMIT_NAME = "机构数";

    @Override
    public String getPermitName() {
        return PERMIT_NAME;
    }

    @Override
    public String getPermitId() {
        return PERMIT_ID;
    }
}
