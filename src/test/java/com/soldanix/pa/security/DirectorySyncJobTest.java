/*
 * Runs YszxSyncService against a local HTTP directory server started by DirectoryServerStandIn.
 * The test seeds an org and a role by SQL and builds the job as a Spring bean. It then sets the
 * job's url, orgCode, roleCode and sysId by reflection and calls execute directly. An unknown
 * system must add no users. With DIRSYS, two runs must leave exactly dirsync1 and dirsync2, each
 * under the seeded org with only the seeded role. Users, org and role are removed both before and
 * after.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.service.sync.YszxSyncService;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 用户同步(pty.sync.type=yszx): 从目录服务(本机替身)读取系统下的用户, 新增到主机构并授角色; 重跑不重复; 已删除的不新增
 */
class DirectorySyncJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    @Test
    void usersOfTheDirectoryAreAddedOnceWithOrgAndRole() throws Exception {
        // 机构、角色没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        int year = LocalDate.now().getYear();
        // Deleting all three codes up front clears users left by a failed run; the final check
        // expects dirsync3 never to be added.
        call(postJson("/fr/zgh/user/delete", "[\"dirsync1\",\"dirsync2\",\"dirsync3\"]"));
        jdbc.update("delete from pty_org where org_id = 'dirsync-org'");
        jdbc.update("delete from pty_role where role_code = 'DIRSYNCROLE'");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('dirsync-org', 'DIRSYNCORG', 'DirSync Org', ?, '87', '0')", year);
        jdbc.update("insert into pty_role (role_id, role_code, role_name, role_type, fiscal, is_delete)"
                + " values ('dirsync-role', 'DIRSYNCROLE', 'DirSync Role', 'domestic', ?, '0')", year);

        // Port 0 lets the system choose a free port; the real port is read back from getAddress.
        HttpServer directory = DirectoryServerStandIn.start(0);
        try {
            // createBean builds a fresh autowired instance, so setting its fields here does not
            // change any bean the application already holds.
            YszxSyncService job = context.getAutowireCapableBeanFactory().createBean(YszxSyncService.class);
            ReflectionTestUtils.setField(job, "url", "http://127.0.0.1:" + directory.getAddress().getPort());
            ReflectionTestUtils.setField(job, "orgCode", "DIRSYNCORG");
            ReflectionTestUtils.setField(job, "roleCode", "DIRSYNCROLE");

            // 目录里没有的系统: 什么也不加
            ReflectionTestUtils.setField(job, "sysId", "NOSUCHSYS");
            job.execute(null);
            // The userCode filter limits the page to this test's users, so a total of 0 shows the
            // unknown system added none.
            String list = "/fr/zgh/user/getPageList?userCode=dirsync&fiscal=" + year + "&pageIndex=1&pageSize=10&unitAdmin=0";
            assertThat(call(request(list).GET()).path("data").path("total").asInt()).isEqualTo(0);

            ReflectionTestUtils.setField(job, "sysId", "DIRSYS");
            job.execute(null);
            // This second run must add nothing, so the list below still holds two users rather
            // than four.
            job.execute(null);
            JsonNode page = call(request(list).GET()).path("data");
            List<String> codes = new ArrayList<>();
            page.path("result").forEach(u -> codes.add(u.path("userCode").asText()));
            assertThat(codes).containsExactlyInAnyOrder("dirsync1", "dirsync2");
            page.path("result").forEach(u -> {
                assertThat(u.path("mainOrgid").asText()).isEqualTo("dirsync-org");
                // containsExactly on the role codes shows the role was granted once despite the
                // two runs.
                assertThat(u.path("ptyRoleVoList").findValuesAsText("roleCode")).containsExactly("DIRSYNCROLE");
            });
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            directory.stop(0);
        }

        call(postJson("/fr/zgh/user/delete", "[\"dirsync1\",\"dirsync2\",\"dirsync3\"]"));
        jdbc.update("delete from pty_org where org_id = 'dirsync-org'");
        jdbc.update("delete from pty_role where role_code = 'DIRSYNCROLE'");
    }
}
