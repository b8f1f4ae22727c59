/*
 * MyBatis mapper built on PtyDao typed to PtyRole. It handles two kinds of link rows for an org:
 * org-to-role rows and role-to-function rows. Each kind has a batch add, a delete, selects and an
 * update by id.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.UnitOrgRoleQo;
import com.soldanix.pa.security.entity.qo.UnitRoleFuncQo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface UnitSystemAdminDao extends PtyDao<PtyRole> {

    void addUnitOrgRole(@Param("unitOrgRoleQoList") List<UnitOrgRoleQo> unitOrgRoleQoList);

    void deleteUnitOrgRoleByOrgId(UnitOrgRoleQo unitOrgRoleQo);

    List<String> selUnitOrgRoleByOrgId(String orgId);

    void addUnitRoleFunc(@Param("unitRoleFuncQoList") List<UnitRoleFuncQo> unitRoleFuncQoList);

    void deleteUnitRoleFuncByOrgIdRoleCode(UnitRoleFuncQo unitRoleFuncQo);

    List<String> selUnitRoleFunc(UnitRoleFuncQo unitRoleFuncQo);

    List<UnitRoleFuncQo> selUnitRoleFuncByOrgId(String orgId);

    /**
     * The id list, table name and column name arrive as arguments and are bound as idList,
     * tableName and column. The caller therefore chooses both the target table and the target
     * column.
     */
    void deleteUnitOrgRoleFunc(@Param("idList") List<String> subUserAgencyIds,@Param("tableName") String unitRoleFunc,@Param("column") String roleCode);

    void updateOrgRoleById(UnitOrgRoleQo unitOrgRoleQo);

    void updateRoleFuncById(UnitRoleFuncQo unitRoleFuncQo);
}
