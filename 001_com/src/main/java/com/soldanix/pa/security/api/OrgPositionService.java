/*
 * Lists PtyOrgPositionVo entries for a sample, saves a whole PtyOrgPosition list, and finds one
 * position from a PtyOrgUser.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyOrgPosition;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.vo.PtyOrgPositionVo;
import java.util.List;

public interface OrgPositionService {

    List<PtyOrgPositionVo> listOrgPosition(PtyOrgPosition orgPosition);

    Boolean save(List<PtyOrgPosition> orgPositionList);

    PtyOrgPosition selectPositionByUserAndOrgCode(PtyOrgUser ptyOrgUser);
}
