/* Stand-in for the suite's portal service (com.soldanix.pa.portal): portlet assignments kept in tables of the
 * application's datasource (pty_portlet_role, pty_portlet_user, pty_portal_tmpl_conf). */
package com.soldanix.pa.portal.service;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.soldanix.pa.portal.api.IPortalTmplConfService;
import com.soldanix.pa.portal.api.IPtyPortletRoleService;
import com.soldanix.pa.portal.api.IPtyPortletUserService;
import com.soldanix.pa.portal.api.PtyPortlet;
import com.soldanix.pa.portal.api.PtyPortletVo;
import com.soldanix.setting.service.SettingTable;

@Service
public class LocalPortletService implements IPtyPortletRoleService, IPtyPortletUserService, IPortalTmplConfService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private SettingTable<PtyPortletRecord> roles;
    private SettingTable<PtyPortletRecord> users;
    private SettingTable<PtyPortletRecord> tmpls;

    @PostConstruct
    public void init() {
        roles = new SettingTable<>(jdbcTemplate, "pty_portlet_role", PtyPortletRecord.class, "id");
        users = new SettingTable<>(jdbcTemplate, "pty_portlet_user", PtyPortletRecord.class, "id");
        tmpls = new SettingTable<>(jdbcTemplate, "pty_portal_tmpl_conf", PtyPortletRecord.class, "id");
    }

    private static PtyPortletRecord record(PtyPortletVo vo) {
        PtyPortletRecord r = new PtyPortletRecord();
        r.setPortletId(vo.getPortletId());
        r.setRoleCode(vo.getRoleCode());
        r.setUserCode(vo.getUserCode());
        r.setTitle(vo.getTitle());
        r.setArea(vo.getArea());
        r.setSort(vo.getSort());
        return r;
    }

    private static PtyPortlet portlet(PtyPortletRecord r) {
        PtyPortlet p = new PtyPortlet();
        p.setId(r.getPortletId());
        p.setTitle(r.getTitle());
        p.setArea(r.getArea());
        p.setSort(r.getSort());
        return p;
    }

    @Override
    public void add(PtyPortletVo portlet) {
        if (portlet.getUserCode() != null) {
            users.insert(record(portlet));
        } else {
            roles.insert(record(portlet));
        }
    }

    @Override
    public void add(List<PtyPortletVo> portlets) {
        portlets.forEach(p -> roles.insert(record(p)));
    }

    @Override
    public void delete(List<String> roleCodes) {
        for (String roleCode : roleCodes) {
            PtyPortletRecord query = new PtyPortletRecord();
            query.setRoleCode(roleCode);
            roles.delete(query);
        }
    }

    @Override
    public List<String> getRoleCodesById(String portletId) {
        PtyPortletRecord query = new PtyPortletRecord();
        query.setPortletId(portletId);
        return roles.list(query).stream().map(PtyPortletRecord::getRoleCode).distinct().collect(Collectors.toList());
    }

    @Override
    public PtyPortlet getPortlet(String userCode, String portletId) {
        PtyPortletRecord query = new PtyPortletRecord();
        query.setUserCode(userCode);
        query.setPortletId(portletId);
        PtyPortletRecord r = users.first(query);
        return r == null ? null : portlet(r);
    }

    @Override
    public List<String> getUserCodes() {
        return users.list(new PtyPortletRecord()).stream().map(PtyPortletRecord::getUserCode).distinct()
                .collect(Collectors.toList());
    }

    @Override
    public List<PtyPortlet> select(String tmplId) {
        if (tmplId == null) {
            return new ArrayList<>();
        }
        PtyPortletRecord query = new PtyPortletRecord();
        query.setTmplId(tmplId);
        return tmpls.list(query).stream().map(LocalPortletService::portlet).collect(Collectors.toList());
    }
}
