package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 政府会计报表打印: 取主表模板(按报表代码 + .grf 的附件); 取主表数据(每个报表代码一项, 含标题参数和行)
 */
class FrPrintJobTest extends ProgramTestBase {

    @Test
    void templateAndHostDataAreRead() throws Exception {
        JsonNode template = call(request("/fr/print/gov/host/template?reportCode=PRTJOB-NONE").GET());
        assertThat(template.path("success").asBoolean()).isTrue();
        assertThat(template.path("data").isNull()).isTrue();

        JsonNode data = call(postJson("/fr/print/gov/host/data",
                "[{\"reportCode\":\"PRTJOB-A\",\"reportName\":\"PRTJOB 甲表\",\"fiscal\":2991,\"agyCode\":\"PRTJOB\"},"
                        + "{\"reportCode\":\"PRTJOB-B\",\"reportName\":\"PRTJOB 乙表\",\"fiscal\":2991}]"));
        assertThat(data.path("success").asBoolean()).isTrue();
        JsonNode a = data.path("data").path("PRTJOB-A");
        assertThat(a.path("Pram").get(0).path("title").asText()).isEqualTo("PRTJOB 甲表");
        assertThat(a.path("Pram").get(0).has("colName0")).isFalse();
        assertThat(a.path("rows").size()).isZero();
        assertThat(data.path("data").path("PRTJOB-B").path("Pram").get(0).path("title").asText()).isEqualTo("PRTJOB 乙表");
    }
}
