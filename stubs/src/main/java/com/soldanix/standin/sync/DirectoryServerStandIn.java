/* Stand-in for the outside directory servers that the user-sync jobs read their orgs and users from
 * (the budget centre's unified sign-on for pty.sync.type=yszx, the provincial portal for
 * pty.sync.type=gansuusersync and GdgaSyncJob) and for the DingTalk / WeChat sign-in proxy (pty.proxy.path). It serves
 * the orgs and users it holds in its own data (DirectoryData) in the shapes those callers read:
 *   GET  /api/auth/v1/unifiedauth/queryAllUserListBySysId.do?sysId=S  users of system S
 *        {"data":[{"data":{"rows":[{userId, loginName, userName, isDelete, employStatus}]}}]}
 *   POST /oauth/token                                                 {"access_token":...}
 *   GET  /rs/user/getUserList?officeId=O                              users of org O
 *        {"code":"200","data":[{id, loginName, name}]}
 *   GET  /rs/org/getOrgList                                           {"code":"200","data":[orgs]}
 *   GET  /nmjy/dept?page=-1&size=-1                                   {"data":{"records":[{deptId, deptCode, deptName,
 *        parentId, deptType:2, delFlag}]}} (orgs, coded by their numeric id; with starUpdateTime /
 *        endUpdateTime: no records)
 *   GET  /nmjy/staff?page=-1&size=-1                                  {"data":{"records":[{staffId, staffAccount,
 *        staffName, deptId, delFlag}]}} (users)
 *   GET  /pty-proxy/dingtalk/userflag?code=C                          the mobile of the user with authCode C
 *   GET  /pty-proxy/wechat/userflag?code=C                            {openid, access_token, refresh_token}
 *   GET  /pty-proxy/wechat/refreshToken?token=T                       the same, for the refresh_token T (a renewed one)
 *        (an unknown code or token: the plain text "error", as the sign-in proxy answers)
 * and, for the direct sign-in (pty.dingtalk.url, pty.wechat.url, pty.weapp.url pointed at it):
 *   GET  /gettoken?appkey=K&appsecret=S                               {"errcode":0,"access_token":...}
 *   GET  /user/getuserinfo?code=C&access_token=T                      {"errcode":0,"userid":<id of the user with authCode C>}
 *   GET  /sns/oauth2/access_token?code=C (or refresh_token=T)         {openid, access_token, refresh_token}
 *   GET  /sns/jscode2session?js_code=C                                {openid, session_key}
 *        (an unknown code or token: {"errcode":40029,"errmsg":"invalid code"})
 * and for the unified sign-on's org and user lists (pty.sync.syncUri), from its organs and persons:
 *   POST /msso/ab_organ_v1 {grantToken, orgId}                        {"error_msg":"success","data":[organ O with its
 *        child organs under "child": {id, code, fullName, parentID, typeID, isDisable}]} (an unknown organ: an error_msg)
 *   POST /msso/ab_user_v1 {grantToken}                                {"error_msg":"success","data":[persons]}
 * and for the provincial finance platform's org list (DongyangSyncService, pty.sync.syncUri itself):
 *   GET  /                                                           {"result":<the orgs as a tree: [{id, code, name,
 *        parentId, children}]>}; the platform encrypts result with the agreed component (ZJCZEncryptUtil), which
 *        is not part of this program, so the stand-in sends it as it is
 * It starts only when pty.sync.standin.port is set, listens on 127.0.0.1 only, and is reached by
 * pointing pty.sync.url / pty.sync.syncUri at http://127.0.0.1:<that port>. */
package com.soldanix.standin.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "pty.sync.standin.port")
public class DirectoryServerStandIn {

    @Value("${pty.sync.standin.port}")
    private int port;

    private HttpServer server;

    @PostConstruct
    public void start() throws IOException {
        server = start(port);
    }

    @PreDestroy
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port; the caller reads it from the address). */
    public static HttpServer start(int port) throws IOException {
        JSONObject data = JSON.parseObject(DirectoryData.JSON);
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", exchange -> {
            String requestBody;
            try (InputStream body = exchange.getRequestBody()) {
                requestBody = new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JSONArray users = data.getJSONArray("users");
            if (path.endsWith("/queryAllUserListBySysId.do")) {
                JSONArray rows = new JSONArray();
                for (int i = 0; i < users.size(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    if (u.getString("sysId").equals(query.get("sysId"))) {
                        JSONObject row = new JSONObject(true);
                        row.put("userId", u.getString("id"));
                        row.put("loginName", u.getString("loginName"));
                        row.put("userName", u.getString("name"));
                        row.put("isDelete", u.getString("isDelete"));
                        row.put("employStatus", u.getString("employStatus"));
                        rows.add(row);
                    }
                }
                JSONObject inner = new JSONObject();
                inner.put("data", new JSONObject().fluentPut("rows", rows));
                answer(exchange, 200, new JSONObject().fluentPut("data", new JSONArray().fluentAdd(inner)));
            } else if (path.equals("/oauth/token")) {
                answer(exchange, 200, new JSONObject().fluentPut("access_token", "standin-token")
                        .fluentPut("token_type", "bearer"));
            } else if (path.equals("/rs/user/getUserList")) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < users.size(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    if (u.getString("officeId").equals(query.get("officeId")) && !"1".equals(u.getString("isDelete"))) {
                        list.add(new JSONObject(true).fluentPut("id", u.getString("id"))
                                .fluentPut("loginName", u.getString("loginName")).fluentPut("name", u.getString("name")));
                    }
                }
                answer(exchange, 200, new JSONObject().fluentPut("code", "200").fluentPut("data", list));
            } else if (path.equals("/rs/org/getOrgList")) {
                answer(exchange, 200, new JSONObject().fluentPut("code", "200").fluentPut("data", data.getJSONArray("orgs")));
            } else if (path.equals("/nmjy/dept") || path.equals("/nmjy/staff")) {
                // the full lists; the stand-in data keeps no update times, so an update window holds nothing
                JSONArray records = new JSONArray();
                JSONArray orgs = data.getJSONArray("orgs");
                Map<String, Integer> orgNo = new HashMap<>();
                for (int i = 0; i < orgs.size(); i++) {
                    orgNo.put(orgs.getJSONObject(i).getString("id"), orgs.getJSONObject(i).getInteger("no"));
                }
                if (query.get("starUpdateTime") == null && path.endsWith("/dept")) {
                    for (int i = 0; i < orgs.size(); i++) {
                        JSONObject o = orgs.getJSONObject(i);
                        records.add(new JSONObject(true).fluentPut("deptId", o.getInteger("no"))
                                .fluentPut("deptCode", o.getString("no")).fluentPut("deptName", o.getString("name"))
                                .fluentPut("parentId", orgNo.getOrDefault(o.getString("parentId"), 0))
                                .fluentPut("deptType", 2).fluentPut("delFlag", 0));
                    }
                } else if (query.get("starUpdateTime") == null) {
                    for (int i = 0; i < users.size(); i++) {
                        JSONObject u = users.getJSONObject(i);
                        records.add(new JSONObject(true).fluentPut("staffId", u.getInteger("no"))
                                .fluentPut("staffAccount", u.getString("loginName")).fluentPut("staffName", u.getString("name"))
                                .fluentPut("deptId", orgNo.get(u.getString("officeId")))
                                .fluentPut("delFlag", Integer.parseInt(u.getString("isDelete"))));
                    }
                }
                answer(exchange, 200, new JSONObject().fluentPut("code", 200)
                        .fluentPut("data", new JSONObject().fluentPut("records", records)));
            } else if (path.equals("/pty-proxy/dingtalk/userflag") || path.equals("/pty-proxy/wechat/userflag")
                    || path.equals("/pty-proxy/wechat/refreshToken")) {
                boolean refresh = path.endsWith("/refreshToken");
                JSONObject user = null;
                for (int i = 0; i < users.size(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    String key = refresh ? "refresh-" + u.getString("authCode") : u.getString("authCode");
                    if (u.getString("authCode") != null && key.equals(query.get(refresh ? "token" : "code"))) {
                        user = u;
                    }
                }
                if (user == null) {
                    answerText(exchange, "error");
                } else if (path.startsWith("/pty-proxy/dingtalk/")) {
                    answerText(exchange, user.getString("mobile"));
                } else {
                    answer(exchange, 200, new JSONObject(true).fluentPut("openid", user.getString("openId"))
                            .fluentPut("access_token", "standin-wx-token")
                            .fluentPut("refresh_token", (refresh ? "renewed-" : "refresh-") + user.getString("authCode")));
                }
            } else if (path.equals("/gettoken")) {
                answer(exchange, 200, new JSONObject().fluentPut("errcode", 0).fluentPut("access_token", "standin-ding-token"));
            } else if (path.equals("/user/getuserinfo") || path.equals("/sns/oauth2/access_token")
                    || path.equals("/sns/jscode2session")) {
                boolean refresh = "refresh_token".equals(query.get("grant_type"));
                String code = refresh ? query.get("refresh_token") : query.get(path.endsWith("/jscode2session") ? "js_code" : "code");
                JSONObject user = null;
                for (int i = 0; i < users.size(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    if (u.getString("authCode") != null && (refresh ? "refresh-" : "").concat(u.getString("authCode")).equals(code)) {
                        user = u;
                    }
                }
                if (user == null) {
                    answer(exchange, 200, new JSONObject().fluentPut("errcode", 40029).fluentPut("errmsg", "invalid code"));
                } else if (path.equals("/user/getuserinfo")) {
                    answer(exchange, 200, new JSONObject().fluentPut("errcode", 0).fluentPut("userid", user.getString("id")));
                } else if (path.endsWith("/jscode2session")) {
                    answer(exchange, 200, new JSONObject().fluentPut("openid", user.getString("openId"))
                            .fluentPut("session_key", "standin-session-" + user.getString("authCode")));
                } else {
                    answer(exchange, 200, new JSONObject(true).fluentPut("openid", user.getString("openId"))
                            .fluentPut("access_token", "standin-wx-token")
                            .fluentPut("refresh_token", (refresh ? "renewed-" : "refresh-") + user.getString("authCode")));
                }
            } else if (path.equals("/msso/ab_organ_v1")) {
                JSONObject organ = organ(data.getJSONArray("organs"), JSON.parseObject(requestBody).getString("orgId"));
                answer(exchange, 200, organ == null ? new JSONObject().fluentPut("error_msg", "organ not found")
                        : new JSONObject().fluentPut("error_msg", "success").fluentPut("data", new JSONArray().fluentAdd(organ)));
            } else if (path.equals("/msso/ab_user_v1")) {
                answer(exchange, 200, new JSONObject().fluentPut("error_msg", "success").fluentPut("data", data.getJSONArray("persons")));
            } else if (path.equals("/") || path.isEmpty()) {
                answer(exchange, 200, new JSONObject().fluentPut("result", agencies(data.getJSONArray("orgs"), "").toJSONString()));
            } else {
                answer(exchange, 404, new JSONObject().fluentPut("code", "404").fluentPut("msg", "not found"));
            }
        });
        httpServer.start();
        return httpServer;
    }

    /** the orgs under this parent, each with its own under "children" */
    private static JSONArray agencies(JSONArray orgs, String parentId) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < orgs.size(); i++) {
            JSONObject o = orgs.getJSONObject(i);
            if (o.getString("parentId").equals(parentId)) {
                list.add(new JSONObject(true).fluentPut("id", o.getString("id")).fluentPut("code", o.getString("code"))
                        .fluentPut("name", o.getString("name")).fluentPut("parentId", parentId)
                        .fluentPut("children", agencies(orgs, o.getString("id"))));
            }
        }
        return list;
    }

    /** the organ with this id, its child organs under "child" */
    private static JSONObject organ(JSONArray organs, String id) {
        JSONObject organ = null;
        JSONArray child = new JSONArray();
        for (int i = 0; i < organs.size(); i++) {
            JSONObject o = organs.getJSONObject(i);
            if (o.getString("id").equals(id)) {
                organ = o.clone();
            } else if (o.getString("parentID").equals(id)) {
                child.add(organ(organs, o.getString("id")));
            }
        }
        if (organ != null && !child.isEmpty()) {
            organ.put("child", child);
        }
        return organ;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void answer(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void answerText(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on its own: java ... DirectoryServerStandIn <port> */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
