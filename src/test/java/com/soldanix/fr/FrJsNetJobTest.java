package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

/**
 * 决算数据传输: 测试数据库连接; 传输时保存该单位的连接, 地址变了则替换旧连接; 查询保存的连接
 */
class FrJsNetJobTest extends ProgramTestBase {

    @Autowired
    private Environment env;

    private String conn(String url, String password, String more) {
        return "{\"driverType\":\"org.mariadb.jdbc.Driver\",\"url\":\"" + url + "\",\"userName\":\""
                + env.getProperty("spring.datasource.username") + "\",\"password\":\"" + password + "\"" + more + "}";
    }

    @Test
    void connectionIsTestedSavedAndReplaced() throws Exception {
        String url = env.getProperty("spring.datasource.url");
        String url2 = url + (url.contains("?") ? "&" : "?") + "connectTimeout=5000";
        String password = env.getProperty("spring.datasource.password");
        String trans = ",\"agyCode\":\"JSNETAGY\",\"fiscal\":2026,\"jsType\":\"jsnet-job\",\"isIncludeUnPosted\":0,\"isIncludeCarried\":0";

        assertThat(call(postJson("/fr/js/connectionTest", conn(url, password, ""))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/fr/js/connectionTest", conn(url, "wrong-pw", ""))).path("success").asBoolean()).isFalse();

        // 本库里没有该单位的账簿数据, 传输本身答失败, 但连接已保存
        call(postJson("/fr/js/dataTrans", conn(url, password, trans)));
        JsonNode saved = call(request("/fr/js/selectConnection?agyCode=JSNETAGY&fiscal=2026&jsType=jsnet-job").GET());
        assertThat(saved.path("data").path("url").asText()).isEqualTo(url);

        call(postJson("/fr/js/dataTrans", conn(url2, password, trans)));
        JsonNode replaced = call(request("/fr/js/selectConnection?agyCode=JSNETAGY&fiscal=2026&jsType=jsnet-job").GET());
        assertThat(replaced.path("data").path("url").asText()).isEqualTo(url2);
        assertThat(replaced.path("data").path("isIncludeCarried").asInt()).isEqualTo(0);
    }
}
