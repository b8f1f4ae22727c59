/*
 * Fires DongyangSyncService through the application's Quartz scheduler via JobFireExample and
 * checks its result and the orgs it writes. The platform is a local HTTP server from
 * DirectoryServerStandIn, whose port is passed in the system property pty.sync.standin.port. The
 * first run must report status 1 and add DIRORG1 at the top with DIRORG2 under dir-office-1. After
 * the server stops, a second run must fail with a ConnectException at its root.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.commonjob.JobFireExample;
import com.soldanix.pa.security.service.sync.dongyang.DongyangSyncService;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 东阳机构同步(DongyangSyncService), 经调度器触发: 读取 pty.sync.syncUri(本机替身)交来的机构树, 新增本程序没有的机构;
 * 平台没有应答时任务以连接失败结束
 */
class DongyangSyncJobTest extends ProgramTestBase {

    @Autowired
    private Scheduler scheduler;

    @Autowired
    private DataSource dataSource;

    /** 经调度器触发一次(任务数据带 taskParam), 返回任务结果 */
    private Object fire(String taskParam) throws Exception {
        // Waits at most one minute for the run. The failure check below relies on this call
        // throwing when the run fails.
        return new JobFireExample(scheduler).fire(DongyangSyncService.class, taskParam).get(1, TimeUnit.MINUTES).getResult();
    }

    @Test
    void orgsOfThePlatformAreReadFromTheStandIn() throws Exception {
        HttpServer platform = DirectoryServerStandIn.start(0);
        // The port is known only after start, so it is handed over through a system property. The
        // property is cleared in finally to keep it away from later tests.
        System.setProperty("pty.sync.standin.port", String.valueOf(platform.getAddress().getPort()));
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Org rows are deleted from both mad_afa_org and pty_org, before and after the test, so
        // every run starts empty.
        Runnable clean = () -> {
            jdbc.update("delete from mad_afa_org where afa_org_id like 'dir-office-%'");
            jdbc.update("delete from pty_org where org_id like 'dir-office-%'");
        };
        clean.run();
        try {
            assertThat(((Map<?, ?>) fire(null)).get("status")).isEqualTo("1");
            // concat with ifnull turns a top-level org into its code plus a colon, so DIRORG1:
            // means that org has no parent.
            assertThat(jdbc.queryForList("select concat(org_code, ':', ifnull(parent_org_id, '')) from pty_org where org_id like 'dir-office-%'",
                    String.class)).containsExactlyInAnyOrder("DIRORG1:", "DIRORG2:dir-office-1");
            platform.stop(0);
            assertThatThrownBy(() -> fire(null)).hasRootCauseInstanceOf(ConnectException.class);
        } finally {
            clean.run();
            System.clearProperty("pty.sync.standin.port");
        }
    }
}
