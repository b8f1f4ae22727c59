/*
 * Declares org-user link operations: queries by a PtyOrgUser sample or by user codes with fiscal
 * and mofDivCode, the users of a PtyOrg, a single insert, an update by id, and a bulk delete by
 * user codes within one mofDivCode.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import java.util.List;

public interface IPtyOrgUserService {

    List<PtyOrgUser> selectByUser(PtyOrgUser ptyOrgUser);

    List<PtyOrgUser> selectOrgByUsreCodes(PtyOrgUser orgUser);

    void insert(PtyOrgUser ptyOrgUser);

    List<PtyOrgUser> select(PtyOrgUser ptyOrgUser);

    void updateById(PtyOrgUser update);

    void delByUserCodeList(List<String> userCodeList, String mofDivCode);

    List<PtyUserVo> selectByOrgCode(PtyOrg ptyOrg);

    List<PtyOrgUser> selectUsers(List<String> userCodes, Integer fiscal, String mofDivCode);
}
