/*
 * Declares unit-level admin calls: checking a PtyUser and adding one from an untyped Map. It also
 * covers add, delete, query and update for org-role links (UnitOrgRoleQo) and role-function links
 * (UnitRoleFuncQo), several of them keyed by org id. Adds take lists, while deletes and updates
 * take a single query object.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.UnitOrgRoleQo;
import com.soldanix.pa.security.entity.qo.UnitRoleFuncQo;
import java.util.List;
import java.util.Map;

public interface IUnitSystemAdminService {

    void checkUser(PtyUser ptyUser);

    void addUser(Map<String, Object> addObj);

    void addUnitOrgRole(List<UnitOrgRoleQo> unitOrgRoleQoList);

    void deleteUnitOrgRoleById(UnitOrgRoleQo unitOrgRoleQo);

    void addUnitRoleFunc(List<UnitRoleFuncQo> unitRoleFuncQoList);

    void deleteUnitRoleFunc(UnitRoleFuncQo unitRoleFuncQo);

    List<String> selUnitOrgRoleByOrgId(String orgId);

    List<String> selUnitRoleFunc(UnitRoleFuncQo unitRoleFuncQo);

    List<UnitRoleFuncQo> selUnitRoleFuncByOgId(String orgId);

    void updateRoleFuncByOrgId(UnitRoleFuncQo unitRoleFuncQo);

    void updateOrgRoleByOgId(UnitOrgRoleQo unitOrgRoleQo);
}
