/*
 * Scheduled job, active only when pty.sync.type is yszx, that pulls the full user list for one
 * system id from a remote HTTP endpoint and mirrors it locally. The response is read as
 * data[0].data.rows. Rows not marked isDelete "1" are inserted when their userId is absent
 * locally, each in its own transaction together with a grant of the configured role. Every such
 * row is then updated, including ones just inserted. Finally the userIds of rows marked isDelete
 * "1" are passed to userService.delete in one call, and all new and updated users are placed under
 * the configured org code.
 */
package com.soldanix.pa.security.service.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.util.ObjectUtils;
import org.springframework.web.client.RestTemplate;

/**
 * 预算中心定时新增修改、删除服务
 **/
@Indexed
@Component
@ConditionalOnProperty(value = "pty.sync.type", havingValue = "yszx")
public class YszxSyncService implements Job {

    private static final Logger log = LoggerFactory.getLogger(YszxSyncService.class);

    @Autowired
    private UserService userService;

    @Autowired
    private OrgService orgService;

    @Autowired
    private RoleService roleService;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * These four settings default to null when unset. url and sysId are concatenated into the
     * request. orgCode must name an existing org or every insert and update fails, and roleCode
     * must name an existing role or every insert fails.
     */
    @Value("${pty.sync.url:#{null}}")
    private String url;

    @Value("${pty.sync.sysId:#{null}}")
    private String sysId;

    @Value("${pty.sync.roleCode:#{null}}")
    private String roleCode;

    @Value("${pty.sync.orgCode:#{null}}")
    private String orgCode;

    @Autowired
    @Qualifier("boss-transactionManager")
    private PlatformTransactionManager transactionManager;




    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        String result = restTemplate.getForObject(url+"/api/auth/v1/unifiedauth/queryAllUserListBySysId.do?sysId=" + sysId, String.class);
        log.info("----->result"+result);

        // The body must be a JSON object whose data field is an array, with the first element's
        // data object holding rows. Any other shape throws here, outside any handler, and ends the
        // run before local users are touched.
        Object parse = JSONObject.parse(result);
        Map map = JSONObject.toJavaObject((JSON) parse, Map.class);
        JSONArray data = (JSONArray) map.get("data");



        JSONObject jsonObject = data.getJSONObject(0);
        Map message = (Map) jsonObject.get("data");
        // 预算中心返回的全部用户
        List<Map> row = (List) message.get("rows");
        log.info("----->rows"+row.toString());

        //排除已经删除的用户
        List<Map> rows = row.stream().filter(ele -> !ele.get("isDelete").equals("1")).collect(Collectors.toList());
        log.info("----->rows1"+rows.toString());
        //本地数据库用户
        PtyUser ptyUser1 = new PtyUser();
        List<PtyUser> listUser = userService.getUserList(ptyUser1);
        //对比用户表新增用户
        List<Map> distinctAddList = rows.stream().filter(item -> !listUser.stream().map(e -> e.getUserId()).collect(Collectors.toList()).contains(String.valueOf(item.get("userId")))).collect(Collectors.toList());



        for (Map ele : distinctAddList) {
            // Each new user gets its own transaction; a timeout of -1 means the underlying
            // system's default timeout.
            TransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
            ((DefaultTransactionDefinition) transactionDefinition).setTimeout(-1);
            TransactionStatus status = transactionManager.getTransaction(transactionDefinition);
            try {

                // The org is looked up again for each user, and the first match for orgCode
                // supplies both the main org code and the id.
                PtyOrg ptyOrg = new PtyOrg();
                ptyOrg.setOrgCode(orgCode);
                List<PtyOrg> ptyOrgs = orgService.select(ptyOrg);
                if (ObjectUtils.isEmpty(ptyOrgs)) {
                    throw new RuntimeException("无此机构"+orgCode);
                }
                PtyUser ptyUser = new PtyUser();
                ptyUser.setMainOrgCode(ptyOrgs.get(0).getOrgCode());
                ptyUser.setMainOrgid(ptyOrgs.get(0).getOrgId());
                ptyUser.setCreateUser("admin");
                ptyUser.setAuthMode("local_password");
                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                ptyUser.setUserCode((String) ele.get("loginName"));
                log.info("----->loginName:[{}]", ptyUser.getUserCode());
                ptyUser.setUserName((String) ele.get("userName"));
                ptyUser.setUserId((String) ele.get("userId"));
                log.info("----->insert userId:[{}]", ptyUser.getUserId());
                ptyUser.setUserType("ordinary");
                ptyUser.setFiscal(DateUtil.getCurYear());
                // employStatus "1" keeps the user NORMAL and any other value cancels it; a missing
                // employStatus throws and rolls back that user.
                String employStatus = (String) ele.get("employStatus");
                if(employStatus.equals("1")){
                    ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                }else{
                    ptyUser.setStatus(PtyUserStatusEnum.CANCELLATION.getCode());
                }
                userService.saveUser(ptyUser);

                //授权角色
                PtyRoleAuthVo roleAuthVo = new PtyRoleAuthVo();
                List<PtyRoleVo> roles = new ArrayList<>();
                PtyRoleVo roleVo = new PtyRoleVo();
                roleVo.setRoleCode(roleCode);
                roleVo.setFiscal(DateUtil.getCurYear());

                //查询后主键id赋值给exp_user_count
                PtyRole role = new PtyRole();
                role.setRoleCode(roleCode);

                // The role is checked after saveUser but in the same transaction, so a missing
                // role rolls the new user back too.
                List<PtyRole> roleVos = roleService.selectByRoleCode(role);
                if (ObjectUtils.isEmpty(roleVos)) {
                    throw new RuntimeException("无此角色" + roleCode);
                }
                roleVo.setRoleId(roleVos.get(0).getRoleId());
                roleVo.setRoleName(roleVos.get(0).getRoleName());
                roles.add(roleVo);
                roleAuthVo.setAuthorized(roles);
                List<String> userCodeList = new ArrayList<>();
                userCodeList.add((String) ele.get("loginName"));
                roleAuthVo.setUserCodeList(userCodeList);
                roleAuthVo.setCreateUserCode("admin");
                roleAuthVo.setCreateUserName("管理员");
                roleAuthVo.setFiscal(DateUtil.getCurYear());
                roleService.auth(roleAuthVo);
                log.info("----->insert success");
                // The commit happens only after both the save and the role grant succeed; any
                // exception before it rolls back this user alone and the loop continues.
                transactionManager.commit(status);
            } catch (Exception e) {
                log.info("----->同步用户异常:exception:[{}]", e);

                transactionManager.rollback(status);
            }
        }

        //修改用户
        for (Map ele : rows) {
            // Updates run for every non-deleted row with no explicit transaction here, and a
            // failing row is logged and skipped. A missing loginName throws on this line, before
            // the try, and ends the run.
            log.info("开始修改用户:[{}]", ele.get("loginName").toString());
            try {
                PtyOrg ptyOrg = new PtyOrg();
                ptyOrg.setOrgCode(orgCode);
                List<PtyOrg> ptyOrgs = orgService.select(ptyOrg);
                if (ObjectUtils.isEmpty(ptyOrgs)) {
                    throw new RuntimeException("无此机构" + orgCode);
                }
                PtyUser ptyUser = new PtyUser();
                ptyUser.setMainOrgCode(orgCode);
                ptyUser.setMainOrgid(ptyOrgs.get(0).getOrgId());
                ptyUser.setUserCode((String) ele.get("loginName"));
                log.info("----->update loginName:[{}]", ptyUser.getUserCode());
                ptyUser.setUserName((String) ele.get("userName"));
                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                ptyUser.setUserId((String) ele.get("userId"));
                log.info("----->update userId:[{}]", ptyUser.getUserId());
                ptyUser.setFiscal(DateUtil.getCurYear());

                String employStatus = (String) ele.get("employStatus");
                if(employStatus.equals("1")){
                    ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                }else{
                    ptyUser.setStatus(PtyUserStatusEnum.CANCELLATION.getCode());
                }
                userService.updateUser(ptyUser);
                log.info("----->updateorgService");
            } catch (Exception e) {
                log.info("----->修改用户异常:exception:[{}]", e);
            }
        }
        //删除用户
        try {
            // Uses the unfiltered list, so that only rows flagged isDelete "1" are collected.
            // Their userId values are gathered by scanning each row's entries and deleted in a
            // single call, which is skipped when there are none. Any failure is logged and the job
            // ends without rethrowing.
            List<Map> deleteUser = row.stream().filter(ele -> ele.get("isDelete").equals("1")).collect(Collectors.toList());
            List<String> listIds = new ArrayList<>();
            deleteUser.stream().forEach(ele -> {
                ele.forEach((k, v) -> {
                    if (k.equals("userId")) {
                        listIds.add((String) v);
                    }
                });
            });
            if(!ObjectUtils.isEmpty(listIds)){
                userService.delete(listIds,"87");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("----->删除用户异常:exception:[{}]", e);
        }
    }

}
