package com.soldanix.pa.security.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.message.api.IMessageProducer;
import com.soldanix.message.api.PtyMessage;
import com.soldanix.pa.security.api.IDingTalkService;
import com.soldanix.pa.security.api.IPtyAppMenuService;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.IPtyRouterService;
import com.soldanix.pa.security.api.IWeAppService;
import com.soldanix.pa.security.api.IWechatService;
import com.soldanix.pa.security.api.OrgPositionService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleGroupService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserAcbService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.common.exception.InvalidLoginInfoException;
import com.soldanix.pa.security.common.util.VerifyCodeUtil;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyRoleGroupRelDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.dao.PtyUserLogDao;
import com.soldanix.pa.security.entity.CaptchaCode;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrgPosition;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.PtyUserLog;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.AppLoginInfo;
import com.soldanix.pa.security.entity.vo.LoginInfo;
import com.soldanix.pa.security.entity.vo.PaBusinessInfoVo;
import com.soldanix.pa.security.entity.vo.PaUserMenuVo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.api.IPaSmsService;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaUserMenuConfigService;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.api.UserImageService;
import com.soldanix.setting.entity.PaUserImage;
import com.soldanix.setting.entity.PaUserPageCustom;
import com.soldanix.sso.api.ITokenService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class UserServiceImpl implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final String lockStatus = "lock";
    private final String roleListKey = "roleList";
    private final String menuSeqKey = "menuSeq";
    private final String menuSeq = "12-1201%";
    private final String appIdKey = "appId";
    private final String opTypeKey = "opType";
    private final String opTypeShow = "show";

    private final String captchaCacheKey = "captcha";

    /**
     * 用户名正则表达式
     */
    private final String usernameRegStr = "^[a-zA-Z0-9\\u4e00-\\u9fa5_-]{2,30}$";
    private final String positionRoleType = "domestic";
    private final String positionPartyType = "position";
    private final String mobileCaptchaCacheKey = "mobile_captcha";
    private final String mobileCaptchaCacheKeyRegister = "_register";
    private final String mobileCaptchaCacheKeyLogin = "_login";
    private final String mobileCaptchaCacheKeyUpdate = "_update";
    private final String mobileCaptchaCacheKeyUpdatePwd = "_updatePwd";
    @Autowired
    private RoleService roleService;
    @Autowired
    private OrgService orgService;
    @Autowired
    private IPtyOrgUserService ptyOrgUserService;
    @Autowired
    private OrgPositionService orgPositionService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IPaOptionService paOptionService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAcbService madAcbService;
    @Autowired
    private ITokenService tokenService;
    @Autowired
    private UserAcbService userAcbService;
    @Autowired
    @Lazy
    private PaUserMenuConfigService paUserMenuConfigService;
    @Autowired
    @Lazy
    private PaUserPageCustomService paUserPageCustomService;
    @Autowired
    @Lazy
    private UserImageService userImageService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadEmployeeService madEmployeeService;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    @Lazy
    private IMessageProducer messProducer;
    @Autowired
    private PtyUserDao ptyUserDao;
    @Autowired
    private PtyUserLogDao ptyUserLogDao;
    @Autowired
    private PtyAuthPartyDao ptyAuthPartyDao;
    @Autowired
    private RoleGroupService roleGroupService;
    @Autowired
    private PtyRoleGroupRelDao roleGroupRelDao;
    @Autowired
    private IPtyAppMenuService ptyAppMenuService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAgencyExtService madAgencyExtService;
    @Autowired(required = false)
    private IPaSmsService smsService;

    @Value("${pty.security.queryIP.url}")
    private String queryIPUrl;
    @Value("${pty.security.queryIP.timeOut}")
    private Integer timeOut;
    @Value("${pty.security.checkCaptcha}")
    private Boolean checkCaptcha;
    @Value("${pty.security.checkSmsCaptcha:false}")
    private Boolean checkSmsCaptcha;
    @Value("${pty.security.checkGraphCaptcha:false}")
    private Boolean checkGraphCaptcha;
    @Value("${pty.product.version:ultimate}")
    private String product;
    @Value("${pty.security.checkDefultPwd}")
    private Boolean checkDefultPwd;
    @Value("${pty.sso.transferUri:#{null}}")
    private String transferUri;
    @Value("${pty.sso.redirectUrl:#{null}}")
    private String redirectUrl;
    @Value("${pty.security.account.encrypt:false}")
    private boolean encUserAccount;
    @Autowired(required = false)
    private IDingTalkService dingTalkService;
    @Autowired(required = false)
    private IWechatService wechatService;
    @Autowired(required = false)
    private IWeAppService weAppService;
    @Autowired
    private IPtyRouterService ptyRouterService;
    @Value("${pty.security.passwd.passwdPeriod:10}")
    private int passwdPeriod;
    @Value("${pty.security.passwd.lockCount:5}")
    private int passwdLockCount;
    @Value("${pty.proxy.path:none}")
    private String proxyPath;
    @Value("${pty.security.smsLogin.smsRecord:false}")
    private boolean smsRecord;
    @Value("${pty.sms.template.login.code:''}")
    private String loginSmsTemplate;
    @Value("${pty.security.login.zgh:false}")
    private boolean zghLogin;

    public LoginInfo login(RequestInfo requestInfo) {
        decryptLoginInfo(requestInfo);
        if (zghLogin) {
            PtyUser ptyUser = ptyUserDao.selectByUsernameZgh(requestInfo.getUsername());
            if (StringUtil.isEmpty(ptyUser)) {
                LOGGER.error("====>总工会管理员未授权{}", requestInfo.getUsername());
                throw new AuthorityException(SecurityStatusEnum.INVALID_AUTHORITY);
            }
        }
        if (!verifyCaptcha(requestInfo)) {
            throw new InvalidLoginInfoException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
        }
        deleteCaptcha(requestInfo);
        return buildLoginInfo(requestInfo);
    }

    public Map mobileLogin(RequestInfo requestInfo, boolean checkPwd) {
        if (checkPwd) {
            decryptLoginInfo(requestInfo);
        }
        return buildMobileLoginInfo(requestInfo, false);
    }

    /**
     * 小程序登录
     */
    public AppLoginInfo miniAppLogin(RequestInfo requestInfo, boolean checkPassword) {
        decryptLoginInfo(requestInfo);
        return buildAppLoginInfo(requestInfo, checkPassword);
    }

    @SuppressWarnings("unchecked")
    public List<PaUserMenuVo> getUserMenu(List<PtyAppMenuVo> ptyAppMenuVoList, PtyUser ptyUser) {
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        // 查询个人首页菜单配置记录
        paUserPageCustom.setUserCode(ptyUser.getUserCode());
        // 查询首页菜单配置时需要查询区划、年度
        paUserPageCustom.setFiscal(ptyUser.getFiscal());
        paUserPageCustom.setMofDivCode(ptyUser.getMofDivCode());
        paUserPageCustom = paUserPageCustomService.selectUserMenuConfig(paUserPageCustom);
        if (paUserPageCustom == null) {
            PaUserPageCustom overPaUserPageCustom = new PaUserPageCustom();
            // 查询历史个人首页菜单配置记录
            overPaUserPageCustom.setUserCode(ptyUser.getUserCode());
            overPaUserPageCustom.setMofDivCode(ptyUser.getMofDivCode());
            paUserPageCustom = paUserPageCustomService.selectOverUserMenuConfig(overPaUserPageCustom);
        }

        List<String> paUserMenuConfigIdList = new ArrayList<>();

        if (paUserPageCustom != null) {
            // 解析配置的个人首页菜单
            String userMenuConfigJson = paUserPageCustom.getCustomContent();
            JavaType javaType = objectMapper.getTypeFactory().constructParametricType(List.class,
                    PaUserMenuVo.class);
            try {
                List<PaUserMenuVo> paUserMenuVoList =
                        objectMapper.readValue(userMenuConfigJson, javaType);
                paUserMenuVoList.removeAll(Collections.singleton(null));
                paUserMenuConfigIdList = paUserMenuVoList.stream()
                        .map(PaUserMenuVo::getMId).collect(Collectors.toList());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            paUserPageCustom = new PaUserPageCustom();
            paUserPageCustom.setUserCode(ptyUser.getUserCode());
            paUserPageCustom.setUserName(ptyUser.getUserName());
            paUserPageCustom.setFiscal(ptyUser.getFiscal());
            paUserPageCustom.setMofDivCode(ptyUser.getMofDivCode());
            // 首次登录, 获取个人首页菜单默认配置
            paUserMenuConfigIdList = paUserMenuConfigService.getUserMenuIds();
        }
        List<PaUserMenuVo> paUserMenuVoList = new ArrayList<>();
        paUserMenuConfigIdList.forEach(mId -> {
            Optional<PtyAppMenuVo> find =
                    ptyAppMenuVoList.stream().filter(ptyAppMenuVo1 -> mId.equals(ptyAppMenuVo1.getMId()))
                            .findFirst();
            if (find.isPresent()) {
                PtyAppMenuVo ptyAppMenuVo = find.get();
                PaUserMenuVo paUserMenuVo = new PaUserMenuVo();
                paUserMenuVo.setMId(ptyAppMenuVo.getMId());
                paUserMenuVo.setMenuId(ptyAppMenuVo.getMenuId());
                paUserMenuVo.setMenuName(ptyAppMenuVo.getMenuName());
                paUserMenuVo.setMenuParam(ptyAppMenuVo.getMenuParam());
                paUserMenuVo.setMenuUrl(ptyAppMenuVo.getMenuUrl());
                paUserMenuVo.setSfBlank(ptyAppMenuVo.getSfBlank());
                paUserMenuVo.setMenuIcon(ptyAppMenuVo.getMenuIcon());
                paUserMenuVoList.add(paUserMenuVo);
            }
        });
        try {
            // 保存个人首页菜单配置记录
            paUserPageCustom.setCustomContent(objectMapper.writeValueAsString(paUserMenuVoList));
            paUserPageCustomService.saveIndexMenuConfig(paUserPageCustom);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        paUserMenuVoList.forEach(userMenuVo -> {
            userMenuVo.setMId(userMenuVo.getMenuId());
            if (StringUtils.isNotEmpty(userMenuVo.getMenuParam())
                    && userMenuVo.getMenuParam().contains("/WebReport/ReportServer?reportlet=")) {
                userMenuVo.setMenuId("REPORT");
                userMenuVo.setMenuUrl("/report/" + Math.abs((userMenuVo.getMenuParam().hashCode())));
            }
        });
        return paUserMenuVoList;
    }

    public CaptchaCode generateCaptcha() throws IOException {
        String verifyCode = VerifyCodeUtil.generateVerifyCode(4);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        VerifyCodeUtil.outputImage(70, 34, baos, verifyCode);
        CaptchaCode captchaCode = new CaptchaCode();
        captchaCode.setKey(IDGenerator.id());
        captchaCode.setVerificationCode(
                "data:image/jpg;base64," + Base64.getEncoder().encodeToString(baos.toByteArray()));
        cacheManager.getCache(captchaCacheKey).put(captchaCode.getKey(), verifyCode.toLowerCase());
        log.info("----->生成验证码:KEY:[{}]", captchaCode.getKey());
        return captchaCode;
    }

    public Boolean verifyCaptcha(RequestInfo requestInfo) {
        if (checkCaptcha && !"app".equals(requestInfo.getDevType()) && !checkGraphCaptcha) {
            String captcha =
                    cacheManager.getCache(captchaCacheKey).get(requestInfo.getKey(), String.class);
            log.info("----->校验验证码:KEY:[{}]", requestInfo.getKey());
            Boolean verify = Boolean.FALSE;
            if (StringUtils.isNotEmpty(requestInfo.getKey())
                    && StringUtils.isNotEmpty(requestInfo.getVerificationCode())
                    && captcha != null
                    && StringUtils.equals(requestInfo.getVerificationCode().toLowerCase(), captcha)) {
                verify = Boolean.TRUE;
            }
            return verify;
        } else if (checkSmsCaptcha && !"app".equals(requestInfo.getDevType())) {
            PtyUser user = new PtyUser();
            PropertyUtil.clone(requestInfo, user);
            PtyUser ptyUser = _selectByUserAccount(user);
            Boolean verify = Boolean.FALSE;
            if (ptyUser != null) {
                String mobileNo = ptyUser.getMobileNo();
                String captcha = cacheManager.getCache(mobileCaptchaCacheKey).get(
                        mobileNo + mobileCaptchaCacheKeyLogin, String.class);
                log.info("----->校验验证码");
                if (StringUtils.isNotEmpty(requestInfo.getSmsCode()) && captcha != null
                        && StringUtils.equals(requestInfo.getSmsCode().toLowerCase(), captcha)) {
                    verify = Boolean.TRUE;
                }
            }
            return verify;
        } else {
            log.info("----->不校验验证码!");
            return Boolean.TRUE;
        }
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean modifyPassword(PtyUser user) {
        // 目前仅允许用户修改自己的密码
        Object value = PtyContext.getUsername();
        if (Objects.isNull(value)) {
            return false;
        }
        user.setUserCode((String) value);
        user.setPasswdModifyTime(DateUtil.nowTime());
        // 修改密码时 , 生成shiftoPassword
        String oPwd = user.getOPassword();
        String shiftoPassword = oPwd.substring(oPwd.length() - 10) + oPwd.substring(0, oPwd.length() - 10);
        user.setShiftoPassword(shiftoPassword);
        return ptyUserDao.updatePassword(user) > 0;
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean updateUserInfo(PtyUser user) {
        int i = ptyUserDao.updateUserInfo(user);
        if (i > 0) {
            messProducer.produce(
                    PtyMessage.create().type("modifyUser").body(user).destination("update"));
            return true;
        }
        return false;
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean update(PtyUser user) {
        return ptyUserDao.update(user) > 0;
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean updateByUserId(PtyUser user) {
        return ptyUserDao.updateByUserId(user) > 0;
    }

    public PtyUserVo getUserVoInfo(PtyUser user) throws IOException {
        PtyUser ptyUserRecord = ptyUserDao.selectByUsername(user);
        PtyUserVo ptyUserVo = new PtyUserVo();
        if (ptyUserRecord != null) {
            BeanUtils.copyProperties(ptyUserRecord, ptyUserVo);
            PaUserImage paUserImage = new PaUserImage();
            paUserImage.setUserCode(user.getUserCode());
            ptyUserVo.setUserImageBase64(userImageService.getImageBase64(paUserImage));
        }
        return ptyUserRecord == null ? null : ptyUserVo;
    }

    public PaBusinessInfoVo getBusinessVo(String userCode, String transDate) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setUsername(userCode);
        Date date = DateUtil.parseDate(transDate);
        date = (date == null) ? new Date() : date;
        requestInfo.setTransLocalDate(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        LoginInfo orgAcbInfo = getOrgAcb(requestInfo);
        PaBusinessInfoVo paBusinessInfoVo = new PaBusinessInfoVo();
        paBusinessInfoVo.setAgyCode(orgAcbInfo.getAgyCode());
        paBusinessInfoVo.setAgyName(orgAcbInfo.getAgyName());
        paBusinessInfoVo.setAcbName(orgAcbInfo.getAcbName());
        paBusinessInfoVo.setAcsCode(orgAcbInfo.getAcsCode());
        paBusinessInfoVo.setAcbCode(orgAcbInfo.getAcbCode());
        paBusinessInfoVo.setUserCode(userCode);

        return paBusinessInfoVo;
    }

    @Override
    public List<PtyAppMenuVo> listMenuVoByOrg(String userCode, String agyCode) {
        return listMenuVoByOrg(userCode, agyCode, "87");
    }

    public List<PtyAppMenuVo> listMenuVoByOrg(String userCode, String agyCode, String mofDivCode) {
        List<PtyAppMenuVo> ptyAppMenuVoList = new ArrayList<>();
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setUserCode(userCode);
        ptyOrgUser.setOrgCode(agyCode);
        ptyOrgUser.setMofDivCode(mofDivCode);

        PtyOrgPosition ptyOrgPosition = orgPositionService.selectPositionByUserAndOrgCode(ptyOrgUser);
        if (ptyOrgPosition != null) {
            PtyAuthParty ptyAuthParty = new PtyAuthParty();
            ptyAuthParty.setRoleType("domestic");
            ptyAuthParty.setPartyType("position");
            ptyAuthParty.setPartyCode(ptyOrgPosition.getPositionCode());

            List<PtyAuthParty> ptyAuthPartyRecordList = ptyAuthPartyDao.select(ptyAuthParty);
            if (!ptyAuthPartyRecordList.isEmpty()) {
                List<PtyRole> roleList = new ArrayList<>();
                ptyAuthPartyRecordList.forEach(p -> {
                    PtyRole ptyRole = new PtyRole();
                    ptyRole.setRoleCode(p.getRoleCode());
                    roleList.add(ptyRole);
                });
                ptyAppMenuVoList = ptyAppMenuService.getAppMenu(roleList);
                if (!ptyAppMenuVoList.isEmpty()) {
                    ptyAppMenuService.getMenuResource(ptyAppMenuVoList, roleList);
                }
            }
        }
        return ptyAppMenuVoList;
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public void loginLog(PtyUserLog ptyUserLog) {
        ptyUserLogDao.insertSelective(ptyUserLog);
    }
}
