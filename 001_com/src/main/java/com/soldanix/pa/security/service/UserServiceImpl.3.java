package com.soldanix.pa.security.service;

import cn.hutool.core.util.ObjectUtil;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pa.security.api.IPtyAppMenuService;
import com.soldanix.pa.security.api.IPtyRouterService;
import com.soldanix.pa.security.api.RoleGroupService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.common.exception.AuthenticationException;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.common.exception.ExpiredPasswordException;
import com.soldanix.pa.security.common.exception.LockedAccountException;
import com.soldanix.pa.security.dao.PtyRoleGroupRelDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyRoleGroup;
import com.soldanix.pa.security.entity.PtyRoleGroupRel;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.LoginInfo;
import com.soldanix.pa.security.entity.vo.PaUserMenuVo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyRouterVo;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.sso.api.ITokenService;
import com.soldanix.sso.api.SsoInfo;
import java.io.UnsupportedEncodingException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class UserServiceImpl implements UserService {

    private final static Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired
    private RoleService roleService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IPaOptionService paOptionService;
    @Autowired
    private ITokenService tokenService;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private PtyUserDao ptyUserDao;
    @Autowired
    private RoleGroupService roleGroupService;
    @Autowired
    private PtyRoleGroupRelDao roleGroupRelDao;
    @Autowired
    private IPtyAppMenuService ptyAppMenuService;

    @Value("${pty.security.checkDefultPwd}")
    private Boolean checkDefultPwd;

    /**
     * 单点登录跳转地址
     */
    @Value("${pty.sso.redirectUrl:#{null}}")
    private String redirectUrl;

    @Autowired
    private IPtyRouterService ptyRouterService;

    /**
     * 系统可配置的密码锁定次数
     */
    @Value("${pty.security.passwd.lockCount:5}")
    private int passwdLockCount;

    /**
     * 登陆
     */
    private PtyUser getUser(RequestInfo requestInfo, Boolean checkPassword) throws AuthorityException {
        /*
         * 校验用户名，密码
         */
        PtyUser ptyuser = new PtyUser();
        ptyuser.setUserCode(requestInfo.getUsername());
        PtyUser ptyUser = _selectByUserAccount(ptyuser);
        if (ptyUser != null) {
            if (ptyUser.getEndDate() != null &&
                    LocalDate.now().isAfter(DateUtil.toLocalDate(ptyUser.getEndDate()))) {
                throw new AuthenticationException(SecurityStatusEnum.EXPIRED_ACCOUNT);
            }
            if (ptyUser.getStartDate() != null &&
                    LocalDate.now().isBefore(DateUtil.toLocalDate(ptyUser.getStartDate()))) {
                throw new AuthenticationException(SecurityStatusEnum.NOT_ACTIVE_ACCOUNT);
            }
            if (StringUtils.equals(PtyUserStatusEnum.LOCKING.getCode(), ptyUser.getStatus())) {
                LOGGER.error("=====>登录用户名:{}, 状态:{}, 用户已被锁定", requestInfo.getUsername(), ptyUser.getStatus());
                throw new LockedAccountException(SecurityStatusEnum.LOCKED_ACCOUNT);
            }
            boolean isOkPassword = validatePassword(requestInfo, ptyUser, checkPassword);
            if (checkPassword && !isOkPassword) {
                LOGGER.error("=====>登录信息校验, 密码不正确! 用户名:[{}]", requestInfo.getUsername());

                if (passwdLockCount > 0) {
                    if (ptyUser.getErrorCount() < passwdLockCount) {
                        ptyUser.setErrorCount(ptyUser.getErrorCount() + 1);
                        ptyUserDao.updateErrorCount(ptyUser);
                        throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
                    } else {
                        ptyUser.setStatus(PtyUserStatusEnum.LOCKING.getCode());
                        ptyUserDao.updateUserStatus(ptyUser);
                        LOGGER.error(ptyUser.getUserCode() + " 被锁定");
                        throw new LockedAccountException(SecurityStatusEnum.LOCKED_ACCOUNT);
                    }

                } else {
                    throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
                }
            }
            if (Objects.nonNull(ptyUser.getInvlidate())) {
                LocalDate invalidDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(ptyUser.getInvlidate().getTime()),
                        ZoneId.systemDefault()).toLocalDate();
                if (invalidDate.compareTo(LocalDate.now()) < 0) {
                    LOGGER.error("=====>登录用户名:{}, 密码失效日期:{}, 用户密码已失效", requestInfo.getUsername(), DateUtil.formatDate(ptyUser.getInvlidate()));
                    throw new ExpiredPasswordException(SecurityStatusEnum.EXPIRED_PASSWORD);
                }
            }
            requestInfo.setUserDisplayName(ptyUser.getUserName());
            return ptyUser;
        } else {
            LOGGER.error("=====>登录信息校验, 用户名不存在! 用户名:[{}]", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }
    }

    private void decryptLoginInfo(RequestInfo requestInfo) throws AuthorityException {
        try {
            if (StringUtils.isEmpty(requestInfo.getUsername()) || StringUtils.isEmpty(requestInfo.getPassword())) {
                LOGGER.error("=====>登录信息校验,用户名或密码为空! 用户名:[{}]", requestInfo.getUsername());
                throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
            }
            String username = new String(Base64.getDecoder().decode(requestInfo.getUsername()), "utf-8");
            requestInfo.setUsername(username);
            boolean matches = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5_-]{2,30}$").matcher(requestInfo.getUsername()).matches();
            if (!matches) {
                LOGGER.error("=====>登录信息校验,用户名格式不正确! 用户名:[{}]", username);
                throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage());
        } catch (IllegalArgumentException e) {
            LOGGER.error("=====>登录信息校验, 用户名:{}, Base64Decode异常:{}", requestInfo.getUsername(), e.getMessage());
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }
    }

    public LoginInfo buildLoginInfo(RequestInfo requestInfo) {
        return buildLoginInfo(requestInfo, Boolean.TRUE);
    }

    public LoginInfo buildLoginInfo(RequestInfo requestInfo, Boolean checkPassword) {
        String transDate = requestInfo.getTransDate();
        Date date = DateUtil.parseDate(transDate);
        date = date == null ? new Date() : date;
        requestInfo.setTransLocalDate(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        // 获取用户信息
        PtyUser ptyUser = getUser(requestInfo, checkPassword);
        requestInfo.setMofDivCode(ptyUser.getMofDivCode());
        //获取角色和鉴证信息
        List<PtyRole> roleList = getRoleAndAuthority(ptyUser.getUserCode(), requestInfo);

        LoginInfo orgAcbInfo = this.getOrgAcb(requestInfo);

        List<PtyAppMenuVo> ptyAppMenuVoList = new ArrayList<>();
        List<PtyRouterVo> ptyRouters = new ArrayList<>();
        List<Map> roleGroupLists = new ArrayList<>();
        List<PtyRoleGroup> defaultGroups = new ArrayList<>();
        List<PtyRoleGroupRel> listRel = new ArrayList<>();
        StringBuffer roleGroupCode = new StringBuffer();
        StringBuffer roleGroupName = new StringBuffer();
        Integer fiscal = StringUtils.isEmpty(transDate) ? DateUtil.getCurYear() : requestInfo.getTransLocalDate().getYear();
        if (!checkRoleGroupInfo(roleList, fiscal, roleGroupCode, roleGroupName, roleGroupLists, listRel, defaultGroups)) {
            //未按照角色组权限获取
            getLoginMenuAndRouter(roleList, ptyAppMenuVoList, ptyRouters);
        } else {
            //按照角色组权限获取
            List<PtyRole> groupRoleList = getAuthPtyRole(defaultGroups, roleList);
            getLoginMenuAndRouter(groupRoleList, ptyAppMenuVoList, ptyRouters);
        }

        ptyUser.setFiscal(fiscal);
        List<PaUserMenuVo> userMenu = getUserMenu(ptyAppMenuVoList, ptyUser);
        SsoInfo ssoInfo = new SsoInfo(requestInfo.getIp(), ptyUser.getUserCode(),
                ptyUser.getUserName(), requestInfo.getPassword(), ptyUser.getMofDivCode());
        ssoInfo.setUserId(ptyUser.getUserId());
        ssoInfo.setToken(requestInfo.getToken());
        ssoInfo.setOToken(requestInfo.getToken());
        ssoInfo.setDevType(requestInfo.getDevType());
        ssoInfo.setTransFiscal(DateUtil.paseLocalDate(date).getYear());
        String token = tokenService.generateToken(ssoInfo);
        String tokenss = "ipMacId";
        Cache.ValueWrapper uuidWrapper = cacheManager.getCache(tokenss).get(token);
        String uuid = ObjectUtils.isEmpty(uuidWrapper) ? "" : (String) uuidWrapper.get();
        // 构造返回结果
        LoginInfo loginInfo = new LoginInfo();
        PaOption option = new PaOption();
        option.setFiscal(ptyUser.getFiscal());
        option.setOptCode("FISCAL_YEAR");
        option.setMofDivCode(ptyUser.getMofDivCode());
        String fiscalYear = paOptionService.selectOptValue(option);
        if (StringUtil.isNotEmpty(fiscalYear)){
            try {
                loginInfo.setFiscalYear(Integer.parseInt(fiscalYear));
            }catch (Exception e){

            }
        }
        loginInfo.setMofDivCode(ptyUser.getMofDivCode());
        loginInfo.setPageTheme(this.selectPageTheme(ptyUser));
        loginInfo.setUserMenu(userMenu);
        loginInfo.setUserCode(ptyUser.getUserCode());
        loginInfo.setUserName(ptyUser.getUserName());
        List<Map<String, Object>> simpleRoleList = new ArrayList<>();
        roleList.forEach(f -> {
            simpleRoleList.add(PtyRole.mapForLogin(f));
        });
        loginInfo.setAssetRoles(simpleRoleList);
        loginInfo.setRoleCode(roleList.get(0).getRoleCode());
        loginInfo.setRoleName(roleList.get(0).getRoleName());
        loginInfo.setAgyCode(orgAcbInfo.getAgyCode());
        loginInfo.setAgyName(orgAcbInfo.getAgyName());
        loginInfo.setAcbName(orgAcbInfo.getAcbName());
        loginInfo.setAcsCode(orgAcbInfo.getAcsCode());
        loginInfo.setAcbCode(orgAcbInfo.getAcbCode());
        loginInfo.setMenuList(ptyAppMenuVoList);
        loginInfo.setRouterList(ptyRouters);
        loginInfo.setSysDate(DateUtil.formatTime(new Date()));
        loginInfo.setTransDate(StringUtils.isEmpty(transDate) ? DateUtil.formatDate(new Date()) : transDate);
        loginInfo.setFiscal(StringUtils.isEmpty(transDate) ? DateUtil.getCurYear() : requestInfo.getTransLocalDate().getYear());
        loginInfo.setFiscalPeriod(StringUtils.isEmpty(transDate) ? DateUtil.getCurMonth() : requestInfo.getTransLocalDate().getMonthValue());
        loginInfo.setToken(token);
        loginInfo.setIsDefaultPwd(0);

        if (checkDefultPwd && "local_password".equals(ptyUser.getAuthMode())) {
            loginInfo.setIsDefaultPwd(Integer.parseInt(ptyUser.getIsModify()) == 0 ? 1 : 0);
        }
        loginInfo.setUuid(uuid);
        loginInfo.setRedirectUrl(redirectUrl);

        loginInfo.setAllowOperDivison(ObjectUtil.isEmpty(roleList.stream().filter(f -> "system".equals(f.getRoleCode())).collect(Collectors.toList())) ? 0 : 1);
        loginInfo.setRoleGroupCode(String.valueOf(roleGroupCode));
        loginInfo.setRoleGroupName(String.valueOf(roleGroupName));
        loginInfo.setRoleGroupList(roleGroupLists);
        //登录成功后将errorCount设置为0
        if (passwdLockCount > 0) {
            ptyUser.setErrorCount(0);
            ptyUserDao.updateErrorCount(ptyUser);
        }
        return loginInfo;
    }

    private Boolean checkRoleGroupInfo(List<PtyRole> roleList, Integer fiscal, StringBuffer roleGroupCode,
                                       StringBuffer roleGroupName, List<Map> roleGroupLists, List<PtyRoleGroupRel> listRelResult,
                                       List<PtyRoleGroup> defaultGroups) {
        List<PtyRoleGroupRel> listRel = this.getRoleGroupRel(roleList, fiscal);
        if (ObjectUtils.isEmpty(listRel)) {
            return false;
        }
        List<String> groupCodes = listRel.stream().map(PtyRoleGroupRel::getGroupCode).collect(Collectors.toList());
        List<PtyRoleGroup> listGroup = this.roleGroupService.selectByGroupCodes(groupCodes, fiscal)
                .stream().filter(ele -> ele.getIsDisable().equals(0)).collect(Collectors.toList());
        List<PtyRoleGroup> defaultGroupsInfo = this.getDefaultGroupsInfo(listGroup);
        if (ObjectUtils.isEmpty(defaultGroupsInfo)) {
            return false;
        }
        defaultGroups.addAll(defaultGroupsInfo);

        //角色组相关信息
        roleGroupCode.append(defaultGroups.get(0).getGroupCode());
        roleGroupName.append(defaultGroups.get(0).getGroupName());

        listGroup.stream().forEach(ele -> {
            Map map = new HashMap();
            map.put("groupCode", ele.getGroupCode());
            map.put("groupName", ele.getGroupName());
            map.put("layoutCode",ele.getLayoutCode());
            roleGroupLists.add(map);
        });
        listRelResult.addAll(listRel);
        return true;
    }

    private List<PtyRoleGroup> getDefaultGroupsInfo(List<PtyRoleGroup> listGroup) {
        List<PtyRoleGroup> defaultGroupsInfo = listGroup.stream()
                .filter(ele -> ele.getIsDisable().equals(0) && ele.getIsDefault().equals(1))
                .sorted(Comparator.comparing(PtyRoleGroup::getSortNo)).collect(Collectors.toList());
        if (ObjectUtils.isEmpty(defaultGroupsInfo)) {
            //没有默认角色组取第一个
            defaultGroupsInfo = listGroup.stream()
                    .filter(ele -> ele.getIsDisable().equals(0)).sorted(Comparator.comparing(PtyRoleGroup::getSortNo))
                    .collect(Collectors.toList());
        }
        return defaultGroupsInfo;
    }

    private List<PtyRole> selectRoleGroupInfo(List<PtyRoleGroupRel> listRel, List<PtyRole> roleList) {
        //角色组权限
        List<String> groupCodes = listRel.stream().map(PtyRoleGroupRel::getGroupCode).collect(Collectors.toList());
        List<PtyRoleGroup> listGroup = this.roleGroupService.selectByGroupCodes(groupCodes, listRel.get(0).getFiscal())
                .stream().filter(ele -> ele.getIsDisable().equals(0)).collect(Collectors.toList());
        List<PtyRoleGroup> defaultGroups = this.getDefaultGroupsInfo(listGroup);

        List<PtyRole> roleGroupList = getAuthPtyRole(defaultGroups, roleList);
        return roleGroupList;
    }

    private List<PtyRole> getAuthPtyRole(List<PtyRoleGroup> defaultGroups, List<PtyRole> roleList) {
        PtyRoleGroupRel roleGroupRel = new PtyRoleGroupRel();
        roleGroupRel.setGroupCode(defaultGroups.get(0).getGroupCode());
        roleGroupRel.setFiscal(defaultGroups.get(0).getFiscal());
        List<PtyRoleGroupRel> listRels = this.roleGroupRelDao.selectByGroupCode(roleGroupRel);
        List<String> relRoleCodes = listRels.stream().map(PtyRoleGroupRel::getRoleCode).collect(Collectors.toList());
        List<PtyRole> roleGroupList = this.roleService.selectByRoleCodes(relRoleCodes)
                .stream().filter(ele -> ele.getFiscal().equals(defaultGroups.get(0).getFiscal()))
                .collect(Collectors.toList());
        List<String> defaultRoleCodes = roleList.stream().map(PtyRole::getRoleCode).collect(Collectors.toList());
        List<String> roleGroupCodes = roleGroupList.stream().map(PtyRole::getRoleCode).collect(Collectors.toList());
        roleGroupCodes.retainAll(defaultRoleCodes);
        roleGroupList = roleGroupList.stream().filter(ele -> roleGroupCodes.contains(ele.getRoleCode()))
                .collect(Collectors.toList());
        return roleGroupList;
    }

    private List<PtyRoleGroupRel> getRoleGroupRel(List<PtyRole> roleList, Integer fiscal) {
        List<String> collect = roleList.stream().map(PtyRole::getRoleCode).collect(Collectors.toList());
        return this.roleGroupService.selectRelByRoleCodes(collect, fiscal);
    }

    private void getLoginMenuAndRouter(List<PtyRole> roleList, List<PtyAppMenuVo> ptyAppMenuVoList,
                                       List<PtyRouterVo> ptyRouters) {
        List<String> roleIds = roleList.stream().sorted(Comparator.comparing(PtyRole::getRoleId))
                .map(PtyRole::getRoleId).collect(Collectors.toList());
        List<PtyAppMenuVo> appMenuList = this.ptyAppMenuService.getAppMenuList(roleList, roleIds);
        ptyAppMenuVoList.addAll(appMenuList);
        List<PtyRouterVo> ptyRouterVos = this.ptyRouterService.selectAll(roleList, roleIds, ptyAppMenuVoList);
        ptyRouters.addAll(ptyRouterVos);
    }

    public Map switchRoleGroup(Map map) {
        RequestInfo requestInfo = new RequestInfo();
        Date date = DateUtil.parseDate(String.valueOf(map.get("transDate")));
        date = date == null ? new Date() : date;
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        requestInfo.setTransLocalDate(localDate);
        Integer fiscal = localDate.getYear();
        requestInfo.setFiscal(fiscal);
        List<PtyRole> roleList = getRoleAndAuthority(String.valueOf(map.get("userCode")), requestInfo);

        List<PtyRoleGroupRel> listRel = this.roleGroupService.selectRelByGroupCode(String.valueOf(map.get("groupCode")), fiscal);
        List<PtyAppMenuVo> ptyAppMenuVoList = new ArrayList<>();
        List<PtyRouterVo> ptyRouters = new ArrayList<>();
        List<PtyRole> groupRoleList = selectRoleGroupInfo(listRel, roleList);
        this.getLoginMenuAndRouter(groupRoleList, ptyAppMenuVoList, ptyRouters);
        Map result = new HashMap();
        result.put("ptyAppMenuVoList", ptyAppMenuVoList);
        result.put("ptyRouters", ptyRouters);
        return result;
    }


}
