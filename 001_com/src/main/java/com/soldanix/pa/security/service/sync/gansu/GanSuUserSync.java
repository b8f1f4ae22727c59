/*
 * A Quartz job, registered only when pty.sync.type is gansuusersync, that copies users from a
 * remote portal into local tables. execute reads the task parameter JSON and fetches one OAuth
 * token with getToken, then reuses that token for every listed organisation. For each organisation
 * it maps the remote organisation to a local one, downloads its users with getUser, converts them
 * with readjson and stores them with insertUser. Both the token and user endpoints hang off the
 * pty.sync.syncUri base address.
 */
package com.soldanix.pa.security.service.sync.gansu;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
@ConditionalOnProperty(value = "pty.sync.type", havingValue = "gansuusersync")
public class GanSuUserSync implements Job {

    private static final Logger log = LoggerFactory.getLogger(GanSuUserSync.class);

    @Value("${pty.sync.username}")
    private String userName;

    @Value("${pty.sync.password}")
    private String passWord;

    @Value("${pty.sync.syncUri}")
    private String syncUri;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private IPtyOrgUserService ptyOrgUserService;

    @Autowired
    private PtyAuthPartyDao ptyAuthPartyDao;

    @Autowired
    private OrgService orgService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        log.info("进入任务调用服务【{}】", "GanSuUserSync");
        JobDetail jobDetail = context.getJobDetail();
        JobDataMap jobDataMap = jobDetail.getJobDataMap();
        // taskParam must be JSON with roleCode, the role granted to every inserted user, and
        // orgIds, an array of objects each holding a local orgCode and a remote orgId. For
        // example, roleCode r1 with one entry orgCode 001 and orgId a syncs one organisation.
        String taskParam = jobDataMap.getString("taskParam");
        JSONObject jsonObject = JSON.parseObject(taskParam);
        String gsRoleCode = jsonObject.getString("roleCode");
        JSONArray orgIdAndOrgCode = jsonObject.getJSONArray("orgIds");
        String token = getToken(userName, passWord);

        //根据参数循环调用接口获取用户信息
        for (int i = 0; i < orgIdAndOrgCode.size(); i++) {
            JSONObject jsonValue = (JSONObject) orgIdAndOrgCode.get(i);
            String gsOrgCode = jsonValue.getString("orgCode");

            // An entry whose code has no local organisation, or whose local id or remote orgId is
            // empty, is logged and skipped, and the loop moves on to the next entry.
            PtyOrg ptyOrg = orgService.selectByOrgCode(gsOrgCode,"87");
            if (Objects.isNull(ptyOrg)){
                log.error("------> 系统OrgCode {} 为空",gsOrgCode);
                continue;
            }
            String localOrgId = ptyOrg.getOrgId();
            if (localOrgId.isEmpty()){
                log.error("----->localOrgId {} 为空",localOrgId);
                continue;
            }
            String gsOrgId = jsonValue.getString("orgId");
            if (gsOrgId.isEmpty()){
                log.error("----->gsOrgId {} 参数机构id为空",gsOrgId);
                continue;
            }
            String userJson = getUser(token, gsOrgId);
            List<PtyUser> userList = readjson(userJson,localOrgId);
            insertUser(userList,gsRoleCode,localOrgId,gsOrgCode);

            // These logs list every user read from the portal for this organisation, including
            // users that insertUser skipped as already present.
            for (PtyUser user : userList) {
                log.info("------>userList {} 插入的用户",user.getUserCode()+" "+user.getUserName());
            }
            log.info("----->userList {} 插入的用户的数量",userList.size());
        }
    }

    /**
     * 将用户插入
     * @param userList
     */
    private void insertUser(List<PtyUser> userList,String roleCode,String localOrgId,String localOrgCode){
        // Existing user codes are loaded once per organisation and are not updated after each
        // insert. Two portal users with the same login name in one batch are therefore both
        // attempted.
        List<String> userCodes = ptyUserDao.getUserCodes();
        for (PtyUser ptyUser : userList) {
            // Each user gets three writes in order: the user row, a role binding, then the main
            // org-user link. An exception at any step is logged and the loop continues with the
            // next user.
            try {
                if (userCodes.contains(ptyUser.getUserCode())){
                    log.error("----->userCode {} 该用户已存在无需插入",ptyUser.getUserCode());
                    continue;
                }

                int curYear = DateUtil.getCurYear();
                ptyUser.setUserType("ordinary");
                ptyUser.setAuthMode("local_password");
                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                ptyUser.setIsDelete("0");
                ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                ptyUser.setFiscal(curYear);
                //设置统一密码为123456
                ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
                log.info("插入用户的id:[{}]", ptyUser.getUserId());
                ptyUserDao.insertUserInfo(ptyUser);

                // The binding links the user's code to roleCode as a domestic role for the current
                // fiscal year.
                List<PtyAuthParty> list = new ArrayList<>();
                PtyAuthParty authParty = new PtyAuthParty();
                authParty.setRoleCode(roleCode);
                authParty.setPartyCode(ptyUser.getUserCode());
                authParty.setPartyType("user");
                authParty.setCreateUser("admin");
                authParty.setRoleType("domestic");
                authParty.setCreateTime(new Timestamp(System.currentTimeMillis()));
                authParty.setFiscal(curYear);
                list.add(authParty);
                ptyAuthPartyDao.insertBatch(list);

                //将用户的orgId数据维护到pty_org_user表中
                PtyOrgUser ptyOrgUser = new PtyOrgUser();
                ptyOrgUser.setOrgCode(localOrgCode);
                ptyOrgUser.setUserCode(ptyUser.getUserCode());
                ptyOrgUser.setOrgId(localOrgId);
                ptyOrgUser.setRelatId(IDGenerator.UUID());
                ptyOrgUser.setIsMain("Y");
                ptyOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                ptyOrgUser.setFiscal(curYear);
                ptyOrgUserService.insert(ptyOrgUser);

            }catch (Exception e){
                e.printStackTrace();
                log.error("同步异常信息",e);
            }
        }
    }

    /**
     * 将登录参数发送到接口获取token
     *
     * @param username
     * @param password
     * @return
     */
    private String getToken(String username, String password) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("username", username);
        paramMap.put("password", password);
        paramMap.put("grant_type", "password");
        paramMap.put("scope", "read");
        paramMap.put("client_id", "CLIENT_ID_PLACEHOLDER");
        paramMap.put("client_secret", "CLIENT_SECRET_PLACEHOLDER");
        // Sends an OAuth2 password grant as a form post with a 20 second timeout. The logged copy
        // masks the access_token and refresh_token values with ***, but the method returns the
        // real access_token, or null if the response has none.
        String result = HttpRequest.post(syncUri + "/oauth/token").form(paramMap).timeout(20000).execute().body();
        // 日志中屏蔽令牌内容
        log.info("甘肃用户同步获取门户token，远程调用结果【{}】", result == null ? null
                : result.replaceAll("\"(access_token|refresh_token)\"\\s*:\\s*\"[^\"]*\"", "\"$1\":\"***\""));
        JSONObject jsonObject = JSONObject.parseObject(result);
        return jsonObject.getString("access_token");
    }


    /**
     * 获取用户列表
     * @param token
     * @param gsOrgId
     * @return
     */
    private String getUser(String token,String gsOrgId){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("access_token", token);
        paramMap.put("officeId", gsOrgId);
        // The token and the remote organisation id are sent as GET query parameters. The raw
        // response is logged in full and passed unchanged to readjson.
        String response = HttpUtil.get(syncUri+"/rs/user/getUserList",paramMap);
        log.info("获取门户待同步用户结果为：【{}】",response);
        return response;
    }

    private List<PtyUser> readjson(String jsonResult,String localOrgId){

        JSONObject jsonObject = JSON.parseObject(jsonResult);
        List<PtyUser> list = new ArrayList<>();
        // Only code 200 yields users; any other code gives an empty list, so insertUser writes
        // nothing for that organisation.
        if (jsonObject.getString("code").equals("200")){
            JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.size(); i++) {
                PtyUser ptyUser = new PtyUser();
                JSONObject jsonObj = data.getJSONObject(i);
                // loginName becomes the user code that insertUser checks for duplicates, and the
                // remote id becomes the local user id.
                ptyUser.setUserCode(jsonObj.getString("loginName"));
                ptyUser.setUserName(jsonObj.getString("name"));
                ptyUser.setUserId(jsonObj.getString("id"));
                log.info("userId:[{}]", jsonObj.getString("id"));
                //主机构数据通过调用方传递过来
                ptyUser.setMainOrgid(localOrgId);
                list.add(ptyUser);
            }
        }

        return list;
    }
}
