package com.soldanix.fr.zghjs;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 总工会决算汇总方案: 保存(含关联单位), 查询方案与关联单位, 更新, 删除后查不到
 */
class FrZghJsSchemeJobTest extends ProgramTestBase {

    private static final String AGY = "JSSCHEME-JOBTEST";
    private static final String QUERY = "{\"agyCode\":\"" + AGY + "\",\"fiscal\":2031}";

    @Autowired
    private DataSource dataSource;

    @Test
    void schemeIsSavedFoundUpdatedAndDeleted() throws Exception {
        JsonNode old = call(postJson("/fr/zgh/js/scheme/query", QUERY)).path("data");
        if (old.size() > 0) { // 上次未跑完时留下的方案
            StringBuilder list = new StringBuilder();
            for (JsonNode s : old) {
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(s.path("id").asText())
                        .append("\",\"relationId\":\"").append(s.path("relationId").asText())
                        .append("\",\"agyCode\":\"" + AGY + "\",\"fiscal\":2031}");
            }
            call(postJson("/fr/zgh/js/scheme/deleteBatch", "{\"frZghJsSchemeList\":[" + list + "]}"));
        }

        JsonNode saved = call(postJson("/fr/zgh/js/scheme/saveData", "{\"schemeName\":\"方案甲\",\"schemeType\":1,"
                + "\"agyCode\":\"" + AGY + "\",\"fiscal\":2031,\"frZghJsSummaryAgyList\":["
                + "{\"orgCode\":\"JST001\",\"fiscal\":2031},{\"orgCode\":\"JST002\",\"fiscal\":2031}]}"));
        assertThat(saved.path("success").asBoolean()).isTrue();

        JsonNode found = call(postJson("/fr/zgh/js/scheme/query", QUERY)).path("data");
        assertThat(found.findValuesAsText("schemeName")).containsExactly("方案甲");
        String id = found.get(0).path("id").asText();
        String relationId = found.get(0).path("relationId").asText();
        String key = "\"id\":\"" + id + "\",\"relationId\":\"" + relationId + "\",\"agyCode\":\"" + AGY + "\",\"fiscal\":2031";

        JsonNode agys = call(postJson("/fr/zgh/js/scheme/queryAgyNames", "{" + key + "}"));
        assertThat(agys.path("data").findValuesAsText("orgCode")).containsExactly("JST001", "JST002");

        JsonNode updated = call(postJson("/fr/zgh/js/scheme/update", "{" + key + ",\"schemeName\":\"方案乙\","
                + "\"schemeType\":1,\"frZghJsSummaryAgyList\":[{\"orgCode\":\"JST003\",\"fiscal\":2031}]}"));
        assertThat(updated.path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/fr/zgh/js/scheme/query", QUERY)).path("data").findValuesAsText("schemeName"))
                .containsExactly("方案乙");
        assertThat(call(postJson("/fr/zgh/js/scheme/queryAgyNames", "{" + key + "}")).path("data")
                .findValuesAsText("orgCode")).containsExactly("JST003");

        // 未选单位的更新失败, 方案与单位保持原样
        JsonNode noAgys = call(postJson("/fr/zgh/js/scheme/update", "{" + key + ",\"schemeName\":\"方案丙\","
                + "\"schemeType\":1,\"frZghJsSummaryAgyList\":[]}"));
        assertThat(noAgys.path("success").asBoolean()).isFalse();
        assertThat(call(postJson("/fr/zgh/js/scheme/query", QUERY)).path("data").findValuesAsText("schemeName"))
                .containsExactly("方案乙");

        JsonNode deleted = call(postJson("/fr/zgh/js/scheme/delete", "{" + key + "}"));
        assertThat(deleted.path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/fr/zgh/js/scheme/query", QUERY)).path("data").size()).isZero();
        assertThat(call(postJson("/fr/zgh/js/scheme/queryAgyNames", "{" + key + "}")).path("data").size()).isZero();
    }

    /** 报表列表与汇总一时失败 (表暂不可用) 时答失败, 失败不进缓存: 同样的请求随后成功 */
    @Test
    void failedReportListAndCollectAreNotCached() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String list = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"transType\":\"zgh-js\",\"userCode\":\"u1\",\"schemeType\":1}";
        String collect = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"schemeType\":1,\"templateList\":[]}";
        jdbc.execute("rename table fr_report_task to fr_report_task_off, mad_agency_ext to mad_agency_ext_off");
        try {
            assertThat(call(postJson("/fr/zgh/js/scheme/initReportList", list)).path("success").asBoolean()).isFalse();
            assertThat(call(postJson("/fr/zgh/js/scheme/collect", collect)).path("success").asBoolean()).isFalse();
        } finally {
            jdbc.execute("rename table fr_report_task_off to fr_report_task, mad_agency_ext_off to mad_agency_ext");
        }
        assertThat(call(postJson("/fr/zgh/js/scheme/initReportList", list)).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/fr/zgh/js/scheme/collect", collect)).path("success").asBoolean()).isTrue();
    }
}
