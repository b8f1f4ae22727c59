/*
 * Checks NmjySyncService fired through the Quartz scheduler. A local HTTP directory server started
 * from DirectoryServerStandIn serves units and staff, and its port reaches the job through the
 * pty.sync.standin.port system property. The job adds units as pty_org rows linked to their
 * parents, and adds staff as pty_user and mad_employee rows under their unit. Two fires check that
 * a person marked deleted is skipped while unknown and is marked deleted once present. clean
 * removes the dirsync rows and orgs 98001 and 98002.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.commonjob.JobFireExample;
import com.soldanix.pa.security.service.sync.NmjySyncService;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 用户同步(pty.sync.type=nmjy), 经调度器触发: 从人员目录(本机替身)读取单位和人员, 单位按上下级新增为机构, 人员新增为其单位下的
 * 用户和人员, 已有的用户改名; 目录标记删除的人员不新增, 已有的标记删除; 重跑不重复
 */
class NmjySyncJobTest extends ProgramTestBase {

    /**
     * The user codes that clean deletes through the delete endpoint.
     */
    private static final String USERS = "[\"dirsync1\",\"dirsync2\",\"dirsync3\"]";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private Scheduler scheduler;

    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", USERS));
        jdbc.update("delete from pty_user where user_code like 'dirsync%'");
        jdbc.update("delete from pty_org_user where user_code like 'dirsync%'");
        jdbc.update("delete from mad_employee where user_code like 'dirsync%'");
        jdbc.update("delete from mad_afa_org where afa_org_id in ('98001', '98002')");
        jdbc.update("delete from pty_org where org_id in ('98001', '98002')");
    }

    /** 经调度器触发一次(任务数据带 taskParam), 返回任务结果 */
    private Object fire(String taskParam) throws Exception {
        return new JobFireExample(scheduler).fire(NmjySyncService.class, taskParam).get(1, TimeUnit.MINUTES).getResult();
    }

    @Test
    void orgsAndStaffOfTheDirectoryAreAddedChangedAndRemoved() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        // 人员 dirsync2 已在本程序中(旧名称)
        jdbc.update("insert into pty_user (user_id, user_code, user_name, main_orgid, fiscal, is_delete)"
                + " values ('98102', 'dirsync2', 'Old Name', '98001', year(now()), '0')");
        // Port 0 lets the system choose a free port, which is then read back from the server
        // address.
        HttpServer directory = DirectoryServerStandIn.start(0);
        // 目录地址的设置(pty.sync.deptUrl / userUrl)由 pty.sync.url 给出, 指向本机替身
        System.setProperty("pty.sync.standin.port", String.valueOf(directory.getAddress().getPort()));
        try {
            // On the first run dirsync3 is marked deleted in the directory and does not exist here
            // yet, so it must not be added.
            fire(null);
            assertThat(jdbc.queryForList("select user_code from pty_user where user_code = 'dirsync3'", String.class)).isEmpty();

            // 已在本程序中的人员被目录标记删除
            jdbc.update("insert into pty_user (user_id, user_code, user_name, main_orgid, fiscal, is_delete)"
                    + " values ('98103', 'dirsync3', 'Directory User Three', '98002', year(now()), '0')");
            // dirsync3 is now present and active, so this run must mark it deleted; the other
            // users must not be duplicated.
            fire(null);
        } finally {
            System.clearProperty("pty.sync.standin.port");
            directory.stop(0);
        }

        // org_code equals org_id, 98002 hangs under 98001, and 98001 has no parent.
        assertThat(jdbc.queryForList("select concat(org_id, ':', org_code, ':', ifnull(parent_org_id, '')) from pty_org"
                + " where org_id in ('98001', '98002') order by org_id", String.class))
                .containsExactly("98001:98001:", "98002:98002:98001");
        // dirsync2 now carries the directory's name, and dirsync3 keeps its unit 98002 with
        // is_delete 1.
        assertThat(jdbc.queryForList("select concat(user_code, ':', user_name, ':', main_orgid, ':', is_delete) from pty_user"
                + " where user_code like 'dirsync%' order by user_code", String.class))
                .containsExactly("dirsync1:Directory User One:98001:0", "dirsync2:Directory User Two:98001:0",
                        "dirsync3:Directory User Three:98002:1");
        // Only the two active people get employee rows; dirsync3 was inserted by the test directly
        // and gets none.
        assertThat(jdbc.queryForList("select user_code from mad_employee where user_code like 'dirsync%' order by user_code",
                String.class)).containsExactly("dirsync1", "dirsync2");

        clean(jdbc);
    }
}
