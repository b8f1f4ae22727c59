package com.soldanix.pa.security.service;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserAcbService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.common.enums.UserCustomPageIdEnum;
import com.soldanix.setting.common.enums.UserCustomTypeEnum;
import com.soldanix.setting.entity.PaUserPageCustom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Write methods run in boss-transactionManager and roll back on RuntimeException, so a later
 * failure undoes earlier writes in the same call.
 */
@Service
@Indexed
public class UserServiceImpl implements UserService {

    @Autowired
    private PtyUserDao ptyUserDao;
    @Autowired
    private IPtyOrgUserService ptyOrgUserService;
    @Autowired
    private UserAcbService userAcbService;
    @Autowired
    private PtyAuthPartyDao ptyAuthPartyDao;
    /**
     * Injected lazily, so the page-setting service is resolved on first use rather than at
     * startup.
     */
    @Autowired
    @Lazy
    private PaUserPageCustomService paUserPageCustomService;
    /**
     * Optional remote client. When no mad client is available this field stays null.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadEmployeeService madEmployeeService;

    @Autowired
    private OrgService orgService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAgencyExtService madAgencyExtService;

    @Override
    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public Boolean updateUser(PtyUser ptyUser) {
        if (StringUtils.isEmpty(ptyUser.getMobileNo())) {
            //手机号为空时不校验
        }else {
            //通过数据库字段查询（配置手机号） 修改用户时，手机号不可与其他用户重复
            String userCode = (String) ptyUserDao.getColumeValueByCondition("USER_CODE", "MOBILE_NO", ptyUser.getMobileNo());
            //非本人修改手机号
            if (!ptyUser.getUserCode().equals(userCode)){

                // userCode differs here when another user holds the number, or when nobody does. A
                // non-null MOBILE_NO for the number means another user holds it, so the update is
                // rejected.
                if (ptyUserDao.getColumeValueByCondition("MOBILE_NO", "MOBILE_NO", ptyUser.getMobileNo()) != null){
                    throw new ValidateException("用户手机号已存在");
                }
            }
        }
        if (StringUtils.isEmpty(ptyUser.getDingtalkCode())) {
            //钉钉账号为空时不校验
        }else {
            //通过数据库字段查询（配置钉钉账号） 修改用户时，钉钉账号不可与其他用户重复
            String userCode = (String) ptyUserDao.getColumeValueByCondition("USER_CODE", "dingtalk_code", ptyUser.getDingtalkCode());
            //非本人修改钉钉账号
            if (!ptyUser.getUserCode().equals(userCode)){

                if (ptyUserDao.getColumeValueByCondition("dingtalk_code",
                        "dingtalk_code", ptyUser.getDingtalkCode()) != null){
                    throw new ValidateException("用户钉钉账号已存在");
                }
            }
        }
        // Read before any write so userRecord still holds the old main org. It is compared with
        // the new one below and used to find the old org's code.
        PtyUser userRecord = ptyUserDao.selectById(ptyUser.getUserId());
        PtyOrgUser queryOrgUser = new PtyOrgUser();
        queryOrgUser.setUserCode(ptyUser.getUserCode());
        // Matches only main-org relations of this user in the given fiscal and division.
        queryOrgUser.setIsMain("Y");
        queryOrgUser.setFiscal(ptyUser.getFiscal());
        queryOrgUser.setMofDivCode(ptyUser.getMofDivCode());
        //获取主机构所属财政区划
        PtyOrg org = orgService.selectByOrgId(ptyUser.getMainOrgid());
        // The caller's division stays on queryOrgUser, but the inserted relation and the user row
        // take the division of the new main org. That org must exist, because its result is used
        // without a null check.
        ptyUser.setMofDivCode(org.getMofDivCode());
        List<PtyOrgUser> ptyOrgUserList = ptyOrgUserService.select(queryOrgUser);
        // 如果用户没有机构，则新增一条用户记录
        if(CollectionUtil.isEmpty(ptyOrgUserList)){
            PtyOrgUser insertOrgUser = new PtyOrgUser();
            insertOrgUser.setRelatId(IDGenerator.UUID());
            insertOrgUser.setOrgId(ptyUser.getMainOrgid());
            insertOrgUser.setUserCode(ptyUser.getUserCode());
            insertOrgUser.setIsMain("Y");
            insertOrgUser.setFiscal(ptyUser.getFiscal());
            insertOrgUser.setMofDivCode(ptyUser.getMofDivCode());
            insertOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            ptyOrgUserService.insert(insertOrgUser);
        }

        //如果修改了主机构，该用户各年度的主机构关系同步更新
        if (!ptyUser.getMainOrgid().equals(userRecord.getMainOrgid())){
            // Clearing fiscal widens the query to the main-org rows of every year, so all years
            // move to the new org. The division filter set above still applies.
            queryOrgUser.setFiscal(null);
            ptyOrgUserList = ptyOrgUserService.select(queryOrgUser);
            ptyOrgUserList.forEach(f -> {
                f.setOrgId(ptyUser.getMainOrgid());
                ptyOrgUserService.updateById(f);
            });

            //若用系统主页DEFAULT_ORG_ACB默认主机构与取消绑定的机构相同，则需要把该记录删除
            PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
            paUserPageCustom.setCustomType("DEFAULT_ORG_ACB");
            paUserPageCustom.setPageId("DEFAULT_ORG_ACB");
            paUserPageCustom.setFiscal(ptyUser.getFiscal());
            paUserPageCustom.setUserCode(ptyUser.getUserCode());
            paUserPageCustom.setMofDivCode(ptyUser.getMofDivCode());
            // Looks up the DEFAULT_ORG_ACB page setting for this fiscal and division only. Other
            // years keep theirs.
            paUserPageCustom = paUserPageCustomService.get(paUserPageCustom);
            if(Objects.nonNull(paUserPageCustom)){
                // The default is removed only if it points at the org the user just left. The old
                // org must exist, since its code is read without a null check.
                PtyOrg oldPtyOrg = orgService.selectByOrgId(userRecord.getMainOrgid());
                if(paUserPageCustom.getAgyCode().equals(oldPtyOrg.getOrgCode())) {
                    paUserPageCustomService.del(paUserPageCustom);
                }
            }
        }
        //所属机构
        ptyUser.setMainOrgid(ptyUser.getMainOrgid());
        ptyUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        Integer result = ptyUserDao.updateUserById(ptyUser);
        // Returns true only when at least one user row was updated.
        return result>0;
    }

    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public Boolean zghUpdateUser(PtyUser ptyUser) {
        if (StringUtils.isEmpty(ptyUser.getMobileNo())) {
            //手机号为空时不校验
        }else {
            //统计该手机号已注册的用户数
            Integer registerCount = ptyUserDao.mobileOnly(ptyUser.getMobileNo());
            // Checks run only for a positive count. With no registration the mobile number is
            // accepted without looking at the org.
            if(!StringUtil.isEmpty(registerCount) && registerCount>0){
                // The main org is required because the mobile rule depends on that org's agency
                // extension.
                if (StringUtil.isEmpty(ptyUser.getMainOrgid())) {
                    throw new ValidateException("用户机构为空");
                }
                MadAgencyExt madAgencyExt = new MadAgencyExt();
                madAgencyExt.setFiscal(ptyUser.getFiscal());
                madAgencyExt.setOrgId(ptyUser.getMainOrgid());
                // Agency extension of the main org for this fiscal. An empty result skips the
                // character-code rule.
                List<MadAgencyExt> madAgencyExtList = madAgencyExtService.select(madAgencyExt);
                //单位性质编码不为0的机构不允许手机号重复
                if(!StringUtil.isEmpty(madAgencyExtList) && madAgencyExtList.size()>0 && !"0".equals(madAgencyExtList.get(0).getCharacterCode())){
                    throw new ValidateException("用户手机号已存在");
                }

                // Only reached for character code "0" or when no extension row exists. Counts 1 to
                // 5 pass and 6 or more are rejected, so at most six users share one number.
                if(registerCount >= 6){
                    throw new ValidateException("一个手机号最多注册六个用户");
                }

            }
        }
        if (StringUtils.isEmpty(ptyUser.getDingtalkCode())) {
            //钉钉账号为空时不校验
        }else {
            //通过数据库字段查询（配置钉钉账号） 修改用户时，钉钉账号不可与其他用户重复
            String userCode = (String) ptyUserDao.getColumeValueByCondition("USER_CODE", "dingtalk_code", ptyUser.getDingtalkCode());
            //非本人修改钉钉账号
            if (!ptyUser.getUserCode().equals(userCode)){

                if (ptyUserDao.getColumeValueByCondition("dingtalk_code",
                        "dingtalk_code", ptyUser.getDingtalkCode()) != null){
                    throw new ValidateException("用户钉钉账号已存在");
                }
            }
        }

        // Unlike updateUser, the division is neither read from the main org nor set on the
        // relation query, the insert or the page-setting lookup.
        PtyUser userRecord = ptyUserDao.selectById(ptyUser.getUserId());
        PtyOrgUser queryOrgUser = new PtyOrgUser();
        queryOrgUser.setUserCode(ptyUser.getUserCode());
        queryOrgUser.setIsMain("Y");
        queryOrgUser.setFiscal(ptyUser.getFiscal());
        List<PtyOrgUser> ptyOrgUserList = ptyOrgUserService.select(queryOrgUser);
        // 如果用户没有机构，则新增一条用户记录
        if(CollectionUtil.isEmpty(ptyOrgUserList)){
            PtyOrgUser insertOrgUser = new PtyOrgUser();
            insertOrgUser.setRelatId(IDGenerator.UUID());
            insertOrgUser.setOrgId(ptyUser.getMainOrgid());
            insertOrgUser.setUserCode(ptyUser.getUserCode());
            insertOrgUser.setIsMain("Y");
            insertOrgUser.setFiscal(ptyUser.getFiscal());
            insertOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            ptyOrgUserService.insert(insertOrgUser);
        }

        //如果修改了主机构，该用户各年度的主机构关系同步更新
        if (!ptyUser.getMainOrgid().equals(userRecord.getMainOrgid())){
            queryOrgUser.setFiscal(null);
            ptyOrgUserList = ptyOrgUserService.select(queryOrgUser);
            ptyOrgUserList.forEach(f -> {
                f.setOrgId(ptyUser.getMainOrgid());
                ptyOrgUserService.updateById(f);
            });

            //若用系统主页DEFAULT_ORG_ACB默认主机构与取消绑定的机构相同，则需要把该记录删除
            PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
            paUserPageCustom.setCustomType("DEFAULT_ORG_ACB");
            paUserPageCustom.setPageId("DEFAULT_ORG_ACB");
            paUserPageCustom.setFiscal(ptyUser.getFiscal());
            paUserPageCustom.setUserCode(ptyUser.getUserCode());
            paUserPageCustom = paUserPageCustomService.get(paUserPageCustom);
            if(Objects.nonNull(paUserPageCustom)){
                PtyOrg oldPtyOrg = orgService.selectByOrgId(userRecord.getMainOrgid());
                if(paUserPageCustom.getAgyCode().equals(oldPtyOrg.getOrgCode())) {
                    paUserPageCustomService.del(paUserPageCustom);
                }
            }
        }
        //所属机构
        ptyUser.setMainOrgid(ptyUser.getMainOrgid());
        ptyUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        Integer result = ptyUserDao.updateUserById(ptyUser);
        return result>0;
    }
    @Override
    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public Boolean modifyPasswordUse(PtyUser user) {
        return ptyUserDao.updatePasswordUse(user)>0;
    }
    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public Boolean modifyStatusUse(PtyUser user) {
        // Reactivation also clears the login error count. The count is written first, and the
        // return value reflects only the status update.
        user.setStatus(PtyUserStatusEnum.NORMAL.getCode());
        //重置
        user.setErrorCount(0);
        ptyUserDao.updateErrorCount(user);

        return ptyUserDao.updateUserStatus(user) > 0;
    }

    /**
     * Falls back to 10 when the property is not configured.
     */
    @Value("${pty.security.passwd.passwdPeriod:10}")
    private int passwdPeriod;

    /**
     * 系统获取密码有效期
     * @return
     */
    public Integer getPasswdPeriod() {
        return passwdPeriod;
    }

    public List<PtyUserVo> listUserByName(String majorUsername,String mofDivCode){
        return ptyUserDao.listUserByName(majorUsername,mofDivCode);
    }

    public PtyUserVo getUser(String userCode){
        return getUser(userCode,null);
    }
    public PtyUserVo getUser(String userCode,String mofDivCode){
        PtyUser user = new PtyUser();
        user.setMofDivCode(mofDivCode);
        user.setUserCode(userCode);
        PtyUserVo ptyUserVo = ptyUserDao.selectUserByCode(user);
        // Precondition: a user with this code exists, since the result is used without a null
        // check. Only dates that are present get reformatted.
        if (!ObjectUtils.isEmpty(ptyUserVo.getInvlidate())){
            ptyUserVo.setInvlidate(DateUtil.formatDate(ptyUserVo.getInvlidate()));
        }
        if (!ObjectUtils.isEmpty(ptyUserVo.getStartDate())){
            ptyUserVo.setStartDate(DateUtil.formatDate(ptyUserVo.getStartDate()));
        }
        if (!ObjectUtils.isEmpty(ptyUserVo.getEndDate())){
            ptyUserVo.setEndDate(DateUtil.formatDate(ptyUserVo.getEndDate()));
        }

        return ptyUserVo;
    }

    /**
     * 删除用户时同时删除用户的机构、角色、账套及页面自定义设置
     * @param userCodeList
     */
    @Override
    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public void delete(List<String> userCodeList){
        delete(userCodeList, null);
    }
    /**
     * 删除用户时同时删除用户的机构、角色、账套及页面自定义设置
     * @param userCodeList
     */
    @Override
    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public void delete(List<String> userCodeList,String mofDivCode){
        // The whole batch is refused before any delete if it contains "admin". Nothing is removed
        // in that case.
        for (String userCode : userCodeList) {
            if ("admin".equals(userCode)){
                throw new RuntimeException("系统用户不允许删除");
            }
        }
        // User rows, org relations, role parties, account-book links and page settings go in one
        // transaction. A RuntimeException from any step undoes the earlier deletes.
        ptyUserDao.delByUserCodeList(userCodeList, mofDivCode);
        ptyOrgUserService.delByUserCodeList(userCodeList, mofDivCode);
        ptyAuthPartyDao.delByUserCodeList(userCodeList, mofDivCode);
        userAcbService.delByUserCodeList(userCodeList, mofDivCode);
        paUserPageCustomService.delByUserCodeList(
                buildUserPageCustomList(userCodeList,mofDivCode));
    }

    /**
     * 逻辑删除用户，同时删除用户的机构、角色、账套及页面自定义设置
     * @param userCodeList
     */
    @Override
    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public void logicDelete(List<String> userCodeList,String mofDivCode){
        for (String userCode : userCodeList) {
            if ("admin".equals(userCode)){
                throw new RuntimeException("系统用户不允许删除");
            }
        }
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(userCodeList.get(0));
        // Marks the user with delete flag "1" instead of removing the row. The related org, role,
        // account-book and page-setting rows below are removed outright.
        ptyUser.setIsDelete("1");
        ptyUserDao.updateUserInfo(ptyUser);
        ptyOrgUserService.delByUserCodeList(userCodeList, mofDivCode);
        ptyAuthPartyDao.delByUserCodeList(userCodeList, mofDivCode);
        userAcbService.delByUserCodeList(userCodeList, mofDivCode);
        paUserPageCustomService.delByUserCodeList(
                buildUserPageCustomList(userCodeList,mofDivCode));
    }
    private List<PaUserPageCustom> buildUserPageCustomList(List<String> userCodeList,String mofDivCode){
        List<PaUserPageCustom> list = new ArrayList<>();
        userCodeList.forEach(userCode -> {
            PaUserPageCustom userPageCustom = new PaUserPageCustom();
            userPageCustom.setUserCode(userCode);
            userPageCustom.setMofDivCode(mofDivCode);
            // Page settings are targeted only for the year of the server's current date. Settings
            // stored under other fiscal years are not in this list.
            userPageCustom.setFiscal(LocalDate.now().getYear());
            list.add(userPageCustom);
        });
        return list;
    }
    private List<PaUserAcb> queryUserAcb(String userCode,Integer fiscal){
        PaUserAcb query = new PaUserAcb();
        query.setUserCode(userCode);
        query.setFiscal(fiscal);
        return userAcbService.getUserAcbList(query);
    }
    private PaUserPageCustom queryUserOrgAcb(String userCode, Integer fiscal,String mofDivCode) {
        PaUserPageCustom queryCustom = new PaUserPageCustom();
        queryCustom.setUserCode(userCode);
        queryCustom.setPageId(UserCustomPageIdEnum.DEFAULT_ORG_ACB.getValue());
        queryCustom.setCustomType(UserCustomTypeEnum.DEFAULT_ORG_ACB.getValue());
        queryCustom.setFiscal(fiscal);
        queryCustom.setMofDivCode(mofDivCode);
        return paUserPageCustomService.get(queryCustom);
    }
    private PaUserPageCustom buildUserOrgAcb(String userCode, String agyCode, String acbCode,Integer fiscal) {
        PaUserPageCustom userPageCustom = new PaUserPageCustom();
        userPageCustom.setUserCode(userCode);
        userPageCustom.setAgyCode(agyCode);
        userPageCustom.setAcbCode(acbCode);
        userPageCustom.setPageId(UserCustomPageIdEnum.DEFAULT_ORG_ACB.getValue());
        userPageCustom.setCustomType(UserCustomTypeEnum.DEFAULT_ORG_ACB.getValue());
        userPageCustom.setFiscal(fiscal);
        return userPageCustom;
    }

    /**
     * currentPage counts from 1. For example, 23 items, page 3, size 10: firstIndex 20, toIndex 30
     * clamped to 23, so items 20 to 22 come back as a view backed by the given list.
     */
    public<T> List<T> page(List<T> list,int currentPage,int pageSize){
        int firstIndex = (currentPage-1)*pageSize;
        int toIndex = firstIndex + pageSize;
        if(toIndex >list.size()){
            toIndex=list.size();
        }
        if(firstIndex>toIndex){
            firstIndex=0;
        }
        List<T> courseList = list.subList(firstIndex,toIndex);
        return courseList;
    }

    /**
     * 扩展方法,获取用户详情
     * @param ptyOrg
     * @return
     */
    public List<PtyUserVo> getUserDetails(PtyOrg ptyOrg) {
        List<PtyUserVo> ptyUserVoList = ptyOrgUserService.selectByOrgCode(ptyOrg);
        if(ptyUserVoList==null|| ptyUserVoList.size()==0){
            return Collections.emptyList();
        }

        List<String> userCodes = new ArrayList<>();
        ptyUserVoList.forEach(x->{
            userCodes.add(x.getUserCode());
        });
        List<PtyOrgUser> ptyOrgUserList =
                ptyOrgUserService.selectUsers(userCodes,ptyOrg.getFiscal(), ptyOrg.getMofDivCode());
        List<PtyOrgUser> org=null;
        if (ptyOrgUserList!=null && ptyOrgUserList.size()>0){
            // Each user gets its own list of relations, matched by user code. Entries lacking a
            // user code on either side are skipped.
            for (PtyUserVo p : ptyUserVoList) {
                org=new ArrayList<>();
                for (PtyOrgUser o:ptyOrgUserList){
                    if (!ObjectUtils.isEmpty(p)&&!ObjectUtils.isEmpty(p.getUserCode())&&
                            !ObjectUtils.isEmpty(o)&&!ObjectUtils.isEmpty(o.getUserCode())){
                        if (p.getUserCode().equals(o.getUserCode())){
                            org.add(o);
                        }
                        p.setPtyOrgUserList(org);
                    }
                }
            }
        }

        // Roles are fetched by user codes alone. The org's fiscal and division are not applied.
        List<PtyRoleVo> ptyRoleList=ptyAuthPartyDao.selectByUserCodes(userCodes);
        List<PtyRoleVo> roleList=null;
        if(ptyRoleList!=null && ptyRoleList.size()>0){
            for (PtyUserVo p : ptyUserVoList) {
                if (p!=null){
                    roleList=new ArrayList<>();
                    for (PtyRoleVo r:ptyRoleList){
                        if (!ObjectUtils.isEmpty(p)&&!ObjectUtils.isEmpty(p.getUserCode())
                                &&!ObjectUtils.isEmpty(r)&&!ObjectUtils.isEmpty(r.getUserCode())){
                            if (p.getUserCode().equals(r.getUserCode())){
                                roleList.add(r);
                            }
                        }
                    }
                    p.setPtyRoleVoList(roleList);
                }
            }
        }

        List<PtyUserVo> ptyUserVos = checkMadUserCode(ptyOrg.getOrgCode(), ptyUserVoList);
        return ptyUserVos;
    }

    /**
     * 根据单位编码agyCode和当前年度查询人员信息，标记用户是否存在于人员信息中
     * @param orgCode
     * @param ptyUserVoList
     * @return
     */
    public List<PtyUserVo> checkMadUserCode(String orgCode, List<PtyUserVo> ptyUserVoList) {
        MadEmployee madEmployee = new MadEmployee();
        madEmployee.setAgyCode(orgCode);
        // Always matches employees of the current year, not the org's fiscal.
        madEmployee.setFiscal(DateUtil.getCurYear());
        List<MadEmployee> madEmployees = madEmployeeService.select(madEmployee);
        // Flags are reset and set only when the employee query returns rows. With no employees,
        // userCodeExist is left as it was.
        if (madEmployees != null && madEmployees.size() > 0) {
            List<String> userCodes = new ArrayList<>();
            madEmployees.forEach(x -> {
                if (StringUtils.isNotEmpty(x.getUserCode())) {
                    userCodes.add(x.getUserCode());
                }
            });
            if (ptyUserVoList != null && ptyUserVoList.size() > 0) {
                for (PtyUserVo vo : ptyUserVoList) {
                    // 0 means the user is absent from the org's employee list for the current
                    // year, and 1 means present.
                    vo.setUserCodeExist(0);
                }
                if (userCodes != null && userCodes.size() > 0) {
                    // userCodeExist 标记用户是否存在于人员信息中
                    for (String s : userCodes) {
                        for (PtyUserVo vo : ptyUserVoList) {
                            if (s.equals(vo.getUserCode())) {
                                vo.setUserCodeExist(1);
                            }
                        }
                    }
                }
            }
        }
        return ptyUserVoList;
    }

    /**
     * 扩展方法,根据用户编号查询角色
     * @param userCodes
     * @return
     */
    public List<PtyRoleVo> selectByUserCodes(List<String> userCodes,Integer fiscal) {
        return ptyAuthPartyDao.selectByUserCodes(userCodes);
    }

    public List<PtyAuthParty> selectParty(PtyAuthParty ptyAuthParty){
        return ptyAuthPartyDao.select(ptyAuthParty);
    }

    public List<PtyAuthParty> selectByPartyCode(String partyCode,Integer fiscal) {
        return ptyAuthPartyDao.selectByPartyCode(partyCode,fiscal);
    }

    public void updateByPartyCode(PtyAuthParty ptyAuthParty) {
        ptyAuthPartyDao.updateByPartyCode(ptyAuthParty);
    }

    public void updateRoleCode(PtyAuthParty ptyAuthParty) {
        ptyAuthPartyDao.updateRoleCode(ptyAuthParty);
    }

    public String getUserCodeByCASN(String caSN) {
        return ptyUserDao.getUserCodeByCASN(caSN);
    }
}
