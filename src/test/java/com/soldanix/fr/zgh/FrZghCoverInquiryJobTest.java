/*
 * Takes one cover for organisation ZGHCT-ORG1, fiscal 2026, through save, select by organisation,
 * fuzzy select by name, resave with id and delete. Save inserts when no id is given and updates
 * the record when one is.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 总工会封面: 保存新增, 按机构查询与按名称模糊查询找到, 带 id 再保存则修改, 删除后查不到
 */
class FrZghCoverInquiryJobTest extends ProgramTestBase {

    /**
     * This body is used for delete, so rows are removed by organisation and fiscal, not by id.
     */
    private static final String ORG = "{\"orgId\":\"ZGHCT-ORG1\",\"fiscal\":\"2026\"}";

    @Test
    void coverIsSavedFoundUpdatedAndDeleted() throws Exception {
        // Removes a cover left by an interrupted run, so the hasSize(1) check below holds.
        call(postJson("/fr/zgh/cover/inquiry/delete", ORG)); // 上次未跑完时留下的行

        JsonNode saved = call(postJson("/fr/zgh/cover/inquiry/save", "{\"orgId\":\"ZGHCT-ORG1\",\"fiscal\":\"2026\","
                + "\"agyCode\":\"ZGHCTAGY\",\"agyName\":\"ZGHCT cover union\",\"unitManager\":\"m1\",\"build\":\"b1\"}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");

        JsonNode found = call(request("/fr/zgh/cover/inquiry/select?orgId=ZGHCT-ORG1&fiscal=2026").GET());
        assertThat(found.path("data")).hasSize(1);
        JsonNode row = found.path("data").get(0);
        assertThat(row.path("unitManager").asText()).isEqualTo("m1");
        // buildTime is filled on save even though the body sends only build.
        assertThat(row.path("buildTime").asText()).isNotEmpty();
        String id = row.path("id").asText();

        // CT%20cover is "CT cover" URL-encoded. It matches the middle of "ZGHCT cover union", so
        // the name lookup finds substrings.
        JsonNode byName = call(request("/fr/zgh/cover/inquiry/selectByName?agyName=CT%20cover&fiscal=2026").GET());
        assertThat(byName.path("data").findValuesAsText("id")).containsExactly(id);

        call(postJson("/fr/zgh/cover/inquiry/save", "{\"id\":\"" + id + "\",\"orgId\":\"ZGHCT-ORG1\",\"fiscal\":\"2026\","
                + "\"agyCode\":\"ZGHCTAGY\",\"agyName\":\"ZGHCT cover union\",\"unitManager\":\"m2\",\"build\":\"b1\"}"));
        JsonNode updated = call(request("/fr/zgh/cover/inquiry/select?orgId=ZGHCT-ORG1&fiscal=2026").GET());
        assertThat(updated.path("data").findValuesAsText("unitManager")).containsExactly("m2");
        // The update keeps the original buildTime, compared here with the row read after the first
        // save.
        assertThat(updated.path("data").get(0).path("buildTime").asText()).isEqualTo(row.path("buildTime").asText());

        JsonNode deleted = call(postJson("/fr/zgh/cover/inquiry/delete", ORG));
        assertThat(deleted.path("code").asText()).isEqualTo("200");
        JsonNode left = call(request("/fr/zgh/cover/inquiry/select?orgId=ZGHCT-ORG1&fiscal=2026").GET());
        assertThat(left.path("data")).isEmpty();
    }
}
