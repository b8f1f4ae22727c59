package com.soldanix.pa.security.service;
import com.soldanix.db.mybatis.MybatisEncUtil;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pa.security.api.IDingTalkService;
import com.soldanix.pa.security.api.IWeAppService;
import com.soldanix.pa.security.api.IWechatService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.common.util.VerifyCodeUtil;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.PtyUserSmsRecord;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.AppLoginInfo;
import com.soldanix.pa.security.entity.vo.LoginInfo;
import com.soldanix.pa.security.entity.webapp.Weapp;
import com.soldanix.pa.security.entity.webapp.Wechat;
import com.soldanix.pub.api.IPaSmsService;
import com.soldanix.pub.api.SmsParam;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 用户服务接口实现
 */
@Indexed
@Service
public class UserServiceImpl implements UserService {
    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IPaOptionService paOptionService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private PtyAuthPartyDao ptyAuthPartyDao;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAgencyExtService madAgencyExtService;

    @Autowired(required = false)
    private IPaSmsService smsService;

    /**
     * 发送短信验证码前是否校验用户
     */
    @Value("${pty.security.checkSmsCaptcha:false}")
    private Boolean checkSmsCaptcha;

    @Autowired(required = false)
    private IDingTalkService dingTalkService;
    @Autowired(required = false)
    private IWechatService wechatService;
    @Autowired(required = false)
    private IWeAppService weAppService;

    /**
     * 密码有效天数
     */
    @Value("${pty.security.passwd.passwdPeriod:10}")
    private int passwdPeriod;

    /**
     * 钉钉代理服务器地址配置
     */
    @Value("${pty.proxy.path:none}")
    private String proxyPath;

    /**
     * 是否记录发送短信信息
     */
    @Value("${pty.security.smsLogin.smsRecord:false}")
    private boolean smsRecord;

    @Value("${pty.sms.template.login.code:''}")
    private String loginSmsTemplate;

    @Value("${pty.security.login.zgh:false}")
    private boolean zghLogin;


    public AppLoginInfo smsAppLogin(RequestInfo requestInfo) {
        requestInfo.setDevType("app");
        requestInfo.setPassword("123456");
        this.decryptLoginInfo(requestInfo);
        //获取验证码
        String cacheKey = requestInfo.getUsername() + "_login";
        String verifyCode = cacheManager.getCache("mobile_captcha").get(cacheKey) == null ? "" : (String) cacheManager.getCache("mobile_captcha").get(cacheKey).get();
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

    public Boolean sendSmsCaptcha(String mobilePhone, Integer isLogin, RequestInfo requestInfo) {
        if (checkSmsCaptcha && requestInfo != null) {
            getUser(requestInfo, Boolean.TRUE);
        }

        String cacheKey = mobilePhone + "_register";
        if (isLogin != null && isLogin == 1) {//登陆,区分是否注册
            cacheKey = mobilePhone + "_login";
        }
        String existCode = cacheManager.getCache("mobile_captcha").get(cacheKey) == null ? "" : (String) cacheManager.getCache("mobile_captcha").get(cacheKey).get();
        if (StringUtil.isNotEmpty(existCode)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_USED);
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
        param.addTempParam("duration", "5");
        param.addTempParam("action", "注册");
        if (isLogin != null && isLogin == 1) {//登陆,区分是否注册
            param.addTempParam("action", "登陆");
        }
        param.addTempParam("verifyCode", verifyCode).tempId(loginSmsTemplate);
        boolean result = smsService.sendverifyCode(param, mobilePhone);
        if (result) {
            cacheManager.getCache("mobile_captcha").put(cacheKey, verifyCode);
        }
        if(smsRecord){
            String sendContent = "[" + param.getTempParam("client") + "]验证码：" + param.getTempParam("verifyCode") +
                    "（" + param.getTempParam("duration") + "分钟内有效）。该验证码用于" + param.getTempParam("action")
                    + "系统账号，请勿泄露该验证码。";
            this.SMSStatistics(result, mobilePhone, isLogin, sendContent, requestInfo);
        }
       return result;
    }

    public void SMSStatistics(boolean result, String mobilePhone, Integer isLogin, String sendContent, RequestInfo requestInfo){
        //存入数据库
        if (result) {
            PtyUserSmsRecord sms = new PtyUserSmsRecord();
            Date date = new Date();
            SimpleDateFormat f = new SimpleDateFormat("yyyy");
            sms.setId(StringUtil.getUUID());
            sms.setMobilePhone(mobilePhone);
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

    public String getUserCodeByMobileNo(String mobileNo) {
        String userCode = ptyUserDao.getUserCodeByMobile(mobileNo);
        if (StringUtils.isEmpty(userCode)) {
            userCode = ptyUserDao.getUserCodeByMobile(MybatisEncUtil.encString(mobileNo));
        }
        return userCode;
    }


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
        Boolean aBoolean = this.sendSmsCaptcha(mobileNo, 1, requestInfo);
        if (!aBoolean) {
            return SecurityStatusEnum.SMS_FAIL.getCode();
        }
        return SecurityStatusEnum.SMS_SUCCESS.getCode();
    }

    public LoginInfo zghLogin(RequestInfo requestInfo) throws AuthorityException {
        //1.解密 requestInfo，并查询用户信息
        this.decryptLoginInfo(requestInfo.getUsername(), requestInfo.getPassword());
        PtyUser ptyUser = this.selectByUserCode(requestInfo.getUsername(), requestInfo.getMofDivCode());
        if (StringUtil.isEmpty(ptyUser)) {
            throw new AuthorityException(SecurityStatusEnum.UNKNOWN_ACCOUNT);
        }

        //2.判断验证码是否过期
        String cacheKey = ptyUser.getMobileNo() + "_login";
        String verifyCode = cacheManager.getCache("mobile_captcha").get(cacheKey) == null ? "" : (String) cacheManager.getCache("mobile_captcha").get(cacheKey).get();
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

    public Boolean updateMobile(RequestInfo requestInfo) throws AuthorityException {

        this.decryptLoginInfo(requestInfo.getUsername(), requestInfo.getPassword());
        if (StringUtil.isEmpty(requestInfo.getMobileNo())) {
            throw new AuthorityException(SecurityStatusEnum.MOBILE_BLANK);
        }

        //1.判断验证码是否过期
        String cacheKey = requestInfo.getMobileNo() + "_update";
        String verifyCode = cacheManager.getCache("mobile_captcha").get(cacheKey) == null ? "" : (String) cacheManager.getCache("mobile_captcha").get(cacheKey).get();
        if (StringUtil.isEmpty(verifyCode)) {
            LOGGER.error("=====>登录信息校验,验证码过期! 用户名:[{}]", requestInfo.getUsername());
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_EXPIRED);
        }
        //2. 对比验证码和用户输入的验证码是否一致，不一致提示错误
        String verificationCode = requestInfo.getVerificationCode();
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
            if (registerCount > 6) {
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
        String catcheKey = requestInfo.getMobileNo() + "_update";
        Cache.ValueWrapper valueWrapper = cacheManager.getCache("mobile_captcha").get(catcheKey);
        if (!StringUtil.isEmpty(valueWrapper)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_USED);
        }
        return this.sendSmsCaptcha(requestInfo.getMobileNo(), "1", "修改手机号", "mobile_captcha", "_update", requestInfo);

    }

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
        String captcha = this.getCaptcha(requestInfo.getMobileNo(), "mobile_captcha", "_updatePwd");
        if (StringUtil.isNotEmpty(captcha)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_USED);
        }

        //3. 发送验证码
        return this.sendSmsCaptcha(requestInfo.getMobileNo(), "1", "修改密码", "mobile_captcha", "_updatePwd", requestInfo);
    }

}
