package com.soldanix.pa.security.service;

import cn.hutool.core.util.ObjectUtil;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pa.security.api.IPtyAppMenuService;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserAcbService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyOrgUserQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.AppLoginInfo;
import com.soldanix.pa.security.entity.vo.LoginInfo;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;
import com.soldanix.sso.api.ITokenService;
import com.soldanix.sso.api.SsoInfo;
import java.sql.Timestamp;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class UserServiceImpl implements UserService {

    @Autowired
    private OrgService orgService;

    @Autowired
    private IPtyOrgUserService ptyOrgUserService;

    @RestClientReference(microServiceNames = "mad")
    @Autowired(required = false)
    private IMadAcbService madAcbService;

    @Autowired
    private ITokenService tokenService;

    @Autowired
    private UserAcbService userAcbService;

    @Autowired
    @Lazy
    private PaUserPageCustomService paUserPageCustomService;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private IPtyAppMenuService ptyAppMenuService;

    @RestClientReference(microServiceNames = "mad")
    @Autowired(required = false)
    private IMadAgencyExtService madAgencyExtService;

    private String selectPageTheme(PtyUser ptyUser) {
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        paUserPageCustom.setUserCode(ptyUser.getUserCode());
        paUserPageCustom.setFiscal(ptyUser.getFiscal());
        paUserPageCustom.setAgyCode(ptyUser.getAgyCode());
        paUserPageCustom.setCustomType("PAGE_THEME");
        paUserPageCustom.setPageId("USER_PAGE");

        PaUserPageCustom userPageCustom = paUserPageCustomService.get(paUserPageCustom);
        return userPageCustom == null ? "" : userPageCustom.getCustomContent();
    }

    private Map buildMobileLoginInfo(RequestInfo requestInfo, Boolean checkPassword) {

        String transDate = requestInfo.getTransDate();
        Date date = DateUtil.parseDate(transDate);
        date = date == null ? new Date() : date;
        requestInfo.setTransLocalDate(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        PtyUser ptyUser = getUser(requestInfo, checkPassword);

        SsoInfo ssoInfo = new SsoInfo(requestInfo.getIp(), requestInfo.getUsername(), requestInfo.getUsername(), requestInfo.getPassword());
        ssoInfo.setTransFiscal(DateUtil.paseLocalDate(date).getYear());
        ssoInfo.setDevType("app");
        String token = tokenService.generateToken(ssoInfo);
        LoginInfo loginInfo = new LoginInfo();
        List<Map<String, Object>> simpleRoleList = new ArrayList<>();
        List<PtyRole> roleList = getRoleAndAuthority(ptyUser.getUserCode(), requestInfo);
        roleList.forEach(f -> simpleRoleList.add(PtyRole.mapForLogin(f)));
        loginInfo.setAssetRoles(simpleRoleList);
        loginInfo.setRoleCode(roleList.get(0).getRoleCode());
        loginInfo.setRoleName(roleList.get(0).getRoleName());
        loginInfo.setUserCode(ptyUser.getUserCode());
        loginInfo.setUserName(ptyUser.getUserName());
        loginInfo.setSysDate(DateUtil.formatTime(new Date()));
        loginInfo.setTransDate(StringUtils.isEmpty(transDate) ? DateUtil.formatDate(new Date()) : transDate);
        loginInfo.setFiscal(StringUtils.isEmpty(transDate) ? DateUtil.getCurYear() : requestInfo.getTransLocalDate().getYear());
        loginInfo.setFiscalPeriod(StringUtils.isEmpty(transDate) ? DateUtil.getCurMonth() : requestInfo.getTransLocalDate().getMonthValue());
        loginInfo.setToken(token);
        PtyOrg mainOrg = getOrg(requestInfo);
        loginInfo.setAgyCode(mainOrg.getOrgCode());

        Map result = new HashMap();
        result.putAll(loginInfo.toMobile());
        result.put("email", ptyUser.getEmail() == null ? "" : ptyUser.getEmail());
        result.put("mobile", ptyUser.getMobileNo() == null ? "" : ptyUser.getMobileNo());
        result.put("departmentName", getUserDeptName(requestInfo.getFiscal(), ptyUser.getUserCode()));
        return result;
    }

    private AppLoginInfo buildAppLoginInfo(RequestInfo requestInfo, boolean checkPassword) {

        String transDate = requestInfo.getTransDate();
        Date date = DateUtil.parseDate(transDate);
        date = date == null ? new Date() : date;
        requestInfo.setTransLocalDate(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());

        PtyUser ptyUser = getUser(requestInfo, checkPassword);
        List<PtyRole> roleList = getRoleAndAuthority(ptyUser.getUserCode(), requestInfo);

        SsoInfo ssoInfo = new SsoInfo(requestInfo.getIp(), requestInfo.getUsername(), requestInfo.getUsername(), requestInfo.getPassword());
        ssoInfo.setTransFiscal(DateUtil.paseLocalDate(date).getYear());
        ssoInfo.setDevType("app");
        String token = tokenService.generateToken(ssoInfo);
        AppLoginInfo appLoginInfo = new AppLoginInfo();
        appLoginInfo.setUserCode(ptyUser.getUserCode());
        appLoginInfo.setUserName(ptyUser.getUserName());
        appLoginInfo.setTransDate(StringUtils.isEmpty(transDate) ? DateUtil.formatDate(new Date()) : transDate);
        appLoginInfo.setFiscal(StringUtils.isEmpty(transDate) ? DateUtil.getCurYear() : requestInfo.getTransLocalDate().getYear());
        appLoginInfo.setFiscalPeriod(StringUtils.isEmpty(transDate) ? DateUtil.getCurMonth() : requestInfo.getTransLocalDate().getMonthValue());

        List<Map<String, Object>> simpleRoleList = new ArrayList<>();
        roleList.forEach(f -> simpleRoleList.add(PtyRole.mapForLogin(f)));

        appLoginInfo.setMobileNo(ptyUser.getMobileNo());
        appLoginInfo.setMofDivCode(ptyUser.getMofDivCode());
        LoginInfo orgAcbInfo = getOrgAcb(requestInfo);
        appLoginInfo.setRoleCode(roleList.get(0).getRoleCode());
        appLoginInfo.setRoleName(roleList.get(0).getRoleName());
        appLoginInfo.setAssetRoles(simpleRoleList);

        appLoginInfo.setAgyCode(orgAcbInfo.getAgyCode());
        appLoginInfo.setAgyName(orgAcbInfo.getAgyName());
        appLoginInfo.setAcbCode(orgAcbInfo.getAcbCode());
        appLoginInfo.setAcbName(orgAcbInfo.getAcbName());
        appLoginInfo.setAcsCode(orgAcbInfo.getAcsCode());
        appLoginInfo.setToken(token);

        return appLoginInfo;
    }

    public LoginInfo getOrgAcb(RequestInfo requestInfo) {
        LoginInfo loginInfo = new LoginInfo();
        PaUserPageCustom paUserPageCustom = queryUserOrgAcb(requestInfo.getUsername(), requestInfo.getTransLocalDate().getYear(),
                requestInfo.getMofDivCode());
        if (paUserPageCustom != null) {

            PtyOrg queryOrg = new PtyOrg();
            queryOrg.setOrgCode(paUserPageCustom.getAgyCode());
            queryOrg.setFiscal(requestInfo.getTransLocalDate().getYear());
            queryOrg.setMofDivCode(paUserPageCustom.getMofDivCode());
            PtyOrgVo ptyOrgVo = orgService.selectOrgByCode(queryOrg);
            if (ptyOrgVo != null) {
                MadAcb madAcb = new MadAcb();
                madAcb.setFiscal(paUserPageCustom.getFiscal());
                madAcb.setAgyCode(paUserPageCustom.getAgyCode());
                madAcb.setMofDivCode(paUserPageCustom.getMofDivCode());
                madAcb.setMadCode(paUserPageCustom.getAcbCode());
                List<MadAcb> list = madAcbService.selectAcb(madAcb);
                if (!list.isEmpty()) {
                    madAcb = list.get(0);
                    loginInfo.setAcsCode(madAcb.getAcsCode());
                    loginInfo.setAcbCode(madAcb.getMadCode());
                    loginInfo.setAcbName(madAcb.getMadName());
                }
                loginInfo.setAgyCode(ptyOrgVo.getOrgCode());
                loginInfo.setAgyName(ptyOrgVo.getOrgName());
                loginInfo.setMofDivCode(ptyOrgVo.getMofDivCode());
            }
        } else {

            PtyOrg query = new PtyOrg();
            query.setUserCode(requestInfo.getUsername());
            query.setFiscal(requestInfo.getTransLocalDate().getYear());
            List<PtyOrg> ptyOrgList = orgService.selectByUser(query);
            if (ptyOrgList == null || ptyOrgList.size() <= 0) {
                //返回空
                loginInfo.setAgyCode("");
                loginInfo.setAgyName("");
                loginInfo.setAcbName("");
                loginInfo.setAcsCode("");
                loginInfo.setAcbCode("");
                loginInfo.setMofDivCode(requestInfo.getMofDivCode());
            } else {

                Optional<PtyOrg> optionalOrg = ptyOrgList.stream().filter(ptyOrg1 -> "Y".equalsIgnoreCase(ptyOrg1.getMain())).findFirst();
                PtyOrg ptyOrg = optionalOrg.get();
                loginInfo.setAgyCode(ptyOrg.getOrgCode());
                loginInfo.setAgyName(ptyOrg.getOrgName());
                loginInfo.setMofDivCode(ptyOrg.getMofDivCode());

                MadAcb madAcb = new MadAcb();
                madAcb.setAgyCode(ptyOrg.getOrgCode());
                madAcb.setFiscal(ptyOrg.getFiscal());
                madAcb.setMofDivCode(ptyOrg.getMofDivCode());
                List<MadAcb> acbList = madAcbService.getAcbByAgyCode(madAcb);
                if (!acbList.isEmpty()) {
                    madAcb = acbList.get(0);
                }

                loginInfo.setAcbName(madAcb.getMadName());
                loginInfo.setAcsCode(madAcb.getAcsCode());
                loginInfo.setAcbCode(madAcb.getMadCode());

                //首次登陆信息缓存下来
                PaUserPageCustom userPageCustom = buildUserOrgAcb(requestInfo.getUsername(), loginInfo.getAgyCode(), loginInfo.getAcbCode(),
                        requestInfo.getTransLocalDate().getYear());
                paUserPageCustomService.insert(userPageCustom);
            }
        }
        return loginInfo;
    }

    @Override
    public List<OrgUserVo> selectUserByOrg(PtyOrgUserQo orgUserQo) {
        return ptyUserDao.selectUserByOrg(orgUserQo);
    }

    @Override
    public List<PtyUserQo> selectUserOrg(PtyOrgUserQo orgUserQo) {
        return ptyUserDao.selectUserOrg(orgUserQo);
    }

    public List<PtyAppMenuVo> listMenuVoByOrgAcb(String userCode, String agyCode, String acbCode, Integer fiscal) {
        return listMenuVoByOrgAcb(userCode, agyCode, acbCode, fiscal, "87");
    }

    public List<PtyAppMenuVo> listMenuVoByOrgAcb(String userCode, String agyCode, String acbCode, Integer fiscal, String mofDivCode) {
        List<PtyAppMenuVo> ptyAppMenuVoList = new ArrayList<>();
        PaUserAcb query = new PaUserAcb();
        query.setUserCode(userCode);
        query.setAgyCode(agyCode);
        query.setAcbCode(acbCode);
        query.setMofDivCode(mofDivCode);
        query.setFiscal(fiscal);
        List<PaUserAcb> userAcbList = userAcbService.getUserAcbList(query);
        List<String> roleCodeList = userAcbList.stream().map(PaUserAcb::getRoleCode).collect(Collectors.toList());
        //获取单位权限下的菜单树
        if (!roleCodeList.isEmpty()) {
            List<PtyRole> roleList = new ArrayList<>();
            roleCodeList.forEach(roleCode -> {
                PtyRole ptyRole = new PtyRole();
                ptyRole.setRoleCode(roleCode);
                roleList.add(ptyRole);
            });
            ptyAppMenuVoList = ptyAppMenuService.getAppMenu(roleList);
            if (!ptyAppMenuVoList.isEmpty()) {
                ptyAppMenuService.getMenuResource(ptyAppMenuVoList, roleList);
            }
        }
        return ptyAppMenuVoList;
    }


    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public LoginInfo switchOrg(RequestInfo requestInfo) {
        return buildLoginInfo(requestInfo, false);
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean saveUser(PtyUser ptyUser) {
        Integer mofCount = null;
        if (ptyUser.getUserCode().length() < 2 || ptyUser.getUserCode().length() > 30) {
            throw new ValidateException("请输入2-30位账号");
        }
        PtyUserQo userQo = new PtyUserQo();
        userQo.setUserCode(ptyUser.getUserCode());
        int userCount = ptyUserDao.userCodeOnly(userQo);
        if (StringUtil.isNotEmpty(ptyUser.getMofDivCode())) {
            userQo.setMofDivCode(ptyUser.getMofDivCode());
            mofCount = ptyUserDao.userCodeOnly(userQo);
        }
        if (userCount == 0) {
            if (StringUtil.isEmpty(ptyUser.getIdentityCode()) || ptyUserDao.identityCodeOnly(ptyUser.getIdentityCode()) == 0) {
                if (!StringUtil.isEmpty(ptyUser.getMobileNo()) && ptyUserDao.mobileOnly(ptyUser.getMobileNo()) != 0) {
                    throw new ValidateException("用户手机号已经存在");
                }
                ptyUser.setIsModify("0");
                ptyUser.setIsDelete("0");
                if (StringUtils.isEmpty(ptyUser.getStatus())) {
                    ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                }
                if (!StringUtils.isEmpty(ptyUser.getMobileNo())) {
                    Object value = ptyUserDao.getColumeValueByCondition("MOBILE_NO", "MOBILE_NO", ptyUser.getMobileNo());
                    if (value != null) {
                        throw new ValidateException("用户手机号已存在");
                    }
                }
                if (!StringUtils.isEmpty(ptyUser.getDingtalkCode())) {
                    Object dingTalkValue = ptyUserDao.getColumeValueByCondition("dingtalk_code", "dingtalk_code", ptyUser.getDingtalkCode());
                    if (dingTalkValue != null) {
                        throw new ValidateException("用户钉钉账号已存在");
                    }
                }
                //设置默认密码
                if (ptyUser.getPassword() == null || ptyUser.getPassword().isEmpty()) {
                    ptyUser.setPassword("60687dfbc6d3efb1c43003a791747841");
                }
                ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                PtyOrg org = orgService.selectByOrgId(ptyUser.getMainOrgid());
                if (ObjectUtil.isNotEmpty(org)) {
                    ptyUser.setMofDivCode(org.getMofDivCode());
                }
                Integer result = ptyUserDao.insertUserInfo(ptyUser);
                if (StringUtils.isNotEmpty(ptyUser.getMainOrgid())) {
                    PtyOrgUser ptyOrgUser = new PtyOrgUser();
                    ptyOrgUser.setRelatId(IDGenerator.id());
                    ptyOrgUser.setOrgId(ptyUser.getMainOrgid());
                    ptyOrgUser.setUserCode(ptyUser.getUserCode());
                    ptyOrgUser.setIsMain("Y");
                    ptyOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                    ptyOrgUser.setFiscal(ptyUser.getFiscal());
                    ptyOrgUser.setMofDivCode(ptyUser.getMofDivCode());
                    ptyOrgUserService.insert(ptyOrgUser);
                }
                return result > 0;
            } else {
                throw new ValidateException("用户身份证号已经存在");
            }
        } else {
            if (mofCount != null && userCount > 1 && mofCount == 0) {
                throw new ValidateException("当前用户编码已被其他区域占用");
            }
            throw new ValidateException("用户编码已存在");
        }
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean zghSaveUser(PtyUser ptyUser) {
        if (ptyUser.getUserCode().length() < 2 || ptyUser.getUserCode().length() > 60) {
            throw new ValidateException("请输入2-60位账号");
        }
        PtyUserQo userQo = new PtyUserQo();
        userQo.setUserCode(ptyUser.getUserCode());
        if (ptyUserDao.userCodeOnly(userQo) == 0) {
            // 用户身份证号校验
            if (StringUtil.isEmpty(ptyUser.getIdentityCode()) || ptyUserDao.identityCodeOnly(ptyUser.getIdentityCode()) == 0) {
                ptyUser.setIsModify("0");
                ptyUser.setIsDelete("0");
                if (StringUtils.isEmpty(ptyUser.getStatus())) {
                    ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                }
                if (!StringUtils.isEmpty(ptyUser.getMobileNo())) {
                    Integer count = ptyUserDao.mobileOnly(ptyUser.getMobileNo());
                    if (!StringUtil.isEmpty(count) && count > 0) {
                        MadAgencyExt madAgencyExt = new MadAgencyExt();
                        madAgencyExt.setFiscal(ptyUser.getFiscal());
                        madAgencyExt.setOrgId(ptyUser.getMainOrgid());
                        List<MadAgencyExt> madAgencyExtList = madAgencyExtService.select(madAgencyExt);
                        if (StringUtil.isEmpty(madAgencyExtList) || madAgencyExtList.size() <= 0 || "0".equals(madAgencyExtList.get(0).getCharacterCode())) {
                            if (count >= 6) {
                                throw new ValidateException("一个手机号最多注册六个用户");
                            }
                        } else {
                            throw new ValidateException("用户手机号已存在");
                        }

                    }
                }
                if (!StringUtils.isEmpty(ptyUser.getDingtalkCode())) {
                    Object dingTalkValue = ptyUserDao.getColumeValueByCondition("dingtalk_code", "dingtalk_code", ptyUser.getDingtalkCode());
                    if (dingTalkValue != null) {
                        throw new ValidateException("用户钉钉账号已存在");
                    }
                }
                //设置默认密码
                ptyUser.setPassword("e14fcd72fc01736928c70c08a0328de5");
                ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                Integer result = ptyUserDao.insertUserInfo(ptyUser);
                if (StringUtils.isNotEmpty(ptyUser.getMainOrgid())) {
                    PtyOrgUser ptyOrgUser = new PtyOrgUser();
                    ptyOrgUser.setRelatId(IDGenerator.id());
                    ptyOrgUser.setOrgId(ptyUser.getMainOrgid());
                    ptyOrgUser.setUserCode(ptyUser.getUserCode());
                    ptyOrgUser.setIsMain("Y");
                    ptyOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                    ptyOrgUser.setFiscal(ptyUser.getFiscal());
                    ptyOrgUserService.insert(ptyOrgUser);
                }
                return result > 0;
            } else {
                throw new ValidateException("用户身份证号已经存在");
            }
        } else {
            throw new ValidateException("用户帐号已存在");
        }
    }

}
