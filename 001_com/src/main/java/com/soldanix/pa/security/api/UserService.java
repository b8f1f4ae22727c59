/*
 * Declares the user contract: profile and status updates, paging and org-based queries, and save
 * and update with zgh-prefixed variants. It also covers hard and logical delete, party links, SMS
 * captchas, password flows, token generation and checks, login logging and resource listing.
 * Several lookups have overloads that add a mofDivCode. AuthorityException is unchecked, so its
 * throws clauses document it rather than force handling.
 */
package com.soldanix.pa.security.api;

import com.github.pagehelper.PageInfo;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.PtyUserLog;
import com.soldanix.pa.security.entity.qo.PtyOrgUserQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.AppLoginInfo;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.CheckTokenException;
import java.util.List;
import java.util.Map;

public interface UserService {

    Boolean updateUserInfo(PtyUser user);

    Boolean update(PtyUser user);

    Boolean updateByUserId(PtyUser user);

    List<PtyAppMenuVo> listMenuVoByOrg(String userCode, String agyCode);

    void loginLog(PtyUserLog ptyUserLog);

    AppLoginInfo muYuWeChatLogin(String requestAuthCode);

    PageResult<PtyUserVo> userPage(PtyUserQo userQo);

    List<OrgUserVo> selectUserByOrg(PtyOrgUserQo orgUserQo);

    List<PtyUserQo> selectUserOrg(PtyOrgUserQo orgUserQo);

    Boolean saveUser(PtyUser ptyUser);

    Boolean zghSaveUser(PtyUser ptyUser);

    Boolean updateUser(PtyUser ptyUser);

    Boolean zghUpdateUser(PtyUser ptyUser);

    Boolean modifyPasswordUse(PtyUser user);

    Boolean modifyStatusUse(PtyUser user);

    PtyUserVo getUser(String userCode);

    PtyUserVo getUser(String userCode,String mofDivCode);

    void delete(List<String> userCodeList);

    /**
     * delete and logicDelete share these parameters; only the single-argument delete omits
     * mofDivCode.
     */
    void delete(List<String> userCodeList,String mofDivCode);

    void logicDelete(List<String> userCodeList,String mofDivCode);

    List<PtyAuthParty> selectParty(PtyAuthParty ptyAuthParty);

    List<PtyAuthParty> selectByPartyCode(String partyCode,Integer fiscal);

    void updateByPartyCode(PtyAuthParty ptyAuthParty);

    void updateRoleCode(PtyAuthParty ptyAuthParty);

    String getUserCodeByIdentityCode(String identityCode);

    PtyUser selectByUserCode(String userCode);

    List<PtyUser> getUserList(PtyUser cond);

    /**
     * Returns PageHelper's PageInfo, while userPage returns the module's PageResult, so callers of
     * the two read pages through different types.
     */
    PageInfo<PtyUserVo> getSimpleUserPage(PtyUserQo userQo);

    /**
     * The short form takes isLogin as an Integer. The longer overload spells out expiry time, use
     * type, cache type and suffix as strings and declares AuthorityException.
     */
    Boolean sendSmsCaptcha(String mobilePhone, Integer isLogin, RequestInfo requestInfo);

    List<PtyUser> selectUserByUserCodes(List<String> list);

    List<PtyUser> selectUserByUserCodes(List<String> list, String mofDivCode);

    List<PtyUser> select(PtyUser ptyUser);

    /**
     * The three zgh password calls take a RequestInfo; zghModifyPasswordCheck returns a Map
     * instead of a Boolean.
     */
    Boolean zghModifyPassword(RequestInfo requestInfo) throws AuthorityException;

    Boolean zghFindPassword(RequestInfo requestInfo) throws AuthorityException;

    Map<String, Object> zghModifyPasswordCheck(RequestInfo requestInfo) throws AuthorityException;

    /**
     * CheckTokenException comes from the shared common package, not from this module's
     * AuthorityException family.
     */
    Boolean checkToken(String token) throws CheckTokenException;

    String generateToken();

    Integer userCount();

    List<PtyAuthResource> listUserResource(PtyUserQo ptyUserQo);

    Boolean checkDefPwd(RequestInfo requestInfo) throws AuthorityException;

    Boolean sendSmsCaptcha(String mobilePhone, String expireTime, String usedType, String cacheType, String cacheSuffix, RequestInfo requestInfo) throws AuthorityException;

    /**
     * Takes filter values as separate arguments and returns an untyped Map, so callers must know
     * its keys.
     */
    Map<String, Object> dealUserExcel(String conditionHead, String orgId, String userName, String userCode, Integer fiscal, String mofDivCode);
}
