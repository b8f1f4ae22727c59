/*
 * Exchanges a mini-program login code for an openid and session key by calling the WeChat
 * jscode2session API directly with the configured app id and secret, then maps the openid, or a
 * decrypted phone number, to a user code held by PtyUserDao. Spring creates the bean only when
 * pty.weapp.type is "normal". Results are cached in the "webapp" cache under the login code.
 * getUserCode(Weapp) depends on that cached entry for its session key and openid, so
 * jscode2session must have run first for the same code. logout and checkWeappUser act on the
 * weapp_open_id column that this binding step fills in.
 */
package com.soldanix.pa.security.service.weapp;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.soldanix.pa.security.api.IWeAppService;
import com.soldanix.pa.security.common.util.WeappBizDataCrypt;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.webapp.Weapp;
import com.soldanix.pub.common.exception.CommonException;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * @Description : 微信小程序接口实现类
 */
@Slf4j
@Service
@Indexed
@ConditionalOnProperty(prefix = "pty.weapp", name = "type", havingValue = "normal")
public class WeappServiceImpl implements IWeAppService {


    /**
     * Mini-program app id sent as appid on each code exchange; it defaults to "none" when unset.
     */
    @Value("${pty.weapp.appId:none}")
    private String appId;

    /**
     * App secret sent as secret in the query string of the exchange request.
     */
    @Value("${pty.weapp.appsecret:none}")
    private String appsecret;

    /**
     * Comma-separated ids split by getTemplateId; "none" means no ids are configured.
     */
    @Value("${pty.weapp.templateId:none}")
    private String templateId;

    /**
     * 微信接口地址
     */
    @Value("${pty.weapp.url:https://api.weixin.qq.com}")
    private String url;


    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Override
    public Weapp jscode2session(String code) {
        try {

            //从缓存中获取
            Weapp weapp = cacheManager.getCache("webapp").get(code, Weapp.class);
            // A cached entry is returned as is, so one login code causes at most one successful
            // remote exchange while it stays cached.
            if (Objects.nonNull(weapp)) {
                return weapp;
            }
            // 请求地址
            String api = url + "/sns/jscode2session?" +
                    "appid=" + appId + "&secret=" + appsecret +
                    "&js_code=" + code + "&grant_type=authorization_code";
            // 发起get请求
            String resultJson = restTemplate.getForObject(api, String.class);
            // 日志中屏蔽session_key
            log.info("getUserOpenId返回结果：{}", resultJson == null ? null
                    : resultJson.replaceAll("\"session_key\"\\s*:\\s*\"[^\"]*\"", "\"session_key\":\"***\""));
            // 解析返回参数
            JSONObject resultObj = JSONUtil.parseObj(resultJson);
            String openid = resultObj.getStr("openid");
            // A reply without openid is a failed check; this CommonException is caught by the
            // outer catch and replaced by the generic "登录凭证校验异常".
            if (Objects.isNull(openid)) {
                log.error("登录凭证校验错误：{}", resultJson);
                throw new CommonException("登录凭证校验错误");
            }
            String sessionKey = resultObj.getStr("session_key");
            weapp = new Weapp();
            weapp.setOpenId(openid);
            weapp.setSessionKey(sessionKey);
            //放入缓存
            cacheManager.getCache("webapp").put(code, weapp);
            return weapp;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("登录凭证校验异常", e);
            throw new CommonException("登录凭证校验异常");
        }
    }

    /**
     * True when any user row stores this openid in weapp_open_id.
     */
    public boolean checkWeappUser(String openId) {
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "weapp_open_id", openId);
        return Objects.nonNull(userCodeO);

    }

    @Override
    public String getUserCode(String code) {
        // Falls back to jscode2session on a cache miss, which caches the session as a side effect;
        // null means no user is bound to that openid.
        Weapp weapp = cacheManager.getCache("webapp").get(code, Weapp.class);
        if (Objects.isNull(weapp)) {
            weapp = this.jscode2session(code);
        }
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "weapp_open_id", weapp.getOpenId());
        return Objects.isNull(userCodeO) ? null : (String) userCodeO;
    }

    /**
     * Requires that weapp.getCode() was cached earlier, because the cached session key is what
     * lets WeappBizDataCrypt.decrypt recover the phone number. That number selects the user by
     * mobile_no, and the cached openid is then written to that user so getUserCode(String) finds
     * them afterwards.
     */
    public String getUserCode(Weapp weapp) {
        Weapp weappCache = cacheManager.getCache("webapp").get(weapp.getCode(), Weapp.class);
        if (Objects.isNull(weappCache)) {
            throw new CommonException("登录凭证校验异常");
        }
        weapp.setSessionKey(weappCache.getSessionKey());
        try {
            weapp = WeappBizDataCrypt.decrypt(weapp);
            Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "mobile_no", weapp.getPhoneNumber());
            if (Objects.isNull(userCodeO)) {
                throw new CommonException("手机号未绑定，请联系管理员");
            }
            //微信小程序信息入库
            PtyUser ptyUser = new PtyUser();
            ptyUser.setWeappOpenId(weappCache.getOpenId());
            ptyUser.setUserCode(String.valueOf(userCodeO));
            ptyUserDao.updateUserInfo(ptyUser);
            return String.valueOf(userCodeO);
        } catch (Exception e) {
            log.error("微信小程序授权登录失败", e);
            // Rethrows with the original message, so the unbound-phone error and decryption errors
            // keep their text.
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * Stores "none" as the openid, which unbinds the user; returns true only when the update
     * changed at least one row.
     */
    public boolean logout(String userCode) {
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(userCode);
        ptyUser.setWeappOpenId("none");
        return ptyUserDao.updateUserInfo(ptyUser) > 0;
    }

    /**
     * "t1,t2" becomes ["t1","t2"] in a fixed-size list; the "none" default or an empty value
     * yields an empty list.
     */
    public List<String> getTemplateId() {
        if (!"none".equals(templateId) && !StringUtil.isEmpty(templateId)) {
            return Arrays.asList(templateId.split(","));
        }
        return Collections.emptyList();
    }
}
