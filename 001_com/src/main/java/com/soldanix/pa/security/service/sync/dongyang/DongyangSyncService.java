/*
 * Links an outside user and department feed to the local security tables through three entry
 * points. getUserPosition exports the roles of a fiscal year as an encrypted JSON array of
 * guid/name pairs. syncUsers decrypts a pushed user list and adds, updates or deletes each user
 * through syncUser. doExecute, the scheduled job body, pulls an encrypted department tree from
 * requestUrl, flattens it with getOrgWithChildren and saves only departments whose codes are not
 * yet stored, reporting counts in a result map.
 */
package com.soldanix.pa.security.service.sync.dongyang;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mascloud.util.MD5Util;
import com.soldanix.pa.commonjob.BaseJob;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.dao.PtyOrgDao;
import com.soldanix.pa.security.dao.PtyRoleDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyOrgQo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.service.sync.dongyang.pojo.DyAgency;
import com.soldanix.pa.security.service.sync.dongyang.pojo.DyUser;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.sso.common.ZJCZEncryptUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Indexed
@Service
public class DongyangSyncService  extends BaseJob {

    /**
     * Returns an empty string when the fiscal year has no roles, because encryption only runs for
     * a non-empty array. An encryption error is logged and rethrown as ValidateException, so
     * callers never get a partial result.
     */
    public String getUserPosition(String fiscal){
        List<PtyRoleVo> ltPtyRole = this.ptyRoleDao.listAllRole(fiscal);
        JSONArray returnJSArray = new JSONArray();
        for(PtyRoleVo role : ltPtyRole){
            JSONObject returnJSObject = new JSONObject();
            returnJSObject.put("guid", role.getRoleId());
            returnJSObject.put("name", role.getRoleName());
            returnJSArray.add(returnJSObject);
        }
        if(log.isInfoEnabled()) {
            DongyangSyncService.log.info("获取到的岗位{}", returnJSArray);
        }
        String outParams = "";
        if(returnJSArray.size()!=0){
            try {
                outParams = ZJCZEncryptUtil.createEncryptor(JSONObject.toJSONString(returnJSArray));
            } catch (Exception e) {
                DongyangSyncService.log.error("加密出错{}" ,e.getMessage());
                throw new ValidateException("查询岗位出错");
            }
        }
        return outParams;
    }

    /**
     * Users are processed one at a time: each password is MD5-hashed before syncUser sees it. Any
     * exception is logged and counted as a failure without stopping the loop, and a false result
     * from syncUser also counts as a failure.
     */
    public int syncUsers(String params){
        String userInfo = ZJCZEncryptUtil.createDecryptor(params);
        List<DyUser> dyUsers = JSON.parseArray(userInfo, DyUser.class);
        int succCount = 0;
        for(DyUser dyUser : dyUsers){
            Boolean success = null;
            try {
                dyUser.setPassword(MD5Util.md5Encode(dyUser.getPassword()));
                success = this.syncUser(dyUser);
                if(success){
                    succCount ++;
                    DongyangSyncService.log.info("用户{}同步操作{}成功", dyUser.getUserId(), dyUser.getType());
                }
            } catch (Exception e) {
                DongyangSyncService.log.error("同步异常" ,e);
            }
        }
        // The return value is 0 when all users succeed or the list is empty, the user count when
        // every one fails, and -1 for a mix. For example, 5 users with 3 successes give failCount
        // 2 and succCount 3, so the result is -1.
        int failCount = dyUsers.size()- succCount;
        if(failCount>0  && succCount!=0 ){
            return -1;
        }
        return failCount;
    }

    /**
     * The department is looked up by enterCode before the type is checked, so even a delete throws
     * ValidateException when the department code is unknown. Type 1 adds, type 2 updates, type 3
     * logically deletes, and any other type throws.
     */
    private Boolean syncUser(DyUser dyUser){
        PtyUser user = dyUser.toPtyUser();
        PtyOrgQo orgQo = new PtyOrgQo();
        orgQo.setOrgCode(dyUser.getEnterCode());
        orgQo.setMofDivCode("");
        PtyOrg org = this.ptyOrgDao.selectByCode(orgQo);
        if(org==null){
            throw new ValidateException(user.getUserCode()+"所在部门不存在。");
        }
        user.setMainOrgid(org.getOrgId());
        //校验手机号码是否重复
        String userCode = this.userDao.getUserCodeByMobile(dyUser.getTelephone());
        //验证用户信息是否正常，
        Boolean success = null;
        // A new user is refused when the telephone number already maps to a user code, which keeps
        // mobile numbers unique across users.
        if(dyUser.getType()==1){
            if(!StringUtil.isEmpty(userCode)){
                throw new ValidateException(user.getUserCode()+"已经存在");
            }
            success = userService.saveUser(user);
        }else if(dyUser.getType()==2){
            //判断用户是否存在
            PtyUser ptyUser = userDao.selectById(user.getUserId());
            if(StringUtil.isEmpty(ptyUser)){
                throw new ValidateException(user.getUserId()+"不存在");
            }
            //判断密码是否一致，type=2时需要根据密码 判断是否需要修改密码
            if(!ptyUser.getPassword().equals(user.getPassword())){
                // The incoming password was already hashed in syncUsers, so it is compared with
                // the stored hash directly. Because && short-circuits, the password change is
                // skipped when updateUser returns false.
                success = userService.updateUser(user) && userService.modifyPasswordUse(user);
            }else{
                success = userService.updateUser(user);
            }
        }else if(dyUser.getType()==3){
            //先看看用户是否存在
            if(StringUtil.isEmpty(userDao.selectById(user.getUserId()))){
                throw new ValidateException(user.getUserId()+"用户已不存在");
            }
            // A delete failure is returned as false rather than thrown, so syncUsers counts it as
            // a failure without logging it a second time.
            try {
                //删除用户
                userService.logicDelete(Arrays.asList(user.getUserCode()), "");
                success =  true;
            } catch (Exception e) {
                success =  false;
                DongyangSyncService.log.error("用户{}删除失败，错误{}",user.getUserId(),e);
            }
        }else{
            throw new ValidateException(user.getUserCode()+"用户操作类型不合法：只能是1，2，3");
        }
        return success;
    }



    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(DongyangSyncService.class);

    @Value("${pty.sync.syncUri:http://203.0.113.10:8080/interface/user/enterprise?appType=XZNK}")
    private String requestUrl;

    @Autowired
    private OrgService orgService;
    @Autowired
    private UserService userService;
    @Autowired
    private PtyUserDao userDao;
    @Autowired
    private PtyRoleDao ptyRoleDao;
    @Autowired
    private PtyOrgDao ptyOrgDao;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * 工作流程
     * 1. 获取请求信息
     * 2. 使用定时任务入口执行同步信息
     */
    public Map<String, String> doExecute(JobExecutionContext context) throws JobExecutionException {
        log.info("=====================>The process starts<=========================");
        int addSuccessCount = 0;
        int addFailCount = 0;
        String taskStatus = "1";
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON_UTF8));
        HttpEntity<JSONObject> entity = new HttpEntity<JSONObject>(headers);

        // The body must be present and must carry the encrypted department list as a string under
        // result. An empty body fails in requireNonNull.
        ResponseEntity<JSONObject> response = restTemplate.exchange(requestUrl,
            HttpMethod.GET, entity, JSONObject.class);

        String agencyInfo = (String) Objects.requireNonNull(response.getBody()).get("result");

        log.info("接口地址{}", requestUrl);
        // 解密信息, 获取到部门对象
        List<DyAgency> agencyList = JSON.parseArray(ZJCZEncryptUtil.createDecryptor(agencyInfo), DyAgency.class);

        // A null or empty department list aborts the whole run with ValidateException instead of
        // returning a result map.
        if (CollectionUtil.isEmpty(agencyList)) {
            log.warn("传入机构为空或调取的程序有问题");
            throw new ValidateException("查询出的机构为空");
        }
        log.info("获取到的部门信息：{}", agencyList);
        // 解析部门信息 重复性判定
        List<PtyOrg> orgList = new ArrayList<>();
        // 遍历获取组织、子组织数据

        for (DyAgency agy : agencyList) {
            getOrgWithChildren(orgList, agy);
        }

        // Existing codes are read once, with an empty PtyOrg as the criteria, and are not
        // refreshed while saving. A code that appears more than once in the feed is therefore
        // attempted each time.
        List<String> orgCodes = this.ptyOrgDao.select(new PtyOrg()).stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());

        List<String> failSyncCode = new ArrayList<>();

        List<PtyOrg> newOrgs = orgList.stream().filter(o->!orgCodes.contains(o.getOrgCode())).collect(Collectors.toList());

        // Each new department is saved on its own. A failure is logged, its code is kept in
        // failSyncCode and taskStatus changes from 1 to 2, and the remaining departments are still
        // saved.
        for (PtyOrg org : newOrgs) {
            try {
                org.setFiscal(DateUtil.getCurYear());
                org.setOrgType("1");
                this.orgService.saveOrg(org);
                addSuccessCount++;
            } catch (Exception e) {
                log.error("同步该部门信息出错:{},错误原因:{}", org.toString(), e.getMessage());
                failSyncCode.add(org.getOrgCode());
                addFailCount++;
                taskStatus = "2";
            }
        }
        log.info("新增失败部门:{}", failSyncCode);
        StringBuffer taskMessage = new StringBuffer();

        if (addFailCount > 0) {
            log.error("==============>插入失败数量:[{}]", addFailCount);
            taskMessage.append("新增失败次数" + addFailCount);
        }

        log.info("==============>部门信息同步完成！本次操作新增[{}]个部门", addSuccessCount);
        // Both parts are appended with no separator. For example, 2 failures and 5 additions read
        // 新增失败次数2部门同步信息完成。本次同步操作新增5个部门.
        taskMessage.append("部门同步信息完成。本次同步操作新增" + addSuccessCount + "个部门");

        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("taskMessage", taskMessage.toString());
        resultMap.put("status", taskStatus);
        return resultMap;
    }

    /**
     * Flattens the tree depth-first in pre-order, adding each agency before its children, so a
     * parent always comes before its descendants in orgList and in the save loop. A null or empty
     * children list ends the recursion.
     */
    private void getOrgWithChildren(List<PtyOrg> orgList, DyAgency agency) {
        PtyOrg org = agency.toPtyOrg();

        List<DyAgency> childrenList = agency.getChildren();

        orgList.add(org);

        if (CollectionUtil.isNotEmpty(childrenList)) {
            for (DyAgency child : childrenList) {
                getOrgWithChildren(orgList, child);
            }
        }
    }
}
