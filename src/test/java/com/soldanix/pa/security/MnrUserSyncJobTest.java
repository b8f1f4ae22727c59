/*
 * Checks MnrUserSync fired through the Quartz scheduler by JobFireExample. System properties point
 * the middle database at this program's own MariaDB, so the job reads the HS_USERS table created
 * here and applies it to pty_user. The job result is a map with a status and a message giving
 * counts of added, changed and deleted users, and a second fire against an unreachable URL must
 * fail. clean drops HS_USERS and removes the mnrsync users, their org links and the seeded
 * mad_afa_org row.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.commonjob.JobFireExample;
import com.soldanix.pa.security.service.sync.MnrUserSync;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 中间库用户信息导入(MnrUserSync), 经调度器触发: 中间表 HS_USERS 里新的用户新增, 改名的改名, 停用的删除, 重新启用的恢复;
 * 中间库连不上时任务以其失败信息结束。中间库的设置(pty.sync.Mnr.*)指向本机 MariaDB(本程序的库)
 */
class MnrUserSyncJobTest extends ProgramTestBase {

    /**
     * Paired by index with the values array built in the test, so both must keep the same order.
     */
    private static final String[] SETTINGS = {"pty.sync.Mnr.jdbcUrl", "pty.sync.Mnr.driverClass", "pty.sync.Mnr.userName",
            "pty.sync.Mnr.passWord"};

    @Autowired
    private DataSource dataSource;

    @Autowired
    private Environment env;

    @Autowired
    private Scheduler scheduler;

    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from pty_user where user_code like 'mnrsync%'");
        jdbc.update("delete from pty_org_user where user_code like 'mnrsync%'");
        jdbc.update("delete from mad_afa_org where afa_org_id = '61c79455392e421684d37bda30b00648'");
        jdbc.execute("drop table if exists HS_USERS");
    }

    /** 经调度器触发一次(任务数据带 taskParam), 返回任务结果 */
    private Object fire(String taskParam) throws Exception {
        // Waits at most one minute for the job; a failed job comes out as an exception from get,
        // which the connection check relies on.
        return new JobFireExample(scheduler).fire(MnrUserSync.class, taskParam).get(1, TimeUnit.MINUTES).getResult();
    }

    @Test
    void usersOfTheMiddleDatabaseAreAddedChangedRemovedAndRestored() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.execute("create table HS_USERS (USR_GUID varchar(64), USR_NAME varchar(64), USR_TITLE varchar(100),"
                + " USR_PW varchar(64), USR_CANCHPW varchar(1), USR_DISABLED varchar(1))");
        // The four users cover each case: g1 is new, g2 has been renamed, g3 is disabled here but
        // active in pty_user, and g4 is active here but deleted in pty_user. The expected counts
        // of 2 added, 1 changed and 1 deleted work out only if restoring mnrsync4 counts as an
        // addition.
        jdbc.update("insert into HS_USERS (USR_GUID, USR_NAME, USR_TITLE, USR_DISABLED) values ('g1', 'mnrsync1', 'Mnr One', '0'),"
                + " ('g2', 'mnrsync2', 'Mnr Two', '0'), ('g3', 'mnrsync3', 'Mnr Three', '1'), ('g4', 'mnrsync4', 'Mnr Four', '0')");
        jdbc.update("insert into pty_user (user_id, user_code, user_name, is_delete) values ('mnrsync2', 'mnrsync2', 'Old Name', '0'),"
                + " ('mnrsync3', 'mnrsync3', 'Mnr Three', '0'), ('mnrsync4', 'mnrsync4', 'Mnr Four', '1')");
        // The expected result shows the job setting this org as main_orgid on the user it adds and
        // on the one it restores; the renamed and deleted users keep an empty main_orgid.
        jdbc.update("insert into mad_afa_org (afa_org_id, fiscal) values ('61c79455392e421684d37bda30b00648', year(now()))");

        // The driver is fixed to MariaDB, and the URL, user name and password are copied from the
        // program's own datasource settings.
        String[] values = {env.getProperty("spring.datasource.url"), "org.mariadb.jdbc.Driver",
                env.getProperty("spring.datasource.username"), env.getProperty("spring.datasource.password")};
        for (int i = 0; i < SETTINGS.length; i++) {
            System.setProperty(SETTINGS[i], values[i]);
        }
        // The finally block clears the settings even when an assertion fails, so later tests do
        // not see them.
        try {
            Map<String, String> result = (Map<String, String>) fire(null);
            assertThat(result).containsEntry("status", "1")
                    .containsEntry("taskMessage", "用户信息同步完成!本次同步操作新增[2]位用户,修改[1]位用户,删除[1]位用户。");

            // 中间库连不上
            System.setProperty("pty.sync.Mnr.jdbcUrl", "jdbc:mariadb://127.0.0.1:1/none");
            // Nothing is expected to accept connections at port 1 on the loopback address, so the
            // job must end with "数据库连接异常!" as its root cause.
            assertThatThrownBy(() -> fire(null)).hasRootCauseMessage("数据库连接异常!");
        } finally {
            for (String setting : SETTINGS) {
                System.clearProperty(setting);
            }
        }

        // ifnull turns a null main_orgid into '' because a null argument would make the whole
        // concat null.
        assertThat(jdbc.queryForList("select concat(user_code, ':', user_name, ':', is_delete, ':', ifnull(main_orgid, '')) from pty_user"
                + " where user_code like 'mnrsync%' order by user_code", String.class)).containsExactly(
                "mnrsync1:Mnr One:0:61c79455392e421684d37bda30b00648", "mnrsync2:Mnr Two:0:",
                "mnrsync3:Mnr Three:1:", "mnrsync4:Mnr Four:0:61c79455392e421684d37bda30b00648");
        clean(jdbc);
    }
}
