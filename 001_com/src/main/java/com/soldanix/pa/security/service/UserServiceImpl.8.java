package com.soldanix.pa.security.service;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pa.security.api.IPtyAppMenuService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.common.exception.AuthenticationException;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.common.util.VerifyCodeUtil;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.easyexcel.ExcelForUser;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.api.IPaSmsService;
import com.soldanix.pub.api.SmsParam;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.CheckTokenException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CryptUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.sso.common.JwtUtil;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class UserServiceImpl implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    private static final SecureRandom RESET_KEY_RANDOM = new SecureRandom();

    @Autowired
    private OrgService orgService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IPaOptionService paOptionService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadEmployeeService madEmployeeService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private IPtyAppMenuService ptyAppMenuService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAgencyExtService madAgencyExtService;

    @Autowired(required = false)
    private IPaSmsService smsService;

    @Value("${pty.security.smsLogin.smsRecord:false}")
    private boolean smsRecord;

    @Value("${pty.sms.template.login.code:''}")
    private String loginSmsTemplate;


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

    @Override
    public Boolean zghFindPassword(RequestInfo requestInfo) throws AuthorityException {
        if(StringUtil.isEmpty(requestInfo.getKey())){
            throw new AuthorityException(SecurityStatusEnum.NO_VERIFYKEY);
        }
        String resetKeyId = DigestUtils.md5Hex(requestInfo.getUsername()+requestInfo.getMobileNo()+"HSW");
        String checkey = getCaptcha(resetKeyId, "mobile_captcha", "_updatePwdKey");
        if(StringUtil.isEmpty(checkey) || !requestInfo.getKey().equals(checkey)){
            throw new AuthorityException(SecurityStatusEnum.NO_VERIFYKEY);
        }
        cacheManager.getCache("mobile_captcha").evict(resetKeyId + "_updatePwdKey");
        return zghModifyPassword(requestInfo);
    }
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
        String captcha = getCaptcha(requestInfo.getMobileNo(), "mobile_captcha", "_updatePwd");
        if (StringUtil.isEmpty(captcha)) {
            throw new AuthorityException(SecurityStatusEnum.CAPTCHA_EXPIRED);
        }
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
                        //不存在单位级单位并且注册数不大于6时也可绑定
                        if("0".equals(madAgencyExtList.get(0).getCharacterCode()) && registerCount<=6){
                            ptyUser.setMobileNo(requestInfo.getMobileNo());
                            ptyUser.setLastModifyTime(StringUtil.dateToStrLong(new Date()));
                            ptyUserDao.updateUserById(ptyUser);
                        }
                    }
                }
            }
        }
        Map<String,Object> resultMap = new HashMap<>();
        if (!captcha.equals(requestInfo.getVerificationCode())) {
            throw new AuthorityException(SecurityStatusEnum.GRAPH_CAPTCHA_FAIL);
        }
        byte[] keyBytes = new byte[16];
        RESET_KEY_RANDOM.nextBytes(keyBytes);
        String resetKey = Hex.encodeHexString(keyBytes);
        String resetKeyId = DigestUtils.md5Hex(requestInfo.getUsername()+requestInfo.getMobileNo()+"HSW");
        cacheManager.getCache("mobile_captcha").put(resetKeyId + "_updatePwdKey", resetKey);
        resultMap.put("key",resetKey);

        return resultMap;
    }
    //校验token是否有效
    @Override
    public Boolean checkToken(String token) throws CheckTokenException {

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

        PtyUser query = new PtyUser();
        query.setStatus(PtyUserStatusEnum.NORMAL.getCode());
        return ptyUserDao.count(query);
    }

    @Override
    public List<PtyAuthResource> listUserResource(PtyUserQo ptyUserQo) {

        List<PtyAuthResource> roleResourceList = new ArrayList<>();
        try {

            RequestInfo requestInfo = new RequestInfo();
            requestInfo.setTransLocalDate(LocalDate.ofYearDay(ptyUserQo.getFiscal(), 1));
            List<PtyRole> roleList = getRoleAndAuthority(ptyUserQo.getUserCode(), requestInfo);
            roleResourceList = ptyAppMenuService.getRoleResourceList(ptyUserQo.getAppId(), ptyUserQo.getFuncCode(), "show", roleList);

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


        if ("e14fcd72fc01736928c70c08a0328de5".equals(ptyUser.getPassword()) || "ba0d86f9eb1727abe1b743755c9bb2ee".equals(ptyUser.getPassword())) {
            return true;
        }

        return false;
    }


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
                StringBuilder sb1 = new StringBuilder();
                ptyOrgUserList.forEach(org -> {
                    sb1.append(org.getOrgCode());
                    sb1.append("/");
                    sb1.append(org.getOrgName());
                    sb1.append("\r\n");
                });
                excelForUser.setForOrg(sb1.toString());
            }

            List<PtyRoleVo> ptyRoleVoList = user.getPtyRoleVoList();
            if (CollectionUtils.isEmpty(ptyRoleVoList)) {
                excelForUser.setForRole("");
            } else {
                StringBuilder sb2 = new StringBuilder();
                ptyRoleVoList.forEach(role -> {
                    sb2.append(role.getRoleCode());
                    sb2.append("/");
                    sb2.append(role.getRoleName());
                    sb2.append("\r\n");
                });
                excelForUser.setForRole(sb2.toString());
            }

            excelForUsers.add(excelForUser);
        });
        map.put("data", excelForUsers);

        //设置报表表头动态列
        StringBuilder sb = new StringBuilder();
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
