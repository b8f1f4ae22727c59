package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.service.sync.NmjySyncService;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 用户同步(pty.sync.type=nmjy): 从人员目录(本机替身)读取单位和人员, 单位按上下级新增为机构, 人员新增为其单位下的用户; 重跑不重复
 */
class NmjySyncJobTest extends ProgramTestBase {

    private static final String USERS = "[\"dirsync1\",\"dirsync2\",\"dirsync3\"]";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", USERS));
        jdbc.update("delete from pty_user where user_code like 'dirsync%'");
        jdbc.update("delete from mad_employee where user_code like 'dirsync%'");
        jdbc.update("delete from mad_afa_org where afa_org_id in ('98001', '98002')");
        jdbc.update("delete from pty_org where org_id in ('98001', '98002')");
    }

    @Test
    void orgsAndStaffOfTheDirectoryAreAddedOnce() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        HttpServer directory = DirectoryServerStandIn.start(0);
        try {
            // 目录地址与签名参数是本任务自己的设置, 由测试直接给出
            String url = "http://127.0.0.1:" + directory.getAddress().getPort() + "/nmjy";
            NmjySyncService job = new NmjySyncService();
            ReflectionTestUtils.setField(job, "deptUrl", url + "/dept");
            ReflectionTestUtils.setField(job, "userUrl", url + "/staff");
            ReflectionTestUtils.setField(job, "clientId", "nmjyjt");
            ReflectionTestUtils.setField(job, "clientSecret", "nmjyjt");
            ReflectionTestUtils.setField(job, "uid", "nmjyjt");
            ReflectionTestUtils.setField(job, "userService", context.getBean(UserService.class));
            ReflectionTestUtils.setField(job, "orgService", context.getBean(OrgService.class));
            ReflectionTestUtils.setField(job, "madDepartmentService", context.getBean(IMadDepartmentService.class));
            ReflectionTestUtils.setField(job, "employeeService", context.getBean(IMadEmployeeService.class));
            ReflectionTestUtils.setField(job, "ptyOrgUserService", context.getBean(IPtyOrgUserService.class));
            job.execute(null);
            job.execute(null);
        } finally {
            directory.stop(0);
        }

        assertThat(jdbc.queryForList("select concat(org_id, ':', org_code, ':', ifnull(parent_org_id, '')) from pty_org"
                + " where org_id in ('98001', '98002') order by org_id", String.class))
                .containsExactly("98001:98001:", "98002:98002:98001");
        assertThat(jdbc.queryForList("select concat(user_code, ':', main_orgid) from pty_user"
                + " where user_code like 'dirsync%' order by user_code", String.class))
                .containsExactly("dirsync1:98001", "dirsync2:98001", "dirsync3:98002");

        clean(jdbc);
    }
}
