package com.soldanix.pa.license;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.SoldanixApplication;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 启动整个程序(本机 MariaDB), 经 ServiceComb REST 调用 license 接口
 */
@SpringBootTest(classes = SoldanixApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"server.port=18080", "servicecomb.rest.address=127.0.0.1:18080"})
class LicenseJobTest {

    private static final File LICENSE_DIR;

    static {
        try {
            LICENSE_DIR = Files.createTempDirectory("license").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("pty.license.dir", LICENSE_DIR.getPath());
    }

    private final HttpClient client = HttpClient.newHttpClient();

    private JsonNode call(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body());
    }

    private HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create("http://127.0.0.1:18080/pa/licenseApp" + path));
    }

    @Test
    void statusSaysUnregisteredWithoutLicence() throws Exception {
        JsonNode status = call(request("/status").GET());
        assertThat(status.path("code").asText()).isEqualTo("200");
        assertThat(status.path("data").path("_isRegist").asInt()).isEqualTo(1);

        JsonNode module = call(request("/module").GET());
        assertThat(module.path("code").asText()).isEqualTo("200");
        assertThat(module.path("data").isArray()).isTrue();
    }

    @Test
    void importOfUnverifiableLicenceIsRefused() throws Exception {
        String body = "{\"licenseLiterals\":\"bm90IGEgbGljZW5jZQ==\",\"fileName\":\"bad.lic\"}";
        JsonNode answer = call(request("/importRemote").header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
        assertThat(answer.path("code").asText()).isEqualTo("500");
        assertThat(LICENSE_DIR.list()).isEmpty();

        JsonNode status = call(request("/statusVo").GET());
        assertThat(status.path("data").path("_isRegist").asInt()).isEqualTo(1);
    }
}
