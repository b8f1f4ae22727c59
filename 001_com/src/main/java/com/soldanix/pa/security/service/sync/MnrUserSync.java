/*
 * A scheduled job that reads every HS_USERS row from an external database over a plain JDBC
 * connection and reconciles the local user table with it. For each external row it may create a
 * user, restore a soft-deleted one, soft-delete one along with its org, auth-party, acb and
 * home-page rows, or rename one. Each of these runs in its own transaction through the boss
 * transaction template. Failures are counted and logged without stopping the loop. doExecute
 * returns a summary text and a status that is "1" when every step succeeded and "2" otherwise.
 */
package com.soldanix.pa.security.service.sync;

import com.soldanix.pa.commonjob.BaseJob;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.UserAcbService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.MadAfaOrgDao;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.MadAfaOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 中间库用户信息导入
 */
@Slf4j
@Indexed
@Service
public class MnrUserSync extends BaseJob {

    /**
     * Columns are read back by name in getHsUserList, so a change to this column list needs the
     * matching getString calls changed too.
     */
    private String HS_USER_SQL = "SELECT USR_GUID,USR_NAME,USR_TITLE,USR_PW,USR_CANCHPW,USR_DISABLED FROM HS_USERS";

    /**
     * The four connection settings come from pty.sync.Mnr.* properties, and the shown defaults
     * apply when a property is absent.
     */
    @Value("${pty.sync.Mnr.jdbcUrl:jdbc:oracle:thin:@192.168.156.7:1521:orcl}")
    private String JDBC_URL;

    @Value("${pty.sync.Mnr.userName:sjjd_zjk}")
    private String USER_NAME;

    @Value("${pty.sync.Mnr.passWord:CHANGE_ME}")
    private String PASSWORD;

    @Value("${pty.sync.Mnr.driverClass:oracle.jdbc.driver.OracleDriver}")
    private String DRIVER_CLASS;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private IPtyOrgUserService ptyOrgUserService;

    @Autowired
    private PtyAuthPartyDao ptyAuthPartyDao;

    @Autowired
    private UserAcbService userAcbService;

    /**
     * Injected as a lazy proxy, so the setting service is resolved on first use in the delete step
     * rather than when this job is created.
     */
    @Autowired
    @Lazy
    private PaUserPageCustomService paUserPageCustomService;

    @Autowired
    private MadAfaOrgDao madAfaOrgDao;

    /**
     * Every write in this job goes through this named template; each execute call commits or rolls
     * back on its own.
     */
    @Autowired
    @Qualifier("boss-transactionTemplate")
    private TransactionTemplate transTemplate;

    /**
     * 同步业务逻辑
     * 1.中间表存在，pty_user没有且未禁用的新建
     * 2.pty_user已删除，中间表usr_disabled=0的恢复
     * 3.pty_user存在且未删除，中间表usr_disabled=1的删除
     * 4.pty_user存在，未禁用，name和中间表不一致的需要更新
     */
    @Override
    public Map<String, String> doExecute(JobExecutionContext context) throws JobExecutionException {
        // Starts as "1" and becomes "2" at the first caught failure; it is never set back within a
        // run.
        String taskStatus = "1";
        // Throws RuntimeException if the external read fails, so the job ends before touching any
        // local user.
        List<HsUsers> hsUserList = getHsUserList();
        List<PtyUser> ptyUsers = ptyUserDao.getUserForSync();
        // Both maps are keyed by userCode. Collectors.toMap throws IllegalStateException on a
        // duplicate code and NullPointerException on a null userName or isDelete, which ends the
        // run before the loop starts.
        Map<String, String> map = ptyUsers.stream().collect(Collectors.toMap(PtyUser::getUserCode, PtyUser::getUserName));
        Map<String, String> isDeleteMap = ptyUsers.stream().collect(Collectors.toMap(PtyUser::getUserCode, PtyUser::getIsDelete));
        int addErrorCount = 0;
        int updateErrorCount = 0;
        int delErrorCount = 0;
        int addSuccessCount = 0;
        int updateSuccessCount = 0;
        int delSuccessCount = 0;
        StringBuffer addBuffer = new StringBuffer();
        StringBuffer updateBuffer = new StringBuffer();
        StringBuffer delBuffer = new StringBuffer();
        log.info("------>开始用户信息同步! user total:[{}]", hsUserList.size());
        // The external USR_NAME is matched to the local userCode, and USR_TITLE to userName. The
        // maps are not refreshed during the loop, so a user created in this pass still looks
        // absent to the later checks for the same row.
        for (HsUsers hsUser : hsUserList) {
            // 中间表存在，pty_user没有且未禁用的新建
            if (!map.containsKey(hsUser.getUsrName()) && !"1".equals(hsUser.getUsrDisabled())) {
                // 新增账号
                try {
                    transTemplate.execute(status -> {
                        PtyUser ptyUser = new PtyUser();
                        // A new user gets a generated id, NORMAL status, isDelete "0", the fixed
                        // main org id and the fixed password literal; its userName comes from
                        // USR_TITLE.
                        ptyUser.setUserId(IDGenerator.UUID());
                        ptyUser.setUserCode(hsUser.getUsrName());
                        ptyUser.setUserName(hsUser.getUsrTitle());
                        ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                        ptyUser.setIsDelete("0");
                        ptyUser.setMainOrgid("61c79455392e421684d37bda30b00648");
                        ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
                        ptyUserDao.insert(ptyUser);
                        // Runs inside the same transaction, so a failed org link also rolls back
                        // the user insert.
                        insertOrgUser(ptyUser);
                        return true;
                    });
                    // Counted only after execute returns, so a rolled-back attempt never counts as
                    // a success.
                    addSuccessCount++;
                } catch (Exception ex) {
                    log.error("------>用户账号:[{}],用户名:[{}],Add :Exception:[{}]", hsUser.getUsrName(), hsUser.getUsrTitle(), ex);
                    taskStatus = "2";
                    addBuffer.append(hsUser.getUsrName() + ",");
                    addErrorCount++;
                }
            }
            // pty_user已删除，中间表重新启用的恢复；pty_user未删除，中间表usr_disabled=1的删除pty_user和用户门户内容
            if (isDeleteMap.containsKey(hsUser.getUsrName()) && "1".equals(isDeleteMap.get(hsUser.getUsrName())) && "0".equals(hsUser.getUsrDisabled())) {
                // 恢复原账号
                try {
                    transTemplate.execute(status -> {
                        PtyUser ptyUser = new PtyUser();
                        ptyUser.setUserCode(hsUser.getUsrName());
                        ptyUser.setUserName(hsUser.getUsrTitle());
                        ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                        ptyUser.setIsDelete("0");
                        ptyUser.setMainOrgid("61c79455392e421684d37bda30b00648");
                        ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
                        // The object passed here carries userCode plus the same name, status,
                        // isDelete, org id and password that a new user gets, but no new id.
                        ptyUserDao.updateUserInfo(ptyUser);
                        // Each restore inserts a fresh org link row with a new relatId.
                        insertOrgUser(ptyUser);
                        return true;
                    });
                    addSuccessCount++;
                } catch (Exception ex) {
                    log.error("------>用户账号:[{}],用户名:[{}],Add :Exception:[{}]", hsUser.getUsrName(), hsUser.getUsrTitle(), ex);
                    taskStatus = "2";
                    addErrorCount++;
                    addBuffer.append(hsUser.getUsrName() + ",");
                }
            } else if (map.containsKey(hsUser.getUsrName()) && "1".equals(hsUser.getUsrDisabled()) && "0".equals(isDeleteMap.get(hsUser.getUsrName()))) {
                // 删除
                try {
                    transTemplate.execute(status -> {
                        List<String> delUserCode = new ArrayList<>();
                        delUserCode.add(hsUser.getUsrName());
                        PtyUser ptyUser = new PtyUser();
                        ptyUser.setUserCode(hsUser.getUsrName());
                        // Only userCode and isDelete are set, so this update carries no name,
                        // status or password.
                        ptyUser.setIsDelete("1");
                        ptyUserDao.updateUserInfo(ptyUser);
                        // These four removals share the transaction with the isDelete update, so
                        // any one of them failing undoes all of them. "87" is passed as given to
                        // three of them.
                        ptyOrgUserService.delByUserCodeList(delUserCode, "87");
                        // pty_auth_party删除
                        ptyAuthPartyDao.delByUserCodeList(delUserCode, "87");
                        //user_acb 删除
                        userAcbService.delByUserCodeList(delUserCode, "87");
                        // 首页
                        paUserPageCustomService.delByUserCodeList(buildUserPageCustomList(delUserCode));
                        return true;
                    });
                    delSuccessCount++;
                } catch (Exception ex) {
                    log.error("------>用户账号:[{}],用户名:[{}],Delete :Exception:[{}]", hsUser.getUsrName(), hsUser.getUsrTitle(), ex);
                    taskStatus = "2";
                    delBuffer.append(hsUser.getUsrName() + ",");
                    delErrorCount++;
                }
            }
            // pty_user存在，未禁用，name和中间表不一致的需要更新
            if (map.containsKey(hsUser.getUsrName()) && !"1".equals(hsUser.getUsrDisabled()) && !StringUtils.equals(map.get(hsUser.getUsrName()), hsUser.getUsrTitle())) {
                try {
                    transTemplate.execute(status -> {
                        PtyUser ptyUser = new PtyUser();
                        ptyUser.setUserCode(hsUser.getUsrName());
                        ptyUser.setUserName(hsUser.getUsrTitle());
                        ptyUserDao.updateUserInfo(ptyUser);
                        return true;
                    });
                    updateSuccessCount++;
                } catch (Exception ex) {
                    log.error("------>用户账号:[{}],用户名:[{}],Update :Exception:[{}]", hsUser.getUsrName(), hsUser.getUsrTitle(), ex);
                    taskStatus = "2";
                    updateBuffer.append(hsUser.getUsrName() + ",");
                    updateErrorCount++;
                }
            }

        }
        // Error sections appear only for kinds that had failures, in add, update, delete order.
        // Each lists the failed user codes with a trailing comma, and the success summary always
        // comes last.
        StringBuffer taskMessage = new StringBuffer();
        if (addErrorCount > 0) {
            log.error("------>新增 add: Error Number:[{}], user_code :[{}]", addErrorCount, addBuffer);
            taskMessage.append("新增失败次数:[" + addErrorCount + "],user_code:[" + addBuffer + "]。");
        }
        if (updateErrorCount > 0) {
            log.error("------>更新 update: Error Number:[{}], user_code :[{}]", updateErrorCount, updateBuffer);
            taskMessage.append("更新失败次数:[" + updateErrorCount + "],user_code:[" + updateBuffer + "]。");
        }
        if (delErrorCount > 0) {
            log.error("------>删除 delete: Error Number:[{}], user_code :[{}]", delErrorCount, delBuffer);
            taskMessage.append("删除失败次数:[" + delErrorCount + "],user_code:[" + delBuffer + "]。");
        }
        log.info("------>用户信息同步完成!本次同步操作新增[{}]位用户,修改[{}]位用户,删除[{}]位用户。", addSuccessCount, updateSuccessCount,delSuccessCount);
        taskMessage.append("用户信息同步完成!本次同步操作新增[" + addSuccessCount + "]位用户,修改[" + updateSuccessCount + "]位用户,删除[" + delSuccessCount + "]位用户。");
        // The returned map holds exactly two keys, taskMessage and status.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("taskMessage", taskMessage.toString());
        resultMap.put("status", taskStatus);
        return resultMap;
    }

    /**
     * 插入人员机构中间表
     */
    private void insertOrgUser(PtyUser ptyUser){
        // Loads the org row for the fixed id to copy its fiscal value; the link's org id comes
        // from mainOrgid, which both callers set to that same id. If no row is found, getFiscal
        // throws and the surrounding transaction rolls back the user change.
        MadAfaOrg madAfaOrg = madAfaOrgDao.selectByPrimaryKey("61c79455392e421684d37bda30b00648");
        PtyOrgUser insertOrgUser = new PtyOrgUser();
        insertOrgUser.setRelatId(IDGenerator.UUID());
        insertOrgUser.setOrgId(ptyUser.getMainOrgid());
        insertOrgUser.setUserCode(ptyUser.getUserCode());
        insertOrgUser.setIsMain("Y");
        insertOrgUser.setFiscal(madAfaOrg.getFiscal());
        // The last modify time is stored as epoch milliseconds in string form.
        insertOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        ptyOrgUserService.insert(insertOrgUser);
    }


    /**
     * 获取中间表数据
     */
    private List<HsUsers> getHsUserList() {
        // The three resources are closed in finally in reverse order of opening, each in its own
        // try, so one failing close does not skip the others.
        Connection conn = null;
        PreparedStatement sta = null;
        ResultSet rs = null;
        List<HsUsers> hsUsers = new ArrayList<>();
        try {
            conn = getConnection();
            sta = conn.prepareStatement(HS_USER_SQL);
            log.info("------>查询中间库'HS_USERS'获取同步用户信息!");
            // Uses execute followed by getResultSet rather than executeQuery; for this SELECT both
            // return the same rows.
            sta.execute();
            rs = sta.getResultSet();
            while (rs.next()) {
                HsUsers hsUser = new HsUsers();
                hsUser.setUsrGuid(rs.getString("USR_GUID"));
                hsUser.setUsrName(rs.getString("USR_NAME"));
                hsUser.setUsrTitle(rs.getString("USR_TITLE"));
                hsUser.setUsrPw(rs.getString("USR_PW"));
                hsUser.setUsrCanchpw(rs.getString("USR_CANCHPW"));
                hsUser.setUsrDisabled(rs.getString("USR_DISABLED"));
                hsUsers.add(hsUser);
            }
        } catch (Exception e) {
            // Any failure, such as an unknown driver class, bad SQL or an error mid-read, drops
            // the rows read so far and is rethrown as a RuntimeException; only the message is
            // logged.
            log.error("------>获取数据库连接异常:Exception:[{}]!", e.getMessage());
            throw new RuntimeException("数据库连接异常!");
        } finally {
            log.info("关闭数据库连接。");
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (sta != null) {
                    sta.close();
                }
            } catch (Exception e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
        return hsUsers;
    }

    private Connection getConnection() throws Exception {
        // Loads the driver class by name before asking DriverManager. Each call opens a new
        // connection, which getHsUserList closes.
        Class.forName(DRIVER_CLASS);
        return DriverManager.getConnection(
                JDBC_URL, USER_NAME, PASSWORD);
    }

    /**
     * 载入首页使用数据
     */
    private List<PaUserPageCustom> buildUserPageCustomList(List<String> userCodeList) {
        // Builds one entry per user code with fiscal set to the current year from the system
        // clock, so a single-code list yields one entry.
        List<PaUserPageCustom> list = new ArrayList<>();
        userCodeList.forEach(userCode -> {
            PaUserPageCustom userPageCustom = new PaUserPageCustom();
            userPageCustom.setUserCode(userCode);
            userPageCustom.setFiscal(LocalDate.now().getYear());
            list.add(userPageCustom);
        });
        return list;
    }


}
