/*
 * Holds a role code with an org id and a new org id. @Accessors(chain = true) makes each setter
 * return this, so new UnitOrgRoleQo().setOrgId(a).setRoleCode(b) builds one in a single
 * expression.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UnitOrgRoleQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roleCode;

    private String newOrgId;

    private String orgId;
}
