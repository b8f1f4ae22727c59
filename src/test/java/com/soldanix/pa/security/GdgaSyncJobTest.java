/*
 * Fires GdgaSyncJob through the Quartz scheduler with a taskParam naming role GDGAROLE, then
 * checks the result map and the tables. The portal address is held in the syncUri field of the
 * GdgaSyncService bean, so each test saves it, points it at a local server and restores it in
 * finally. The first test runs twice against DirectoryServerStandIn and then once with that server
 * stopped. The second test serves an empty 200 answer. Success is status 1; failure is status 2
 * with a message that begins with the failure prefix.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.commonjob.JobFireExample;
import com.soldanix.pa.security.service.sync.gdga.GdgaSyncJob;
import com.soldanix.pa.security.service.sync.gdga.GdgaSyncService;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 广东公安用户机构同步(GdgaSyncJob), 经调度器触发: 门户(本机替身)的机构新增为机构, 各机构的用户新增到该机构并授任务参数中的角色;
 * 重跑不重复; 门户没有应答时任务以失败结束; 门户应答空内容时任务以取不到令牌结束
 */
class GdgaSyncJobTest extends ProgramTestBase {

    private static final String TASK_PARAM = "{\"roleCode\":\"GDGAROLE\"}";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private Scheduler scheduler;

    @Autowired
    private GdgaSyncService syncService;

    /**
     * Removes this test's users through the API and by SQL, then their link and grant rows and the
     * orgs, so each run starts empty.
     */
    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", "[\"dirsync1\",\"dirsync2\",\"dirsync3\"]"));
        jdbc.update("delete from pty_user where user_code like 'dirsync%'");
        jdbc.update("delete from pty_org_user where user_code like 'dirsync%'");
        jdbc.update("delete from pty_auth_party where party_code like 'dirsync%'");
        jdbc.update("delete from mad_afa_org where afa_org_id like 'dir-office-%'");
        jdbc.update("delete from pty_org where org_id like 'dir-office-%'");
    }

    /** 经调度器触发一次(任务数据带 taskParam), 返回任务结果 */
    private Object fire(String taskParam) throws Exception {
        // Waits at most one minute and returns the job's result map, which holds status and
        // taskMessage.
        return new JobFireExample(scheduler).fire(GdgaSyncJob.class, taskParam).get(1, TimeUnit.MINUTES).getResult();
    }

    @Test
    void orgsAndUsersOfThePortalAreAddedOnce() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        // syncService is the shared bean, so its original address is kept and restored for other
        // tests.
        Object syncUri = ReflectionTestUtils.getField(syncService, "syncUri");
        HttpServer portal = DirectoryServerStandIn.start(0);
        ReflectionTestUtils.setField(syncService, "syncUri", "http://127.0.0.1:" + portal.getAddress().getPort());
        try {
            try {
                // Both runs must succeed; the table checks below show the second run added
                // nothing.
                for (int run = 0; run < 2; run++) {
                    assertThat((Map<String, String>) fire(TASK_PARAM))
                            .containsEntry("status", "1").containsEntry("taskMessage", "同步成功");
                }
            } finally {
                // This inner finally stops the server before the third run, so that run gets no
                // answer.
                portal.stop(0);
            }
            // 门户没有应答
            assertThat((Map<String, String>) fire(TASK_PARAM))
                    .containsEntry("status", "2").hasEntrySatisfying("taskMessage", m -> assertThat(m).startsWith("同步失败:"));
        } finally {
            // Restoring in finally keeps the shared bean pointing at its own address for later
            // tests, even when an assertion fails.
            ReflectionTestUtils.setField(syncService, "syncUri", syncUri);
        }

        // The ifnull makes a top-level org end with a colon: dir-office-1 has no parent and
        // dir-office-2 sits under it.
        assertThat(jdbc.queryForList("select concat(org_id, ':', org_code, ':', ifnull(parent_org_id, '')) from pty_org"
                + " where org_id like 'dir-office-%' order by org_id", String.class))
                .containsExactly("dir-office-1:DIRORG1:", "dir-office-2:DIRORG2:dir-office-1");
        // Both users must sit in dir-office-1 with is_delete 0, and no dirsync3 row may exist.
        assertThat(jdbc.queryForList("select concat(user_code, ':', main_orgid, ':', is_delete) from pty_user"
                + " where user_code like 'dirsync%' order by user_code", String.class))
                .containsExactly("dirsync1:dir-office-1:0", "dirsync2:dir-office-1:0");
        assertThat(jdbc.queryForList("select party_code from pty_auth_party where role_code = 'GDGAROLE' order by party_code",
                String.class)).containsExactly("dirsync1", "dirsync2");

        clean(jdbc);
    }

    @Test
    void anEmptyAnswerOfThePortalEndsWithoutAToken() throws Exception {
        Object syncUri = ReflectionTestUtils.getField(syncService, "syncUri");
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            // Status 200 with a length of -1 sends the headers with no body, giving the empty
            // answer the token step has to reject.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        portal.start();
        ReflectionTestUtils.setField(syncService, "syncUri", "http://127.0.0.1:" + portal.getAddress().getPort());
        try {
            // With no body to read, the run must end at the token step with status 2 and exactly
            // that message.
            assertThat((Map<String, String>) fire(TASK_PARAM))
                    .containsEntry("status", "2").containsEntry("taskMessage", "同步失败:获取门户令牌失败");
        } finally {
            portal.stop(0);
            ReflectionTestUtils.setField(syncService, "syncUri", syncUri);
        }
    }
}
