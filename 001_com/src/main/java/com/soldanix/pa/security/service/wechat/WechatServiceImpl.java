/*
 * Talks to the WeChat API directly with the configured app id and secret, and is registered only
 * when pty.wechat.type is "normal". An OAuth authorization code is exchanged for a Wechat holder,
 * which is cached in "webapp" under the code and used to find the bound user through PtyUserDao.
 * Refresh tokens are kept in the user table and replaced on each refresh. The app-wide access
 * token and JS-API ticket are cached under fixed keys, filled under a lock on this class, and the
 * ticket request depends on the access token.
 */
package com.soldanix.pa.security.service.wechat;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.soldanix.pa.security.api.IWechatService;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.webapp.Wechat;
import com.soldanix.pub.common.exception.CommonException;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @Desc 直接访问微信
 **/
@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.wechat", name = "type", havingValue = "normal", matchIfMissing = false)
public class WechatServiceImpl implements IWechatService {

    private static final Logger log = LoggerFactory.getLogger(WechatServiceImpl.class);

    @Value("${pty.wechat.appId:none}")
    private String appId; // APPID

    /**
     * Sent with the code exchange and the client-credential token request; defaults to "none" when
     * not configured.
     */
    @Value("${pty.wechat.appsecret:none}")
    private String appsecret; // APPSECRET

    /**
     * 微信接口地址
     */
    @Value("${pty.wechat.url:https://api.weixin.qq.com}")
    private String url;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private CacheManager cacheManager;



    /**
     * Returns the holder cached under this code, or calls getWechat, which fetches it and caches
     * it for later calls.
     */
    @Override
    public Wechat getUserFlag(String requestAuthCode) {

        Wechat wechat = cacheManager.getCache("webapp").get(requestAuthCode,
                Wechat.class);
        if (Objects.isNull(wechat)) {
            wechat = getWechat(requestAuthCode);
        }
        return wechat;
    }

    /**
     * Maps the code to an open id, then returns the user_code of the user whose wechat_open_id
     * matches, or null when none is bound.
     */
    @Override
    public String getUserCode(String requestAuthCode) throws AuthorityException {
        Wechat wechat = cacheManager.getCache("webapp").get(requestAuthCode,
                Wechat.class);
        if (Objects.isNull(wechat)) {
            wechat = getWechat(requestAuthCode);
        }
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "wechat_open_id", wechat.getOpenId());
        return Objects.isNull(userCodeO) ? null : (String) userCodeO;
    }

    /**
     * True when a user row carries this open id.
     */
    public boolean checkWeChatUser(String openId) {
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "wechat_open_id", openId);
        return Objects.nonNull(userCodeO);
    }

    /**
     * HttpUtil.get with a map sends these entries as query parameters, e.g. appid, secret, code
     * and grant_type=authorization_code against the OAuth access_token endpoint.
     */
    private Wechat getWechat(String code) {
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("appid", appId);
        paramMap.put("secret", appsecret);
        paramMap.put("code", code);
        paramMap.put("grant_type", "authorization_code");
        String result = HttpUtil.get(url + "/sns/oauth2/access_token", paramMap);

        JSONObject jsonObject = JSONObject.parseObject(result);
        String openid = jsonObject.getString("openid");
        // A reply without openid is an error reply; its errmsg becomes the AuthorityException
        // message.
        if (StringUtils.isEmpty(openid)) {
            throw new AuthorityException(jsonObject.getString("errmsg"));
        }
        String accessToken = jsonObject.getString("access_token");
        String refreshToken = jsonObject.getString("refresh_token");
        Wechat wechat = new Wechat(openid, refreshToken, accessToken);
        // Keyed by the code, which is what getUserFlag and getUserCode look up.
        cacheManager.getCache("webapp")
                .put(code, wechat);
        return wechat;
    }

    /**
     * Uses the refresh_token grant with appid and the user's stored refresh token (no secret),
     * saves the new refresh token on the user and returns the fresh access token without caching
     * it.
     */
    public String refreshToken(String userCode) {
        Object refreshToken = ptyUserDao.getColumeValueByCondition("refresh_token", "user_code", userCode);
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("appid", appId);
        paramMap.put("grant_type", "refresh_token");
        paramMap.put("refresh_token", refreshToken);
        String result = HttpUtil.get(url + "/sns/oauth2/access_token", paramMap);

        JSONObject jsonObject = JSONObject.parseObject(result);
        String openid = jsonObject.getString("openid");
        if (StringUtils.isEmpty(openid)) {
            throw new AuthorityException(jsonObject.getString("errmsg"));
        }
        String accessToken = jsonObject.getString("access_token");
        String refreshTokenNew = jsonObject.getString("refresh_token");

        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(userCode);
        ptyUser.setRefreshToken(refreshTokenNew);
        ptyUserDao.updateUserInfo(ptyUser);
        return accessToken;
    }

    /**
     * A cache hit returns at once; on a miss the lock is taken and the cache read again, so
     * threads queued behind the first fetch reuse its token rather than requesting another. Expiry
     * of the key is left to the cache configuration.
     */
    public String getNormalToken() {
        String accessToken = cacheManager.getCache("webapp").get(
                "wechat_normal_access_token", String.class);
        if (!StringUtils.isEmpty(accessToken)) {
            return accessToken;
        }
        synchronized (WechatServiceImpl.class) {
            accessToken = cacheManager.getCache("webapp").get(
                    "wechat_normal_access_token", String.class);
            if (!StringUtils.isEmpty(accessToken)) {
                return accessToken;
            }

            // Client-credential grant: the app id and secret go into the query string, and the
            // reply is expected to carry access_token.
            String resJson = HttpUtil.get(url + "/cgi-bin/token?grant_type=client_credential&appid="
                    + appId + "&secret=" + appsecret);
            JSONObject resObj = JSONObject.parseObject(resJson);
            accessToken = resObj.getString("access_token");
            // An empty access_token means an error reply; its errorcode and errmsg go into the
            // CommonException message.
            if (StringUtils.isEmpty(accessToken)) {
                String msg = new StringBuilder("获取公众号的全局唯一接口调用凭据access_token异常:")
                        .append("errorcode=").append(resObj.getString("errorcode"))
                        .append(";errmsg=").append(resObj.getString("errmsg"))
                        .toString();
                throw new CommonException(msg);
            }
            cacheManager.getCache("webapp")
                    .put("wechat_normal_access_token", accessToken);
            return accessToken;
        }
    }

    public String getJsApiTicket() {
        // Obtained first because the ticket request needs it, even when the ticket turns out to be
        // cached.
        String accessToken = getNormalToken();
        String ticket = cacheManager.getCache("webapp").get(
                "wechat_js_api_sdk_ticket", String.class);
        if (!StringUtils.isEmpty(ticket)) {
            return ticket;
        }
        synchronized (WechatServiceImpl.class) {
            ticket = cacheManager.getCache("webapp").get(
                    "wechat_js_api_sdk_ticket", String.class);
            if (!StringUtils.isEmpty(ticket)) {
                return ticket;
            }
            String resJson = HttpUtil.get(
                    url + "/cgi-bin/ticket/getticket?access_token=" + accessToken + "&type=jsapi");

            JSONObject resObj = JSONObject.parseObject(resJson);
            // getIntValue returns 0 when errcode is missing, so only a non-zero errcode counts as
            // failure.
            int errcode = resObj.getIntValue("errcode");
            if (errcode != 0) {
                String msg = new StringBuilder("获取调用微信JS接口的临时票据异常:")
                        .append("errmsg=").append(resObj.getString("errmsg"))
                        .toString();
                throw new CommonException(msg);
            }
            ticket = resObj.getString("ticket");
            cacheManager.getCache("webapp")
                    .put("wechat_js_api_sdk_ticket", ticket);
            return ticket;
        }

    }

    /**
     * Replaces the open id and refresh token with "none" so the user no longer matches any WeChat
     * open id; true when at least one row was updated.
     */
    public boolean logout(String userCode) {
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(userCode);
        ptyUser.setWechatOpenId("none");
        ptyUser.setRefreshToken("none");
        return ptyUserDao.updateUserInfo(ptyUser) > 0;
    }

    /**
     * Returns the configured app id, or "none" when the property is absent.
     */
    public String appId() {
        return appId;
    }
}
