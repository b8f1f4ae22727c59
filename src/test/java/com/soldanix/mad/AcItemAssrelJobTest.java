package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 辅助挂接: 批量保存两条、缺年度被拒、按主要素值查询、整体替换、清空
 */
class AcItemAssrelJobTest extends ProgramTestBase {

    private static final String P = "/mad/acitem/assrel";
    private static final String SCOPE = "\"fiscal\":2069,\"agyCode\":\"ASJTAGY\",\"hostItem\":\"projectCode\"";

    @Autowired
    private DataSource dataSource;

    private int stored() {
        return new JdbcTemplate(dataSource).queryForObject(
                "SELECT COUNT(*) FROM MAD_ACITEM_ASSREL WHERE FISCAL = 2069 AND AGY_CODE = 'ASJTAGY'", Integer.class);
    }

    @Test
    void relationsAreSavedReplacedAndCleared() throws Exception {
        JsonNode saved = call(postJson(P + "/save", "{" + SCOPE + ",\"acitemAssrelDOS\":["
                + "{\"projectCode\":\"ASJTP1\",\"projectName\":\"挂接项目一\",\"expfuncCode\":\"201\",\"expfuncName\":\"功能一\"},"
                + "{\"projectCode\":\"ASJTP2\",\"projectName\":\"挂接项目二\",\"expfuncCode\":\"202\",\"expfuncName\":\"功能二\"}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        assertThat(stored()).isEqualTo(2);

        JsonNode noYear = call(postJson(P + "/save", "{\"agyCode\":\"ASJTAGY\",\"hostItem\":\"projectCode\"}"));
        assertThat(noYear.path("success").asBoolean()).isFalse();
        assertThat(noYear.path("data").asText()).contains("年度");

        JsonNode found = call(postJson(P + "/dataList", "{" + SCOPE + ",\"hostCode\":\"ASJTP1\"}"));
        assertThat(found.path("success").asBoolean()).as(found.toString()).isTrue();
        assertThat(found.path("data").path("hostItem").asText()).isEqualTo("projectCode");

        JsonNode replaced = call(postJson(P + "/save", "{" + SCOPE + ",\"acitemAssrelDOS\":["
                + "{\"projectCode\":\"ASJTP3\",\"projectName\":\"挂接项目三\",\"expfuncCode\":\"203\",\"expfuncName\":\"功能三\"}]}"));
        assertThat(replaced.path("success").asBoolean()).as(replaced.toString()).isTrue();
        assertThat(stored()).isEqualTo(1);

        JsonNode cleared = call(postJson(P + "/save", "{" + SCOPE + ",\"acitemAssrelDOS\":[]}"));
        assertThat(cleared.path("success").asBoolean()).as(cleared.toString()).isTrue();
        assertThat(stored()).isZero();
    }
}
