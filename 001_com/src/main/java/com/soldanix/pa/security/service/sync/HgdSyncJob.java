/*
 * Synchronises users, and through a separate routine organisations, from a second database into
 * the local security services. User sync loads the existing user rows into a map keyed by user
 * code, then reads each source row and chooses delete, save, update or no action. A newly saved
 * user then gets three role grants. Org sync nests the source rows into a tree and walks it so
 * that parents are handled before their children. Each failing row is caught and logged, and its
 * id is added to a message string that execute logs after the run.
 */
package com.soldanix.pa.security.service.sync;

import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.util.DateUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * boss 系统对接
 */
@ConditionalOnProperty(value = "pty.sync.type", havingValue = "hgd")
public class HgdSyncJob implements Job {
    private static final Logger log = LoggerFactory.getLogger(HgdSyncJob.class);

    /**
     * boss 数据库连接
     */
    @Autowired @Qualifier("boss-datasource") private DataSource bossDataSource;
    @Autowired private UserService userService;
    @Autowired private OrgService orgService;
    @Autowired private RoleService roleService;
    /**
     * Only SyncUserRole uses this DAO, to write role grants directly.
     */
    @Autowired private PtyAuthPartyDao authPartyDao;


    /**
     * Only syncUsers runs here. The logged result is an empty string when every row succeeds, or
     * one line for each failed user.
     */
    @Override public void execute(final JobExecutionContext context) throws JobExecutionException {
        log.info("begin to sync user");
        log.info(syncUsers());
        log.info("end of sync user");
    }

    /**
     * 同步用户
     */
    private String syncUsers() {
        // Collects one line for each row whose service call threw.
        StringBuffer buffer = new StringBuffer();
        // This map is loaded once before the query and is not updated as rows are saved. If two
        // source rows share a code that is absent from the map, both rows take the save branch.
        Map<String, SyncUser> userMap = initUserMap();
        String sql = "select user_id, user_code, user_name,main_org_id, is_deleted from sync_hg_user";

        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        // The callback runs once per row and reads columns by position in select order: 1 is the
        // id, 2 the code, 3 the name and 5 the deletion flag.
        template.query(sql, (res) -> {
            SyncUser bossUser = userMap.get(res.getString(2));
            PtyUser ptyUser = new PtyUser();
            ptyUser.setUserId(res.getString(1));
            ptyUser.setUserCode(res.getString(2));
            ptyUser.setUserName(res.getString(3));
            // Every synced user gets this same fixed main org id, whatever the row holds.
            ptyUser.setMainOrgid("113ee900158511e9a570a71d28ea70d");
            ptyUser.setFiscal(DateUtil.getCurYear());
            String isDelete = res.getString(5);
            try {
                // Branch order matters: a flag of "1" wins even when the user is absent locally,
                // and an absent user is saved. A present user is compared by name only, so
                // existing "Li" against row "Li" leads to no call at all.
                if ("1".equals(isDelete)) {
                    userService.logicDelete(Arrays.asList(res.getString(2)), "");
                } else if (bossUser == null) {
                    Boolean saved = userService.saveUser(ptyUser);
                    // Roles are granted only when the save reports true.
                    if (saved) {
                        SyncUserRole(ptyUser.getUserCode());
                    }
                } else if (!bossUser.equals(ptyUser)) {
                    // A local copy not marked "1" is updated in place. A copy marked "1" is deleted
                    // with "87" and re-created, then the roles are granted again.
                    if (!"1".equals(bossUser.getIsDelete())) {
                        userService.updateByUserId(ptyUser);
                    } else {
                        userService.delete(Arrays.asList(res.getString(2)), "87");
                        Boolean saved = userService.saveUser(ptyUser);
                        if (saved) {
                            SyncUserRole(ptyUser.getUserCode());
                        }
                    }
                }
            } catch (Exception ex) {
                // The exception is caught per row, so one bad row does not stop the query and
                // later rows are still processed.
                log.error("sync user {} error:{}", ptyUser.getUserId(), ex);
                buffer.append(String.format("同步用户 %s 失败\n", ptyUser.getUserId()));
            }
        });
        return buffer.toString();
    }

    /**
     * Builds three grants for the current fiscal year: "003", "own" and "005". All are domestic,
     * have party type "user" and creator "sync", and they are written in one batch.
     */
    private void SyncUserRole(String userCode) {
        Integer fiscal = DateUtil.getCurYear();
        //角色-聚宝人
        List<String> userCodes = new ArrayList<>();
        userCodes.add(userCode);
        PtyAuthParty ptyAuthJbr = new PtyAuthParty();
        ptyAuthJbr.setRoleCode("003");
        ptyAuthJbr.setFiscal(fiscal);
        ptyAuthJbr.setRoleType("domestic");
        ptyAuthJbr.setPartyCode(userCode);
        ptyAuthJbr.setPartyType("user");
        ptyAuthJbr.setCreateUser("sync");
        ptyAuthJbr.setCreateTime(new Timestamp(System.currentTimeMillis()));

        List<PtyAuthParty> ptyAuthParties = new ArrayList<>();
        ptyAuthParties.add(ptyAuthJbr);
        //角色-部门下所有人
        PtyAuthParty ptyAuthOwn = new PtyAuthParty();
        ptyAuthOwn.setRoleCode("own");
        ptyAuthOwn.setFiscal(fiscal);
        ptyAuthOwn.setRoleType("domestic");
        ptyAuthOwn.setPartyCode(userCode);
        ptyAuthOwn.setPartyType("user");
        ptyAuthOwn.setCreateUser("sync");
        ptyAuthOwn.setCreateTime(new Timestamp(System.currentTimeMillis()));
        ptyAuthParties.add(ptyAuthOwn);

        //角色-部门负责人
        PtyAuthParty ptyAuthFzr = new PtyAuthParty();
        ptyAuthFzr.setRoleCode("005");
        ptyAuthFzr.setFiscal(fiscal);
        ptyAuthFzr.setRoleType("domestic");
        ptyAuthFzr.setPartyCode(userCode);
        ptyAuthFzr.setPartyType("user");
        ptyAuthFzr.setCreateUser("sync");
        ptyAuthFzr.setCreateTime(new Timestamp(System.currentTimeMillis()));
        ptyAuthParties.add(ptyAuthFzr);

        // If this insert throws, syncUsers' catch reports the user as failed even though saveUser
        // already succeeded.
        authPartyDao.insertBatch(ptyAuthParties);
    }

    /**
     * 同步单位
     */
    private String syncOrgs() {
        // Reads all source org rows, nests them with TreeNode.toTree using each row's parent id,
        // then walks the roots.
        StringBuffer buffer = new StringBuffer();
        Map<String, SyncOrg> orgMap = initOrgMap();

        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        String sql = "select org_id as id, org_code as code, org_name as name, parent, is_deleted as isDelete from sync_hg_org ";
        // The column aliases match SyncOrg's property names, which lets BeanPropertyRowMapper fill
        // id, code, name, parent and isDelete.
        List<SyncOrg> query = template.query(sql, new BeanPropertyRowMapper<>(SyncOrg.class));
        List<SyncOrg> orgTree = TreeNode.toTree(query);
        syncOrgTree(orgTree, orgMap, buffer);
        return buffer.toString();
    }

    /**
     * Works depth-first, handling each node before its children so a parent exists before its
     * children are saved. The recursion sits inside the try, so when a node's call throws, its
     * whole subtree is skipped.
     */
    private void syncOrgTree(List<SyncOrg> orgTree, Map<String, SyncOrg> orgMap, StringBuffer buffer) {
        for (SyncOrg syncOrg : orgTree
        ) {
            // Org lookup uses the org id, whereas user lookup uses the user code.
            SyncOrg bossOrg = orgMap.get(syncOrg.getId());
            PtyOrg ptyOrg = new PtyOrg();
            ptyOrg.setOrgId(syncOrg.getId());
            ptyOrg.setOrgCode(syncOrg.getCode());
            ptyOrg.setOrgName(syncOrg.getName());
            ptyOrg.setParentOrgId(syncOrg.getParent());
            String isDelete = syncOrg.getIsDelete();
            ptyOrg.setFiscal(DateUtil.getCurYear());
            // Every synced org gets org type "2".
            ptyOrg.setOrgType("2");
            try {
                if ("1".equals(isDelete)) {
                    orgService.deleteOrg(Arrays.asList(ptyOrg.getOrgId()), DateUtil.getCurYear());
                } else if (bossOrg == null) {
                    orgService.saveOrg(ptyOrg);
                } else if (!bossOrg.equals(ptyOrg)) {
                    orgService.update(ptyOrg);
                }
                if (syncOrg.getChildren() != null) {
                    syncOrgTree(syncOrg.getChildren(), orgMap, buffer);
                }
            } catch (Exception ex) {
                log.error("sync org {} error:{}", ptyOrg.getOrgId(), ex);
                buffer.append(String.format("同步单位 %s 失败 \n", ptyOrg.getOrgId()));
            }

        }
    }

    /**
     * Keyed by user_code, so with duplicate codes the last row read wins. The stored entries keep
     * isDelete null because create does not set it.
     */
    private Map<String, SyncUser> initUserMap() {
        Map<String, SyncUser> codeMap = new HashMap<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        template.query("select user_id, user_code, user_name, main_orgid from afa_user"
            , (rs) -> {
                codeMap.put(rs.getString(2), SyncUser.create(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
            });
        return codeMap;
    }

    /**
     * Keyed by org_id, matching the lookup in syncOrgTree.
     */
    private Map<String, SyncOrg> initOrgMap() {
        Map<String, SyncOrg> codeMap = new HashMap<>();

        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        template.query("select org_id, org_code, org_name, parent_org_id from afa_org"
            , (rs) -> {
                codeMap.put(rs.getString(1), SyncOrg.create(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
            });
        return codeMap;
    }

    /**
     * Holds one existing local user row, used as the comparison side in syncUsers.
     */
    @Data
    private static class SyncUser {
        private String id;
        private String code;
        private String name;
        private String mainOrgId;
        private String isDelete;

        /**
         * Against another SyncUser this compares ids; against a PtyUser it compares only the name
         * with getUserName. A null id or name on this side throws NullPointerException.
         */
        @Override public boolean equals(final Object user) {
            if (user == null) {
                return false;
            }
            if (user instanceof SyncUser) {
                SyncUser u = (SyncUser) user;
                return this.getId().equals(u.getId());
            } else if (user instanceof PtyUser) {
                PtyUser u = (PtyUser) user;
                return this.getName().equals(u.getUserName());
            }
            return false;
        }

        /**
         * Sets id, code, name and main org; isDelete stays null.
         */
        public static SyncUser create(String id, String code, String name, String orgid) {
            SyncUser u = new SyncUser();
            u.setId(id);
            u.setName(name);
            u.setCode(code);
            u.setMainOrgId(orgid);
            return u;
        }
    }

    /**
     * Serves both as a source row that takes part in tree building and as an existing-org entry in
     * the org map.
     */
    @Data
    private static class SyncOrg implements TreeNode {

        private String id;
        private String code;
        private String name;
        private String parent;
        private String isDelete;
        private List<SyncOrg> children;

        /**
         * Against a PtyOrg, equality needs the same name and the same parent. A null parent here
         * matches a null or empty parentOrgId.
         */
        @Override public boolean equals(final Object org) {
            if (org == null) {
                return false;
            }
            if (org instanceof SyncOrg) {
                SyncOrg o = (SyncOrg) org;
                return this.getId().equals(o.getId());
            } else if (org instanceof PtyOrg) {
                PtyOrg o = (PtyOrg) org;
                return this.getName().equals(o.getOrgName()) && (this.getParent() == null ? StringUtils
                    .isEmpty(o.getParentOrgId()) : this.getParent().equals(o.getParentOrgId()));
            }
            return false;
        }

        public static SyncOrg create(String id, String code, String name, String parent) {
            SyncOrg u = new SyncOrg();
            u.setId(id);
            u.setName(name);
            u.setCode(code);
            u.setParent(parent);
            return u;
        }

        /**
         * TreeNode uses this id to attach the node under its parent.
         */
        @Override public String getPid() {
            return this.getParent();
        }

        @Override public List<SyncOrg> getChildren() {
            return this.children;
        }

        /**
         * Creates the children list on first use. The cast needs the child to be a SyncOrg.
         */
        public void addChild(final TreeNode child) {
            if (children == null) children = new ArrayList<>();
            children.add((SyncOrg) child);
        }
    }


}
