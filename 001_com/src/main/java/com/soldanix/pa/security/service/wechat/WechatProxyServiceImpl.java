/*
 * Gets WeChat user identity and tokens through an intermediate proxy service, and is registered as
 * a bean only when pty.wechat.type is "proxy". An authorization code is exchanged for a Wechat
 * holder (open id, refresh token, access token), which is stored in the "webapp" cache under that
 * code, so later lookups with the same code skip the HTTP call. The open id links to a user row
 * through PtyUserDao, which also keeps the refresh token and is reset on logout. The app-wide
 * access token and the JS-API ticket are cached under fixed keys behind double-checked locking.
 */
package com.soldanix.pa.security.service.wechat;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.pa.security.api.IWechatService;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.webapp.Wechat;
import com.soldanix.pub.common.exception.CommonException;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @Desc 代理访问微信
 **/
@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.wechat", name = "type", havingValue = "proxy", matchIfMissing = false)
public class WechatProxyServiceImpl implements IWechatService {

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private CacheManager cacheManager;

    @Value("${pty.wechat.appId:none}")
    private String appId; // APPID

    /**
     * Base address of the proxy; every proxy request is this value followed by a path, and the
     * default "none" is used unchanged.
     */
    @Value("${pty.proxy.path:none}")
    private String proxyPath;

    /**
     * 微信接口地址
     */
    @Value("${pty.wechat.url:https://api.weixin.qq.com}")
    private String url;

    /**
     * Returns the cached Wechat for this code when there is one; otherwise getWechat fetches it
     * and caches it, so the next call with the same code is served from the cache.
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
     * Resolves the code to an open id in the same way as getUserFlag, then reads user_code from
     * the user whose wechat_open_id matches; returns null when no user is bound to that open id.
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
     * True when some user row holds this open id in wechat_open_id, false otherwise.
     */
    public boolean checkWeChatUser(String openId) {
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "wechat_open_id", openId);
        return Objects.nonNull(userCodeO);
    }

    /**
     * A response body of exactly "error" raises RuntimeException, and a JSON body without openid
     * raises AuthorityException carrying errmsg. On success the holder is cached with the code
     * itself as the key, which is the entry getUserFlag and getUserCode look for.
     */
    private Wechat getWechat(String code) {

        String result = HttpUtil.get(proxyPath + "/pty-proxy/wechat/userflag?code=" + code);
        if ("error".equals(result)) {
            throw new RuntimeException("获取用户微信信息失败");
        }
        JSONObject jsonObject = JSONObject.parseObject(result);
        String openid = jsonObject.getString("openid");
        if (StringUtils.isEmpty(openid)) {
            throw new AuthorityException(jsonObject.getString("errmsg"));
        }
        String accessToken = jsonObject.getString("access_token");
        String refreshToken = jsonObject.getString("refresh_token");
        Wechat wechat = new Wechat(openid, refreshToken, accessToken);
        cacheManager.getCache("webapp").put(code, wechat);
        return wechat;
    }

    /**
     * Reads the user's stored refresh token, exchanges it through the proxy, stores the new
     * refresh token on the user and returns the new access token, which is not cached. Failures
     * are reported the same way as in getWechat.
     */
    public String refreshToken(String userCode) {
        Object refreshToken = ptyUserDao.getColumeValueByCondition("refresh_token", "user_code", userCode);
        String result = HttpUtil.get(proxyPath + "/pty-proxy/wechat/refreshToken?token=" + refreshToken);
        if ("error".equals(result)) {
            throw new RuntimeException("刷新token失败");
        }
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
     * A cache hit returns without locking. On a miss the lock is taken and the cache read again,
     * so callers that waited behind the first fetch reuse its token instead of each requesting
     * one. Nothing here removes the key, so any expiry depends on how the cache is configured.
     */
    public String getNormalToken() {
        String accessToken = cacheManager.getCache("webapp").get(
                "wechat_normal_access_token", String.class);
        if (!StringUtils.isEmpty(accessToken)) {
            return accessToken;
        }
        // The monitor is the WechatServiceImpl class object, the same one the direct
        // implementation and getJsApiTicket lock on.
        synchronized (WechatServiceImpl.class) {
            accessToken = cacheManager.getCache("webapp").get(
                    "wechat_normal_access_token", String.class);
            if (!StringUtils.isEmpty(accessToken)) {
                return accessToken;
            }

            String resJson = HttpUtil.get(proxyPath + "/pty-proxy/wechat/accessToken");
            if ("error".equals(resJson)) {
                throw new RuntimeException("获取accessToken失败");
            }
            JSONObject resObj = JSONObject.parseObject(resJson);
            accessToken = resObj.getString("access_token");
            if (StringUtils.isEmpty(accessToken)) {
                // Reports the errorcode and errmsg fields of the proxy's reply.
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

    /**
     * The access token is fetched before the ticket cache is checked, so even a cached-ticket call
     * can trigger a token fetch.
     */
    public String getJsApiTicket() {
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
            // This request goes straight to the configured WeChat url, not through the proxy.
            String resJson = HttpUtil.get(
                    url + "/cgi-bin/ticket/getticket?access_token=" + accessToken + "&type=jsapi");

            JSONObject resObj = JSONObject.parseObject(resJson);
            // getIntValue yields 0 when errcode is absent, so a reply without errcode is treated
            // as success.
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
     * Unbinds the user by overwriting the open id and refresh token with "none"; returns true when
     * the update affected at least one row. Wechat entries cached under codes stay in the cache.
     */
    public boolean logout(String userCode) {
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(userCode);
        ptyUser.setWechatOpenId("none");
        ptyUser.setRefreshToken("none");
        return ptyUserDao.updateUserInfo(ptyUser) > 0;
    }

    public String appId() {
        return appId;
    }
}
