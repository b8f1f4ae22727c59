/*
 * Declares PaUserAcb operations: one user's entry with roles, a list by sample, acb codes for a
 * UserAcbRoleQo, and a bulk delete by user codes within a mofDivCode.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.qo.UserAcbRoleQo;
import com.soldanix.pa.security.entity.vo.UserAcbRoleVo;
import java.util.List;

public interface UserAcbService {

    UserAcbRoleVo getUserAcb(PaUserAcb userAcb);

    List<PaUserAcb> getUserAcbList(PaUserAcb userAcb);

    Boolean delByUserCodeList(List<String> userCodeList, String mofDivCode);

    List<String> selectAcbCodeByUser(UserAcbRoleQo userAcbRoleQo);
}
