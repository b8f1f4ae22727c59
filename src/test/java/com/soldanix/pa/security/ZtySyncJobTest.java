/*
 * Runs the sync job against a local HTTP server for the sign-on service and checks the orgs,
 * departments, users, employees and role grants it writes. The job reads departments and employees
 * under the pitaya schema, so views there are pointed at this program's tables. The first method
 * runs the job twice to show that a second run adds nothing. The second seeds a user under another
 * name to show that the user is kept and renamed.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.service.sync.ZtySyncJob;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 用户同步(统一登录): 单位新增为机构, 其下的部门新增为基础资料部门(编码不合规则的报错跳过); 人员新增为用户并授角色,
 * 在部门下的同时新增为部门人员; 离职的不新增; 重跑不重复
 */
class ZtySyncJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    /**
     * Deletes by the ztysync user prefix, the zty-dept- department ids and the fixed org id, so it
     * serves as setup and teardown for both methods.
     */
    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from pty_user where user_code like 'ztysync%'");
        jdbc.update("delete from pty_org_user where user_code like 'ztysync%'");
        jdbc.update("delete from pty_auth_party where party_code like 'ztysync%'");
        jdbc.update("delete from mad_employee where user_code like 'ztysync%'");
        jdbc.update("delete from mad_department where mad_id like 'zty-dept-%'");
        jdbc.update("delete from mad_afa_org where afa_org_id = '0100003873'");
        jdbc.update("delete from pty_org where org_id = '0100003873'");
    }

    @Test
    void organsAndPersonsOfTheSignOnAreAddedOnce() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        HttpServer signOn = DirectoryServerStandIn.start(0);
        try {
            // 任务按库名 pitaya 读部门与人员: 在本机以视图指向本程序的表; 统一登录地址指向本机替身
            jdbc.execute("create or replace view pitaya.mad_department as select * from mad_department");
            jdbc.execute("create or replace view pitaya.mad_employee as select * from mad_employee");
            // createBean injects the job's dependencies; requestAddress is replaced so the job
            // calls the local server.
            ZtySyncJob job = context.getAutowireCapableBeanFactory().createBean(ZtySyncJob.class);
            ReflectionTestUtils.setField(job, "requestAddress", "http://127.0.0.1:" + signOn.getAddress().getPort());
            // The mocked context records what the job passes to setResult, which is captured
            // below.
            JobExecutionContext run = mock(JobExecutionContext.class);
            job.execute(run);
            job.execute(run);
            ArgumentCaptor<Object> result = ArgumentCaptor.forClass(Object.class);
            // times(2) confirms one result per run; both must carry status 2 and the same message
            // for department ZTYD2, so the second run meets the bad code again.
            verify(run, times(2)).setResult(result.capture());
            assertThat(result.getAllValues()).allSatisfy(r -> assertThat((Map<Object, Object>) r).containsEntry("status", "2")
                    .containsEntry("taskMessage", "同步部门 ZTYD2 失败,ZTYD2 不符合 3-3-3 编码规则。"));
        } finally {
            signOn.stop(0);
        }

        // After two runs there is still exactly one org row for the synced unit.
        assertThat(jdbc.queryForList("select org_code from pty_org where org_id = '0100003873'", String.class))
                .containsExactly("ZTYORG");
        // Only department 981 exists because ZTYD2 was skipped; its agy_code holds the org code
        // ZTYORG, not the org id.
        assertThat(jdbc.queryForList("select concat(mad_code, ':', agy_code) from mad_department where mad_id like 'zty-dept-%'",
                String.class)).containsExactly("981:ZTYORG");
        assertThat(jdbc.queryForList("select concat(user_code, ':', main_orgid) from pty_user where user_code like 'ztysync%'"
                + " order by user_code", String.class)).containsExactly("ztysync1:0100003873", "ztysync2:0100003873");
        // Only one of the two users becomes a department employee, with department_code 981.
        assertThat(jdbc.queryForList("select concat(mad_code, ':', department_code) from mad_employee where user_code like 'ztysync%'",
                String.class)).containsExactly("13900000011:981");
        // Each synced user gets one role grant whose party code is the user code, and the second
        // run adds no duplicates.
        assertThat(jdbc.queryForList("select party_code from pty_auth_party where party_code like 'ztysync%' order by party_code",
                String.class)).containsExactly("ztysync1", "ztysync2");

        clean(jdbc);
    }

    @Test
    void aRenamedPersonKeepsItsUser() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        // The seeded user has code ztysync2 under the same org id, with fiscal set to the current
        // year, so the job finds it instead of adding a new one.
        jdbc.update("insert into pty_user (user_id, user_code, user_name, main_orgid, fiscal, is_delete)"
                + " values ('zty-old-2', 'ztysync2', 'Old Name', '0100003873', year(now()), '0')");
        HttpServer signOn = DirectoryServerStandIn.start(0);
        try {
            jdbc.execute("create or replace view pitaya.mad_department as select * from mad_department");
            jdbc.execute("create or replace view pitaya.mad_employee as select * from mad_employee");
            ZtySyncJob job = context.getAutowireCapableBeanFactory().createBean(ZtySyncJob.class);
            ReflectionTestUtils.setField(job, "requestAddress", "http://127.0.0.1:" + signOn.getAddress().getPort());
            job.execute(mock(JobExecutionContext.class));
        } finally {
            signOn.stop(0);
        }

        // user_id zty-old-2 is kept, while user_name is replaced with ztysync2.
        assertThat(jdbc.queryForList("select concat(user_id, ':', user_name) from pty_user where user_code = 'ztysync2'",
                String.class)).containsExactly("zty-old-2:ztysync2");

        clean(jdbc);
    }
}
