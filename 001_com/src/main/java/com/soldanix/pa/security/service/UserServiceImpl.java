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
import org.springframework.transaction.support.TransactionTemplate;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.db.mybatis.MybatisEncUtil;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.common.exception.AuthenticationException;
import com.soldanix.pa.security.common.exception.ExpiredPasswordException;
import com.soldanix.pa.security.common.exception.LockedAccountException;
import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRoleGroup;
import com.soldanix.pa.security.entity.PtyRoleGroupRel;
import com.soldanix.pa.security.entity.PtyUserSmsRecord;
import com.soldanix.pa.security.entity.easyexcel.ExcelForUser;
import com.soldanix.pa.security.entity.qo.PtyOrgUserQo;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.PtyUserLogQo;
import com.soldanix.pa.security.entity.qo.PtyUserMenuQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.entity.vo.PtyRouterVo;
import com.soldanix.pa.security.entity.vo.PtyUserLogVo;
import com.soldanix.pa.security.entity.vo.RegisterInfo;
import com.soldanix.pa.security.entity.webapp.Weapp;
import com.soldanix.pa.security.entity.webapp.Wechat;
import com.soldanix.pub.api.SmsParam;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.CheckTokenException;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CryptUtil;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.setting.common.enums.UserCustomPageIdEnum;
import com.soldanix.setting.common.enums.UserCustomTypeEnum;
import com.soldanix.sso.api.SsoInfo;
import com.soldanix.sso.common.JwtUtil;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import lombok.SneakyThrows;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.cache.Cache;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class UserServiceImpl implements UserService {

    /**
     * log and LOGGER are both created for this class, so output from either goes to the same
     * logger name, and the methods use them interchangeably.
     */
    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);

    /**
     * One ObjectMapper is shared: it parses and writes the stored home-menu JSON in getUserMenu
     * and parses the IP lookup response in queryIP. Jackson allows a configured mapper to be
     * shared across threads, and this one is never reconfigured after creation.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private final String lockStatus = "lock";
    private final String roleListKey = "roleList";
    private final String menuSeqKey = "menuSeq";
    private final String menuSeq = "12-1201%";
    private final String appIdKey = "appId";
    private final String opTypeKey = "opType";
    /**
     * Sent as the operation type argument of getRoleResourceList in listUserResource.
     */
    private final String opTypeShow = "show";

    /**
     * Name of the image-captcha cache. generateCaptcha stores the lower-cased text under a
     * generated id, verifyCaptcha reads it by the request key, and deleteCaptcha evicts it.
     */
    private final String captchaCacheKey = "captcha";

    /**
     * 用户名正则表达式
     */
    private final String usernameRegStr = "^[a-zA-Z0-9\\u4e00-\\u9fa5_-]{2,30}$";
    /**
     * listMenuVoByOrg looks up auth parties with these two values plus the user's position code,
     * so that menu tree is built only from roles granted to a position (party type position, role
     * type domestic).
     */
    private final String positionRoleType = "domestic";
    private final String positionPartyType = "position";
    /**
     * Name of the SMS-code cache. Entries are keyed by a phone number or user code followed by one
     * of the suffixes below, for example <mobile>_login for login codes and <userCode>_register
     * for registration, so one phone can hold a separate code for each purpose at the same time.
     */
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
    /**
     * With required = false Spring leaves the field null when no bean matches. The methods that
     * call these mad clients do not check for null, so they need the bean to be present.
     */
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
    /**
     * Supplies the captcha, mobile_captcha and ipMacId caches. getCache results are used without a
     * null check, so each named cache must be configured.
     */
    @Autowired
    private CacheManager cacheManager;
    /**
     * Used only by register, to run registerLock in a programmatic transaction while the instance
     * lock is held.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;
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

    /**
     * queryIP appends the raw IP to this URL. timeOut is applied, in milliseconds, to the connect,
     * connection-request and socket timeouts alike.
     */
    @Value("${pty.security.queryIP.url}")
    private String queryIPUrl;
    @Value("${pty.security.queryIP.timeOut}")
    private Integer timeOut;
    /**
     * These three flags choose the branch in verifyCaptcha. The image captcha applies when
     * checkCaptcha is true and checkGraphCaptcha is false; otherwise the SMS code applies when
     * checkSmsCaptcha is true. App devices skip both. checkSmsCaptcha also makes sendSmsCaptcha
     * verify the password before sending.
     */
    @Value("${pty.security.checkCaptcha}")
    private Boolean checkCaptcha;
    @Value("${pty.security.checkSmsCaptcha:false}")
    private Boolean checkSmsCaptcha;
    @Value("${pty.security.checkGraphCaptcha:false}")
    private Boolean checkGraphCaptcha;
    @Value("${pty.product.version:ultimate}")
    private String product;
    /**
     * When true, buildLoginInfo reports isDefaultPwd = 1 for local_password users whose isModify
     * is "0".
     */
    @Value("${pty.security.checkDefultPwd}")
    private Boolean checkDefultPwd;
    /**
     * transferUri feeds the returnUrl in getTransferInfo, and redirectUrl is copied into every
     * LoginInfo built by buildLoginInfo. Both are null when the property is unset.
     */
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
    /**
     * passwdPeriod is a number of days used by securityCheck, and zero or less turns the reminder
     * off. passwdLockCount is the failed-login limit in getUser; zero or less turns locking off
     * and also skips the error-count reset after a successful login.
     */
    @Value("${pty.security.passwd.passwdPeriod:10}")
    private int passwdPeriod;
    @Value("${pty.security.passwd.lockCount:5}")
    private int passwdLockCount;
    /**
     * Passed to dingTalkService.getUserFlag when a dingtalk code is bound during appLogin or
     * smsAppLogin.
     */
    @Value("${pty.proxy.path:none}")
    private String proxyPath;
    /**
     * When true, both sendSmsCaptcha overloads pass each send to SMSStatistics, which stores only
     * the successful ones.
     */
    @Value("${pty.security.smsLogin.smsRecord:false}")
    private boolean smsRecord;
    /**
     * Template id handed to SmsParam.tempId by both sendSmsCaptcha overloads.
     */
    @Value("${pty.sms.template.login.code:''}")
    private String loginSmsTemplate;
    /**
     * When true, login first requires the decoded user name to be found by selectByUsernameZgh,
     * and throws INVALID_AUTHORITY otherwise.
     */
    @Value("${pty.security.login.zgh:false}")
    private boolean zghLogin;

    /**
     * Web password login. It decodes and checks the user name, applies the zgh gate, checks and
     * drops the captcha, then builds the full login result with the password checked.
     */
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
        // The captcha is evicted before buildLoginInfo runs. A wrong password or any later failure
        // therefore still uses it up, and the client needs a fresh one.
        deleteCaptcha(requestInfo);
        return buildLoginInfo(requestInfo);
    }

    /**
     * Decoding happens only when checkPwd is true, because decryptLoginInfo demands a non-empty
     * password and a Base64 user name. With checkPwd false, the user name is used exactly as sent.
     */
    public Map mobileLogin(RequestInfo requestInfo, boolean checkPwd) {
        if (checkPwd) {
            decryptLoginInfo(requestInfo);
        }
        return buildMobileLoginInfo(requestInfo, checkPwd);
    }

    /**
     * 小程序登录
     */
    public AppLoginInfo miniAppLogin(RequestInfo requestInfo, boolean checkPassword) {
        // Always decodes, even when checkPassword is false, so the caller must send a Base64 user
        // name and some non-empty password. No captcha is checked on this path.
        decryptLoginInfo(requestInfo);
        return buildAppLoginInfo(requestInfo, checkPassword);
    }

    /**
     * Builds the home-page shortcut menu. It loads the saved selection (this year, else the record
     * found without a year) or the configured defaults, keeps only entries the user's granted
     * menus still contain, saves that filtered list back, then adjusts the returned items for the
     * client.
     */
    @SuppressWarnings("unchecked")
    public List<PaUserMenuVo> getUserMenu(List<PtyAppMenuVo> ptyAppMenuVoList, PtyUser ptyUser) {
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        // 查询个人首页菜单配置记录
        paUserPageCustom.setUserCode(ptyUser.getUserCode());
        // 查询首页菜单配置时需要查询区划、年度
        paUserPageCustom.setFiscal(ptyUser.getFiscal());
        paUserPageCustom.setMofDivCode(ptyUser.getMofDivCode());
        paUserPageCustom = paUserPageCustomService.selectUserMenuConfig(paUserPageCustom);
        // The fallback lookup carries user and division but no fiscal, so a selection stored
        // without a match for this year can still be reused.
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
            // Null elements in the stored array are dropped before ids are taken. A parse failure
            // returns an empty list at once, so nothing is saved and the stored JSON stays as it
            // was.
            try {
                List<PaUserMenuVo> paUserMenuVoList =
                        objectMapper.readValue(userMenuConfigJson, javaType);
                paUserMenuVoList.removeAll(Collections.singleton(null));
                paUserMenuConfigIdList = paUserMenuVoList.stream()
                        .map(PaUserMenuVo::getMId).collect(Collectors.toList());
            } catch (IOException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        } else {
            // First use: a new record with user code, name, fiscal and division is prepared, and
            // the id list comes from the configured defaults. The record is saved further down.
            paUserPageCustom = new PaUserPageCustom();
            paUserPageCustom.setUserCode(ptyUser.getUserCode());
            paUserPageCustom.setUserName(ptyUser.getUserName());
            paUserPageCustom.setFiscal(ptyUser.getFiscal());
            paUserPageCustom.setMofDivCode(ptyUser.getMofDivCode());
            // 首次登录, 获取个人首页菜单默认配置
            paUserMenuConfigIdList = paUserMenuConfigService.getUserMenuIds();
        }
        List<PaUserMenuVo> paUserMenuVoList = new ArrayList<>();
        // The order follows the saved or default id list, and each id maps to the first granted
        // menu with the same mId, so ids no longer granted drop out. Example: saved [A, B, C] with
        // granted menus [C, A] yields [A, C].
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
        // Saving the filtered list means menus withdrawn from the user's roles also disappear from
        // the stored selection. A serialization error is only printed, and the list is still
        // returned.
        try {
            // 保存个人首页菜单配置记录
            paUserPageCustom.setCustomContent(objectMapper.writeValueAsString(paUserMenuVoList));
            paUserPageCustomService.saveIndexMenuConfig(paUserPageCustom);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // These edits come after the save, so the stored JSON keeps the original mId while the
        // returned items carry menuId in mId. Report entries get menuId REPORT and a URL from the
        // parameter's hash; for example, a hashCode of -4521 gives /report/4521.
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

    /**
     * Creates a 4-character captcha, draws it on a 70×34 image and returns it as a base64 data URL
     * with a fresh key. The text is cached lower-cased under that key, so the later check ignores
     * case.
     */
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

    /**
     * Returns whether the request passes the captcha rule chosen by configuration. A failed check
     * returns false rather than throwing.
     */
    public Boolean verifyCaptcha(RequestInfo requestInfo) {
        // Image branch: the key, the typed code and the cached text must all be present, and the
        // typed code is lower-cased before comparing, so ABCD matches a cached abcd. An expired or
        // unknown key reads as null and gives false.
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
            // SMS branch: the user is found from the request's fields copied onto a PtyUser. The
            // code cached under that user's stored mobile number plus _login must equal the
            // lower-cased smsCode. An unknown user gives false.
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
            // Reached for app devices or when no captcha mode applies, and every such request
            // passes.
            log.info("----->不校验验证码!");
            return Boolean.TRUE;
        }
    }

    /**
     * Changes only the signed-in user's password. The user code always comes from PtyContext,
     * overriding whatever the caller put in user, and false is returned when no user is in
     * context.
     */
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
        // shiftoPassword moves the last ten characters of oPassword to the front, so
        // abcdefghijklmnop becomes ghijklmnopabcdef. validatePassword's shift moves the first ten
        // to the end, which is the inverse rotation. oPassword must hold at least ten characters,
        // or substring throws.
        String shiftoPassword = oPwd.substring(oPwd.length() - 10) + oPwd.substring(0, oPwd.length() - 10);
        user.setShiftoPassword(shiftoPassword);
        return ptyUserDao.updatePassword(user) > 0;
    }

    /**
     * The modifyUser message is produced only when the update touched a row, with the given user
     * object as body and update as destination. A zero count returns false and sends no message.
     */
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

    /**
     * Looks the record up by the given user, copies it into a view and adds the image keyed by the
     * request's user code. Returns null, not an empty view, when no record exists.
     */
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

    /**
     * Resolves the default agency and account book for a user on a date, using today when
     * transDate is empty or unparsable. No division is set on the request, so getOrgAcb queries
     * with a null division, and on a first resolution it also stores a DEFAULT_ORG_ACB record.
     */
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

    /**
     * Delegates with the fixed division code "87".
     */
    @Override
    public List<PtyAppMenuVo> listMenuVoByOrg(String userCode, String agyCode) {
        return listMenuVoByOrg(userCode, agyCode, "87");
    }

    /**
     * Builds the menu tree for roles attached to the user's position in the given org: position
     * lookup, then that position's auth parties, then menus for their role codes. No position or
     * no parties gives an empty list. getMenuResource is called on the same list before it is
     * returned.
     */
    public List<PtyAppMenuVo> listMenuVoByOrg(String userCode, String agyCode, String mofDivCode) {
        List<PtyAppMenuVo> ptyAppMenuVoList = new ArrayList<>();
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setUserCode(userCode);
        ptyOrgUser.setOrgCode(agyCode);
        ptyOrgUser.setMofDivCode(mofDivCode);

        PtyOrgPosition ptyOrgPosition = orgPositionService.selectPositionByUserAndOrgCode(ptyOrgUser);
        if (ptyOrgPosition != null) {
            PtyAuthParty ptyAuthParty = new PtyAuthParty();
            ptyAuthParty.setRoleType(positionRoleType);
            ptyAuthParty.setPartyType(positionPartyType);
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

    /**
     * 分页用户日志查询
     * @param ptyUserLogQo 查询条件
     */
    public PageResult<PtyUserLogVo> pageUserLog(PtyUserLogQo ptyUserLogQo){
        // The end date is moved to midnight at the start of the next day in the system zone, so
        // the whole end day falls inside the range; an end of day D at 15:00 becomes D+1 00:00.
        // The query object itself is changed.
        if(ptyUserLogQo.getLoginDateEnd() != null){
            LocalDate localDateEnd = ptyUserLogQo.getLoginDateEnd().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            localDateEnd = localDateEnd.plusDays(1);
            ptyUserLogQo.setLoginDateEnd(Date.from(localDateEnd.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        }
        // PageHelper applies the page limits to the single select run inside the lambda and takes
        // total and list from it.
        PageInfo<PtyUserLogVo> pageInfo = PageHelper.startPage(ptyUserLogQo.getPageIndex(), ptyUserLogQo.getPageSize()).doSelectPageInfo(() -> {
            ptyUserLogDao.queryPage(ptyUserLogQo);
        });
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * Looks up an IP through the configured HTTP service. An empty ip returns null without a
     * request, and a response whose code field is not 0 returns null.
     */
    public Map<String, Object>  queryIP(String ip) {
        Map result = null;
        if (StringUtils.isNotEmpty(ip)) {
            CloseableHttpClient httpclient = HttpClients.createDefault();
            HttpGet httpGet = new HttpGet(queryIPUrl + ip);
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectTimeout(timeOut)
                    .setConnectionRequestTimeout(timeOut)
                    .setSocketTimeout(timeOut)
                    .build();
            httpGet.setConfig(requestConfig);
            httpGet.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:50.0) Gecko/20100101 Firefox/50.0");
            // try-with-resources closes the response and then the client on every exit, including
            // the early return for a non-zero code.
            try (CloseableHttpClient client = httpclient;
                 CloseableHttpResponse response = client.execute(httpGet)) {
                HttpEntity entity = response.getEntity();
                String resultString = EntityUtils.toString(entity);
                EntityUtils.consume(entity);
                result = objectMapper.readValue(resultString, Map.class);
                if(0 != (int)result.get("code")){
                    return null;
                }
            } catch (Exception e) {
                // Any failure returns result as assigned so far. That is null if the call or JSON
                // parsing failed, or the parsed map if only the code check failed, for example
                // when code is missing or is not an Integer.
                return result;
            }

        }
        return result;
    }

    /**
     * Users of one org for the current calendar year.
     */
    public List<PtyUserVo> listUser(String orgId) {
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setOrgId(orgId);
        ptyOrgUser.setFiscal(LocalDate.now().getYear());
        return ptyUserDao.listUserVo(ptyOrgUser);
    }

    public List<PtyUserVo> listUserByAgyCode(String agyCode, String fiscal) {
        return this.listUserByAgyCode(agyCode, fiscal, null);
    }

    public List<PtyUserVo> listUserByAgyCode(String agyCode, String fiscal, String mofDivCode) {
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setOrgCode(agyCode);
        // fiscal must be a decimal year string; anything else makes Integer.parseInt throw
        // NumberFormatException.
        ptyOrgUser.setFiscal(Integer.parseInt(fiscal));
        ptyOrgUser.setMofDivCode(mofDivCode);
        return ptyUserDao.listUserVo(ptyOrgUser);
    }

    /**
     * SSO login. The token service turns the request's token fields into a user code, which
     * replaces username before the full login result is built without a password check.
     */
    public LoginInfo tokenLogin(RequestInfo requestInfo) {
        String userCode = getUserCodeFromSso(requestInfo);
        requestInfo.setUsername(userCode);
        return buildLoginInfo(requestInfo, Boolean.FALSE);
    }

    public AppLoginInfo appTokenLogin(RequestInfo requestInfo) {
        String userCode = getUserCodeFromSso(requestInfo);
        requestInfo.setUsername(userCode);
        return buildAppLoginInfo(requestInfo, false);
    }

    /**
     * Collects the SSO credentials. The token is the first non-empty value of token, sid, tokenId,
     * cypt, tokenid, cip, appToken and passport, in that order. Example: with token empty and sid
     * set, sid is used and the later fields are ignored.
     */
    private String getUserCodeFromSso(RequestInfo requestInfo){
        SsoInfo ssoInfo = new SsoInfo(requestInfo.getIp(), requestInfo.getUsername(), requestInfo.getUsername(), requestInfo.getPassword());
        ssoInfo.setDevType(requestInfo.getDevType());
        ssoInfo.setToken(requestInfo.getToken());
        if(StringUtil.isEmpty(ssoInfo.getToken())) ssoInfo.setToken(requestInfo.getSid());
        if(StringUtil.isEmpty(ssoInfo.getToken())) ssoInfo.setToken(requestInfo.getTokenId());
        if(StringUtil.isEmpty(ssoInfo.getToken())) ssoInfo.setToken(requestInfo.getCypt());
        if(StringUtil.isEmpty(ssoInfo.getToken())) ssoInfo.setToken(requestInfo.getTokenid());
        if(StringUtil.isEmpty(ssoInfo.getToken())) ssoInfo.setToken(requestInfo.getCip());

        if(StringUtil.isEmpty(ssoInfo.getToken())) ssoInfo.setToken(requestInfo.getAppToken());

        if (StringUtil.isEmpty(ssoInfo.getToken())) {
            ssoInfo.setToken(requestInfo.getPassport());
        }

        // If the user code held after construction is empty, uid, loginName and user are tried in
        // turn.
        if(StringUtil.isEmpty(ssoInfo.getUserCode())) ssoInfo.setUserCode(requestInfo.getUid());
        if(StringUtil.isEmpty(ssoInfo.getUserCode())) ssoInfo.setUserCode(requestInfo.getLoginName());
        if(StringUtil.isEmpty(ssoInfo.getUserCode())) ssoInfo.setUserCode(requestInfo.getUser());

        ssoInfo.setUuid(requestInfo.getUuid());
        ssoInfo.setTicket(requestInfo.getTicket());
        ssoInfo.setStamp(requestInfo.getStamp());
        ssoInfo.setDzpjtoken(requestInfo.getDzpjtoken());
        ssoInfo.setDingtalkCode(requestInfo.getDingtalkCode());

        return tokenService.getSingleUserCode(ssoInfo);
    }

    /**
     * The auth code is exchanged for a user code by the dingtalk service, then an app login result
     * is built without a password check. weChatLogin and weappLogin follow the same pattern with
     * their own services.
     */
    public AppLoginInfo dingtalkLogin(String requestAuthCode) throws Exception {
        String userCode = dingTalkService.getUserCode(requestAuthCode);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setDevType("app");
        requestInfo.setUsername(userCode);
        return buildAppLoginInfo(requestInfo, Boolean.FALSE);
    }

    public AppLoginInfo weChatLogin(String requestAuthCode) throws Exception {
        String userCode = wechatService.getUserCode(requestAuthCode);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setDevType("app");
        requestInfo.setUsername(userCode);
        return buildAppLoginInfo(requestInfo, Boolean.FALSE);
    }

    /**
     * The argument itself becomes the user code. No exchange with an outside service takes place,
     * and the password is not checked.
     */
    @Override
    public AppLoginInfo muYuWeChatLogin(String requestAuthCode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setDevType("app");
        // 传入的参数即作为userCode
        requestInfo.setUsername(requestAuthCode);
        return buildAppLoginInfo(requestInfo, Boolean.FALSE);
    }

    public AppLoginInfo weappLogin(String requestAuthCode) {
        String userCode = weAppService.getUserCode(requestAuthCode);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setDevType("app");
        requestInfo.setUsername(userCode);
        return buildAppLoginInfo(requestInfo, Boolean.FALSE);
    }

    /**
     * App password login: captcha first, then the full check with password. Only after login
     * succeeds are any dingtalk, wechat or weapp codes exchanged and written onto the user row,
     * matched by user code and the request's division.
     */
    public AppLoginInfo appLogin(RequestInfo requestInfo) {
        decryptLoginInfo(requestInfo);
        if (!this.verifyCaptcha(requestInfo)) {
            throw new InvalidLoginInfoException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
        }
        deleteCaptcha(requestInfo);
        AppLoginInfo loginInfo = this.buildAppLoginInfo(requestInfo, Boolean.TRUE);

        // A code counts as present when it is non-null, so an empty string still triggers an
        // exchange with the service.
        boolean dingtalkFlag = Objects.nonNull(requestInfo.getDingtalkCode());
        boolean wechatFlag = Objects.nonNull(requestInfo.getWechatCode());
        boolean weappFlag = Objects.nonNull(requestInfo.getWeappCode());
        if(dingtalkFlag || wechatFlag || weappFlag){
            PtyUser ptyUser = new PtyUser();
            if(dingtalkFlag){
                String userFlag = dingTalkService.getUserFlag(proxyPath, requestInfo.getDingtalkCode());
                ptyUser.setDingtalkCode(userFlag);
            }
            if(wechatFlag){
                // 获取微信openid
                Wechat wechat = wechatService.getUserFlag(requestInfo.getWechatCode());
                ptyUser.setWechatOpenId(wechat.getOpenId());
                ptyUser.setRefreshToken(wechat.getRefreshToken());
            }
            if(weappFlag){
                // 获取微信小程序openid
                Weapp weapp = weAppService.jscode2session(requestInfo.getWeappCode());
                ptyUser.setWeappOpenId(weapp.getOpenId());
            }

            ptyUser.setUserCode(requestInfo.getUsername());
            ptyUser.setMofDivCode(requestInfo.getMofDivCode());

            ptyUserDao.updateUserInfo(ptyUser);
        }
        return loginInfo;
    }

    /**
     * Builds an app login result for a known user code, with no password or captcha.
     */
    public AppLoginInfo appLoginInfo(String userCode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setDevType("app");
        requestInfo.setUsername(userCode);
        return this.buildAppLoginInfo(requestInfo, Boolean.FALSE);
    }

    /**
     * 用户管理分页查询
     * @param userQo 查询条件
     */
    public PageResult<PtyUserVo> userPage(PtyUserQo userQo) {
        // With database encryption on, names are stored encrypted, so the filter value is
        // encrypted the same way in order to match.
        if(DBUtil.IsEncryption() && !ObjectUtils.isEmpty(userQo.getUserName())){//加密查询变量
            userQo.setUserName(MybatisEncUtil.encString(userQo.getUserName()));
        }
        // Orgs and roles are fetched in two batch queries for the user codes on the page and
        // grouped by user code. Users with no match get null lists.
        PageInfo<PtyUserVo> pageInfo = getSimpleUserPage(userQo);
        List<PtyUserVo> ptyUserList = pageInfo.getList();
        List<String> userCodes = new ArrayList<>();
        if(ptyUserList != null && ptyUserList.size() > 0){
            // 用户对应组织
            userCodes = ptyUserList.stream().map(PtyUserVo::getUserCode).collect(Collectors.toList());
            PtyOrgUser orgUser = new PtyOrgUser();
            orgUser.setUserCodes(userCodes);
            orgUser.setMofDivCode(userQo.getMofDivCode());
            orgUser.setFiscal(userQo.getFiscal());
            List<PtyOrgUser> ptyOrgUserList = ptyOrgUserService.selectOrgByUsreCodes(orgUser);
            Map<String , List<PtyOrgUser>> orgUsers = ptyOrgUserList.stream().collect(Collectors.groupingBy(PtyOrgUser::getUserCode));
            for(PtyUserVo ptyUser: ptyUserList){
                ptyUser.setPtyOrgUserList(orgUsers.get(ptyUser.getUserCode()));
            }
        }
        // For unit admins the page is narrowed in memory to users whose main org equals the query
        // org. The total still comes from the unfiltered page query, so it can exceed the rows
        // returned.
        if(userQo.getUnitAdmin() == 1){ // 所在单位管理员 只查询自己单位
            ptyUserList = ptyUserList.stream().filter(orgUser -> orgUser.getMainOrgid().equals(userQo.getOrgId())).collect(Collectors.toList());
        }
        // userCodes was collected before the unit-admin filter, so roles are fetched for the whole
        // page and then attached only to users still in the list.
        if(userCodes != null && userCodes.size() > 0){
            // 用户对应角色
            List<PtyRoleVo> ptyRoleList = roleService.selectByUserCodes(userCodes, userQo.getFiscal(), userQo.getMofDivCode());
            Map<String , List<PtyRoleVo>> roleUsers = ptyRoleList.stream().collect(Collectors.groupingBy(PtyRoleVo::getUserCode));
            for(PtyUserVo ptyUser: ptyUserList){
                ptyUser.setPtyRoleVoList(roleUsers.get(ptyUser.getUserCode()));
            }
        }
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(ptyUserList);
    }

    /**
     * getOrg takes the year from the trans local date, which is set to today here.
     */
    public PtyOrg getMainOrg(int fiscal, String userCode) {
        RequestInfo info = new RequestInfo();
        info.setTransLocalDate(new Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        info.setFiscal(fiscal);
        info.setUsername(userCode);
        return getOrg(info);
    }

    /**
     * Eviction errors are ignored, so a missing key or cache never stops a login that already
     * passed the captcha.
     */
    private void deleteCaptcha(RequestInfo requestInfo) {
        try {
            cacheManager.getCache(captchaCacheKey).evict(requestInfo.getKey());
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the account books of org that the user is linked to in the trans year. When the user
     * has no link there, every account book of the org is returned.
     */
    private List<MadAcb> getMadAcb(RequestInfo requestInfo, PtyOrg org) {
        List<MadAcb> madAcbList = new ArrayList<>();
        List<PaUserAcb> paUserAcbList = queryUserAcb(requestInfo.getUsername(),
                requestInfo.getTransLocalDate().getYear());
        Map<String, List<PaUserAcb>> collect = paUserAcbList.stream().collect(Collectors.groupingBy(PaUserAcb::getAgyCode));
        List<PaUserAcb> paUserAcbs = collect.get(org.getOrgCode());
        List<String> acbList = paUserAcbs == null ? new ArrayList<>()
                : paUserAcbs.stream().map(PaUserAcb::getAcbCode).collect(Collectors.toList());
        MadAcb query = new MadAcb();
        query.setAgyCode(org.getOrgCode());
        query.setFiscal(org.getFiscal());
        List<MadAcb> madAcbRecordList = madAcbService.getAcbByAgyCode(query);
        madAcbRecordList.forEach(madAcb -> {
            if (acbList.contains(madAcb.getAcbCode()))
                madAcbList.add(madAcb);
        });
        // 没有过滤到核算主体，那么全给出来
        if (madAcbList.isEmpty()) {
            MadAcb madAcb = new MadAcb();
            madAcb.setAgyCode(org.getOrgCode());
            madAcb.setFiscal(org.getFiscal());
            return madAcbService.getAcbByAgyCode(madAcb);
        }
        return madAcbList;
    }

    /**
     * Finds the user's main org for the trans year. The DEFAULT_ORG_ACB setting wins when present;
     * otherwise it is the first org flagged Y (any case) among the user's orgs, or null when none
     * is flagged.
     */
    private PtyOrg getOrg(RequestInfo requestInfo) {
        PtyOrg mainOrg = new PtyOrg();
        // 登录人员code
        PaUserPageCustom paUserPageCustom = queryUserOrgAcb(requestInfo.getUsername(),
                requestInfo.getTransLocalDate().getYear(), requestInfo.getMofDivCode());
        if (paUserPageCustom != null) {
            PtyOrg query = new PtyOrg();
            query.setOrgCode(paUserPageCustom.getAgyCode());
            query.setFiscal(requestInfo.getTransLocalDate().getYear());
            PtyOrgVo ptyOrgVo = orgService.selectOrgByCode(query);
            // Spring's BeanUtils.copyProperties rejects a null source, so the org named in the
            // setting must exist for that year.
            BeanUtils.copyProperties(ptyOrgVo, mainOrg);
        } else {
            PtyOrg query = new PtyOrg();
            query.setUserCode(requestInfo.getUsername());
            query.setFiscal(requestInfo.getTransLocalDate().getYear());
            List<PtyOrg> ptyOrgList = orgService.selectByUser(query);
            Optional<PtyOrg> optionalOrg = ptyOrgList.stream().filter(ptyOrg -> "Y".equalsIgnoreCase(ptyOrg.getMain())).findFirst();
            mainOrg = optionalOrg.orElse(null);
        }
        return mainOrg;
    }

    /**
     * Loads the user's roles for the request's division and trans year, optionally narrowed to a
     * comma-separated roles list. Example: roles "a,b" with granted a and c keeps only a. Codes
     * are not trimmed, so "a, b" matches a but not b.
     */
    private List<PtyRole> getRoleAndAuthority(String userCode, RequestInfo requestInfo) throws AuthorityException {
        PtyRoleQo roleQo = new PtyRoleQo();
        roleQo.setUserCode(userCode);
        roleQo.setMofDivCode(requestInfo.getMofDivCode());
        roleQo.setFiscal(requestInfo.getTransLocalDate().getYear());
        List<PtyRole> authRoleList = roleService.selectByUser(roleQo);
        String roles = requestInfo.getRoles();
        if (StringUtil.isNotEmpty(roles)) {
            List<String> roleList = Arrays.asList(roles.split(","));
            // Removing through the iterator changes the list returned by selectByUser, so that
            // list must be modifiable.
            Iterator<PtyRole> itera = authRoleList.iterator();
            PtyRole role = null;
            while (itera.hasNext()) {
                role = itera.next();
                if (!roleList.contains(role.getRoleCode())) {
                    itera.remove();
                }
            }
        }

        // An empty result, whether nothing was granted or the roles filter removed everything,
        // ends the login with INVALID_AUTHORITY.
        if (authRoleList.size() == 0) {
            LOGGER.error("=====>登录用户名:{}, 未授权", userCode);
            throw new AuthorityException(SecurityStatusEnum.INVALID_AUTHORITY);
        }
        return authRoleList;
    }

    /**
     * 登陆
     */
    private PtyUser getUser(RequestInfo requestInfo, Boolean checkPassword) throws AuthorityException {
        /*
         * 校验用户名，密码
         */
        PtyUser ptyuser = new PtyUser();
        // Checks run in this order: the user exists, the end date has not passed, the start date
        // is reached, the account is not locked, the password matches, and the password has not
        // expired. The end date and the expiry date themselves are still accepted, since only the
        // days after them fail.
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
            // A locked account is refused before the password is looked at, so even a correct
            // password gets LOCKED_ACCOUNT.
            if (StringUtils.equals(PtyUserStatusEnum.LOCKING.getCode(), ptyUser.getStatus())) {
                LOGGER.error("=====>登录用户名:{}, 状态:{}, 用户已被锁定", requestInfo.getUsername(), ptyUser.getStatus());
                throw new LockedAccountException(SecurityStatusEnum.LOCKED_ACCOUNT);
            }
            boolean isOkPassword = validatePassword(requestInfo, ptyUser, checkPassword);
            if (checkPassword && !isOkPassword) {
                LOGGER.error("=====>登录信息校验, 密码不正确! 用户名:[{}]", requestInfo.getUsername());

                // Failure counting with passwdLockCount 5: failures at counts 0 to 4 raise the
                // count to 1 to 5 and throw INVALID_ACCOUNT. The next failure, with the count at
                // 5, sets LOCKING and throws LOCKED_ACCOUNT. The count returns to 0 only after
                // buildLoginInfo completes.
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
            // Compared as local dates in the system zone, so an expiry on day D fails from D+1 on.
            if (Objects.nonNull(ptyUser.getInvlidate())) {
                LocalDate invalidDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(ptyUser.getInvlidate().getTime()),
                        ZoneId.systemDefault()).toLocalDate();
                if (invalidDate.compareTo(LocalDate.now()) < 0) {
                    LOGGER.error("=====>登录用户名:{}, 密码失效日期:{}, 用户密码已失效", requestInfo.getUsername(), DateUtil.formatDate(ptyUser.getInvlidate()));
                    throw new ExpiredPasswordException(SecurityStatusEnum.EXPIRED_PASSWORD);
                }
            }
            // The display name is left on the request for the steps that follow.
            requestInfo.setUserDisplayName(ptyUser.getUserName());
            return ptyUser;
        } else {
            LOGGER.error("=====>登录信息校验, 用户名不存在! 用户名:[{}]", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }
    }

    /**
     * Decodes the Base64 user name in place and checks it against usernameRegStr: 2 to 30 letters,
     * digits, CJK characters, underscores or hyphens. Example: dXNlcjAx decodes to user01 and
     * passes. The password is only checked for being non-empty and is not decoded.
     */
    private void decryptLoginInfo(RequestInfo requestInfo) throws AuthorityException {
        try {
            if (StringUtils.isEmpty(requestInfo.getUsername()) || StringUtils.isEmpty(requestInfo.getPassword())) {
                LOGGER.error("=====>登录信息校验,用户名或密码为空! 用户名:[{}]", requestInfo.getUsername());
                throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
            }
            String username = new String(Base64.getDecoder().decode(requestInfo.getUsername()), "utf-8");
            requestInfo.setUsername(username);
            boolean matches = Pattern.compile(usernameRegStr).matcher(requestInfo.getUsername()).matches();
            if (!matches) {
                LOGGER.error("=====>登录信息校验,用户名格式不正确! 用户名:[{}]", username);
                throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM supports, so this branch does not occur in practice.
            LOGGER.error(e.getMessage());
        } catch (IllegalArgumentException e) {
            // Base64.Decoder throws IllegalArgumentException for input that is not valid Base64,
            // and this is reported as INVALID_ACCOUNT, the same as a bad name.
            LOGGER.error("=====>登录信息校验, 用户名:{}, Base64Decode异常:{}", requestInfo.getUsername(), e.getMessage());
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }
    }

    public LoginInfo buildLoginInfo(RequestInfo requestInfo) {
        return buildLoginInfo(requestInfo, Boolean.TRUE);
    }

    /**
     * Builds the full web login result. Steps: resolve the trans date, load and check the user,
     * load roles, resolve org and account book, pick menus by role group or by all roles, build
     * home shortcuts, issue a token, then fill the result. The error count is reset last.
     */
    public LoginInfo buildLoginInfo(RequestInfo requestInfo, Boolean checkPassword) {
        String transDate = requestInfo.getTransDate();
        Date date = DateUtil.parseDate(transDate);
        date = date == null ? new Date() : date;
        requestInfo.setTransLocalDate(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        // 获取用户信息
        PtyUser ptyUser = getUser(requestInfo, checkPassword);
        // From here on the division comes from the stored user, so roles, org and account book are
        // looked up in the user's own division rather than whatever the request carried.
        requestInfo.setMofDivCode(ptyUser.getMofDivCode());
        //获取角色和鉴证信息
        List<PtyRole> roleList = getRoleAndAuthority(ptyUser.getUserCode(), requestInfo);

        // On the user's first resolution in a year, this also inserts a DEFAULT_ORG_ACB record.
        LoginInfo orgAcbInfo = this.getOrgAcb(requestInfo);

        List<PtyAppMenuVo> ptyAppMenuVoList = new ArrayList<>();
        List<PtyRouterVo> ptyRouters = new ArrayList<>();
        List<Map> roleGroupLists = new ArrayList<>();
        List<PtyRoleGroup> defaultGroups = new ArrayList<>();
        List<PtyRoleGroupRel> listRel = new ArrayList<>();
        StringBuffer roleGroupCode = new StringBuffer();
        StringBuffer roleGroupName = new StringBuffer();
        // fiscal is the current year when no transDate was sent, and otherwise the trans date's
        // year.
        Integer fiscal = StringUtils.isEmpty(transDate) ? DateUtil.getCurYear() : requestInfo.getTransLocalDate().getYear();
        // If the roles belong to an enabled role group, menus and routers come only from the
        // default group's roles that the user also holds; otherwise they come from all the user's
        // roles. checkRoleGroupInfo fills the group code, name, list and default groups as a side
        // effect.
        if (!checkRoleGroupInfo(roleList, fiscal, roleGroupCode, roleGroupName, roleGroupLists, listRel, defaultGroups)) {
            //未按照角色组权限获取
            getLoginMenuAndRouter(roleList, ptyAppMenuVoList, ptyRouters);
        } else {
            //按照角色组权限获取
            List<PtyRole> groupRoleList = getAuthPtyRole(defaultGroups, roleList);
            getLoginMenuAndRouter(groupRoleList, ptyAppMenuVoList, ptyRouters);
        }

        // The fiscal is set on the user object so that the shortcut and page-theme lookups use the
        // login year.
        ptyUser.setFiscal(fiscal);
        List<PaUserMenuVo> userMenu = getUserMenu(ptyAppMenuVoList, ptyUser);
        SsoInfo ssoInfo = new SsoInfo(requestInfo.getIp(), ptyUser.getUserCode(),
                ptyUser.getUserName(), requestInfo.getPassword(), ptyUser.getMofDivCode());
        ssoInfo.setUserId(ptyUser.getUserId());
        ssoInfo.setToken(requestInfo.getToken());
        ssoInfo.setOToken(requestInfo.getToken());
        ssoInfo.setDevType(requestInfo.getDevType());
        ssoInfo.setTransFiscal(DateUtil.paseLocalDate(date).getYear());
        // The incoming token is passed as both token and oToken, and transFiscal is the trans
        // date's year.
        String token = tokenService.generateToken(ssoInfo);
        // The ipMacId cache may hold a value for the new token, and uuid is empty when it does
        // not.
        Cache.ValueWrapper uuidWrapper = cacheManager.getCache("ipMacId").get(token);
        String uuid = ObjectUtils.isEmpty(uuidWrapper) ? "" : (String) uuidWrapper.get();
        // 构造返回结果
        LoginInfo loginInfo = new LoginInfo();
        PaOption option = new PaOption();
        option.setFiscal(ptyUser.getFiscal());
        option.setOptCode("FISCAL_YEAR");
        option.setMofDivCode(ptyUser.getMofDivCode());
        // A non-numeric FISCAL_YEAR option is ignored, which leaves fiscalYear unset.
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
        // getRoleAndAuthority never returns an empty list, so a first role always exists. It is
        // reported as the current role, in the order the role service returned.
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

        // isModify must hold a number when this runs. "0" reports a default password (1), and any
        // other number reports 0.
        if (checkDefultPwd && "local_password".equals(ptyUser.getAuthMode())) {
            loginInfo.setIsDefaultPwd(Integer.parseInt(ptyUser.getIsModify()) == 0 ? 1 : 0);
        }
        loginInfo.setUuid(uuid);
        loginInfo.setRedirectUrl(redirectUrl);

        // 1 when any role has code system, else 0.
        loginInfo.setAllowOperDivison(ObjectUtil.isEmpty(roleList.stream().filter(f -> "system".equals(f.getRoleCode())).collect(Collectors.toList())) ? 0 : 1);
        loginInfo.setRoleGroupCode(String.valueOf(roleGroupCode));
        loginInfo.setRoleGroupName(String.valueOf(roleGroupName));
        loginInfo.setRoleGroupList(roleGroupLists);
        //登录成功后将errorCount设置为0
        if (passwdLockCount > 0) {
            // Written on every successful login while locking is on, even when the count is
            // already 0.
            ptyUser.setErrorCount(0);
            ptyUserDao.updateErrorCount(ptyUser);
        }
        return loginInfo;
    }

    /**
     * Finds enabled role groups that contain any of the user's roles for the year, and returns
     * false when there are none. On true it appends the first default group's code and name, lists
     * every enabled group as groupCode, groupName and layoutCode maps, and copies the default
     * groups and relations into the output lists.
     */
    private Boolean checkRoleGroupInfo(List<PtyRole> roleList, Integer fiscal, StringBuffer roleGroupCode,
                                       StringBuffer roleGroupName, List<Map> roleGroupLists, List<PtyRoleGroupRel> listRelResult,
                                       List<PtyRoleGroup> defaultGroups) {
        List<PtyRoleGroupRel> listRel = this.getRoleGroupRel(roleList, fiscal);
        if (ObjectUtils.isEmpty(listRel)) {
            return false;
        }
        List<String> groupCodes = listRel.stream().map(PtyRoleGroupRel::getGroupCode).collect(Collectors.toList());
        // isDisable must be non-null on every group, since equals is called on it.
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

    /**
     * Returns enabled groups marked default, sorted by sortNo. With none marked, it returns all
     * enabled groups sorted by sortNo, so the first one becomes the effective default. Example: G1
     * (sort 2, default) and G2 (sort 1) give [G1]; with neither default, [G2, G1].
     */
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

    /**
     * Used by switchRoleGroup. It works out the default among the groups named in listRel, using
     * the first relation's fiscal, then keeps the user's roles in it. listRel must be non-empty,
     * or get(0) throws.
     */
    private List<PtyRole> selectRoleGroupInfo(List<PtyRoleGroupRel> listRel, List<PtyRole> roleList) {
        //角色组权限
        List<String> groupCodes = listRel.stream().map(PtyRoleGroupRel::getGroupCode).collect(Collectors.toList());
        List<PtyRoleGroup> listGroup = this.roleGroupService.selectByGroupCodes(groupCodes, listRel.get(0).getFiscal())
                .stream().filter(ele -> ele.getIsDisable().equals(0)).collect(Collectors.toList());
        List<PtyRoleGroup> defaultGroups = this.getDefaultGroupsInfo(listGroup);

        List<PtyRole> roleGroupList = getAuthPtyRole(defaultGroups, roleList);
        return roleGroupList;
    }

    /**
     * Takes the roles of the first default group in its fiscal year and narrows them to the codes
     * the user holds. Example: group roles a, b, c and user roles b, c, d give [b, c].
     * defaultGroups must be non-empty.
     */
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

    /**
     * Returns all relations linking the user's role codes to role groups in the year.
     */
    private List<PtyRoleGroupRel> getRoleGroupRel(List<PtyRole> roleList, Integer fiscal) {
        List<String> collect = roleList.stream().map(PtyRole::getRoleCode).collect(Collectors.toList());
        return this.roleGroupService.selectRelByRoleCodes(collect, fiscal);
    }

    /**
     * Role ids are sorted as strings and passed along with the roles. The menu list is filled
     * before the router service is called because selectAll receives it. Results are appended to
     * the caller's lists.
     */
    private void getLoginMenuAndRouter(List<PtyRole> roleList, List<PtyAppMenuVo> ptyAppMenuVoList,
                                       List<PtyRouterVo> ptyRouters) {
        List<String> roleIds = roleList.stream().sorted(Comparator.comparing(PtyRole::getRoleId))
                .map(PtyRole::getRoleId).collect(Collectors.toList());
        List<PtyAppMenuVo> appMenuList = this.ptyAppMenuService.getAppMenuList(roleList, roleIds);
        ptyAppMenuVoList.addAll(appMenuList);
        List<PtyRouterVo> ptyRouterVos = this.ptyRouterService.selectAll(roleList, roleIds, ptyAppMenuVoList);
        ptyRouters.addAll(ptyRouterVos);
    }

    /**
     * Rebuilds menus and routers for one role group without issuing a token. String.valueOf turns
     * a missing map value into the text null, so a missing userCode or groupCode is looked up as
     * that text, and a missing or unparsable transDate falls back to today. No division is set, so
     * roles are queried with a null division.
     */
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

    /**
     * Returns the PAGE_THEME setting for the user's agency and fiscal, or an empty string when
     * none is stored.
     */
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

    /**
     * Builds the mobile login result as a flat map. Unlike buildLoginInfo, the token is generated
     * before roles are loaded, no menus are built, and roles use the request's own division.
     */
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
        // getOrg can return null when no org is flagged main, and getOrgCode is then called on it,
        // so the user needs a main org for the year.
        PtyOrg mainOrg = getOrg(requestInfo);
        loginInfo.setAgyCode(mainOrg.getOrgCode());

        Map result = new HashMap();
        result.putAll(loginInfo.toMobile());
        // A null email or mobile becomes an empty string. The department name comes from the first
        // employee record for the request's fiscal, as the caller sent it.
        result.put("email", ptyUser.getEmail() == null ? "" : ptyUser.getEmail());
        result.put("mobile", ptyUser.getMobileNo() == null ? "" : ptyUser.getMobileNo());
        result.put("departmentName", getUserDeptName(requestInfo.getFiscal(), ptyUser.getUserCode()));
        return result;
    }

    /**
     * Builds the app login result. User and roles are checked before the token is issued with dev
     * type app, and roles use the request's division while the result reports the user's. Agency
     * and account book come from getOrgAcb, which can store a DEFAULT_ORG_ACB record on first use.
     */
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

    /**
     * Resolves the default agency and account book for the user in the trans year. With a
     * DEFAULT_ORG_ACB setting, its agency and account book code are used. Without one, the main or
     * first org and its first account book are chosen and saved as the setting for next time.
     */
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
            // If the stored agency no longer exists for the year, every field of the result stays
            // unset.
            if (ptyOrgVo != null) {
                MadAcb madAcb = new MadAcb();
                madAcb.setFiscal(paUserPageCustom.getFiscal());
                madAcb.setAgyCode(paUserPageCustom.getAgyCode());
                madAcb.setMofDivCode(paUserPageCustom.getMofDivCode());
                madAcb.setMadCode(paUserPageCustom.getAcbCode());
                // Only the first matching account book is used. When none is found the acb fields
                // stay unset, while the agency fields are still filled.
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
            // With no org at all, every field is an empty string and the division is the
            // request's.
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
                // A Y-flagged org is preferred, otherwise the first org in the service's order.
                PtyOrg ptyOrg = optionalOrg.orElse(ptyOrgList.get(0));
                loginInfo.setAgyCode(ptyOrg.getOrgCode());
                loginInfo.setAgyName(ptyOrg.getOrgName());
                loginInfo.setMofDivCode(ptyOrg.getMofDivCode());

                MadAcb madAcb = new MadAcb();
                madAcb.setAgyCode(ptyOrg.getOrgCode());
                madAcb.setFiscal(ptyOrg.getFiscal());
                madAcb.setMofDivCode(ptyOrg.getMofDivCode());
                // With no account book, madAcb is still the query object, whose name, acs code and
                // acb code were never set.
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
                // Inserted on every call that reaches this branch. The stored record carries
                // agency, account book and year, but no division.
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

    /**
     * Delegates with the fixed division code "87".
     */
    public List<PtyAppMenuVo> listMenuVoByOrgAcb(String userCode, String agyCode, String acbCode, Integer fiscal) {
        return listMenuVoByOrgAcb(userCode, agyCode, acbCode, fiscal, "87");
    }

    /**
     * Builds the menu tree from the roles on the user's account-book links for this agency,
     * account book, division and year. Duplicate role codes are kept as they come, and no links
     * gives an empty list.
     */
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

    /**
     * Switching org rebuilds the whole login result and issues a new token, without a password
     * check. Inside the transaction, the setting insert and the error-count reset roll back on a
     * runtime exception.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public LoginInfo switchOrg(RequestInfo requestInfo) {
        return buildLoginInfo(requestInfo, false);
    }

    /**
     * Creates a user. It checks uniqueness of code, identity code, mobile and dingtalk code, sets
     * the default status and password, and adds a main-org relation when mainOrgid is set. A
     * broken rule throws ValidateException before the insert.
     */
    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean saveUser(PtyUser ptyUser) {
        Integer mofCount = null;
        // The code length must be 2 to 30, and a null code throws NullPointerException.
        if (ptyUser.getUserCode().length() < 2 || ptyUser.getUserCode().length() > 30) {
            throw new ValidateException("请输入2-30位账号");
        }
        PtyUserQo userQo = new PtyUserQo();
        userQo.setUserCode(ptyUser.getUserCode());
        // userCount counts the code in every division. mofCount counts it inside the given
        // division and stays null when no division is given.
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
                    // A second mobile check looks the number up by column value, and a hit from
                    // either check rejects the user.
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
                    // A blank or null password is replaced with the fixed stored value.
                    ptyUser.setPassword("60ed6d1217cb004987741fb36af00656");
                }
                ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                // When the main org exists, its division replaces the one sent, and that division
                // goes onto both the user row and the relation.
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
            // Message choice for an existing code: found more than once overall but not in this
            // division gives the other-region message. Any other case, such as a single copy
            // elsewhere, gives the generic one.
            if (mofCount != null && userCount > 1 && mofCount == 0) {
                throw new ValidateException("当前用户编码已被其他区域占用");
            }
            throw new ValidateException("用户编码已存在");
        }
    }

    /**
     * Variant of saveUser with a 2–60 character code, no division lookup, a mobile rule tied to
     * the main org's agency type, and a fixed password that always overwrites the one sent.
     */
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
                    // Mobile rule when the number is already used: an org with no agency
                    // extension, or with character code 0, allows it while fewer than six users
                    // hold it, and any other character code rejects any reuse. Example: 3 holders
                    // with code 0 pass, 6 holders fail, and 1 holder with code 4 fails.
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
                ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
                ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                Integer result = ptyUserDao.insertUserInfo(ptyUser);
                // The relation gets the user's fiscal but no division.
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

    /**
     * Updates a user. userId must name an existing row, and mainOrgid must be set and name an
     * existing org, since both are read without null checks.
     */
    @Override
    @Transactional(value = "boss-transactionManager",rollbackFor = RuntimeException.class)
    public Boolean updateUser(PtyUser ptyUser) {
        // The number's current holder is looked up first. If it is this user, the number is kept
        // without further checks.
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
        // Same rule as the mobile check, applied to dingtalk_code.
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
        // A main relation is inserted only when the year has none for this division, so each
        // fiscal year gets its own main-org row.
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
        // lastModifyTime is stored as epoch milliseconds in text form.
        ptyUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        Integer result = ptyUserDao.updateUserById(ptyUser);
        // Returns true only when at least one user row was updated.
        return result>0;
    }

    /**
     * Update path for zgh users. The mobile rule follows the main org's agency extension, and org
     * relations are handled without a division.
     */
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
        // Same dingtalk uniqueness rule as in updateUser.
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
            // With neither fiscal nor division set, the query covers main relations in every year
            // and division for this user, and all of them move to the new org.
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
     * 系统获取密码有效期
     * @return
     */
    public Integer getPasswdPeriod() {
        // Days configured for the password reminder in securityCheck.
        return passwdPeriod;
    }

    public List<PtyUserVo> listUserByName(String majorUsername,String mofDivCode){
        return ptyUserDao.listUserByName(majorUsername,mofDivCode);
    }

    /**
     * Looks up with a null division.
     */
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
        // Delegates with a null division, so each delete call decides how a null division is
        // matched.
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
        // The user row is matched by code only, while the relation, role and account-book deletes
        // that follow also pass the division.
        for (String userCode : userCodeList) {
            PtyUser ptyUser = new PtyUser();
            ptyUser.setUserCode(userCode);
            // Marks the user with delete flag "1" instead of removing the row. The related org, role,
            // account-book and page-setting rows below are removed outright.
            ptyUser.setIsDelete("1");
            ptyUserDao.updateUserInfo(ptyUser);
        }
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

    /**
     * User-to-account-book links for the year, with no division filter.
     */
    private List<PaUserAcb> queryUserAcb(String userCode,Integer fiscal){
        PaUserAcb query = new PaUserAcb();
        query.setUserCode(userCode);
        query.setFiscal(fiscal);
        return userAcbService.getUserAcbList(query);
    }

    /**
     * Reads the per-user default agency and account book kept as a page setting. getOrg and
     * getOrgAcb read this page id and type, getOrgAcb stores it through buildUserOrgAcb, and
     * updateUser removes it when the main org changes.
     */
    private PaUserPageCustom queryUserOrgAcb(String userCode, Integer fiscal,String mofDivCode) {
        PaUserPageCustom queryCustom = new PaUserPageCustom();
        queryCustom.setUserCode(userCode);
        queryCustom.setPageId(UserCustomPageIdEnum.DEFAULT_ORG_ACB.getValue());
        queryCustom.setCustomType(UserCustomTypeEnum.DEFAULT_ORG_ACB.getValue());
        queryCustom.setFiscal(fiscal);
        queryCustom.setMofDivCode(mofDivCode);
        return paUserPageCustomService.get(queryCustom);
    }

    /**
     * Builds the DEFAULT_ORG_ACB record stored by getOrgAcb, with no division set.
     */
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
        // A page past the end yields an empty view. Example: 23 items, page 4, size 10 give
        // firstIndex 30 and toIndex 23, so firstIndex becomes 23. Page 0 gives a negative
        // firstIndex, and subList throws IndexOutOfBoundsException.
        if(firstIndex>toIndex){
            firstIndex=toIndex;
        }
        List<T> pageList = list.subList(firstIndex,toIndex);
        return pageList;
    }

    /**
     * 扩展方法,获取用户详情
     * @param ptyOrg
     * @return
     */
    public List<PtyUserVo> getUserDetails(PtyOrg ptyOrg) {
        // Returns the users of an org with their relations, roles and employee flag. An empty
        // result returns an immutable empty list.
        List<PtyUserVo> ptyUserVoList = ptyOrgUserService.selectByOrgCode(ptyOrg);
        if(ptyUserVoList==null|| ptyUserVoList.size()==0){
            return Collections.emptyList();
        }

        List<String> userCodes = new ArrayList<>();
        ptyUserVoList.forEach(x->{
            userCodes.add(x.getUserCode());
        });
        // Relations for all these users in the org's fiscal and division are fetched in one call.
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
                        // Runs for every relation with a user code, matched or not, always with
                        // the same list object, so a user with no matching relation still ends
                        // with an empty list rather than null.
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

        // The employee check uses the org code and the current year.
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
                        // Each employee code is compared with every user, so the cost grows with
                        // employees times users. A code listed twice simply sets 1 twice.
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
        // Only the user codes reach the DAO; fiscal is not part of the query.
        return ptyAuthPartyDao.selectByUserCodes(userCodes);
    }

    public List<PtyAuthParty> selectParty(PtyAuthParty ptyAuthParty){
        return ptyAuthPartyDao.select(ptyAuthParty);
    }

    /**
     * Thin pass-throughs to the auth-party DAO.
     */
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

    @Override
    public String getUserCodeByIdentityCode(String identityCode) {
        // Tries the identity code as given, then its encrypted form, so rows stored either way are
        // found.
        String userCode = ptyUserDao.getUserCodeByIdentityCode(identityCode);
        if (StringUtils.isEmpty(userCode)){
            identityCode= MybatisEncUtil.encString(identityCode);
            userCode = ptyUserDao.getUserCodeByIdentityCode(identityCode);
        }
        return userCode;
    }

    public String getUserCodeByEmail(String email) {
        return ptyUserDao.getUserCodeByEmail(email);
    }

    @Override
    public PtyUser selectByUserCode(String userCode) {
        return selectByUserCode(userCode, null);
    }

    /**
     * The same lookup as the login path, optionally narrowed by division.
     */
    public PtyUser selectByUserCode(String userCode, String mofDivCode) {
        PtyUser user = new PtyUser();
        user.setMofDivCode(mofDivCode);
        user.setUserCode(userCode);
        return ptyUserDao.selectByUsername(user);
    }

    public List<PtyUserVo> selectCodeByUserName(String userName) {
        return selectCodeByUserName(userName, null);
    }

    /**
     * The argument is set as the user code of the query object.
     */
    public List<PtyUserVo> selectCodeByUserName(String userName, String mofDivCode) {
        PtyUser user = new PtyUser();
        user.setMofDivCode(mofDivCode);
        user.setUserCode(userName);
        return ptyUserDao.selectCodeByUserName(user);
    }

    @Override
    public List<PtyUser> getUserList(PtyUser cond) {
        return ptyUserDao.getUserList(cond);
    }

    //校验用户密码
    public Boolean checkPwd(RequestInfo requestInfo) {
        // Accepts a submitted password equal to the stored value, or to the stored value with its
        // last ten characters moved to the front, so abcdefghijklmnop also matches as
        // ghijklmnopabcdef. The stored password must be non-null.
        PtyUser user = new PtyUser();
        user.setUserCode(requestInfo.getUsername());
        user.setMofDivCode(requestInfo.getMofDivCode());
        PtyUser ptyUser = ptyUserDao.selectByUsername(user);
        if(Objects.nonNull(ptyUser)){
            String password = ptyUser.getPassword();
            String md5Password = StrUtil.sub(password,password.length()-10,password.length()) + StrUtil.sub(password,0,password.length()-10);
            return StrUtil.equals(requestInfo.getPassword(),password) || StrUtil.equals(requestInfo.getPassword(),md5Password);
        }
        return false;
    }

    /**
     * Issues a token for a transfer to another system and returns it with the return URL and user
     * name.
     */
    public Map getTransferInfo(String token, String ip, String userCode) {
        SsoInfo ssoInfo = SsoInfo.create();
        ssoInfo.setToken(token);
        // The ip is set and then replaced with null, so the token request carries no ip.
        ssoInfo.setIp(ip);
        ssoInfo.setIp(null);
        ssoInfo.setUserCode(userCode);
        String generateToken = tokenService.generateToken(ssoInfo);
        // Each & becomes $, and quoteReplacement stops $ from being read as a group reference.
        // Example: a=1&b=2 turns into a=1$b=2. Null when transferUri is unset.
        String returnUrl = transferUri == null ? null : transferUri.replaceAll("&", Matcher.quoteReplacement("$"));
        Map map = new HashMap<>();
        map.put("token", generateToken);
        map.put("returnUrl", returnUrl);
        map.put("username", userCode);
        return map;
    }

    @Override
    public PageInfo<PtyUserVo> getSimpleUserPage(PtyUserQo userQo) {
        // Fills defaults on the query object itself. orgId is split on commas into orgIds ("o1,o2"
        // gives two ids), and fiscal becomes the current year when missing.
        if (StringUtils.isNotEmpty(userQo.getOrgId())) {
            userQo.setOrgIds(userQo.getOrgId().split(","));
        }
        if (userQo.getFiscal() == null) {
            userQo.setFiscal(LocalDate.now().getYear());
        }
        PageInfo<PtyUserVo> pageInfo = PageHelper.startPage(userQo.getPageIndex(),
                        userQo.getPageSize())
                .doSelectPageInfo(() -> {
                    ptyUserDao.selectUserPage(userQo);
                });
        return pageInfo;
    }

    /**
     * Checks that, for the year and division, the user has an org matching agyCode, at least one
     * role, at least one menu and account-book access. The first failure throws ValidateException
     * naming the year, and success returns true.
     */
    public boolean validRoleMenu(PtyUserMenuQo qo) {
        //判断用户的单位信息是否存在
        PtyOrg query = new PtyOrg();
        query.setUserCode(qo.getUserCode());
        query.setFiscal(qo.getFiscal());
        query.setMofDivCode(qo.getMofDivCode());
        List<PtyOrg> ptyOrgList = orgService.selectByUser(query);
        boolean findOrg = ptyOrgList.stream().anyMatch(org -> org.getOrgCode().equals(qo.getAgyCode()));
        if (!findOrg) {
            throw new ValidateException(qo.getFiscal() + "年: 用户单位信息不存在!");
        }

        //判断用户角色信息
        PtyRoleQo roleQo = new PtyRoleQo();
        roleQo.setUserCode(qo.getUserCode());
        roleQo.setFiscal(qo.getFiscal());
        roleQo.setMofDivCode(qo.getMofDivCode());
        List<PtyRole> roleList = roleService.selectByUser(roleQo);
        if (roleList.isEmpty()) {
            throw new ValidateException(qo.getFiscal() + "年, 用户角色信息不存在!");
        }
        qo.setRoleList(roleList);
        //判断用户菜单信息
        List<PtyAppMenuVo> ptyAppMenuVoList = ptyAppMenuService.menuListByRole(qo);
        if (ptyAppMenuVoList.size() == 0) {
            throw new ValidateException(qo.getFiscal() + "年, 用户菜单信息不存在!");
        }

        //判断用户账套信息
        PaUserAcb userAcb = new PaUserAcb();
        userAcb.setUserCode(qo.getUserCode());
        userAcb.setFiscal(qo.getFiscal());
        userAcb.setMofDivCode(qo.getMofDivCode());
        List<PaUserAcb> userAcbList = userAcbService.getUserAcbList(userAcb);
        // With no account-book links for the user, the agency must still have account books. With
        // links, madAcbService must report authorized account-book info for the query.
        if (userAcbList.isEmpty()) {
            //校验账套信息补录情况
            MadAcb madAcb = new MadAcb();
            madAcb.setAgyCode(qo.getAgyCode());
            madAcb.setFiscal(qo.getFiscal());
            madAcb.setMofDivCode(qo.getMofDivCode());
            List<MadAcb> madAcbList = madAcbService.getAcbByAgyCode(madAcb);
            if (madAcbList.isEmpty()) {
                throw new ValidateException(qo.getFiscal() + "年, 用户账套信息不存在!");
            }
        } else {
            List<Map<String, Object>> authAcbListMap = madAcbService.selectAuthAcbInfo(qo.queryMap());
            if (authAcbListMap.isEmpty()) {
                throw new ValidateException(qo.getFiscal() + "年, 用户账套权限不存在!");
            }
        }

        return true;
    }

    /**
     * Registers a new org and its first user in one transaction. It checks that a registration
     * code exists, checks uniqueness, derives the org code, saves org, user, main relation,
     * default roles and agency extension, and turns the parent into a non-leaf.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @DongleValidate(value = "user_num", type = "add")
    public Boolean registerLock(RegisterInfo registerInfo) {
        //总工会部门ID
        final String orgParent = "7a7fc21b9a1c4bdfb34bf2baee10cb32";
        // The user code is the phone number here and becomes mobileNo and registerMobile. A code
        // must still be cached under <userCode>_register, otherwise CAPTCHA_EXPIRED is thrown.
        String cacheKey = registerInfo.getUserCode() + mobileCaptchaCacheKeyRegister;
        String verifyCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? ""
                : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
        if (StringUtil.isEmpty(verifyCode)) {
            LOGGER.error("=====>注册信息校验,验证码过期! 用户名:[{}]", registerInfo.getUserCode());
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_EXPIRED.getMsg());
        }
        if (registerInfo.getUserCode().length() < 2 || registerInfo.getUserCode().length() > 30) {
            throw new ValidateException("请输入2-30位账号");
        }
        PtyUserQo userQo = new PtyUserQo();
        userQo.setUserCode(registerInfo.getUserCode());
        userQo.setMofDivCode(registerInfo.getMofDivCode());
        // Code uniqueness is checked within the registration's division, and org-name uniqueness
        // the same way.
        if (ptyUserDao.userCodeOnly(userQo) != 0) {
            throw new ValidateException("用户帐号已存在");
        }
        if (!StringUtil.isEmpty(registerInfo.getIdentityCode())) {
            if (ptyUserDao.identityCodeOnly(registerInfo.getIdentityCode()) != 0) {
                throw new ValidateException("用户身份证号已经存在");
            }
        }
        if (orgService.orgNameOnly(registerInfo.getOrgName(), registerInfo.getMofDivCode()) != 0) {
            throw new ValidateException("企业名称已经存在");
        }

        //机构和用户信息
        if (registerInfo.getParentOrgId().equals(orgParent)){
            // The parent may not be the org whose id is the fixed orgParent value.
            throw new ValidateException("上级单位不可选择全国总工会财务部");
        }
        // The org code is the parent code plus 1000 when the parent has no child with character
        // code 4, else the code after that last child. Example: parent 110 gives 1101000, and a
        // last child 1101005 gives 1101006. The parent must exist.
        PtyOrg org = orgService.selectByOrgId(registerInfo.getParentOrgId());
        //上级机构编码后追加1000
        String orgCode = org.getOrgCode() + "1000";
        //查询父级机构下孩子节点最大机构编码
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        madAgencyExt.setParentId(org.getOrgId());
        //过滤 基层工会
        madAgencyExt.setCharacterCode("4");
        MadAgencyExt lastChild = madAgencyExtService.getLastCodeByParentId(madAgencyExt);
        //拼接机构编码
        if (null != lastChild && StringUtil.isNotEmpty(lastChild.getOrgCode())) {
            orgCode = cutOutCode(orgCode, lastChild);
        }
        PtyOrg newOrg = new PtyOrg();
        newOrg.setOrgCode(orgCode);
        newOrg.setMofDivCode(registerInfo.getMofDivCode());
        newOrg.setOrgName(registerInfo.getOrgName());
        newOrg.setParentOrgId(registerInfo.getParentOrgId());
        String orgId = IDGenerator.id();
        newOrg.setOrgId(orgId);
        newOrg.setOrgAddr(registerInfo.getOrgAddr());
        newOrg.setFiscal(registerInfo.getFiscal());
        newOrg.setOrgType("3");
        newOrg.setIndustryType("2");
        //保存机构下基本信息
        orgService.saveOrg(newOrg);
        PtyUser ptyUser = new PtyUser();
        // Fields with matching names are copied from the registration. Flags, id, main org, status
        // and mobile are then set explicitly.
        BeanUtils.copyProperties(registerInfo, ptyUser);
        ptyUser.setIsModify("0");
        ptyUser.setIsDelete("0");
        ptyUser.setUserId(IDGenerator.id());
        ptyUser.setMainOrgid(orgId);
        if (StringUtils.isEmpty(ptyUser.getStatus())) {
            ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
        }

        ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
        ptyUser.setMobileNo(registerInfo.getUserCode());
        Integer result = ptyUserDao.insertUserInfo(ptyUser);
        if (StringUtils.isNotEmpty(ptyUser.getMainOrgid())) {
            PtyOrgUser ptyOrgUser = new PtyOrgUser();
            ptyOrgUser.setRelatId(IDGenerator.id());
            ptyOrgUser.setOrgId(orgId);
            ptyOrgUser.setUserCode(ptyUser.getUserCode());
            ptyOrgUser.setMofDivCode(ptyUser.getMofDivCode());
            ptyOrgUser.setIsMain("Y");
            ptyOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            ptyOrgUser.setFiscal(ptyUser.getFiscal());
            ptyOrgUserService.insert(ptyOrgUser);
        }
        // Default roles are granted through the role service for the new user code, year and
        // division.
        PtyRoleAuthVo ptyRoleAuthVo = new PtyRoleAuthVo();
        ptyRoleAuthVo.setCreateUserCode(registerInfo.getCreator());
        ptyRoleAuthVo.setCreateUserName(registerInfo.getCreateName());
        ptyRoleAuthVo.setFiscal(registerInfo.getFiscal());
        ptyRoleAuthVo.setMofDivCode(registerInfo.getMofDivCode());
        List<String> userCodeList = new ArrayList<>();
        userCodeList.add(registerInfo.getUserCode());
        ptyRoleAuthVo.setUserCodeList(userCodeList);
        roleService.authDefaultRole(ptyRoleAuthVo);
        //保存账户总工会信息
        MadAgencyExt ext = new MadAgencyExt();
        // The extension records the parent as both parent and under org, along with the derived
        // code, the address parts and the registering phone. The new org is a leaf.
        ext.setId(IDGenerator.id());
        ext.setParentCode(org.getOrgCode());
        ext.setParentId(registerInfo.getParentOrgId());
        ext.setParentName(org.getOrgName());
        ext.setOrgId(orgId);
        ext.setOrgCode(orgCode);
        ext.setUnderCode(org.getOrgCode());
        ext.setUnderName(org.getOrgName());
        ext.setOrgName(registerInfo.getOrgName());
        ext.setFiscal(registerInfo.getFiscal());
        ext.setProvinceCode(registerInfo.getProvinceCode());
        ext.setProvinceName(registerInfo.getProvinceName());
        ext.setCityCode(registerInfo.getCityCode());
        ext.setCityName(registerInfo.getCityName());
        ext.setCountyCode(registerInfo.getCountyCode());
        ext.setCountyName(registerInfo.getCountyName());
        ext.setStreetCode(registerInfo.getStreetCode());
        ext.setStreetName(registerInfo.getStreetName());
        ext.setDetailAddress(registerInfo.getDetailAddress());
        ext.setRegisterMobile(registerInfo.getUserCode());
        ext.setIsLeaf("Y");
        //总工会基本单位
        if (!StringUtil.isEmpty(registerInfo.getCheckQsy()) && registerInfo.getCheckQsy()){
            // With checkQsy the new org gets character code 0, the code the mobile rules treat as
            // allowing a shared number. Otherwise it gets 4, the code used when deriving org codes
            // from the last child.
            ext.setOrgLuType("3");
            ext.setCharacterCode("0");
            ext.setCharacterName("总工会（本级）");
        }else {
            //当前注册单位，默认为基层工会
            ext.setCharacterCode("4");
            ext.setCharacterName("基层工会");
        }
        CheckMsg msg = madAgencyExtService.insert(ext);
        //更新父节点为非叶子节点
        MadAgencyExt madAgencyParent = new MadAgencyExt();
        madAgencyParent.setOrgId(registerInfo.getParentOrgId());
        madAgencyParent.setFiscal(registerInfo.getFiscal());
        // The parent's first extension for the year has its roles updated through
        // updateRoleByIsLeaf with the two role codes and is then marked N. With no extension the
        // parent is left untouched.
        List<MadAgencyExt> select = madAgencyExtService.select(madAgencyParent);
        if (StringUtil.isNotEmpty(select) && select.size() > 0) {
            //1、更新父节点角色
            MadAgencyExt madAgencyExtUpdate = select.get(0);
            madAgencyExtService.updateRoleByIsLeaf(madAgencyExtUpdate, "budget_fill_in", "budget_fill_system");
            //2、更新父节点为非叶子节点
            madAgencyExtUpdate.setIsLeaf("N");
            madAgencyExtService.update(madAgencyExtUpdate);
        }

        // The insert message is logged at error level whatever it says, and msg must be non-null.
        log.error(msg.getMsgInfo());
        return result > 0;
    }

    /**
     * Lock shared by every register call on this instance.
     */
    Object mLock = new Object();

    /**
     * The lock is held until transactionTemplate.execute returns, commit included, so two
     * registrations on this instance never interleave their uniqueness checks and inserts.
     */
    public Boolean register(RegisterInfo registerInfo) {
        synchronized (mLock) {
            return transactionTemplate.execute(status -> this.registerLock(registerInfo));
        }
    }

    /**
     * SMS login on the web, where the decoded user name is a phone number. The fixed password
     * meets decryptLoginInfo's non-empty rule, and login then runs with checkPassword false.
     */
    public LoginInfo smslogin(RequestInfo requestInfo) {
        requestInfo.setPassword("123456");
        decryptLoginInfo(requestInfo);
        // The code must be cached under <phone>_login, and the typed code is lower-cased before
        // comparing.
        String cacheKey = requestInfo.getUsername() + mobileCaptchaCacheKeyLogin;
        String verifyCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? ""
                : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
        if (StringUtil.isEmpty(verifyCode)) {
            LOGGER.error("=====>登录信息校验,验证码过期! 用户名:[{}]", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
        }
        log.info("----->校验验证码:KEY:[{}]", requestInfo.getUsername());
        Boolean verify = Boolean.FALSE;
        if (StringUtils.isNotEmpty(requestInfo.getUsername()) &&
                StringUtils.isNotEmpty(requestInfo.getVerificationCode()) &&
                verifyCode != null &&
                StringUtils.equals(requestInfo.getVerificationCode().toLowerCase(), verifyCode)) {
            verify = Boolean.TRUE;
        }
        if (verify) {
            // The phone is mapped to a user code, first plain and then encrypted. When no user has
            // that phone, the phone itself stays as the user name.
            String userCode = getUserCodeByMobileNo(requestInfo.getUsername());
            if (StringUtil.isNotEmpty(userCode)) {
                requestInfo.setUsername(userCode);
            }
            return buildLoginInfo(requestInfo, Boolean.FALSE);
        }
        throw new AuthorityException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
    }

    /**
     * App version of smslogin. After the code matches, it also binds any dingtalk, wechat or weapp
     * identifiers to the user found by code, with no division on the update.
     */
    public AppLoginInfo smsAppLogin(RequestInfo requestInfo) {
        requestInfo.setDevType("app");
        requestInfo.setPassword("123456");
        this.decryptLoginInfo(requestInfo);
        //获取验证码
        String cacheKey = requestInfo.getUsername() + mobileCaptchaCacheKeyLogin;
        String verifyCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? "" : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
        if (StringUtil.isEmpty(verifyCode)) {
            LOGGER.error("=====>登录信息校验,验证码过期! 用户名:[{}]", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
        }
        log.info("----->校验验证码:KEY:[{}]", requestInfo.getUsername());
        Boolean verify = false;
        if (StringUtils.isNotEmpty(requestInfo.getUsername()) && StringUtils.isNotEmpty(requestInfo.getVerificationCode()) && verifyCode != null &&
                StringUtils.equals(requestInfo.getVerificationCode().toLowerCase(), verifyCode)) {
            verify = true;
        }

        if (verify) {
            String userCode = this.getUserCodeByMobileNo(requestInfo.getUsername());
            if (StringUtil.isNotEmpty(userCode))
                requestInfo.setUsername(userCode);

            // 将授权码更新到用户信息
            boolean dingtalkFlag = Objects.nonNull(requestInfo.getDingtalkCode());
            boolean wechatFlag = Objects.nonNull(requestInfo.getWechatCode());
            boolean weappFlag = Objects.nonNull(requestInfo.getWeappCode());
            if (dingtalkFlag || wechatFlag|| weappFlag) {
                PtyUser ptyUser = new PtyUser();
                if (dingtalkFlag) {
                    String userFlag = dingTalkService.getUserFlag(proxyPath, requestInfo.getDingtalkCode());
                    ptyUser.setDingtalkCode(userFlag);
                }
                if (wechatFlag) {
                    Wechat wechat = wechatService.getUserFlag(requestInfo.getWechatCode());
                    // openId用作唯一标识
                    ptyUser.setWechatOpenId(wechat.getOpenId());
                    // 长期凭证刷新令牌
                    ptyUser.setRefreshToken(wechat.getRefreshToken());
                }
                if (weappFlag) {
                    Weapp weapp = weAppService.jscode2session(requestInfo.getWeappCode());
                    // openId用作唯一标识
                    ptyUser.setWeappOpenId(weapp.getOpenId());
                }
                ptyUser.setUserCode(requestInfo.getUsername());
                ptyUserDao.updateUserInfo(ptyUser);
            }
            return buildAppLoginInfo(requestInfo, Boolean.FALSE);
        }
        throw new AuthorityException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
    }

    /**
     * Sends a 6-digit code drawn from 1–9 and caches it only if the SMS service reports success.
     * isLogin 1 keys it as <phone>_login and anything else as <phone>_register. An unexpired code
     * under the key throws CAPTCHA_USED.
     */
    public Boolean sendSmsCaptcha(String mobilePhone, Integer isLogin, RequestInfo requestInfo) {
        // With SMS captcha login on, the password is checked first through getUser, so wrong
        // passwords count toward the lock limit here as well. requestInfo's username must be
        // plain, not Base64.
        if (checkSmsCaptcha && requestInfo != null) {
            getUser(requestInfo, Boolean.TRUE);
        }

        String cacheKey = mobilePhone + mobileCaptchaCacheKeyRegister;
        if (isLogin != null && isLogin == 1) {//登陆,区分是否注册
            cacheKey = mobilePhone + mobileCaptchaCacheKeyLogin;
        }
        String existCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? "" : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
        if (StringUtil.isNotEmpty(existCode)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_USED);
        }
        String verifyCode = VerifyCodeUtil.generateVerifyCode(6, "123456789");
        log.info("----->生成验证码:KEY:[{}]", cacheKey);
        SmsParam param = SmsParam.create();
        // client defaults to a dash and is added again from the SMS_LOGIN_TIP_NAME option when
        // that is non-empty. duration is 5, and action depends on isLogin.
        param.addTempParam("client", "-");
        PaOption option = new PaOption();
        option.setOptCode("SMS_LOGIN_TIP_NAME");
        String optValue = paOptionService.selectOptValue(option);
        if (StringUtil.isNotEmpty(optValue)) {
            param.addTempParam("client", optValue);
        }
        param.addTempParam("duration", "5");
        param.addTempParam("action", "注册");
        if (isLogin != null && isLogin == 1) {//登陆,区分是否注册
            param.addTempParam("action", "登陆");
        }
        param.addTempParam("verifyCode", verifyCode).tempId(loginSmsTemplate);
        boolean result = smsService.sendverifyCode(param, mobilePhone);
        if (result) {
            cacheManager.getCache(mobileCaptchaCacheKey).put(cacheKey, verifyCode);
        }
        // The recorded text is assembled from the template values, the code included.
        if(smsRecord){
            String sendContent = "[" + param.getTempParam("client") + "]验证码：" + param.getTempParam("verifyCode") +
                    "（" + param.getTempParam("duration") + "分钟内有效）。该验证码用于" + param.getTempParam("action")
                    + "系统账号，请勿泄露该验证码。";
            this.SMSStatistics(result, mobilePhone, isLogin, sendContent, requestInfo);
        }
       return result;
    }

    /**
     * Stores successful sends only. For login sends (isLogin 1), the first user matching the
     * phone, plus user code and fiscal when a request is given, supplies user code, name, IP and
     * agency; other sends are stored without a user.
     */
    public void SMSStatistics(boolean result, String mobilePhone, Integer isLogin, String sendContent, RequestInfo requestInfo){
        //存入数据库
        if (result) {
            PtyUserSmsRecord sms = new PtyUserSmsRecord();
            Date date = new Date();
            SimpleDateFormat f = new SimpleDateFormat("yyyy");
            sms.setId(StringUtil.getUUID());
            sms.setMobilePhone(mobilePhone);
            // fiscal is the current calendar year, taken as yyyy of the send time.
            sms.setFiscal(Integer.parseInt(f.format(date)));
            sms.setCreatedTime(StringUtil.dateToStrLong(date));
            sms.setIsLogin(isLogin);
            sms.setVer(1);
            sms.setSendContent(sendContent );
            if(isLogin != null && isLogin == 1){
                PtyUser user = new PtyUser();
                if(!StringUtil.isEmpty(requestInfo)){
                    user.setUserCode(requestInfo.getUsername());
                    user.setFiscal(requestInfo.getFiscal());
                }
                user.setMobileNo(mobilePhone);
                List<PtyUser> userList = ptyUserDao.select(user);
                if(StringUtil.isNotEmpty(userList) && userList.size() > 0){
                    sms.setUserCode(userList.get(0).getUserCode());
                    sms.setUserName(userList.get(0).getUserName());
                    sms.setIp(userList.get(0).getIpAddress());
                    sms.setAgyCode(userList.get(0).getMainOrgCode());
                    sms.setAdmCode(null);
                    sms.setCreateUser(userList.get(0).getUserCode());
                }

            }
            if(!StringUtil.isEmpty(sms)){
                ptyUserDao.insertSmsRecord(sms);
            }

        }
    }

    public List<PtyUser> selectUserByUserCodes(List<String> list) {
        return this.selectUserByUserCodes(list, null);
    }

    public List<PtyUser> selectUserByUserCodes(List<String> list, String mofDivCode) {
        return ptyUserDao.selectByUserCodes(list, mofDivCode);
    }

    public Object getColumeValueByCondition(String columeNameD, String columeNameC, String condition) {
        return ptyUserDao.getColumeValueByCondition(columeNameD, columeNameC, condition);
    }

    /**
     * Tries the phone as given, then its encrypted form, so rows stored either way are found.
     */
    public String getUserCodeByMobileNo(String mobileNo) {
        String userCode = ptyUserDao.getUserCodeByMobile(mobileNo);
        if (StringUtils.isEmpty(userCode)) {
            userCode = ptyUserDao.getUserCodeByMobile(MybatisEncUtil.encString(mobileNo));
        }
        return userCode;
    }

    /**
     * The user code goes in as the party code.
     */
    public List<String> getUserRolesByUserCode(String partyCode, Integer fiscal) {
        PtyAuthParty ptyAuthParty = new PtyAuthParty();
        ptyAuthParty.setPartyCode(partyCode);
        ptyAuthParty.setFiscal(fiscal);
        return ptyAuthPartyDao.getUserRolesByUserCode(ptyAuthParty);
    }

    public List<String> getUserRolesByUserCode(PtyAuthParty ptyAuthParty) {
        return ptyAuthPartyDao.getUserRolesByUserCode(ptyAuthParty);
    }

    @Override
    public List<PtyUser> select(PtyUser ptyUser) {
        return ptyUserDao.select(ptyUser);
    }

    public String passwdModityTime(String userCode, String mofDivCode) {
        return ptyUserDao.passwdModifyTime(userCode, mofDivCode);
    }

    /**
     * Returns a reminder or null. No stored modify time gives a prompt to change the password.
     * Example with passwdPeriod 10: modified on day D at 09:00, now D+10 09:01 gives the reminder,
     * while D+10 08:59 gives null. The stored time must match yyyy-MM-dd HH:mm:ss, or parsing
     * throws.
     */
    public String securityCheck(String userCode, String mofDivCode) {
        String msg = null;
        if (this.passwdPeriod > 0) {
            String passwdModityTime = ptyUserDao.passwdModifyTime(userCode, mofDivCode);
            if (StringUtil.isEmpty(passwdModityTime)) {
                msg = "请您及时修改密码";
            } else {
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                LocalDateTime modifyDateTime = LocalDateTime.parse(passwdModityTime, dtf);
                if (modifyDateTime.plusDays(this.passwdPeriod).isBefore(LocalDateTime.now())) {
                    msg = "您已经" + passwdPeriod + "天没有修改密码，请及时修改";
                }
            }

        }
        return msg;
    }

    /**
     * First step of zgh login: check the name's format, find the user, verify the password, then
     * send a login code to the stored phone. Returns the code of SMS_SUCCESS or SMS_FAIL.
     */
    public String zghLoginCaptcha(RequestInfo requestInfo) throws AuthorityException {
        //1.解密 requestInfo，并查询用户信息
        this.decryptLoginInfo(requestInfo.getUsername(), requestInfo.getPassword());
        PtyUser ptyUser = this.selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }

        // 2. 校验密码
        if (!this.validatePassword(requestInfo, ptyUser, true)) {
            LOGGER.error("=====>密码不匹配,用户{}", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_PASSWORD);
        }

        //3. 获取用户手机号
        String mobileNo = ptyUser.getMobileNo();
        if (StringUtil.isEmpty(mobileNo)) {
            throw new AuthorityException(SecurityStatusEnum.NO_MOBILE_NO);
        }

        //4. 根据手机号发送验证码
        Boolean sent = this.sendSmsCaptcha(mobileNo, 1, requestInfo);
        // sendSmsCaptcha with isLogin 1 keys the code as <phone>_login, which is where zghLogin
        // reads it.
        if (!sent) {
            return SecurityStatusEnum.SMS_FAIL.getCode();
        }
        return SecurityStatusEnum.SMS_SUCCESS.getCode();
    }

    /**
     * Second step of zgh login. The code cached for the user's stored phone must match, compared
     * case-insensitively, and then the full login runs with the password checked again.
     * verificationCode must be non-null.
     */
    public LoginInfo zghLogin(RequestInfo requestInfo) throws AuthorityException {
        //1.解密 requestInfo，并查询用户信息
        this.decryptLoginInfo(requestInfo.getUsername(), requestInfo.getPassword());
        PtyUser ptyUser = this.selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }

        //2.判断验证码是否过期
        String cacheKey = ptyUser.getMobileNo() + mobileCaptchaCacheKeyLogin;
        String verifyCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? "" : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
        if (StringUtil.isEmpty(verifyCode)) {
            LOGGER.error("=====>登录信息校验,验证码过期! 用户名:[{}]", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_EXPIRED);
        }
        //3. 对比验证码和用户输入的验证码是否一致，不一致提示错误
        if (!verifyCode.toUpperCase().equals(requestInfo.getVerificationCode().toUpperCase())) {
            LOGGER.error("====>用户{},验证码不正确", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
        }
        //4. 匹配成功，登陆
        LoginInfo loginInfo = this.buildLoginInfo(requestInfo);
        return loginInfo;
    }

    /**
     * Changes the user's phone after code and password checks, applying the six-holder rule when
     * the new number is already in use.
     */
    public Boolean updateMobile(RequestInfo requestInfo) throws AuthorityException {

        this.decryptLoginInfo(requestInfo.getUsername(), requestInfo.getPassword());
        if (StringUtil.isEmpty(requestInfo.getMobileNo())) {
            throw new AuthorityException(SecurityStatusEnum.MOBILE_BLANK);
        }

        //1.判断验证码是否过期
        String cacheKey = requestInfo.getMobileNo() + mobileCaptchaCacheKeyUpdate;
        String verifyCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? "" : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
        if (StringUtil.isEmpty(verifyCode)) {
            LOGGER.error("=====>登录信息校验,验证码过期! 用户名:[{}]", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_EXPIRED);
        }
        //2. 对比验证码和用户输入的验证码是否一致，不一致提示错误
        String verificationCode = requestInfo.getVerificationCode();
        // An exact comparison, unlike the case-insensitive login checks.
        if (!verifyCode.equals(verificationCode)) {
            LOGGER.error("====>用户{},验证码不正确", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
        }
        //3. 根据用户名查询用户信息
        PtyUser ptyUser = this.selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (ptyUser == null) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }
        if (!this.validatePassword(requestInfo, ptyUser, true)) {
            LOGGER.error("=====>密码不匹配,用户{}", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }

        //4. 判断该手机号注册人数是否达到上限
        Integer registerCount = ptyUserDao.mobileOnly(requestInfo.getMobileNo());
        // An org whose extension has a character code other than 0 rejects any reuse. Code 0, or
        // no extension, allows reuse until six users hold the number.
        if (!StringUtil.isEmpty(registerCount) && registerCount > 0) {
            if (StringUtil.isEmpty(ptyUser.getMainOrgid())) {
                LOGGER.error("====>用户{},机构为空", requestInfo.getUsername());
                throw new AuthorityException(SecurityStatusEnum.ORG_BLANK);
            }

            //5. 判断该手机号是否已被注册
            MadAgencyExt madAgencyExt = new MadAgencyExt();
            madAgencyExt.setFiscal(requestInfo.getFiscal());
            madAgencyExt.setOrgId(ptyUser.getMainOrgid());
            List<MadAgencyExt> madAgencyExtList = madAgencyExtService.select(madAgencyExt);
            if (!StringUtil.isEmpty(madAgencyExtList) && madAgencyExtList.size() > 0) {
                if (!"0".equals(madAgencyExtList.get(0).getCharacterCode())) {
                    LOGGER.error("====>用户{},手机号已被注册", requestInfo.getUsername());
                    throw new AuthorityException(SecurityStatusEnum.MOBILE_REGISTERED);
                }
            }
            if (registerCount >= 6) {
                LOGGER.error("====>用户{},一个手机号最多注册六个用户", requestInfo.getUsername());
                throw new AuthorityException(SecurityStatusEnum.MOBILE_REGISTERED_COUNT);
            }
        }


        //6. 修改手机号
        ptyUser.setMobileNo(requestInfo.getMobileNo());
        ptyUser.setLastModifyTime(StringUtil.dateToStrLong(new Date()));
        Integer integer = ptyUserDao.updateUserById(ptyUser);
        if (integer > 0) return true;
        return false;
    }

    /**
     * Sends a code to the new number for changing the phone, after user and password checks. An
     * unexpired code under <newPhone>_update throws CAPTCHA_USED.
     */
    public Boolean zghUpdateMobileCaptcha(RequestInfo requestInfo) throws AuthorityException {
        //1.解密 requestInfo，并查询用户信息
        this.decryptLoginInfo(requestInfo.getUsername(), requestInfo.getPassword());
        PtyUser ptyUser = this.selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }

        // 2. 校验密码
        if (!this.validatePassword(requestInfo, ptyUser, true)) {
            LOGGER.error("=====>密码不匹配,用户{}", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }

        //3. 判断手机号是否为空
        if (StringUtil.isEmpty(requestInfo.getMobileNo())) {
            throw new AuthorityException(SecurityStatusEnum.MOBILE_BLANK);
        }

        //4. 判断验证码是否已发送
        String cacheKey = requestInfo.getMobileNo() + mobileCaptchaCacheKeyUpdate;
        Cache.ValueWrapper valueWrapper = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey);
        if (!StringUtil.isEmpty(valueWrapper)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_USED);
        }
        // The duration text "1" goes into the message, and sendSmsCaptcha checks the key again
        // before sending.
        return this.sendSmsCaptcha(requestInfo.getMobileNo(), "1", "修改手机号", mobileCaptchaCacheKey, mobileCaptchaCacheKeyUpdate, requestInfo);

    }

    /**
     * Sends a password-reset code. The fixed password only serves the format check. When the user
     * has a stored phone, the request's phone must equal it; a user without one may receive the
     * code on any number.
     */
    public Boolean zghModifyPasswordCaptcha(RequestInfo requestInfo) throws AuthorityException {
        //1.用户验证
        this.decryptLoginInfo(requestInfo.getUsername(), "123456");
        if (StringUtil.isEmpty(requestInfo.getMobileNo())) {
            throw new AuthorityException(SecurityStatusEnum.MOBILE_BLANK);
        }
        PtyUser ptyUser = this.selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }
        if (StringUtil.isNotEmpty(ptyUser.getMobileNo()) && !requestInfo.getMobileNo().equals(ptyUser.getMobileNo())) {
            throw new AuthorityException(SecurityStatusEnum.USER_MOBILE_NOT_MATCH);
        }

        //2. 判断验证码是否已发送
        String captcha = this.getCaptcha(requestInfo.getMobileNo(), mobileCaptchaCacheKey, mobileCaptchaCacheKeyUpdatePwd);
        if (StringUtil.isNotEmpty(captcha)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_USED);
        }

        //3. 发送验证码
        return this.sendSmsCaptcha(requestInfo.getMobileNo(), "1", "修改密码", mobileCaptchaCacheKey, mobileCaptchaCacheKeyUpdatePwd, requestInfo);
    }

    /**
     * Shared source of reset-key bytes for zghModifyPasswordCheck.
     */
    private static final SecureRandom RESET_KEY_RANDOM = new SecureRandom();

    /**
     * Finds the user and stores the request's password through updatePasswordUse, returning
     * whether a row changed. zghFindPassword calls it after checking a reset key.
     */
    @Override
    public Boolean zghModifyPassword(RequestInfo requestInfo) throws AuthorityException {

        decryptLoginInfo(requestInfo.getUsername(),"123456");
        PtyUser ptyUser = selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }
        ptyUser.setPassword(requestInfo.getPassword());
        Integer integer = ptyUserDao.updatePasswordUse(ptyUser);
        if(integer>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * End of the reset flow. The key id is the MD5 hex of user name + phone + HSW, the same
     * formula zghModifyPasswordCheck uses when caching the key. The key must equal the cached
     * value and is evicted before the password changes, so each key works once.
     */
    @Override
    public Boolean zghFindPassword(RequestInfo requestInfo) throws AuthorityException {
        if(StringUtil.isEmpty(requestInfo.getKey())){
            throw new AuthorityException(SecurityStatusEnum.NO_VERIFYKEY);
        }
        String resetKeyId = DigestUtils.md5Hex(requestInfo.getUsername()+requestInfo.getMobileNo()+"HSW");
        String checkey = getCaptcha(resetKeyId, mobileCaptchaCacheKey, "_updatePwdKey");
        if(StringUtil.isEmpty(checkey) || !requestInfo.getKey().equals(checkey)){
            throw new AuthorityException(SecurityStatusEnum.NO_VERIFYKEY);
        }
        cacheManager.getCache(mobileCaptchaCacheKey).evict(resetKeyId + "_updatePwdKey");
        return zghModifyPassword(requestInfo);
    }

    /**
     * Checks the reset code for the user's phone, binds the phone to a user without one when the
     * reuse rules allow, and returns a new reset key for zghFindPassword.
     */
    @Override
    public Map<String, Object> zghModifyPasswordCheck(RequestInfo requestInfo) throws AuthorityException {
        decryptLoginInfo(requestInfo.getUsername(),"123456");
        if(StringUtil.isEmpty(requestInfo.getMobileNo())){
            throw new AuthorityException(SecurityStatusEnum.MOBILE_BLANK);
        }
        PtyUser ptyUser = selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());

        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }
        if(StringUtil.isNotEmpty(ptyUser.getMobileNo()) && !requestInfo.getMobileNo().equals(ptyUser.getMobileNo())){
            throw new AuthorityException(SecurityStatusEnum.USER_MOBILE_NOT_MATCH);
        }
        String captcha = getCaptcha(requestInfo.getMobileNo(), mobileCaptchaCacheKey, mobileCaptchaCacheKeyUpdatePwd);
        if (StringUtil.isEmpty(captcha)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_EXPIRED);
        }
        // An exact comparison; a mismatch throws GRAPH_CAPTCHA_FAIL.
        if (!captcha.equals(requestInfo.getVerificationCode())) {
            throw new AuthorityException(SecurityStatusEnum.GRAPH_CAPTCHA_FAIL);
        }
        // Binding happens only for users with no stored phone. When the rules refuse the binding
        // nothing is written, and the key is still issued.
        if(StringUtil.isEmpty(ptyUser.getMobileNo())){
            //看看手机号是否被注册
            Integer registerCount = ptyUserDao.mobileOnly(requestInfo.getMobileNo());
            if(StringUtil.isEmpty(registerCount) || registerCount<=0){
                //如果没有就直接添加
                ptyUser.setMobileNo(requestInfo.getMobileNo());
                ptyUser.setLastModifyTime(StringUtil.dateToStrLong(new Date()));
                ptyUserDao.updateUserById(ptyUser);
            }else{
                //是否是单位级单位
                if(!StringUtil.isEmpty(ptyUser.getMainOrgid())){
                    MadAgencyExt madAgencyExt = new MadAgencyExt();
                    madAgencyExt.setFiscal(requestInfo.getFiscal());
                    madAgencyExt.setOrgId(ptyUser.getMainOrgid());
                    List<MadAgencyExt> madAgencyExtList = madAgencyExtService.select(madAgencyExt);
                    if(!StringUtil.isEmpty(madAgencyExtList) && madAgencyExtList.size()>0){
                        //不存在单位级单位并且注册数小于6时也可绑定
                        if("0".equals(madAgencyExtList.get(0).getCharacterCode()) && registerCount<6){
                            ptyUser.setMobileNo(requestInfo.getMobileNo());
                            ptyUser.setLastModifyTime(StringUtil.dateToStrLong(new Date()));
                            ptyUserDao.updateUserById(ptyUser);
                        }
                    }
                }
            }
        }
        Map<String,Object> resultMap = new HashMap<>();
        // 16 random bytes, hex-encoded, give a 32-character key, cached under
        // <keyId>_updatePwdKey.
        byte[] keyBytes = new byte[16];
        RESET_KEY_RANDOM.nextBytes(keyBytes);
        String resetKey = Hex.encodeHexString(keyBytes);
        String resetKeyId = DigestUtils.md5Hex(requestInfo.getUsername()+requestInfo.getMobileNo()+"HSW");
        cacheManager.getCache(mobileCaptchaCacheKey).put(resetKeyId + "_updatePwdKey", resetKey);
        resultMap.put("key",resetKey);

        return resultMap;
    }

    //校验token是否有效
    @Override
    public Boolean checkToken(String token) throws CheckTokenException {

        // Returns true once JwtUtil.checkToken returns. Any CheckTokenException it throws reaches
        // the caller.
        JwtUtil.checkToken("", token, 100, 100);
        return true;
    }

    @Override
    @SneakyThrows
    public String generateToken() {
        return JwtUtil.generateApiPrivateToken();
    }

    @Override
    public Integer userCount() {

        // Counts users with NORMAL status.
        PtyUser query = new PtyUser();
        query.setStatus(PtyUserStatusEnum.NORMAL.getCode());
        return ptyUserDao.count(query);
    }

    @Override
    public List<PtyAuthResource> listUserResource(PtyUserQo ptyUserQo) {

        List<PtyAuthResource> roleResourceList = new ArrayList<>();
        try {

            // The trans date is 1 January of the fiscal year, so roles are read for that year with
            // no division set. Any failure, including a user with no roles, is logged and an empty
            // list returned.
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.setTransLocalDate(LocalDate.ofYearDay(ptyUserQo.getFiscal(), 1));
            List<PtyRole> roleList = getRoleAndAuthority(ptyUserQo.getUserCode(), requestInfo);
            roleResourceList = ptyAppMenuService.getRoleResourceList(ptyUserQo.getAppId(), ptyUserQo.getFuncCode(), opTypeShow, roleList);

        } catch (Exception e) {
            log.error("-----> 资源查询异常:{}", e.getMessage());
        }

        return roleResourceList;
    }

    @Override
    public Boolean checkDefPwd(RequestInfo requestInfo) throws AuthorityException {

        if (StringUtil.isEmpty(requestInfo.getUsername())) {
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }
        PtyUser ptyUser = selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }


        // True when the stored password equals either fixed value. The first is the value
        // zghSaveUser writes for new users.
        if ("e1eaefff2b0db057ead93db2a5259b52".equals(ptyUser.getPassword()) || "bad00d6be9ddab9bc32789d1c1199494".equals(ptyUser.getPassword())) {
            return true;
        }

        return false;
    }

    /**
     * General SMS sender. The key is mobile + cacheSuffix in the cache named cacheType, and
     * expireTime only fills the message's duration text. The code is cached only after a
     * successful send, and records pass isLogin 0, so no user lookup happens.
     */
    @Override
    public Boolean sendSmsCaptcha(String mobilePhone, String expireTime, String usedType, String cacheType, String cacheSuffix, RequestInfo requestInfo) throws AuthorityException {

        String cacheKey = mobilePhone + cacheSuffix;

        String existCode = cacheManager.getCache(cacheType).get(cacheKey) == null ? "" : (String) (cacheManager.getCache(cacheType).get(cacheKey).get());
        if (StringUtil.isNotEmpty(existCode)) {
            throw new AuthenticationException(SecurityStatusEnum.CAPTCHA_USED);
        }

        String verifyCode = VerifyCodeUtil.generateVerifyCode(6, "123456789");
        log.info("----->生成验证码:KEY:[{}]", cacheKey);

        SmsParam param = SmsParam.create();


        param.addTempParam("client", "-");
        PaOption option = new PaOption();
        option.setOptCode("SMS_LOGIN_TIP_NAME");
        String optValue = paOptionService.selectOptValue(option);
        if (StringUtil.isNotEmpty(optValue)) {
            param.addTempParam("client", optValue);
        }
        param.addTempParam("duration", expireTime);
        param.addTempParam("action", usedType);
        param.addTempParam("verifyCode", verifyCode).tempId(loginSmsTemplate);

        boolean result = smsService.sendverifyCode(param, mobilePhone);
        if (result) {
            cacheManager.getCache(cacheType).put(cacheKey, verifyCode);
        }
        //短信记录
        if (smsRecord) {
            StringBuffer sb = new StringBuffer();
            String sendContent = sb.append("手机号").append(mobilePhone).append("于").append(StringUtil.dateToStrLong(new Date())).append("因").append(usedType).append("发送验证码：").append(verifyCode).toString();
            SMSStatistics(result, mobilePhone, 0, sendContent, requestInfo);
        }

        return result;
    }

    /**
     * Returns an empty string when nothing is cached.
     */
    private String getCaptcha(String mobileNo, String cacheType, String cacheSuffix) {

        String cacheKey = mobileNo + cacheSuffix;
        String captchaCode = cacheManager.getCache(cacheType).get(cacheKey) == null ? "" : (String) (cacheManager.getCache(cacheType).get(cacheKey).get());
        return captchaCode;
    }

    /**
     * 自行构造requestInfo 信息到解密层
     * @param username
     * @param password
     */
    private void decryptLoginInfo(String username, String password){
        // Encodes the plain name and decodes it again on a throwaway request. Only the name format
        // is checked, and the caller's requestInfo keeps its plain name.
        RequestInfo requestInfo = new RequestInfo();
        String s = null;
        try {
            s = Base64.getEncoder().encodeToString(username.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthorityException(SecurityStatusEnum.INVALID_ACCOUNT);
        }
        requestInfo.setUsername(s);
        requestInfo.setPassword(password);
        decryptLoginInfo(requestInfo);
    }

    /**
     * Derives the next code after the last child: its last four digits plus one, zero-padded to
     * four, after the same prefix. Example: 1101005 becomes 1101006; with suffix 0001 the inner
     * test also holds, giving 0002. 1109999 gives 11010000, one digit longer. The last code needs
     * at least four characters and a numeric suffix.
     */
    private String cutOutCode(String orgCode,MadAgencyExt lastChild) {
        if(null != lastChild && StringUtil.isNotEmpty(lastChild.getOrgCode())){
            String lastCode = lastChild.getOrgCode();
            String lastCodeSuffix = lastCode.substring(lastCode.length() - 4,lastCode.length());
            String lastCodePrefix = lastCode.substring(0,lastCode.length() - 4);
            if(!"0001".equals(lastCodeSuffix)){
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            }else{
                if(!"1000".equals(lastCodeSuffix)){
                    Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                    orgCode = lastCodePrefix + getCode(lastNewCode.toString());
                }
            }
        }
        return orgCode ;
    }

    /**
     * Left-pads with zeros to four characters, so 7 becomes 0007 and 12345 stays as it is.
     */
    private String getCode(String code){
        if(StringUtil.isEmpty(code)){
            return code;
        }
        int length = code.length();
        if(length>=4){
            return code;
        }else{
            for(int i = 0;i < (4-length); i++){
                code = "0"+code;
            }
        }

        return code;
    }

    /**
     * Builds export data for users. The page size is set to the user count for the fiscal and
     * division, so one page can cover them. Rows get status text, and orgs and roles as code/name
     * lines joined by CRLF.
     */
    @Override
    public Map<String, Object> dealUserExcel(String conditionHead, String orgId, String userName, String userCode,
                                             Integer fiscal, String mofDivCode) {
        Map<String, Object> map = new HashMap<>();

        PtyUserQo ptyUserQo = new PtyUserQo();
        ptyUserQo.setOrgId(orgId);
        ptyUserQo.setUserName(userName);
        ptyUserQo.setUserCode(userCode);
        ptyUserQo.setMofDivCode(mofDivCode);
        fiscal = Objects.isNull(fiscal)?DateUtil.getCurYear():fiscal;
        ptyUserQo.setFiscal(fiscal);
        PtyUser ptyUser = new PtyUser();
        ptyUser.setFiscal(fiscal);
        ptyUser.setMofDivCode(mofDivCode);
        int usersCount = ptyUserDao.count(ptyUser);
        ptyUserQo.setPageSize(usersCount);

        PageResult<PtyUserVo> ptyUserVoPageResult = userPage(ptyUserQo);

        List<PtyUserVo> ptyUserVos = ptyUserVoPageResult.getResult();
        List<ExcelForUser> excelForUsers = new ArrayList<>();
        ptyUserVos.forEach(user -> {
            ExcelForUser excelForUser = new ExcelForUser();
            BeanUtils.copyProperties(user, excelForUser);
            excelForUser.setStatus(ExcelForUser.transStatus(excelForUser.getStatus()));

            List<PtyOrgUser> ptyOrgUserList = user.getPtyOrgUserList();
            if (CollectionUtils.isEmpty(ptyOrgUserList)) {
                excelForUser.setForOrg("");
            } else {
                StringBuilder orgsText = new StringBuilder();
                ptyOrgUserList.forEach(org -> {
                    orgsText.append(org.getOrgCode());
                    orgsText.append("/");
                    orgsText.append(org.getOrgName());
                    orgsText.append("\r\n");
                });
                excelForUser.setForOrg(orgsText.toString());
            }

            List<PtyRoleVo> ptyRoleVoList = user.getPtyRoleVoList();
            if (CollectionUtils.isEmpty(ptyRoleVoList)) {
                excelForUser.setForRole("");
            } else {
                StringBuilder rolesText = new StringBuilder();
                ptyRoleVoList.forEach(role -> {
                    rolesText.append(role.getRoleCode());
                    rolesText.append("/");
                    rolesText.append(role.getRoleName());
                    rolesText.append("\r\n");
                });
                excelForUser.setForRole(rolesText.toString());
            }

            excelForUsers.add(excelForUser);
        });
        map.put("data", excelForUsers);

        //设置报表表头动态列
        StringBuilder sb = new StringBuilder();
        // The conditionHead argument is replaced by text built from the filters, with 所有 for each
        // empty one. When orgId is given, it must name an existing org.
        sb.append("组织机构：");
        if (StringUtil.isNotEmpty(orgId)) {
            PtyOrg ptyOrg = orgService.selectByOrgId(orgId);
            sb.append(ptyOrg.getOrgCode());
        } else {
            sb.append("所有");
        }
        sb.append(",用户名：");
        if (StringUtil.isNotEmpty(userName)) {
            sb.append(userName);
        } else {
            sb.append("所有");
        }
        sb.append(",账号：");
        if (StringUtil.isNotEmpty(userCode)) {
            sb.append(userCode);
        } else {
            sb.append("所有");
        }
        conditionHead = sb.toString();

        // Two-level header: the condition text sits in the first row above five columns for user
        // name, account, org, role and status.
        List<List<String>> headList = new ArrayList<>();

        List<String> head0 = new ArrayList<>();
        head0.add(conditionHead);
        head0.add("用户名称");
        List<String> head1 = new ArrayList<>();
        head1.add(conditionHead);
        head1.add("用户账号");
        List<String> head2 = new ArrayList<>();
        head2.add(conditionHead);
        head2.add("所属机构");
        List<String> head3 = new ArrayList<>();
        head3.add(conditionHead);
        head3.add("角色");
        List<String> head4 = new ArrayList<>();
        head4.add(conditionHead);
        head4.add("状态");
        headList.add(head0);
        headList.add(head1);
        headList.add(head2);
        headList.add(head3);
        headList.add(head4);

        map.put("head", headList);
        return map;
    }

    /**
     * Returns the department of the first employee record for the fiscal and user. No record, or
     * any error, gives an empty string.
     */
    private String getUserDeptName(Integer fiscal, String userCode) {
        try {
            MadEmployee employeeCond = new MadEmployee();
            employeeCond.setFiscal(fiscal);
            employeeCond.setUserCode(userCode);

            List<MadEmployee> employees = madEmployeeService.select(employeeCond);

            if (employees.isEmpty()) {
                return "";
            }
            return employees.get(0).getDepartmentName();
        } catch (Exception ex) {
            return "";
        }
    }

    private PtyUser _selectByUserAccount(PtyUser user) {

        return ptyUserDao.selectByUsername(user);
    }

    /**
     * Checks the password, and is skipped entirely when checkPassword is false. Four forms are
     * accepted in turn: the stored value itself, its salted digest with transDate, and the stored
     * value with its first ten characters moved to the end, salted and then raw. Any exception,
     * including a stored value shorter than ten characters, returns false.
     */
    private boolean validatePassword(RequestInfo requestInfo, PtyUser ptyUser, boolean checkPassword) {
        try {

            if (!checkPassword) {
                return true;
            }

            if (StringUtils.equals("local_ca", ptyUser.getAuthMode())) {
                throw new AuthenticationException(SecurityStatusEnum.ERROR_AUTH_MODEL);
            }

            String dbPasswd = ptyUser.getPassword();
            String requestPassWd = requestInfo.getPassword();

            //未加序号加密的密码
            if (StringUtils.equals(requestPassWd, dbPasswd)) {
                return true;
            }
            //按交易日期加盐摘要后比对
            if (requestPassWd.equals(CryptUtil.saltDigest(dbPasswd, requestInfo.getTransDate()))) {
                return true;
            }
            //库中密码前10位移到末尾后再比对
            String shiftPwd = dbPasswd.substring(10) + dbPasswd.substring(0, 10);
            // Example: a stored abcdefghijklmnop shifts to klmnopabcdefghij before salting.
            if (requestPassWd.equals(CryptUtil.saltDigest(shiftPwd, requestInfo.getTransDate()))) {
                return true;
            }
            if (requestPassWd.equals(shiftPwd)) {
                return true;
            }
        } catch (Exception ex) {
            log.error("validate passwd error", ex);
            return false;
        }
        return false;
    }
}
