/*
 * Checks the user sync that reads the sync_hg_user table. Rows seeded with JDBC are turned into
 * program users by a HgdSyncJob built through the context's autowire factory. The result is read
 * back through the /fr/zgh/user page list and from pty_auth_party. Each test deletes its users
 * through the delete endpoint and removes its sync rows both before it starts and after it ends,
 * so leftovers from an interrupted run cannot change the counts.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.service.sync.HgdSyncJob;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 用户同步(pty.sync.type=hgd): 外部系统交来的用户表中未删除的用户新增并授三个角色, 重跑不重复, 标记删除的不新增
 */
class HgdSyncJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    @Test
    void handedOverUsersAreAddedOnceWithTheirRoles() throws Exception {
        // 交来的用户由外部系统写入中间表, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The page list below filters by fiscal, so the current year is used to find the synced
        // users.
        int year = LocalDate.now().getYear();
        String users = "[\"hgdsync1\",\"hgdsync2\",\"hgdsync3\"]";
        // Clearing through the endpoint before seeding means the test starts with no hgdsync
        // users, even if an earlier run stopped before its cleanup.
        call(postJson("/fr/zgh/user/delete", users));
        jdbc.update("delete from sync_hg_user where user_id like 'hgdsync%'");
        // hgdsync3 has is_deleted '1' and must not be added; hgdsync1 and hgdsync2 are the users
        // expected in the list.
        jdbc.update("insert into sync_hg_user (user_id, user_code, user_name, main_org_id, is_deleted) values"
                + " ('hgdsync1', 'hgdsync1', 'HgdSync One', 'hgd-org', '0'),"
                + " ('hgdsync2', 'hgdsync2', 'HgdSync Two', 'hgd-org', '0'),"
                + " ('hgdsync3', 'hgdsync3', 'HgdSync Gone', 'hgd-org', '1')");

        // createBean gives a fresh instance with its dependencies injected, and execute is called
        // with a null context.
        HgdSyncJob job = context.getAutowireCapableBeanFactory().createBean(HgdSyncJob.class);
        job.execute(null);
        // The second run checks that a repeat adds nothing: a duplicate user would break the exact
        // match below, and duplicate grants would repeat role codes.
        job.execute(null);

        String list = "/fr/zgh/user/getPageList?userCode=hgdsync&fiscal=" + year + "&pageIndex=1&pageSize=10&unitAdmin=0";
        JsonNode page = call(request(list).GET()).path("data");
        List<String> codes = new ArrayList<>();
        page.path("result").forEach(u -> codes.add(u.path("userCode").asText()));
        assertThat(codes).containsExactlyInAnyOrder("hgdsync1", "hgdsync2");
        // Ordering by role_code lets containsExactly check the three granted roles in a fixed
        // order.
        assertThat(jdbc.queryForList("select role_code from pty_auth_party where party_code = 'hgdsync1' order by role_code",
                String.class)).containsExactly("003", "005", "own");

        call(postJson("/fr/zgh/user/delete", users));
        jdbc.update("delete from sync_hg_user where user_id like 'hgdsync%'");
    }

    /**
     * A pty_user row already exists whose user_id hgdid4 differs from its code hgdcode4, and the
     * sync row brings the same id with a new name. Exactly one row afterwards shows the job
     * updated that user and did not insert a second one with the same code.
     */
    @Test
    void aUserWhoseIdIsNotItsCodeIsUpdatedInPlace() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        call(postJson("/fr/zgh/user/delete", "[\"hgdcode4\"]"));
        jdbc.update("delete from sync_hg_user where user_id = 'hgdid4'");
        jdbc.update("insert into pty_user (user_id, user_code, user_name, main_orgid, fiscal, is_delete)"
                + " values ('hgdid4', 'hgdcode4', 'HgdSync Old', 'hgd-org', year(now()), '0')");
        jdbc.update("insert into sync_hg_user (user_id, user_code, user_name, main_org_id, is_deleted)"
                + " values ('hgdid4', 'hgdcode4', 'HgdSync Four', 'hgd-org', '0')");

        context.getAutowireCapableBeanFactory().createBean(HgdSyncJob.class).execute(null);

        // Joining id and name checks both values in one row; a second row or a changed id would
        // fail the match.
        assertThat(jdbc.queryForList("select concat(user_id, ':', user_name) from pty_user where user_code = 'hgdcode4'",
                String.class)).containsExactly("hgdid4:HgdSync Four");

        call(postJson("/fr/zgh/user/delete", "[\"hgdcode4\"]"));
        jdbc.update("delete from sync_hg_user where user_id = 'hgdid4'");
    }
}
