/*
 * Resolves a single sign-on login for the front end and returns a map with "url" and, on failure,
 * "err". The SSO client is asked for the current user. With no user and no ticket parameter, the
 * map carries a redirect to the SSO server's check action with the encoded ssoUri as the return
 * target. A ticket without a user gives an error. A found user's login name is mapped to a local
 * user code and sent to toSsoUri's oauth route. Any exception gives the error with a null url.
 */
package com.soldanix.pa.security.service;

import com.soldanix.pa.security.api.ILoginRedirectService;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slw.sso.client.SsoClient;
import org.slw.sso.config.SsoConfig;
import org.slw.sso.user.SsoUser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class LoginRedirectServiceImpl implements ILoginRedirectService {

    private static final Logger log = LoggerFactory.getLogger(LoginRedirectServiceImpl.class);
    private static final String PROTOCOL = "http://";

    @Value("${pty.sso.type}")
    private String ssoType;

    /**
     * Defaults to null when the property is absent. Encoding null throws, and the catch below then
     * returns the error map.
     */
    @Value("${pty.sso.ssoUri:#{null}}")
    private String ssoUri;

    @Value("${pty.sso.toSsoUri:#{null}}")
    private String toSsoUri;

    @Autowired
    private PtyUserDao ptyUserDao;

    public Map<String, Object> loginRedirect(HttpServletRequest request,
                                             HttpServletResponse response) {

        Map<String, Object> map = new HashMap<>();
        try {
            log.info("对接中软支撑平台，查询中软登录用户地址 ssoServer:" + SsoConfig.getInstance().getSsoServer());
            log.info("对接中软支撑平台，查询中软登录用户地址 ssoCheckAction:" + SsoConfig.getInstance().getSsoCheckAciton());
            SsoUser ssoUser = SsoClient.getSsoUser(request, response);
            if (ssoUser == null) {
                // 用户为空
                if (StringUtil.isNotEmpty(request.getParameter("cssSsoTicket"))) {
                    map.put("err", "查询主站登录信息错误，请重试！");
                    map.put("url", null);
                } else {
                    // The redirect is the server, the check action and the encoded return URI
                    // joined with no separator added.
                    String toUrl = URLEncoder.encode(ssoUri, "utf-8");
                    String reUrl = SsoConfig.getInstance().getSsoServer()
                            + SsoConfig.getInstance().getSsoCheckAciton()
                            + toUrl;
                    map.put("url", reUrl);
                }
            } else {
                // 授权成功返回SsoUser用户
                String userCode = ssoUser.getLoginName();
                log.info("中软单点登录：主站登录用户编码 【" + userCode + "】");
                // 将主站登录名映射为应用系统的用户编码
                PtyUser ptyUser = new PtyUser();
                ptyUser.setMajorUsername(userCode);
                List<PtyUser> users = ptyUserDao.select(ptyUser);
                // The first local user whose majorUsername equals the login name supplies the
                // code; with no match, the login name is used as is.
                if (CollectionUtil.isNotEmpty(users) && users.get(0) != null) {
                    userCode = users.get(0).getUserCode();
                }
                log.info("中软单点登录：主站登录用户编码映射应用系统的用户编码 【" + userCode + "】");
                map.put("url", toSsoUri + "/#/oauth?username=" + userCode);
            }
        } catch (Exception e) {
            log.error("中软单点登录：查询主站登录信息失败", e);
            map.put("err", "查询主站登录信息错误，请重试！");
            map.put("url", null);
        }
        return map;
    }
}
