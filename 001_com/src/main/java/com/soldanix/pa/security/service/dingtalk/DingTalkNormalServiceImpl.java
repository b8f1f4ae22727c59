/*
 * Resolves a DingTalk temporary auth code to a local user code through the standard open platform.
 * getUserCode passes the code to getUserId, which first gets an access token from getAccessToken
 * using the configured app key and secret, then exchanges the code for the DingTalk userid. That
 * userid is then matched against the dingtalk_code column through PtyUserDao. A new token is
 * requested on every lookup, since nothing is cached here. The bean only exists when
 * pty.dingtalk.type is "normal".
 */
package com.soldanix.pa.security.service.dingtalk;

import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiGettokenRequest;
import com.dingtalk.api.request.OapiUserGetRequest;
import com.dingtalk.api.request.OapiUserGetuserinfoRequest;
import com.dingtalk.api.response.OapiGettokenResponse;
import com.dingtalk.api.response.OapiUserGetResponse;
import com.dingtalk.api.response.OapiUserGetuserinfoResponse;
import com.soldanix.pa.security.api.IDingTalkService;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyUser;
import com.taobao.api.ApiException;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * With matchIfMissing false, no bean of this class exists when pty.dingtalk.type is absent; the
 * other two implementations react to govzjproxy and govzj, so at most one of the three is active
 * for any given value.
 */
@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.dingtalk", name = "type", havingValue = "normal", matchIfMissing = false)
public class DingTalkNormalServiceImpl implements IDingTalkService {

    private static final Logger log = LoggerFactory.getLogger(DingTalkNormalServiceImpl.class);

    /**
     * Both credentials fall back to the literal "none" when unset, and that value is then sent
     * as-is to the token endpoint.
     */
    @Value("${pty.dingtalk.appkey:none}")
    private String appkey;
    @Value("${pty.dingtalk.appsecret:none}")
    private String appsecret;
    /**
     * 钉钉开放平台地址
     */
    @Value("${pty.dingtalk.url:https://oapi.dingtalk.com}")
    private String url;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Override
    public String getUserCode(String requestAuthCode) throws AuthorityException {
        String userId = getUserId(requestAuthCode);
        log.info("getUserCode->userId:{}", userId);
        // Returns null rather than throwing when no row is bound to this DingTalk userid, so
        // callers must handle an unbound user themselves.
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", userId);
        return Objects.isNull(userCodeO)?null:(String)userCodeO;
    }

    @Override
    public String getUserFlag(String proxyPath, String requestAuthCode) {
        // proxyPath is ignored here; the flag is simply the DingTalk userid.
        return getUserId(requestAuthCode);
    }

    /**
     * 获取access_token
     */
    private String getAccessToken() throws AuthorityException {
        try {
            DefaultDingTalkClient client = new DefaultDingTalkClient(url + "/gettoken");
            OapiGettokenRequest request = new OapiGettokenRequest();
            request.setAppkey(appkey);
            request.setAppsecret(appsecret);
            request.setHttpMethod("GET");
            OapiGettokenResponse response = client.execute(request);
            // This exception is thrown inside the try, so the catch below, which takes every
            // Exception, replaces it with the generic 认证服务异常 message after logging it.
            if(response.getErrcode() != 0L){
                throw new AuthorityException("获取accessToken失败");
            }
            return response.getAccessToken();
        } catch (Exception e) {
            log.error("钉钉认证服务异常", e);
            throw new AuthorityException("认证服务异常");
        }

    }

    /**
     * 获取用户 userid
     */
    private String getUserId(String requestAuthCode) throws AuthorityException {
        try {
            DingTalkClient client = new DefaultDingTalkClient(url + "/user/getuserinfo");
            OapiUserGetuserinfoRequest request = new OapiUserGetuserinfoRequest();
            System.out.println("授权码"+requestAuthCode);
            request.setCode(requestAuthCode);
            request.setHttpMethod("GET");
            // getAccessToken runs before the request is sent; its AuthorityException is not an
            // ApiException, so it passes through the catch below unchanged.
            OapiUserGetuserinfoResponse response = client.execute(request, getAccessToken());
            if(response.getErrcode() != 0L){
                throw new AuthorityException("用户认证失败");
            }
            return response.getUserid();
        } catch (ApiException e) {
            log.error("钉钉认证服务异常", e);
            throw new AuthorityException("认证服务异常");
        }
    }

    /**
     * 根据钉钉userid，获取用户手机号码
     */
    private String getUserMobile(String userId) throws AuthorityException {
        try {
            DingTalkClient client = new DefaultDingTalkClient(url + "/user/get");
            OapiUserGetRequest request = new OapiUserGetRequest();
            request.setUserid(userId);
            request.setHttpMethod("GET");
            // Unlike getUserId, failures here carry the platform's errmsg, or the ApiException
            // message, in the thrown exception.
            OapiUserGetResponse response = client.execute(request, getAccessToken());
            if(response.getErrcode() != 0L){
                throw new AuthorityException(response.getErrmsg());
            }
            return response.getMobile();
        } catch (ApiException e) {
            log.error("获取用户手机号失败", e);
            throw new AuthorityException(e.getMessage());
        }
    }

    /**
     * 检查钉钉是否绑定
     * @param dingCode dingCode
     * @return true：绑定；false：未绑定
     */
    public boolean checkDingUser(String dingCode){
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", dingCode);
        // True whenever the DAO finds any user_code for the given value, which is compared as-is
        // against dingtalk_code.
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
        // Unbinding writes the literal "none" rather than null; success means the DAO reported at
        // least one updated row.
        ptyUser.setDingtalkCode("none");
        return ptyUserDao.updateUserInfo(ptyUser)>0;
    }

}
