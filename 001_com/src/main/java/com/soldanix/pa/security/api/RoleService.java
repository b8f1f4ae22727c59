/*
 * Declares role operations: paging through PtyRoleQo, saving, lookups by user codes, user query or
 * role codes, and three grant calls on a PtyRoleAuthVo. authExecute returns a primitive boolean,
 * while auth and authDefaultRole return the Boolean wrapper.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.bean.PageResult;
import java.util.List;

public interface RoleService {

    PageResult<PtyRoleVo> rolePage(PtyRoleQo roleQo);

    Boolean saveRole(PtyRole ptyRole);

    List<PtyRoleVo> selectByUserCodes(List<String> userCodes, Integer fiscal, String mofDivCode);

    boolean authExecute(PtyRoleAuthVo roleAuthVo);

    Boolean auth(PtyRoleAuthVo roleAuthVo);

    Boolean authDefaultRole(PtyRoleAuthVo roleAuthVo);

    List<PtyRole> selectByUser(PtyRoleQo roleQo);

    List<PtyRole> selectByRoleCode(PtyRole role);

    List<PtyRole> selectByRoleCodes(List<String> roleCodes);
}
