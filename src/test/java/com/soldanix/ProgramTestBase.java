/*
 * Base for end-to-end tests that start the whole application on a fixed port and call it over
 * HTTP. The port comes from the test.port system property, defaulting to 18080. It is used both
 * for the server settings and for request URLs, so both sides agree.
 */
package com.soldanix;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.Duration;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * 启动整个程序(本机 MariaDB), 经 ServiceComb REST 调用接口
 */
@SpringBootTest(classes = SoldanixApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"server.port=${test.port:18080}", "servicecomb.rest.address=127.0.0.1:${test.port:18080}"})
public abstract class ProgramTestBase {

    protected static final File LICENSE_DIR;

    static {
        try {
            // The static block runs when the class loads, before the Spring context starts, so
            // license code reading pty.license.dir sees an empty temporary directory.
            LICENSE_DIR = Files.createTempDirectory("license").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("pty.license.dir", LICENSE_DIR.getPath());
    }

    // One client per test instance, with a 10-second connect timeout.
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    protected HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + Integer.getInteger("test.port", 18080) + path)).timeout(Duration.ofSeconds(60));
    }

    protected HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    protected HttpResponse<byte[]> sendBytes(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    protected JsonNode call(HttpRequest.Builder request) throws Exception {
        // Parses the body as JSON, so a body that is not JSON throws.
        return new ObjectMapper().readTree(send(request).body());
    }

    protected HttpRequest.Builder postJson(String path, String body) {
        return request(path).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
    }
}
