/*
 * Points the proxy variants of the DingTalk and WeChat sign-in services at a local HTTP server
 * through proxyPath. Each service must resolve sign-in codes to users, who are found by mobile
 * number or openid set with SQL. The method also covers unbinding a DingTalk user and renewing a
 * WeChat refresh token. Users come and go through the save and delete endpoints.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.service.dingtalk.DingTalkNormalProxyServiceImpl;
import com.soldanix.pa.security.service.wechat.WechatProxyServiceImpl;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 钉钉(pty.dingtalk.type=norproxy)、微信(pty.wechat.type=proxy)经代理登录: 代理把登录码换成手机号 / openid, 按它找到本系统用户;
 * 微信刷新令牌存到用户上, 钉钉解绑清掉标识; 代理不认的登录码被拒
 */
class SignInProxyJobTest extends ProgramTestBase {

    private static final String USERS = "[\"proxyjt1\",\"proxyjt2\"]";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    @Test
    void signInCodesResolveToTheirUsers() throws Exception {
        // 手机号、openid、钉钉标识没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        call(postJson("/fr/zgh/user/delete", USERS));
        for (String code : new String[] {"proxyjt1", "proxyjt2"}) {
            call(postJson("/fr/zgh/user/save", "{\"userCode\":\"" + code + "\",\"userName\":\"ProxyJt " + code
                    + "\",\"mainOrgid\":\"PROXYJT_ORG\",\"fiscal\":2093}"));
        }
        // proxyjt1 gets a mobile number and a DingTalk identifier, and proxyjt2 gets a mobile
        // number and a WeChat openid; these pairings decide which user each code maps to below.
        jdbc.update("update pty_user set mobile_no = '13900000001', dingtalk_code = 'proxyjt-ding' where user_code = 'proxyjt1'");
        jdbc.update("update pty_user set mobile_no = '13900000002', wechat_open_id = 'dir-open-2' where user_code = 'proxyjt2'");

        HttpServer proxy = DirectoryServerStandIn.start(0);
        try {
            String path = "http://127.0.0.1:" + proxy.getAddress().getPort();
            // createBean injects the service's dependencies; only proxyPath is replaced by
            // reflection.
            DingTalkNormalProxyServiceImpl ding = context.getAutowireCapableBeanFactory().createBean(DingTalkNormalProxyServiceImpl.class);
            ReflectionTestUtils.setField(ding, "proxyPath", path);
            WechatProxyServiceImpl wechat = context.getAutowireCapableBeanFactory().createBean(WechatProxyServiceImpl.class);
            ReflectionTestUtils.setField(wechat, "proxyPath", path);

            assertThat(ding.getUserCode("dir-code-1")).isEqualTo("proxyjt1");
            // proxyjt2 has no DingTalk identifier yet still resolves, so this lookup does not rely
            // on dingtalk_code.
            assertThat(ding.getUserCode("dir-code-2")).isEqualTo("proxyjt2");
            assertThatThrownBy(() -> ding.getUserCode("proxyjt-unknown")).isInstanceOf(AuthorityException.class);
            assertThat(ding.checkDingUser("proxyjt-ding")).isTrue();
            // The order matters: checkDingUser is true before logout and false after it, which
            // shows logout clears proxyjt1's DingTalk identifier.
            assertThat(ding.logout("proxyjt1")).isTrue();
            assertThat(ding.checkDingUser("proxyjt-ding")).isFalse();

            assertThat(wechat.getUserCode("dir-code-2")).isEqualTo("proxyjt2");
            // proxyjt1 has no WeChat openid, and this code yields null rather than an error.
            assertThat(wechat.getUserCode("dir-code-1")).isNull();
            assertThat(wechat.checkWeChatUser("dir-open-2")).isTrue();
            // The refresh token is written only now, right before refreshToken replaces it with
            // the renewed value checked below.
            jdbc.update("update pty_user set refresh_token = 'refresh-dir-code-2' where user_code = 'proxyjt2'");
            assertThat(wechat.refreshToken("proxyjt2")).isEqualTo("standin-wx-token");
            assertThat(jdbc.queryForObject("select refresh_token from pty_user where user_code = 'proxyjt2'", String.class))
                    .isEqualTo("renewed-dir-code-2");
            assertThatThrownBy(() -> wechat.getUserCode("proxyjt-unknown")).hasMessage("获取用户微信信息失败");
        } finally {
            // Stopping in finally frees the port even when an assertion fails; the user delete
            // after it runs only on success.
            proxy.stop(0);
        }

        call(postJson("/fr/zgh/user/delete", USERS));
    }
}
