/*
 * Pulls the organization tree and the user list from a remote JSON-over-HTTP service and mirrors
 * them into the local org, department, user, employee and role tables as a scheduled job.
 * doExecute syncs organizations first, then users. Each step posts the grant token to an endpoint
 * and loads the current local rows once into maps keyed by id, code or mobile. It then compares
 * each remote record against those maps to choose insert, update or delete. Each record is written
 * in its own transaction from the boss transaction template, and every failure text is appended to
 * a StringBuffer that becomes the job message.
 */
package com.soldanix.pa.security.service.sync;

import cn.hutool.http.ContentType;
import cn.hutool.http.Header;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pa.commonjob.BaseJob;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Quartz job whose result map carries a status and a message built from the two sync passes.
 */
public class ZtySyncJob extends BaseJob {

    private static final Logger log = LoggerFactory.getLogger(ZtySyncJob.class);

    @Autowired
    private UserService userService;

    @Autowired
    private OrgService orgService;

    @Autowired
    private IMadDepartmentService departmentService;

    @Autowired
    private IMadEmployeeService employeeService;

    @Autowired
    private PtyAuthPartyDao authPartyDao;

    /**
     * Used only to build the JdbcTemplates that read the local snapshots in the init*Map methods.
     */
    @Autowired
    @Qualifier("boss-datasource")
    private DataSource bossDataSource;

    /**
     * Wraps every single-record write, so one failing org, department, user or employee does not
     * undo the records written before it.
     */
    @Autowired
    @Qualifier("boss-transactionTemplate")
    private TransactionTemplate transTemplate;


    /**
     * Sent under the key grantToken in the body of both requests; read from pty.sync.grantToken.
     */
    @Value("${pty.sync.grantToken:GRANT_TOKEN_PLACEHOLDER}")
    private String grantToken;

    /**
     * Base address; the org and user endpoint paths are appended to it.
     */
    @Value("${pty.sync.syncUri:https://sync.example}")
    private String requestAddress;

    /**
     * Root org id: sent as orgId for the org request, saved without a parent, used as the default
     * main org of users and as the agency of every department.
     */
    private static final String ZTY_SKY_ORGID = "0100003873";


    /**
     * Orgs must be synced before users, because syncUsers resolves each user's orgId against the
     * departments and orgs written here.
     */
    @Override
    protected Map<String, String> doExecute(JobExecutionContext context) throws JobExecutionException {
        Map<String, String> resultMap = new HashMap<>();

        log.info("begin to sync org");
        String orgMessage = getZtyOrgs();
        log.info("end of sync org:Message:[{}]", orgMessage);

        log.info("begin to sync user");
        String userMessage = syncUsers();
        log.info("end of sync user:Message:[{}]", userMessage);
        // The user message comes first, then the org message; both are empty strings when nothing
        // failed.
        resultMap.put("taskMessage", userMessage + orgMessage);
        // Status stays "1" only when both messages are empty; any failure text, including the
        // fixed request-error text, gives "2".
        String status = "1";
        if (StringUtil.isNotEmpty(userMessage) || StringUtil.isNotEmpty(orgMessage)) {
            status = "2";
        }
        resultMap.put("status", status);
        return resultMap;
    }


    /**
     * Returns the collected failure text, so an empty string means every node was written.
     */
    private String getZtyOrgs() {
        StringBuffer buffer = new StringBuffer();
        JSONObject params = new JSONObject();
        params.put("grantToken", grantToken);
        params.put("orgId", ZTY_SKY_ORGID);
        params.put("orgId", ZTY_SKY_ORGID);
        JSONObject obj = getResultByZty(requestAddress + "/msso/ab_organ_v1", params);
        // Any response whose error_msg is not exactly "success" returns a fixed message, which
        // doExecute counts as a failure.
        if (obj != null && "success".equals(obj.getStr("error_msg"))) {
            JSONArray data = obj.getJSONArray("data");
            // Both snapshots are loaded once before the tree walk and are not refreshed as rows
            // are written, so every node is compared against the state before this run.
            Map<String, PtyOrg> orgMap = initOrgMap();
            Map<String, MadDepartment> departmentMap = initDepartmentMap();
            //循环保存组织
            loopJsonArrayData(data, buffer, orgMap, departmentMap);
            return buffer.toString();

        } else {
            return "error request or data is empty.";
        }
    }

    /**
     * Walks one level of nodes; recursion happens through saveOrg and saveDepartment, which call
     * back here for each node's "child" array, so orgs and departments may be mixed at any depth.
     */
    private void loopJsonArrayData(JSONArray data, StringBuffer buffer,
                                   Map<String, PtyOrg> orgMap, Map<String, MadDepartment> departMap) {
        for (int i = 0; i < data.size(); i++) {
            JSONObject userJson = data.getJSONObject(i);
            String typeId = userJson.getStr("typeID");
            // Only typeID "01" is treated as an org; any other value, including a missing typeID,
            // goes to the department path.
            if ("01".equals(typeId)) {
                saveOrg(userJson, buffer, orgMap, departMap);
            } else {
                saveDepartment(userJson, buffer, orgMap, departMap);
            }

        }
    }

    /**
     * Builds the org from the node, then deletes, inserts or updates it depending on isDisable and
     * on whether the id exists in the local snapshot.
     */
    private void saveOrg(JSONObject userJson, StringBuffer buffer,
                         Map<String, PtyOrg> orgMap, Map<String, MadDepartment> departMap) {
        PtyOrg bossOrg = orgMap.get(userJson.getStr("id"));
        PtyOrg ptyOrg = new PtyOrg();
        ptyOrg.setOrgId(userJson.getStr("id"));
        ptyOrg.setOrgCode(userJson.getStr("code"));
        ptyOrg.setOrgName(userJson.getStr("fullName"));
        // The root org keeps a null parent, which compareOrg treats as equal to an empty stored
        // parent.
        if (!ptyOrg.getOrgId().equals(ZTY_SKY_ORGID)) {
            ptyOrg.setParentOrgId(userJson.getStr("parentID"));
        }
        ptyOrg.setFiscal(DateUtil.getCurYear());
        ptyOrg.setOrgType("2");
        ptyOrg.setIndustryType("2");
        String isDisable = userJson.getStr("isDisable");
        try {
            transTemplate.execute(status -> {
                // A disabled node is deleted for the current year whether or not it exists
                // locally.
                if ("1".equals(isDisable)) {
                	orgService.deleteOrg(Arrays.asList(ptyOrg.getOrgId()),DateUtil.getCurYear());
                } else {
                    if (bossOrg == null) {
                        orgService.saveOrg(ptyOrg);
                    } else {
                        // Update runs only when id, code, name or parent differ; an identical org
                        // causes no write.
                        if (!compareOrg(bossOrg, ptyOrg)) {
                            orgService.update(ptyOrg);
                        }

                    }
                }
                return true;
            });
            // Children are visited only after the parent's transaction returns, so an exception
            // from the parent skips its whole subtree and records one message.
            if (userJson.getStr("child") != null) {
                JSONArray child = userJson.getJSONArray("child");
                if (child != null) {
                    loopJsonArrayData(child, buffer, orgMap, departMap);
                }
            }
        } catch (Exception ex) {
            log.error("sync org {} error:{}", ptyOrg.getOrgId(), ex.getMessage());
            buffer.append(String.format("同步机构 %s 失败,%s。", ptyOrg.getOrgId(), ex.getMessage()));
        }
    }

    /**
     * Unlike saveOrg, this method catches write errors inside the transaction callback, so a
     * failed department is recorded and its children are still walked.
     */
    private void saveDepartment(JSONObject userJson, StringBuffer buffer,
                                Map<String, PtyOrg> orgMap, Map<String, MadDepartment> departMap) {
        MadDepartment bossDepartment = departMap.get(userJson.getStr("id"));
        MadDepartment mad = new MadDepartment();
        // The node with this id is skipped together with its children, since the return comes
        // before the child loop.
        if ("0100007093".equals(userJson.getStr("id"))) {
            return;
        }
        mad.setMadId(userJson.getStr("id"));
        mad.setMadCode(userJson.getStr("code"));
        mad.setMadName(userJson.getStr("fullName"));
        // A department directly under the root org gets no parent id or code. For any other
        // parent, the code comes from an org with that id, or else from the first department with
        // that id.
        if (!ZTY_SKY_ORGID.equals(userJson.getStr("parentID"))) {
            mad.setParentId(userJson.getStr("parentID"));
            PtyOrg ptyOrg = orgService.selectByOrgId(userJson.getStr("parentID"));
            if (ptyOrg != null) {
                mad.setParentCode(ptyOrg.getOrgCode());
            } else {
                List<MadDepartment> parents = departmentService.selectByIds(new ArrayList<>(Arrays.asList(userJson.getStr("parentID"))));
                if (parents != null && !parents.isEmpty()) {
                    mad.setParentCode(parents.get(0).getMadCode());
                }
            }
        }
        // Agency code and name come from the root org, which is looked up again for each
        // department.
        PtyOrg ptyOrg = orgService.selectByOrgId(ZTY_SKY_ORGID);
        mad.setAgyCode(ptyOrg.getOrgCode());
        mad.setAgyName(ptyOrg.getOrgName());
        mad.setFiscal(DateUtil.getCurYear());
        String isDisable = userJson.getStr("isDisable");

        transTemplate.execute(status -> {
            CheckMsg checkMsg = new CheckMsg();
            try {
                // A disabled department is updated with isEnabled 0 rather than deleted.
                if ("1".equals(isDisable)) {
                    mad.setIsEnabled(0);
                    checkMsg = departmentService.update(mad);
                } else {
                    if (bossDepartment == null) {
                        checkMsg = departmentService.insert(mad);
                    } else if (!bossDepartment.getMadCode().equals(mad.getMadCode()) || !bossDepartment.getMadName().equals(mad.getMadName())) {
                        checkMsg = departmentService.update(mad);
                    }
                }

                // A failed CheckMsg is turned into an exception so it reaches the same
                // log-and-buffer path as thrown errors.
                if (!checkMsg.isSuccess()) {
                    throw new RuntimeException(checkMsg.getMsgInfo());
                }
            } catch (Exception e) {
                log.error("sync department {} error:{}", mad.getMadCode(), e.getMessage());
                buffer.append(String.format("同步部门 %s 失败,%s。", mad.getMadCode(), e.getMessage()));
            }
            return true;
        });

        if (userJson.getStr("child") != null) {
            JSONArray child = userJson.getJSONArray("child");
            if (child != null) {
                loopJsonArrayData(child, buffer, orgMap, departMap);
            }
        }

    }

    /**
     * Processes the flat user list: it saves an employee when the user's orgId is a department,
     * then creates, updates or deletes the platform user in its own transaction.
     */
    private String syncUsers() {
        StringBuffer buffer = new StringBuffer();
        JSONObject params = new JSONObject();
        params.put("grantToken", grantToken);
        JSONObject obj = getResultByZty(requestAddress + "/msso/ab_user_v1", params);
        if (obj != null && "success".equals(obj.getStr("error_msg"))) {
            JSONArray data = obj.getJSONArray("data");
            Map<String, PtyUser> userMap = initUserMap();
            Map<String, MadEmployee> employeeMap = initMadEmployeeMap();
            for (int i = 0; i < data.size(); i++) {
                JSONObject userJson = data.getJSONObject(i);
                // Users whose orgId equals the id skipped in saveDepartment are ignored.
                if("0100007093".equals(userJson.getStr("orgId"))){
                    continue;
                }
                String mobile = userJson.getStr("mobile");
                // Local users are keyed by user_code and matched on the remote personName, which
                // is also used as both code and name.
                PtyUser bossUser = userMap.get(userJson.getStr("personName"));
                PtyUser ptyUser = new PtyUser();
                // The fresh id is used only when inserting; when an existing, undeleted user is
                // updated, it is replaced with the stored id.
                ptyUser.setUserId(IDGenerator.id());
                ptyUser.setFiscal(DateUtil.getCurYear());
                ptyUser.setUserCode(userJson.getStr("personName"));
                ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                ptyUser.setIsDelete("0");
                ptyUser.setMobileNo(mobile);
                ptyUser.setUserName(userJson.getStr("personName"));
                // Main org defaults to the root and is changed only when orgId is an org rather
                // than a department.
                ptyUser.setMainOrgid(ZTY_SKY_ORGID);
                String isDelete = userJson.getStr("dimission");
                List<String> ids = new ArrayList<>();
                ids.add(userJson.getStr("orgId"));
                //根据用户所属的机构ID查找部门
                List<MadDepartment> madDepartments = departmentService.selectByIds(ids);
                try {
                    // When orgId names a department, the employee is saved in a separate
                    // transaction and the user's main org stays the root.
                    if (madDepartments.size()>0) {
                        saveMadEmployee(employeeMap, userJson, madDepartments.get(0), buffer);
                    } else {
                        //修改用户主机构
                        PtyOrg ptyOrg = orgService.selectByOrgId(userJson.getStr("orgId"));
                        if(ptyOrg!=null){
                            ptyUser.setMainOrgid(ptyOrg.getOrgId());
                        }
                    }

                    // A user with dimission "1" is logically deleted by code, even if no local
                    // user exists.
                    transTemplate.execute(status -> {
                            // 如果用户身份信息离职标志为是
                            if ("1".equals(isDelete)) {
                                //将用户逻辑删除
                                userService.logicDelete(Arrays.asList(ptyUser.getUserCode()),"");
                            } else {
                                // compareUser checks only name and main org, so a change of mobile
                                // alone does not update the user.
                                if (bossUser == null) {
                                    Boolean saved=userService.saveUser(ptyUser);
                                    if (saved){
                                        addUserRole(ptyUser.getUserCode());
                                    }
                                } else if (!compareUser(bossUser, ptyUser)) {
                                    //如果存在用户已存在且匹配不成功
                                    if(!"1".equals(bossUser.getIsDelete())){
                                        //用户未删除时按原用户ID更新
                                        ptyUser.setUserId(bossUser.getUserId());
                                        userService.updateByUserId(ptyUser);
                                    }else {
                                        //删除原用户
                                        userService.delete(Arrays.asList(ptyUser.getUserCode()),"87");
                                        //新增用户
                                        Boolean saved=userService.saveUser(ptyUser);
                                        if (saved){
                                            addUserRole(ptyUser.getUserCode());
                                        }
                                    }
                                }

                            }
                        return true;
                    });
                } catch (Exception e) {
                    // The exception is passed as the last argument, so the stack trace is logged
                    // along with the user code.
                    log.error("sync user {} error:{}", ptyUser.getUserCode(), e);
                    buffer.append(String.format("同步用户 %s 失败,%s。", ptyUser.getUserCode(), e.getMessage()));
                }
            }
            return buffer.toString();
        } else {
            return "error request or data is empty.";
        }
    }

    /**
     * Mirrors one remote user as an employee of the given department, matching existing employees
     * by mobile number.
     */
    private void saveMadEmployee(Map<String, MadEmployee> employeeMap,
                                 JSONObject userJson, MadDepartment madDepartment, StringBuffer buffer) {
        // 按手机号查找已有的职员
        MadEmployee bossMadEmployee = employeeMap.get(userJson.getStr("mobile"));
        MadEmployee madEmployee = new MadEmployee();
        madEmployee.setUserCode(userJson.getStr("personName"));
        madEmployee.setMadName(userJson.getStr("personName"));
        madEmployee.setMadCode(userJson.getStr("mobile"));
        madEmployee.setMadId(IDGenerator.id());
        madEmployee.setPhoneNo(userJson.getStr("mobile"));
        madEmployee.setAgyCode(madDepartment.getAgyCode());
        madEmployee.setAgyName(madDepartment.getAgyName());
        madEmployee.setDepartmentCode(madDepartment.getMadCode());
        madEmployee.setDepartmentName(madDepartment.getMadName());
        madEmployee.setFiscal(DateUtil.getCurYear());
        String isDelete = userJson.getStr("dimission");
        // This runs in its own transaction before the user transaction, and its errors are only
        // buffered, so the user is still processed when the employee fails.
        transTemplate.execute(status -> {
            CheckMsg checkMsg = new CheckMsg();
            try {
                // 离职时删除已有的职员
                if ("1".equals(isDelete)) {
                    // A departing user with no existing employee causes no write.
                    if (bossMadEmployee != null) {
                        List<String> ids = new ArrayList<>();
                        ids.add(bossMadEmployee.getMadId());
                        bossMadEmployee.setMadIds(ids);
                        checkMsg = employeeService.delByIdsWithAgy(bossMadEmployee);
                    }
                } else {
                    if (bossMadEmployee == null) {
                        checkMsg = employeeService.insert(madEmployee);
                    } else if (!bossMadEmployee.getMadName().equals(madEmployee.getMadName())
                            || !bossMadEmployee.getDepartmentCode().equals(madEmployee.getDepartmentCode())) {
                        madEmployee.setMadId(bossMadEmployee.getMadId());
                        checkMsg = employeeService.update(madEmployee);
                    }
                }
                if (!checkMsg.isSuccess()) {
                    throw new RuntimeException(checkMsg.getMsgInfo());
                }
            } catch (Exception e) {
                log.error("同步部门职员:[{}]失败", madEmployee.getUserCode());
                buffer.append(String.format("同步部门人员 %s 失败,%s。", madEmployee.getUserCode(), e.getMessage()));
            }
            return true;
        });
    }


    /**
     * Posts the params as a JSON body with a 30-second timeout and parses the response body as a
     * JSON object. No exception is caught here, so a request or parse failure leaves the calling
     * sync method.
     */
    private JSONObject getResultByZty(String url, JSONObject params) {

        String str = HttpUtil.createPost(url)
                .header(Header.CONTENT_TYPE, ContentType.JSON.getValue())
                .body(JSONUtil.toJsonStr(params))
                .timeout(30000)
                .execute()
                .body();
        JSONObject jsonObject = JSONUtil.parseObj(str);
        return jsonObject;
    }


    /**
     * Snapshot of local users keyed by user_code; a later row with the same code replaces the
     * earlier one.
     */
    private Map<String, PtyUser> initUserMap() {
        Map<String, PtyUser> codeMap = new HashMap<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        template.query("select user_id, user_code, user_name, main_orgid from afa_user", (RowCallbackHandler) rs ->
                codeMap.put(rs.getString(2), getPtyUser(rs.getString(1),
                        rs.getString(2), rs.getString(3), rs.getString(4))));
        return codeMap;
    }

    /**
     * Snapshot of local orgs keyed by org_id, holding the four fields compareOrg reads.
     */
    private Map<String, PtyOrg> initOrgMap() {
        Map<String, PtyOrg> codeMap = new HashMap<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        template.query("select org_id, org_code, org_name, parent_org_id from afa_org",
                (RowCallbackHandler) rs ->
                        codeMap.put(rs.getString(1), getPtyOrg(rs.getString(1),
                                rs.getString(2), rs.getString(3), rs.getString(4))));
        return codeMap;
    }

    /**
     * Snapshot of local departments keyed by mad_id, the same id the remote nodes carry as "id".
     */
    private Map<String, MadDepartment> initDepartmentMap() {
        Map<String, MadDepartment> codeMap = new HashMap<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        template.query("select mad_id, mad_code, mad_name, parent_id from pitaya.mad_department",
                (RowCallbackHandler) rs ->
                        codeMap.put(rs.getString(1), getMadDepartment(rs.getString(1),
                                rs.getString(2), rs.getString(3), rs.getString(4))));
        return codeMap;
    }

    /**
     * Snapshot of local employees keyed by mad_code (column 2), which saveMadEmployee fills with
     * the mobile number.
     */
    private Map<String, MadEmployee> initMadEmployeeMap() {
        Map<String, MadEmployee> codeMap = new HashMap<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        template.query("select mad_id, mad_code, mad_name, user_code,department_code from pitaya.mad_employee",
                (RowCallbackHandler) rs ->
                        codeMap.put(rs.getString(2), getMadEmployee(rs.getString(1),
                                rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5))));
        return codeMap;
    }

    private PtyOrg getPtyOrg(String id, String code, String name, String parent) {
        PtyOrg ptyOrg = new PtyOrg();
        ptyOrg.setOrgId(id);
        ptyOrg.setOrgCode(code);
        ptyOrg.setOrgName(name);
        ptyOrg.setParentOrgId(parent);
        return ptyOrg;
    }

    private PtyUser getPtyUser(String id, String code, String name, String org) {
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserId(id);
        ptyUser.setUserCode(code);
        ptyUser.setUserName(name);
        ptyUser.setMainOrgid(org);
        return ptyUser;
    }

    private MadDepartment getMadDepartment(String id, String code, String name, String parent) {
        MadDepartment madDepartment = new MadDepartment();
        madDepartment.setMadId(id);
        madDepartment.setMadCode(code);
        madDepartment.setMadName(name);
        madDepartment.setParentId(parent);
        return madDepartment;
    }

    private MadEmployee getMadEmployee(String id, String code, String name, String userCode, String departmentCode) {
        MadEmployee madEmployee = new MadEmployee();
        madEmployee.setMadId(id);
        madEmployee.setMadCode(code);
        madEmployee.setMadName(name);
        // The stored name fills both name and full name, since the query reads only one name
        // column.
        madEmployee.setMadFname(name);
        madEmployee.setUserCode(userCode);
        madEmployee.setDepartmentCode(departmentCode);
        return madEmployee;
    }

    /**
     * Returns true only when every field matches. For example, a root org arriving with a null
     * parent equals a stored parent of "" or null, but a stored parent "X" makes it differ and
     * triggers an update.
     */
    private Boolean compareOrg(PtyOrg bossOrg, PtyOrg ptyOrg) {
        return ptyOrg.getOrgId().equals(bossOrg.getOrgId()) &&
                ptyOrg.getOrgCode().equals(bossOrg.getOrgCode()) &&
                ptyOrg.getOrgName().equals(bossOrg.getOrgName()) &&
                (ptyOrg.getParentOrgId() == null ? StringUtil.isEmpty(bossOrg.getParentOrgId()) :
                        ptyOrg.getParentOrgId().equals(bossOrg.getParentOrgId()));
    }

    /**
     * Only name and main org are compared; fields such as mobile, status or password are not
     * checked.
     */
    private Boolean compareUser(PtyUser bossUser, PtyUser ptyUser) {
        return ptyUser.getUserName().equals(bossUser.getUserName()) &&
                ptyUser.getMainOrgid().equals(bossUser.getMainOrgid());
    }

    /**
     * Grants one fixed role to a newly saved user for the current fiscal year. It runs inside the
     * caller's user transaction, so a failed insert here fails that user's whole transaction.
     */
    private void addUserRole(String userCode) {
        PtyAuthParty ptyAuthJbr = new PtyAuthParty();
        ptyAuthJbr.setRoleCode("35400108");
        ptyAuthJbr.setFiscal(DateUtil.getCurYear());
        ptyAuthJbr.setRoleType("domestic");
        ptyAuthJbr.setPartyCode(userCode);
        ptyAuthJbr.setPartyType("user");
        ptyAuthJbr.setCreateUser("sync");
        ptyAuthJbr.setCreateTime(new Timestamp(System.currentTimeMillis()));
        List<PtyAuthParty> ptyAuthParties = new ArrayList<>();
        ptyAuthParties.add(ptyAuthJbr);
        authPartyDao.insertBatch(ptyAuthParties);
    }
}
