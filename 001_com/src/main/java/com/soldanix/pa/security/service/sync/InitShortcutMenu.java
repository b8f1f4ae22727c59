/*
 * Runs once after the Spring Boot application starts and seeds the portlet tables with the
 * shortcutMenu portlet. It first adds a role row for each role code that lacks one, then a user
 * row for each role whose user code appears in the portlet-user table. Finally it writes a row
 * whose keys are all "*" as a done marker. A later start finds that marker through getPortlet("*",
 * "*") and returns at once. A single PtyPortletVo is mutated and reused across all three steps, so
 * each add sees whatever fields the earlier steps left set.
 */
package com.soldanix.pa.security.service.sync;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.soldanix.pa.portal.api.IPtyPortletRoleService;
import com.soldanix.pa.portal.api.IPtyPortletUserService;
import com.soldanix.pa.portal.api.PtyPortlet;
import com.soldanix.pa.portal.api.PtyPortletVo;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Slf4j
@Indexed
@Service
public class InitShortcutMenu implements ApplicationRunner {

    @Autowired
    private IPtyPortletRoleService portletRoleService;
    @Autowired
    private IPtyPortletUserService portletUserService;
    @Autowired
    private RoleService roleService;
    @Autowired
    @Qualifier("pty-transactionTemplate")
    private TransactionTemplate transTemplate;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        log.info("------>InitShortcutMenu");
        // The marker row is written at the end of this method, so finding it means a previous run
        // got that far.
        PtyPortlet sysPortlet = portletUserService.getPortlet("*", "*");
        if (ObjectUtil.isNotNull(sysPortlet)){
            return;
        }
        log.info("------>InitShortcutMenu start<------");
        List<PtyRole> roles = roleService.selectByUser(new PtyRoleQo());
        List<String> roleCodes = roles.stream().map(PtyRole::getRoleCode).collect(Collectors.toList());
        // 角色授权表去重
        roleCodes = roleCodes.stream().distinct().collect(Collectors.toList());
        // Role codes that already hold shortcutMenu are filtered out, so repeating the run does
        // not add them twice. For example, roles A, B and C with A already present leave B and C
        // to add.
        List<String> paRolePortals = portletRoleService.getRoleCodesById("shortcutMenu");
        List<String> addRolePortals = roleCodes.stream()
                .filter(item -> !paRolePortals.contains(item)).collect(Collectors.toList());
        // Sort -1 and area 24 apply to every role and user row; only roleCode and userCode change
        // between adds.
        PtyPortletVo portlet = new PtyPortletVo();
        portlet.setSort(-1);
        portlet.setTitle("快捷菜单");
        portlet.setArea(24);
        portlet.setPortletId("shortcutMenu");
        // 角色信息初始化
        if (CollUtil.isNotEmpty(addRolePortals)){
            try {
                // All role inserts share one transaction, so one failure rolls back the whole
                // batch. The exception is caught, and the method goes on to the user step.
                transTemplate.execute(status -> {
                    for (String roleCode : addRolePortals) {
                        portlet.setRoleCode(roleCode);
                        portletRoleService.add(portlet);
                    }
                    return true;
                });
            } catch (Exception e){}
        }
        // 用户信息初始化
        List<String> portalUsers = portletUserService.getUserCodes();
        if (CollUtil.isNotEmpty(portalUsers)){
            // Keeps the role rows whose user code is in the portlet-user table. A user holding two
            // roles yields two adds, one for each role.
            List<PtyRole> addRoles = roles.stream()
                    .filter(ptyRole -> portalUsers.contains(ptyRole.getUserCode()))
                    .collect(Collectors.toList());
            for (PtyRole ptyRole : addRoles) {
                try {
                    // Each user-role pair gets its own transaction, so one failing insert does not
                    // undo the others.
                    transTemplate.execute(status -> {
                        // userCode is set for the first time here, so the role rows added above
                        // never carry a user code.
                        portlet.setUserCode(ptyRole.getUserCode());
                        portlet.setRoleCode(ptyRole.getRoleCode());
                        portletUserService.add(portlet);
                        return true;
                    });
                } catch (Exception e){}
            }
        }
        // This step has no try block, so an exception here leaves run and the marker is never
        // stored. The next start then repeats the seeding.
        transTemplate.execute(status -> {
            portlet.setPortletId("*");
            portlet.setUserCode("*");
            portlet.setTitle("*");
            portlet.setSort(0);
            portlet.setRoleCode("*");
            portletUserService.add(portlet);
            return true;
        });
    }
}
