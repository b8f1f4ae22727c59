/*
 * Builds three sign-in services outside the normal wiring and points each one at a local HTTP
 * server on a free port. Each service must turn a sign-in code into a user code. Users are created
 * and removed through the user save and delete endpoints, while the platform identifiers are
 * written with SQL. The webapp cache is cleared before and after, so codes cached elsewhere cannot
 * answer in place of the server.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.service.dingtalk.DingTalkNormalServiceImpl;
import com.soldanix.pa.security.service.weapp.WeappServiceImpl;
import com.soldanix.pa.security.service.wechat.WechatServiceImpl;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.client.RestTemplate;

/**
 * 钉钉(pty.dingtalk.type=normal)、微信(pty.wechat.type=normal)、微信小程序(pty.weapp.type=normal)直接登录: 开放平台(本机替身)
 * 把登录码换成钉钉 userid / openid, 按它找到本系统用户; 微信刷新令牌存到用户上; 平台不认的登录码被拒
 */
class SignInDirectJobTest extends ProgramTestBase {

    private static final String USERS = "[\"directjt1\",\"directjt2\"]";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    @Test
    void signInCodesResolveToTheirUsers() throws Exception {
        // 钉钉标识、openid 没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Removes users left by an earlier failed run before saving them again.
        call(postJson("/fr/zgh/user/delete", USERS));
        for (String code : new String[] {"directjt1", "directjt2"}) {
            call(postJson("/fr/zgh/user/save", "{\"userCode\":\"" + code + "\",\"userName\":\"DirectJt " + code
                    + "\",\"mainOrgid\":\"DIRECTJT_ORG\",\"fiscal\":2093}"));
        }
        // directjt1 gets the DingTalk userid and the mini-program openid, and directjt2 gets the
        // WeChat openid and a refresh token; the assertions below rely on these exact pairings.
        jdbc.update("update pty_user set dingtalk_code = 'dirsync-u1', weapp_open_id = 'dir-open-1' where user_code = 'directjt1'");
        jdbc.update("update pty_user set wechat_open_id = 'dir-open-2', refresh_token = 'refresh-dir-code-2' where user_code = 'directjt2'");
        context.getBean(CacheManager.class).getCache("webapp").clear();

        // Port 0 lets the system pick a free port, which is read back from the server address.
        HttpServer platform = DirectoryServerStandIn.start(0);
        try {
            String url = "http://127.0.0.1:" + platform.getAddress().getPort();
            // createBean builds the service with its dependencies injected, so only its url field
            // has to be overridden.
            DingTalkNormalServiceImpl ding = context.getAutowireCapableBeanFactory().createBean(DingTalkNormalServiceImpl.class);
            ReflectionTestUtils.setField(ding, "url", url);
            WechatServiceImpl wechat = context.getAutowireCapableBeanFactory().createBean(WechatServiceImpl.class);
            ReflectionTestUtils.setField(wechat, "url", url);
            // WeappServiceImpl is created with new, so the fields it needs here, including cache,
            // RestTemplate and user DAO, are set by hand.
            WeappServiceImpl weapp = new WeappServiceImpl();
            ReflectionTestUtils.setField(weapp, "url", url);
            ReflectionTestUtils.setField(weapp, "cacheManager", context.getBean(CacheManager.class));
            ReflectionTestUtils.setField(weapp, "restTemplate", new RestTemplate());
            ReflectionTestUtils.setField(weapp, "ptyUserDao", context.getBean(PtyUserDao.class));

            assertThat(ding.getUserCode("dir-code-1")).isEqualTo("directjt1");
            // dir-code-2 yields null, while an unrecognised code throws AuthorityException, so a
            // code with no matching user is kept apart from a rejected code.
            assertThat(ding.getUserCode("dir-code-2")).isNull();
            assertThatThrownBy(() -> ding.getUserCode("directjt-unknown")).isInstanceOf(AuthorityException.class);

            assertThat(wechat.getUserCode("dir-code-2")).isEqualTo("directjt2");
            // refreshToken returns the new access token and also writes the renewed refresh token
            // back to directjt2's row, which the query that follows checks.
            assertThat(wechat.refreshToken("directjt2")).isEqualTo("standin-wx-token");
            assertThat(jdbc.queryForObject("select refresh_token from pty_user where user_code = 'directjt2'", String.class))
                    .isEqualTo("renewed-dir-code-2");
            assertThatThrownBy(() -> wechat.getUserCode("directjt-unknown")).hasMessage("invalid code");

            assertThat(weapp.getUserCode("dir-code-1")).isEqualTo("directjt1");
            // The mini-program service resolves the same code as DingTalk to directjt1 through its
            // own openid column, and reports a rejected code with its own message.
            assertThatThrownBy(() -> weapp.getUserCode("directjt-unknown")).hasMessage("登录凭证校验异常");
        } finally {
            platform.stop(0);
            // 小程序与微信按登录码缓存在同一缓存里, 不留给别的登录方式
            context.getBean(CacheManager.class).getCache("webapp").clear();
        }

        // This cleanup runs only when every assertion passes; otherwise the delete at the start of
        // the next run removes the users.
        call(postJson("/fr/zgh/user/delete", USERS));
    }
}
