/*
 * Fetches one portal token and one organisation list, then walks that list twice. The first pass
 * creates missing organisations; the second fetches each organisation's users and creates missing
 * ones. Creating a user writes three rows in turn: the user, one role grant and a
 * main-organisation link. No transaction is shown here, so a failure midway keeps the rows already
 * written by earlier steps and iterations. The credentials default to empty strings when unset,
 * whereas syncUri has no default and must be configured for the bean to start.
 */
package com.soldanix.pa.security.service.sync.gdga;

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
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 广东公安用户机构同步: 取门户令牌, 读取门户机构, 本地没有的新增为机构; 再按机构读取其用户, 本地没有的新增到该机构并授
 * taskParam 中的角色(形如 {"roleCode":"..."})。门户没有应答或应答失败时抛出异常。
 */
@Indexed
@Service
public class GdgaSyncServiceImpl implements GdgaSyncService {

    private static final Logger log = LoggerFactory.getLogger(GdgaSyncServiceImpl.class);

    @Value("${pty.sync.username:}")
    private String userName;

    @Value("${pty.sync.password:}")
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
    public void sync(Map param) {
        // taskParam must be a JSON string. If it is missing, taskParam is null and the next line
        // throws before any remote call is made.
        JSONObject taskParam = JSON.parseObject((String) param.get("taskParam"));
        // A missing roleCode yields null, and that null is still written into every new user's
        // role grant.
        String roleCode = taskParam.getString("roleCode");
        // One token is fetched and reused for every organisation and user request in this run.
        String token = getToken(userName, passWord);

        Map<String, Object> orgParam = new HashMap<>();
        orgParam.put("access_token", token);
        // HttpUtil.get sends the map as query parameters. readData throws unless the reply has
        // code 200, which aborts the sync before anything is written.
        JSONArray orgs = readData(HttpUtil.get(syncUri + "/rs/org/getOrgList", orgParam));
        // The year is read once, so every organisation, user, grant and link created in this run
        // shares the same fiscal year, even if the run crosses a year boundary.
        int curYear = DateUtil.getCurYear();
        for (int i = 0; i < orgs.size(); i++) {
            JSONObject org = orgs.getJSONObject(i);
            // Existence is checked by portal id alone. Organisations that already exist are never
            // updated; only missing ones are inserted, always with type "1".
            if (Objects.isNull(orgService.selectByOrgId(org.getString("id")))) {
                PtyOrg ptyOrg = new PtyOrg();
                ptyOrg.setOrgId(org.getString("id"));
                ptyOrg.setOrgCode(org.getString("code"));
                ptyOrg.setOrgName(org.getString("name"));
                ptyOrg.setParentOrgId(org.getString("parentId"));
                ptyOrg.setOrgType("1");
                ptyOrg.setFiscal(curYear);
                orgService.saveOrg(ptyOrg);
                log.info("----->新增机构 {}", ptyOrg.getOrgCode());
            }
        }

        // Loaded once and then extended as users are inserted. A login name that appears under two
        // organisations is created only under the first one met and skipped afterwards.
        List<String> userCodes = ptyUserDao.getUserCodes();
        // Iterates the same list as the first pass, including organisations that already existed
        // locally, so users are fetched for every portal organisation.
        for (int i = 0; i < orgs.size(); i++) {
            String orgId = orgs.getJSONObject(i).getString("id");
            Map<String, Object> userParam = new HashMap<>();
            userParam.put("access_token", token);
            userParam.put("officeId", orgId);
            // One remote call per organisation. A failing reply throws and stops the loop, leaving
            // the users already created for earlier organisations in place.
            JSONArray users = readData(HttpUtil.get(syncUri + "/rs/user/getUserList", userParam));
            for (int j = 0; j < users.size(); j++) {
                JSONObject user = users.getJSONObject(j);
                // Matching uses the login name against local user codes. Existing users are left
                // untouched even if their portal details have changed.
                if (userCodes.contains(user.getString("loginName"))) {
                    continue;
                }
                insertUser(user, orgId, roleCode, curYear);
                // Recorded right away, so a later occurrence of the same login name in this run is
                // skipped.
                userCodes.add(user.getString("loginName"));
                log.info("----->新增用户 {}", user.getString("loginName"));
            }
        }
    }

    /**
     * 新增用户, 授角色, 并登记其主机构
     */
    private void insertUser(JSONObject user, String orgId, String roleCode, int curYear) {
        // The portal id becomes the user id, and the login name becomes the user code. That user
        // code is the key for both the role grant and the organisation link below.
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserId(user.getString("id"));
        ptyUser.setUserCode(user.getString("loginName"));
        ptyUser.setUserName(user.getString("name"));
        ptyUser.setMainOrgid(orgId);
        ptyUser.setUserType("ordinary");
        ptyUser.setAuthMode("local_password");
        ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
        ptyUser.setIsDelete("0");
        ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
        ptyUser.setFiscal(curYear);
        //设置统一密码为123456
        ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
        ptyUserDao.insertUserInfo(ptyUser);

        // insertBatch takes a list, so the single grant is wrapped in one.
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

        // isMain "Y" marks orgId as the main organisation, matching the mainOrgid set on the user.
        // Each link gets a fresh UUID as relatId.
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setUserCode(ptyUser.getUserCode());
        ptyOrgUser.setOrgId(orgId);
        ptyOrgUser.setRelatId(IDGenerator.UUID());
        ptyOrgUser.setIsMain("Y");
        // Stored as a string of epoch milliseconds rather than as a timestamp.
        ptyOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        ptyOrgUser.setFiscal(curYear);
        ptyOrgUserService.insert(ptyOrgUser);
    }

    /**
     * 将登录参数发送到门户获取令牌
     */
    private String getToken(String username, String password) {
        // Password-grant form made up of the credentials, grant_type "password" and scope "read".
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("username", username);
        paramMap.put("password", password);
        paramMap.put("grant_type", "password");
        paramMap.put("scope", "read");
        // The call times out after 20000 ms. The body is parsed whatever the HTTP status is, so an
        // error page ends in the missing-token exception.
        String result = HttpRequest.post(syncUri + "/oauth/token").form(paramMap).timeout(20000).execute().body();
        JSONObject answer = JSON.parseObject(result);
        // An empty or unparsable reply and a reply without access_token both lead to the
        // exception, so callers never receive a null token.
        String token = answer == null ? null : answer.getString("access_token");
        if (token == null) {
            throw new ValidateException("获取门户令牌失败");
        }
        return token;
    }

    /**
     * 门户应答的 data; 应答不是 code 200 时抛出异常
     */
    private JSONArray readData(String response) {
        // code is compared as a string, so a numeric 200 in the JSON also passes because getString
        // renders it as "200".
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject == null || !"200".equals(jsonObject.getString("code"))) {
            throw new ValidateException("门户应答失败: " + response);
        }
        // A reply with code 200 but no data field yields null here.
        return jsonObject.getJSONArray("data");
    }
}
