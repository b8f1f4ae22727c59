/*
 * Active only when pty.dingtalk.type is government. init configures a gateway client from appkey,
 * appsecret and domainName after injection; destroy releases it. Each account lookup first
 * requests a fresh accessToken, since none is cached, then posts it with the auth code to the user
 * endpoint. getUserCode maps the returned account to user_code through dingtalk_code, while
 * getUserDetail returns the whole data object of the response.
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

/**
 * 政务钉钉：用appkey、appsecret换取accessToken，再用accessToken和免登授权码获取用户账号。
 */
@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.dingtalk", name = "type", havingValue = "government", matchIfMissing = false)
public class DingTalkGovServiceImpl implements IDingTalkService {

    private static final Logger log = LoggerFactory.getLogger(DingTalkGovServiceImpl.class);

    //外部参数化
    @Value("${pty.dingtalk.appkey:none}")
    private String appkey;

    //外部参数化
    @Value("${pty.dingtalk.appsecret:none}")
    private String appsecret;

    //政务钉钉网关域名
    @Value("${pty.dingtalk.domainName:openplatform.dg-work.cn}")
    private String domainName;


    @Autowired
    private PtyUserDao ptyUserDao;


    private ExecutableClient executableClient;

    /**
     * 初始化政务钉钉网关客户端。
     */
    @PostConstruct
    public void init() {
        // Runs after the @Value fields are injected, so appkey, appsecret and domainName already
        // hold their configured or default values here.
        executableClient = ExecutableClient.getInstance();
        //appkey 作为 AccessKey
        executableClient.setAccessKey(appkey);
        executableClient.setSecretKey(appsecret);
        executableClient.setDomainName(domainName);
        executableClient.setProtocal("https");
        executableClient.init();
    }


    @PreDestroy
    public void destroy() {
        executableClient.destroy();
    }

    //用免登授权码获取政务钉钉账号，再按账号查询用户编码【user_code】。
    @Override
    public String getUserCode(String requestAuthCode) throws AuthorityException {

        // Any lookup failure is thrown as AuthorityException; only a missing user row gives null.
        String userAccount = getUserFlag(null ,requestAuthCode);
        //针对钉钉用户账号
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", userAccount);
        return Objects.isNull(userCodeO) ? null : (String) userCodeO;
    }



    /**
     * 获取政务钉钉平台accessToken。
     */
    private String getAccessToken() throws AuthorityException {

        // Any failure here, including the AuthorityException raised for success false and a
        // NullPointerException from missing content or data, is caught and replaced by the generic
        // service-error AuthorityException, so callers never see the specific message.
        try {
            String api = "/gettoken.json";
            GetClient getClient = executableClient.newGetClient(api);
            getClient.addParameter("appkey", appkey);
            getClient.addParameter("appsecret", appsecret);
            String apiResult = getClient.get();
            JSONObject jsonObject = JSONObject.parseObject(apiResult);
            // fastjson's getBooleanValue returns false when the field is absent, so a response
            // without success counts as a failure.
            boolean success = jsonObject.getBooleanValue("success");
            if (!success) {
                log.error("getAccessToken error->apiResult:{}", apiResult);
                throw new AuthorityException("获取accessToken失败");
            }
            log.info("getAccessToken success");
            JSONObject content = jsonObject.getJSONObject("content");
            JSONObject data = content.getJSONObject("data");
            String accessToken = data.getString("accessToken");
            return accessToken;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("政务钉钉认证服务异常", e);
            throw new AuthorityException("政务钉钉认证服务异常");
        }

    }

    /**
     * proxyPath is not used. Any failure, including one from the token request, ends as the same
     * "获取账务钉钉账号失败" error, with the original failure as its cause.
     */
    @Override
    public String getUserFlag(String proxyPath, String requestAuthCode) throws AuthorityException {
        try {
            //获取用户账号地址【post】:/rpc/oauth2/dingtalk_app_user.json
            String api = "/rpc/oauth2/dingtalk_app_user.json";
            // The token is requested after the post client is created; a failed token request ends
            // up wrapped again by this method's catch.
            PostClient postClient = executableClient.newPostClient(api);
            String accessToken = getAccessToken();
            postClient.addParameter("access_token", accessToken);
            postClient.addParameter("auth_code", requestAuthCode);
            String apiResult = postClient.post();
            JSONObject jsonObject = JSONObject.parseObject(apiResult);
            boolean success = jsonObject.getBooleanValue("success");
            if (!success) {
                log.error("getUserAccount error->apiResult:{}", apiResult);
                throw new AuthorityException("获取账务钉钉账号失败");
            }
            log.info("getUserAccount success->apiResult:{}", apiResult);
            JSONObject content = jsonObject.getJSONObject("content");
            JSONObject data = content.getJSONObject("data");
            //用户账号
            String account = data.getString("account");
            System.out.println(account);

            return account;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取政务钉钉账号失败", e);
            AuthorityException ae = new AuthorityException("获取账务钉钉账号失败");
            ae.initCause(e);
            throw ae;
        }
    }

     /**
      * Matches dingtalk_code, not the gateway account lookup, so no remote call is made.
      */
     public boolean checkDingUser(String dingCode) {
         Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", dingCode);
         return Objects.nonNull(userCodeO);
     }

     public boolean logout(String userCode) {
         PtyUser ptyUser = new PtyUser();
         ptyUser.setUserCode(userCode);
         ptyUser.setDingtalkCode("none");
         //将userDingCode 改为none。表示清除标识。
         return ptyUserDao.updateUserInfo(ptyUser) > 0;
     }

     /**
      * Sends the same request as getUserFlag, but on success returns the data object's underlying
      * map with every field rather than only account. On any failure it throws, so the null start
      * value is never returned.
      */
     public Object getUserDetail(String proxyPath, String requestAuthCode) throws AuthorityException {
         Object userFlag = null;
         try {
             //获取用户账号地址【post】:/rpc/oauth2/dingtalk_app_user.json
             String api = "/rpc/oauth2/dingtalk_app_user.json";
             PostClient postClient = executableClient.newPostClient(api);
             String accessToken = getAccessToken();
             postClient.addParameter("access_token", accessToken);
             postClient.addParameter("auth_code", requestAuthCode);
             String apiResult = postClient.post();
             JSONObject jsonObject = JSONObject.parseObject(apiResult);
             boolean success = jsonObject.getBooleanValue("success");
             if (!success) {
                 log.error("getUserAccount error->apiResult:{}", apiResult);
                 throw new AuthorityException("获取账务钉钉账号失败");
             }
             log.info("getUserAccount success->apiResult:{}", apiResult);
             JSONObject content = jsonObject.getJSONObject("content");
             JSONObject data = content.getJSONObject("data");
             // 用户账号以及用户信息
             userFlag = (Object) data.getInnerMap();
         } catch (Exception e) {
             e.printStackTrace();
             log.error("获取政务钉钉账号失败", e);
             AuthorityException ae = new AuthorityException("获取账务钉钉账号失败");
             ae.initCause(e);
             throw ae;
         }
         return userFlag;
     }
 }
