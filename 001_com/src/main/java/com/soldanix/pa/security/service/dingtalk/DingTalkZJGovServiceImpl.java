/*
 * Resolves an auth code to a local user code against the government DingTalk gateway when
 * pty.dingtalk.type is "govzj". After injection, a single ExecutableClient is set up from the app
 * key, secret and domain, and it is shut down with the bean; every request depends on that setup.
 * getUserCode calls getUserFlag, which fetches a new access token from getAccessToken, posts it
 * together with the auth code, and reads content.data.account from the JSON reply. That account is
 * then matched against the dingtalk_code column. getUserDetail makes the same call but returns the
 * whole data object.
 */
package com.soldanix.pa.security.service.dingtalk;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.xxpt.gateway.shared.client.http.ExecutableClient;
import com.alibaba.xxpt.gateway.shared.client.http.GetClient;
import com.alibaba.xxpt.gateway.shared.client.http.PostClient;
import com.soldanix.pa.security.api.IDingTalkService;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyUser;

import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.dingtalk", name = "type", havingValue = "govzj", matchIfMissing = false)
public class DingTalkZJGovServiceImpl implements IDingTalkService {

    private static final Logger log = LoggerFactory.getLogger(DingTalkZJGovServiceImpl.class);

    @Value("${pty.dingtalk.appkey:none}")
    private String appkey;
    @Value("${pty.dingtalk.appsecret:none}")
    private String appsecret;
    /**
     * Host only; init sets the scheme separately to https.
     */
    @Value("${pty.dingtalk.domainName:openplatform-pro.ding.zj.gov.cn}")
    private String domainName;

    @Autowired
    private PtyUserDao ptyUserDao;

    /**
     * Assigned only in init, so every request method relies on the container having run init
     * first.
     */
    private ExecutableClient executableClient;

    @PostConstruct
    public void init(){
        // Key, secret, domain and protocol are all set on the client before its own init() call.
        executableClient = ExecutableClient.getInstance();
        executableClient.setAccessKey(appkey);
        executableClient.setSecretKey(appsecret);
        executableClient.setDomainName(domainName);
        executableClient.setProtocal("https");
        executableClient.init();
    }

    @PreDestroy
    public void destroy(){
        // Releases the gateway client when the Spring context closes.
        executableClient.destroy();
    }

    @Override
    public String getUserCode(String requestAuthCode) throws AuthorityException {
        // Passes null for proxyPath because this class's getUserFlag never reads it.
        String userAccount = getUserFlag(null, requestAuthCode);
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", userAccount);
        return Objects.isNull(userCodeO)?null:(String)userCodeO;
    }

    /**
     * 获取政务钉钉access_token
     */
    private String getAccessToken() throws AuthorityException {
        try {
            String api = "/gettoken.json";
            GetClient getClient = executableClient.newGetClient(api);
            getClient.addParameter("appkey", appkey);
            getClient.addParameter("appsecret", appsecret);
            String apiResult = getClient.get();
            JSONObject jsonObject = JSONObject.parseObject(apiResult);
            // getBooleanValue yields false when success is absent, so a reply without that field
            // counts as a failure.
            boolean success = jsonObject.getBooleanValue("success");
            if(!success){
                log.error("getAccessToken error->apiResult:{}", apiResult);
                // This exception is caught by the block below and replaced with the generic
                // gateway message; the raw reply has already been logged.
                throw new AuthorityException("获取accessToken失败");
            }else {
                log.info("getAccessToken success");
                JSONObject content = jsonObject.getJSONObject("content");
                // If a success reply lacks content or data, this gives null and the next call
                // throws; the catch below turns that into an AuthorityException.
                JSONObject data = content.getJSONObject("data");
                String accessToken = data.getString("accessToken");
                return accessToken;
            }

        } catch (Exception e) {
            e.printStackTrace();
            log.error("政务钉钉认证服务异常", e);
            throw new AuthorityException("政务钉钉认证服务异常");
        }
    }

    /**
     * 获取政务钉钉用户账号
     */
    @Override
    public String getUserFlag(String proxyPath, String requestAuthCode) throws AuthorityException {
        try {
            String api = "/rpc/oauth2/dingtalk_app_user.json";
            PostClient postClient = executableClient.newPostClient(api);
            // Each call fetches a new token; nothing is cached between requests.
            String accessToken = getAccessToken();
            postClient.addParameter("access_token", accessToken);
            postClient.addParameter("auth_code", requestAuthCode);
            String apiResult = postClient.post();
            JSONObject jsonObject = JSONObject.parseObject(apiResult);
            boolean success = jsonObject.getBooleanValue("success");
            if(!success){
                log.error("getUserAccount error->apiResult:{}", apiResult);
                throw new AuthorityException("获取账务钉钉账号失败");
            }else {
                log.info("getUserAccount success->apiResult:{}", apiResult);
                JSONObject content = jsonObject.getJSONObject("content");
                JSONObject data = content.getJSONObject("data");
                // Only the account string is kept; getUserDetail reads the same reply but returns
                // every field.
                String account = data.getString("account");
                System.out.println(account);
                return account;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取政务钉钉账号失败", e);
            AuthorityException ae = new AuthorityException("获取账务钉钉账号失败");
            // Unlike getAccessToken, this keeps the original exception as the cause, so a token
            // failure shows up nested beneath this one.
            ae.initCause(e);
            throw ae;
        }
    }

    /**
     * 检查钉钉是否绑定
     * @param dingCode dingCode
     * @return true：绑定；false：未绑定
     */
    public boolean checkDingUser(String dingCode){
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", dingCode);
        return Objects.nonNull(userCodeO);
    }

    /**
     * 解绑钉钉
     * @param userCode 用户code
     * @return true：解绑成功，false：解绑失败
     */
    public boolean logout(String userCode){
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(userCode);
        ptyUser.setDingtalkCode("none");
        // Unbinds by writing "none" to dingtalk_code; returns true only when at least one row was
        // updated.
        return ptyUserDao.updateUserInfo(ptyUser)>0;
    }

    /**
     * 获取政务钉钉用户详情
     */
    public Object getUserDetail(String proxyPath, String requestAuthCode) throws AuthorityException {
        try {
            String api = "/rpc/oauth2/dingtalk_app_user.json";
            PostClient postClient = executableClient.newPostClient(api);
            String accessToken = getAccessToken();
            postClient.addParameter("access_token", accessToken);
            postClient.addParameter("auth_code", requestAuthCode);
            String apiResult = postClient.post();
            JSONObject jsonObject = JSONObject.parseObject(apiResult);
            boolean success = jsonObject.getBooleanValue("success");
            if(!success){
                log.error("getUserAccount error->apiResult:{}", apiResult);
                throw new AuthorityException("获取账务钉钉账号失败");
            }else {
                log.info("getUserAccount success->apiResult:{}", apiResult);
                JSONObject content = jsonObject.getJSONObject("content");
                JSONObject data = content.getJSONObject("data");

                // Returns fastjson's inner map of the data object, so callers get a Map keyed by
                // the gateway's own field names.
                return data.getInnerMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取政务钉钉账号失败", e);
            AuthorityException ae = new AuthorityException("获取账务钉钉账号失败");
            ae.initCause(e);
            throw ae;
        }
    }

}
