package com.soldanix.pa.security.service;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.db.mybatis.MybatisEncUtil;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.security.api.IPtyAppMenuService;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserAcbService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.PtyUserMenuQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.LoginInfo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pa.security.entity.vo.RegisterInfo;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.sso.api.ITokenService;
import com.soldanix.sso.api.SsoInfo;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class UserServiceImpl implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);
    @Autowired
    private RoleService roleService;
    @Autowired
    private OrgService orgService;

    @Autowired
    private IPtyOrgUserService ptyOrgUserService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAcbService madAcbService;

    @Autowired
    private ITokenService tokenService;

    @Autowired
    private UserAcbService userAcbService;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private PtyUserDao ptyUserDao;
    @Autowired
    private IPtyAppMenuService ptyAppMenuService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAgencyExtService madAgencyExtService;

    @Value("${pty.sso.transferUri:#{null}}")
    private String transferUri;


    @Override
    public String getUserCodeByIdentityCode(String identityCode) {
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

    public PtyUser selectByUserCode(String userCode, String mofDivCode) {
        PtyUser user = new PtyUser();
        user.setMofDivCode(mofDivCode);
        user.setUserCode(userCode);
        return ptyUserDao.selectByUsername(user);
    }

    public List<PtyUserVo> selectCodeByUserName(String userName) {
        return selectCodeByUserName(userName, null);
    }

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
    public Map getTransferInfo(String token, String ip, String userCode) {
        SsoInfo ssoInfo = SsoInfo.create();
        ssoInfo.setToken(token);
        ssoInfo.setIp(ip);
        ssoInfo.setIp(null);
        ssoInfo.setUserCode(userCode);
        String generateToken = tokenService.generateToken(ssoInfo);
        transferUri.replace("&", Matcher.quoteReplacement("$"));
        Map map = new HashMap<>();
        map.put("token", generateToken);
        map.put("returnUrl", transferUri);
        map.put("username", userCode);
        return map;
    }

    @Override
    public PageInfo<PtyUserVo> getSimpleUserPage(PtyUserQo userQo) {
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

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @DongleValidate(value = "user_num", type = "add")
    public Boolean registerLock(RegisterInfo registerInfo) {
        //总工会部门ID
        final String orgParent = "7a7fc21b9a1c4bdfb34bf2baee10cb32";
        String cacheKey = registerInfo.getUserCode() + "_register";
        String verifyCode = cacheManager.getCache("mobile_captcha").get(cacheKey) == null ? ""
                : (String) cacheManager.getCache("mobile_captcha").get(cacheKey).get();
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
            throw new ValidateException("上级单位不可选择全国总工会财务部");
        }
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
        PtyOrg org2 = new PtyOrg();
        org2.setOrgCode(orgCode);
        org2.setMofDivCode(registerInfo.getMofDivCode());
        org2.setOrgName(registerInfo.getOrgName());
        org2.setParentOrgId(registerInfo.getParentOrgId());
        String orgId = IDGenerator.id();
        org2.setOrgId(orgId);
        org2.setOrgAddr(registerInfo.getOrgAddr());
        org2.setFiscal(registerInfo.getFiscal());
        org2.setOrgType("3");
        org2.setIndustryType("2");
        //保存机构下基本信息
        orgService.saveOrg(org2);
        PtyUser ptyUser = new PtyUser();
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
        List<MadAgencyExt> select = madAgencyExtService.select(madAgencyParent);
        if (StringUtil.isNotEmpty(select) && select.size() > 0) {
            //1、更新父节点角色
            MadAgencyExt madAgencyExtUpdate = select.get(0);
            madAgencyExtService.updateRoleByIsLeaf(madAgencyExtUpdate, "budget_fill_in", "budget_fill_system");
            //2、更新父节点为非叶子节点
            madAgencyExtUpdate.setIsLeaf("N");
            madAgencyExtService.update(madAgencyExtUpdate);
        }

        log.error(msg.getMsgInfo());
        return result > 0;
    }

    Object mLock = new Object();

    public Boolean register(RegisterInfo registerInfo) {
        synchronized (mLock) {
            return this.registerLock(registerInfo);
        }
    }

    public LoginInfo smslogin(RequestInfo requestInfo) {
        requestInfo.setPassword("123456");
        decryptLoginInfo(requestInfo);
        String cacheKey = requestInfo.getUsername() + "_login";
        String verifyCode = cacheManager.getCache("mobile_captcha").get(cacheKey) == null ? ""
                : (String) cacheManager.getCache("mobile_captcha").get(cacheKey).get();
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
            String userCode = getUserCodeByMobileNo(requestInfo.getUsername());
            if (StringUtil.isNotEmpty(userCode)) {
                requestInfo.setUsername(userCode);
            }
            return buildLoginInfo(requestInfo, Boolean.FALSE);
        }
        throw new AuthorityException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
    }

}
