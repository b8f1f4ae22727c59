/*
 * Runs GanSuUserSync directly against a local portal server from DirectoryServerStandIn. The job
 * is built with new, so its portal address, its account and four collaborators from the Spring
 * context are set by reflection. A mocked JobExecutionContext hands it a JobDetail whose data
 * carries taskParam, holding a role code and two portal-to-local org pairs. Only GSJTORG exists
 * locally. After two runs, dirsync1 and dirsync2 must each appear once under gsjt-org with role
 * GSJTROLE, and the GSJTNOORG pair must add nothing.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.service.sync.gansu.GanSuUserSync;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 用户同步(pty.sync.type=gansuusersync): 取门户令牌, 按任务参数里每个门户机构读取其用户, 新增到对应本地机构并授角色;
 * 重跑不重复; 本地没有的机构跳过
 */
class GanSuUserSyncJobTest extends ProgramTestBase {

    /**
     * These codes are removed through the user API in clean; the checks below expect only the
     * first two ever to be added.
     */
    private static final String USERS = "[\"dirsync1\",\"dirsync2\",\"dirsync3\"]";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    /**
     * Deletes through the API and then directly from the link, grant and org tables, so the next
     * run starts without any of this test's rows.
     */
    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", USERS));
        jdbc.update("delete from pty_org_user where user_code like 'dirsync%'");
        jdbc.update("delete from pty_auth_party where party_code like 'dirsync%'");
        jdbc.update("delete from pty_org where org_id = 'gsjt-org'");
    }

    @Test
    void portalUsersOfEachListedOrgAreAddedOnce() throws Exception {
        // 本地机构没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('gsjt-org', 'GSJTORG', 'GanSu Org', year(now()), '87', '0')");
        String taskParam = "{\"roleCode\":\"GSJTROLE\",\"orgIds\":[{\"orgCode\":\"GSJTORG\",\"orgId\":\"dir-office-1\"},"
                + "{\"orgCode\":\"GSJTNOORG\",\"orgId\":\"dir-office-2\"}]}";
        JobExecutionContext run = mock(JobExecutionContext.class);
        // Only getJobDetail is stubbed; taskParam reaches the job through the JobDetail's data
        // map.
        when(run.getJobDetail()).thenReturn(JobBuilder.newJob(GanSuUserSync.class).usingJobData("taskParam", taskParam).build());

        HttpServer portal = DirectoryServerStandIn.start(0);
        try {
            // 门户地址与账号是本任务自己的设置, 由测试直接给出
            GanSuUserSync job = new GanSuUserSync();
            ReflectionTestUtils.setField(job, "syncUri", "http://127.0.0.1:" + portal.getAddress().getPort());
            ReflectionTestUtils.setField(job, "userName", "gsjt");
            ReflectionTestUtils.setField(job, "passWord", "gsjt");
            ReflectionTestUtils.setField(job, "ptyUserDao", context.getBean(PtyUserDao.class));
            ReflectionTestUtils.setField(job, "ptyOrgUserService", context.getBean(IPtyOrgUserService.class));
            ReflectionTestUtils.setField(job, "ptyAuthPartyDao", context.getBean(PtyAuthPartyDao.class));
            ReflectionTestUtils.setField(job, "orgService", context.getBean(OrgService.class));
            job.execute(run);
            // The second run must add nothing; any duplicate user, link or grant would appear in
            // the queries below.
            job.execute(run);
        } finally {
            portal.stop(0);
        }

        // Ordering by user_code lets containsExactly compare the list in a fixed order.
        assertThat(jdbc.queryForList("select user_code from pty_user where user_code like 'dirsync%' and main_orgid = 'gsjt-org'"
                + " order by user_code", String.class)).containsExactly("dirsync1", "dirsync2");
        assertThat(jdbc.queryForList("select party_code from pty_auth_party where role_code = 'GSJTROLE' order by party_code",
                String.class)).containsExactly("dirsync1", "dirsync2");
        // A single distinct org_id of gsjt-org shows no user was linked for the GSJTNOORG pair.
        assertThat(jdbc.queryForList("select distinct org_id from pty_org_user where user_code like 'dirsync%'", String.class))
                .containsExactly("gsjt-org");

        clean(jdbc);
    }
}
