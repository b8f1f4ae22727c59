/*
 * Holds two checks. The first seeds a chain of rows: an org, the user's position in it, a role
 * bound to that position, a function granted to the role, a menu for that function and a resource
 * on it. It then reads the agency menu list over HTTP. The second calls the router service
 * directly with menus built in memory. Rows are deleted by their secjob keys before insertion, so
 * a rerun can reuse the same ids.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyRouterVo;
import com.soldanix.pa.security.service.PtyRouterService;

import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 单位菜单: 用户在单位下的岗位 -> 岗位的角色 -> 角色授权的功能菜单及菜单资源, 经 /mad/user/agyInfo/menuList 查出; 登录时给的路由只是用户菜单里的
 */
class UserMenuListJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void menusOfTheUsersPositionInTheAgencyAreListed() throws Exception {
        // 单位、用户、岗位、角色、菜单没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from pty_org where org_id = 'secjob-org-1'");
        jdbc.update("delete from pty_org_position where position_relate_id = 'secjob-pos-1'");
        jdbc.update("delete from pty_auth_party where party_code = 'SECJOBPOS'");
        jdbc.update("delete from pty_auth_function where party_code = 'SECJOBROLE'");
        jdbc.update("delete from pty_app_menu where menu_id = 'secjob-menu-1'");
        jdbc.update("delete from pty_auth_resource where resource_id = 'secjob-res-1'");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('secjob-org-1', 'SECJOB1', 'SecJob Unit', 2026, '87', '0')");
        // The position ties secjobuser to org secjob-org-1 under code SECJOBPOS, which
        // pty_auth_party then binds to SECJOBROLE.
        jdbc.update("insert into pty_org_position (position_relate_id, org_id, user_code, position_id, position_code, mof_div_code)"
                + " values ('secjob-pos-1', 'secjob-org-1', 'secjobuser', 'secjob-posid', 'SECJOBPOS', '87')");
        jdbc.update("insert into pty_auth_party (role_code, party_code, party_type, role_type, mof_div_code, fiscal)"
                + " values ('SECJOBROLE', 'SECJOBPOS', 'position', 'domestic', '87', 2026)");
        // The role gets function SECJOBFUNC, the key shared by the menu row and the resource row.
        jdbc.update("insert into pty_auth_function (party_code, party_type, func_code, app_id, fiscal)"
                + " values ('SECJOBROLE', 'role', 'SECJOBFUNC', '12', 2026)");
        jdbc.update("insert into pty_app_menu (menu_id, menu_code, menu_name, menu_seq, app_id, func_code, menu_url, sort_no, is_delete)"
                + " values ('secjob-menu-1', '120199', 'SecJob Menu', '12-1201-120199', '12', 'SECJOBFUNC', '/secjob', 1, '0')");
        jdbc.update("insert into pty_auth_resource (resource_id, resource_code, resource_name, resource_type, op_type, func_code, app_id, party_code)"
                + " values ('secjob-res-1', 'secjobBtn', 'SecJob Button', 'button', 'show', 'SECJOBFUNC', '12', 'SECJOBROLE')");

        // agyCode and fiscal must match the seeded org code SECJOB1 and fiscal 2026 for the
        // position to be found.
        JsonNode found = call(request("/mad/user/agyInfo/menuList?fiscal=2026&userCode=secjobuser&agyCode=SECJOB1").GET());
        assertThat(found.path("success").asBoolean()).isTrue();
        JsonNode menus = found.path("data");
        // The data node is keyed by menu id, so a single key means secjob-menu-1 is the only menu
        // reached.
        assertThat(menus.size()).isEqualTo(1);
        JsonNode resources = menus.path("secjob-menu-1");
        assertThat(resources.findValuesAsText("resourceCode")).containsExactly("secjobBtn");
        assertThat(resources.findValuesAsText("opType")).containsExactly("show");

        // 用户在别的单位没有岗位: 无菜单
        JsonNode none = call(request("/mad/user/agyInfo/menuList?fiscal=2026&userCode=secjobuser&agyCode=SECJOBNONE").GET());
        // An agency where the user holds no position still answers with success, with empty data
        // rather than an error.
        assertThat(none.path("success").asBoolean()).isTrue();
        assertThat(none.path("data").size()).isEqualTo(0);
    }

    @Autowired
    private PtyRouterService routerService;

    @Test
    void signInRoutersAreThoseOfTheUsersMenus() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from pty_router where router_code like 'secjob-r%'");
        // r1 and r2 match the two menus below, and r3 matches neither.
        jdbc.update("insert into pty_router (router_code, router_url) values ('secjob-r1', '/secjob/a'), ('secjob-r2', '/secjob/b'), ('secjob-r3', '/secjob/none')");
        // Menu a carries both an id equal to router r1's code and a url; menu b has only a url.
        PtyAppMenuVo a = new PtyAppMenuVo();
        a.setMenuId("secjob-r1");
        a.setMenuUrl("/secjob/a");
        PtyAppMenuVo b = new PtyAppMenuVo();
        b.setMenuUrl("/secjob/b");
        PtyRole role = new PtyRole();
        role.setFiscal(2026);
        // 第一条按菜单 id 判断, 其后的按菜单路径: 不在用户菜单里的路由不给
        List<PtyRouterVo> routers = routerService.selectAll(List.of(role), List.of("secjob-router-role"), List.of(a, b));
        // contains allows other routers in the result; only the three secjob rows are checked.
        assertThat(routers).extracting(PtyRouterVo::getRouterCode).contains("secjob-r1", "secjob-r2").doesNotContain("secjob-r3");
        jdbc.update("delete from pty_router where router_code like 'secjob-r%'");
    }
}
