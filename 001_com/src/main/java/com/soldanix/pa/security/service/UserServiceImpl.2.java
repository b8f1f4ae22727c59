package com.soldanix.pa.security.service;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.db.mybatis.MybatisEncUtil;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pa.security.api.IDingTalkService;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.IWeAppService;
import com.soldanix.pa.security.api.IWechatService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.common.exception.InvalidLoginInfoException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.dao.PtyUserLogDao;
import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.PtyUserLogQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.AppLoginInfo;
import com.soldanix.pa.security.entity.vo.LoginInfo;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.entity.vo.PtyUserLogVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pa.security.entity.webapp.Weapp;
import com.soldanix.pa.security.entity.webapp.Wechat;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaUserPageCustom;
import com.soldanix.sso.api.ITokenService;
import com.soldanix.sso.api.SsoInfo;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class UserServiceImpl implements UserService {

    private final static Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);

    private final  ObjectMapper objectMapper = new ObjectMapper();

    @Autowired
    private RoleService roleService;

    @Autowired
    private OrgService orgService;

    @Autowired
    private IPtyOrgUserService ptyOrgUserService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    private IMadAcbService madAcbService;

    @Autowired
    private ITokenService tokenService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private PtyUserLogDao ptyUserLogDao;

    @Value("${pty.security.queryIP.url}")
    private String queryIPUrl;
    @Value("${pty.security.queryIP.timeOut}")
    private Integer timeOut;

    @Autowired(required = false)
    private IDingTalkService dingTalkService;

    @Autowired(required = false)
    private IWechatService wechatService;

    @Autowired(required = false)
    private IWeAppService weAppService;

    @Value("${pty.proxy.path:none}")
    private String proxyPath;

    /**
     * 分页用户日志查询
     * @param ptyUserLogQo 查询条件
     */
    public PageResult<PtyUserLogVo> pageUserLog(PtyUserLogQo ptyUserLogQo){
        if(ptyUserLogQo.getLoginDateEnd() != null){
            LocalDate localDateEnd = ptyUserLogQo.getLoginDateEnd().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            localDateEnd = localDateEnd.plusDays(1);
            ptyUserLogQo.setLoginDateEnd(Date.from(localDateEnd.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        }
        PageInfo<PtyUserLogVo> pageInfo = PageHelper.startPage(ptyUserLogQo.getPageIndex(), ptyUserLogQo.getPageSize()).doSelectPageInfo(() -> {
            ptyUserLogDao.queryPage(ptyUserLogQo);
        });
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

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
            try {
                CloseableHttpResponse response = httpclient.execute(httpGet);
                HttpEntity entity = response.getEntity();
                String resultString = EntityUtils.toString(entity);
                EntityUtils.consume(entity);
                result = objectMapper.readValue(resultString, Map.class);
                if(0 != (int)result.get("code")){
                    return null;
                }
            } catch (Exception e) {
                return result;
            }

        }
        return result;
    }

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
        ptyOrgUser.setFiscal(Integer.parseInt(fiscal));
        ptyOrgUser.setMofDivCode(mofDivCode);
        return ptyUserDao.listUserVo(ptyOrgUser);
    }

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

    public AppLoginInfo appLogin(RequestInfo requestInfo) {
        decryptLoginInfo(requestInfo);
        if (!this.verifyCaptcha(requestInfo)) {
            throw new InvalidLoginInfoException(SecurityStatusEnum.INVALID_VERIFICATION_CODE);
        }
        deleteCaptcha(requestInfo);
        AppLoginInfo loginInfo = this.buildAppLoginInfo(requestInfo, Boolean.TRUE);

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
        if(DBUtil.IsEncryption() && !ObjectUtils.isEmpty(userQo.getUserName())){//加密查询变量
            userQo.setUserName(MybatisEncUtil.encString(userQo.getUserName()));
        }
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
        if(userQo.getUnitAdmin() == 1){ // 所在单位管理员 只查询自己单位
            ptyUserList = ptyUserList.stream().filter(orgUser -> orgUser.getMainOrgid().equals(userQo.getOrgId())).collect(Collectors.toList());
        }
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

    public PtyOrg getMainOrg(int fiscal, String userCode) {
        RequestInfo info = new RequestInfo();
        info.setTransLocalDate(new Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        info.setFiscal(fiscal);
        info.setUsername(userCode);
        return getOrg(info);
    }

    private void deleteCaptcha(RequestInfo requestInfo) {
        try {
            cacheManager.getCache("captcha").evict(requestInfo.getKey());
        } catch (Exception ignore) {
        }
    }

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

    private List<PtyRole> getRoleAndAuthority(String userCode, RequestInfo requestInfo) throws AuthorityException {
        PtyRoleQo roleQo = new PtyRoleQo();
        roleQo.setUserCode(userCode);
        roleQo.setMofDivCode(requestInfo.getMofDivCode());
        roleQo.setFiscal(requestInfo.getTransLocalDate().getYear());
        List<PtyRole> authRoleList = roleService.selectByUser(roleQo);
        String roles = requestInfo.getRoles();
        if (StringUtil.isNotEmpty(roles)) {
            List<String> roleList = Arrays.asList(roles.split(","));
            Iterator<PtyRole> itera = authRoleList.iterator();
            PtyRole role = null;
            while (itera.hasNext()) {
                role = itera.next();
                if (!roleList.contains(role.getRoleCode())) {
                    itera.remove();
                }
            }
        }

        if (authRoleList.size() == 0) {
            LOGGER.error("=====>登录用户名:{}, 未授权", userCode);
            throw new AuthorityException(SecurityStatusEnum.INVALID_AUTHORITY);
        }
        return authRoleList;
    }

}
