/*
 * Holds a role code with an org id and a new org id. It can be built empty or from orgId and
 * roleCode.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class UnitRoleFuncQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String newOrgId;

    private String orgId;

    private String roleCode;

    /**
     * newOrgId stays null after this constructor and must be set separately.
     */
    public UnitRoleFuncQo(String orgId, String roleCode) {
        this.orgId = orgId;
        this.roleCode = roleCode;
    }
}
