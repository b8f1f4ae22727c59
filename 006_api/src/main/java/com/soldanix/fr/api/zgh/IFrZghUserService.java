/*
 * Declares user administration over PtyUser records: save, paged query, lookup by user code,
 * update, delete, password reset, role assignment and unlocking. It also covers org tree and role
 * lookups and a File export. getVerCode and verifyVerCode both take a RequestInfoVo. A logging
 * call records the old and new user codes and mobile numbers.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.vo.PtyZghRoleAuthVo;
import com.soldanix.fr.entity.zgh.vo.RequestInfoVo;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.vo.MadAgencyExtTreeVo;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface IFrZghUserService {

    CheckMsg save(PtyUser ptyUser);

    PageResult<PtyUserVo> getPageList(PtyUserQo ptyUserQo);

    PtyUserVo getByUserCode(String userCode);

    CheckMsg update(PtyUser ptyUser);

    /**
     * delete and initPass return Response, while the other writes return CheckMsg, so callers must
     * handle both result types.
     */
    Response delete(List<String> ids);

    /**
     * Unlike delete, which takes a List, the ids here arrive as a single String.
     */
    Response initPass(String ids);

    /**
     * Returns the whole PtyOrg object, not just its id.
     */
    PtyOrg getOrgIdByCode(String orgCode);

    CheckMsg roleAuth(PtyZghRoleAuthVo ptyZghRoleAuthVo);

    CheckMsg unlockUserStatus(PtyUser ptyUser);

    List<MadAgencyExtTreeVo> selectOrgTree(MadAgencyExt record);

    List<PtyRoleVo> getSystemRoles(PtyRoleQo ptyRoleQo);

    File export(HttpServletRequest request);

    /**
     * This call and userNotSynchronization take only a user code and report their outcome through
     * CheckMsg.
     */
    CheckMsg userSynchronization(String userCode);

    CheckMsg userNotSynchronization(String userCode);

    List<String> selectAuthorized(String userCode);

    CheckMsg getVerCode(RequestInfoVo requestInfoVo);

    CheckMsg verifyVerCode(RequestInfoVo requestInfoVo);

    /**
     * 记录用户修改日志
     */
    CheckMsg saveFrZghUserLog(RequestInfoVo requestInfo, String newUserCode, String originalUserCode, String newMobileNo, String originalMobileNo);
}
