/* Stand-in for the master licence server that a cluster node calls through PtyLicenseRemoteServiceImpl
 * (server.slaveof + "/pa/licenseApp/..."). It always refuses: every request is answered with a fail Response
 * ({"code":"500",...}), so remote status, licence applications and remote licence imports never succeed.
 * It starts only when pty.license.server.standin.port is set, listens on 127.0.0.1 only, and is reached by
 * setting server.slaveof=http://127.0.0.1:<that port>. */
package com.soldanix.standin.license;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "pty.license.server.standin.port")
public class LicenseServerStandIn {

    static final String REFUSAL = "{\"code\":\"500\",\"msg\":\"license server refused the request\",\"data\":null}";

    @Value("${pty.license.server.standin.port}")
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

    static HttpServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                body.readAllBytes();
            }
            byte[] answer = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        httpServer.start();
        return httpServer;
    }

    /** Runs the stand-in on its own: java ... LicenseServerStandIn <port> */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
