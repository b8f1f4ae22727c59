/*
 * Declares role-group maintenance: paging, save-or-update, and delete by code list. It also
 * handles group-role relations per fiscal year, which can be read for a group, set for a group, or
 * looked up by role or group codes.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyRoleGroup;
import com.soldanix.pa.security.entity.PtyRoleGroupRel;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import java.util.List;

public interface RoleGroupService {

    PageResult<PtyRoleGroup> roleGroupPage(PtyRoleGroup roleGroup);

    boolean saveUpdateRoleGroup(PtyRoleGroup roleGroup);

    /**
     * Returns a Response rather than a boolean, unlike the save and grant calls in this interface.
     */
    Response delete(List<String> roleGropuCodeList);

    List<PtyRoleGroupRel> listRoleGropuAuth(String roleGruopeCode, Integer fiscal);

    boolean roleGropuAuth(String groupCode, List<PtyRoleGroupRel> roleGroupRels, Integer fiscal);

    List<PtyRoleGroupRel> selectRelByRoleCodes(List<String> collect, Integer fiscal);

    List<PtyRoleGroup> selectByGroupCodes(List<String> groupCodes, Integer fiscal);

    List<PtyRoleGroupRel> selectRelByGroupCode(String groupCode, Integer fiscal);
}
