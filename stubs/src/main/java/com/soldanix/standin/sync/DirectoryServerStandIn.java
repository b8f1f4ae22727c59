/* Stand-in for the outside directory servers that the user-sync jobs read their orgs and users from
 * (the budget centre's unified sign-on for pty.sync.type=yszx, the provincial portal for
 * pty.sync.type=gansuusersync). It serves the orgs and users it holds in its own data
 * (DirectoryData) in the shapes those callers read:
 *   GET  /api/auth/v1/unifiedauth/queryAllUserListBySysId.do?sysId=S  users of system S
 *        {"data":[{"data":{"rows":[{userId, loginName, userName, isDelete, employStatus}]}}]}
 *   POST /oauth/token                                                 {"access_token":...}
 *   GET  /rs/user/getUserList?officeId=O                              users of org O
 *        {"code":"200","data":[{id, loginName, name}]}
 *   GET  /rs/org/getOrgList                                           {"code":"200","data":[orgs]}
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
            try (InputStream body = exchange.getRequestBody()) {
                body.readAllBytes();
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
            } else {
                answer(exchange, 404, new JSONObject().fluentPut("code", "404").fluentPut("msg", "not found"));
            }
        });
        httpServer.start();
        return httpServer;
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

    /** Runs the stand-in on its own: java ... DirectoryServerStandIn <port> */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
