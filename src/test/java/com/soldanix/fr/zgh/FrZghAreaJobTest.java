/*
 * Runs one area through /fr/zgh/adm under parent 8813. A save without a zip code is refused, and a
 * save with one gets the generated code 881301. The area is then found by parent and by keyword,
 * renamed with a new zip, and batch-deleted until the page list is empty. Leftover children of
 * 8813 are deleted first so the generated code is 881301 again.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 总工会区划维护: 在上级下新增(编码自动生成), 查询下级与关键字查询找到, 修改名称, 批量删除后查不到
 */
class FrZghAreaJobTest extends ProgramTestBase {

    /**
     * Page list of 8813's children, used both for cleanup and for the checks after update and
     * delete.
     */
    private static final String LIST = "/fr/zgh/adm/getAdmListPageList?areaCode=8813";

    @Test
    void areaIsSavedFoundUpdatedAndDeleted() throws Exception {
        // Removes every leftover child so code generation starts from the first number again.
        for (JsonNode old : call(request(LIST).GET()).path("data")) { // 上次未跑完时留下的行
            call(postJson("/fr/zgh/adm/delete", "{\"areaCode\":\"" + old.path("areaCode").asText() + "\"}"));
        }

        JsonNode noZip = call(postJson("/fr/zgh/adm/save", "{\"parentCode\":\"8813\",\"areaName\":\"ZGH2AR area\"}"));
        // The code field is compared as text, "500", with the message explaining the missing zip.
        assertThat(noZip.path("code").asText()).isEqualTo("500");
        assertThat(noZip.path("msg").asText()).isEqualTo("新增区域邮编为空");

        JsonNode saved = call(postJson("/fr/zgh/adm/save",
                "{\"parentCode\":\"8813\",\"areaName\":\"ZGH2AR area\",\"zipCode\":\"881300\",\"isEnable\":1}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");
        assertThat(saved.path("msg").asText()).isEqualTo("添加成功");

        JsonNode children = call(request("/fr/zgh/adm/getAdmList?areaCode=8813").GET());
        // The first child's code is the parent code plus "01": 8813 gives 881301.
        assertThat(children.path("data").findValuesAsText("areaCode")).containsExactly("881301");
        assertThat(children.path("data").get(0).path("zipCode").asText()).isEqualTo("881300");

        // The keyword matches part of the area name.
        JsonNode byKeyword = call(request("/fr/zgh/adm/getAdmList?areaCode=8813&keyword=ZGH2AR").GET());
        assertThat(byKeyword.path("data").findValuesAsText("areaName")).containsExactly("ZGH2AR area");

        JsonNode updated = call(postJson("/fr/zgh/adm/update",
                "{\"areaCode\":\"881301\",\"areaName\":\"ZGH2AR area2\",\"zipCode\":\"881309\"}"));
        assertThat(updated.path("code").asText()).isEqualTo("200");
        JsonNode rows = call(request(LIST).GET());
        // The list now shows only the new name and zip.
        assertThat(rows.path("data").findValuesAsText("areaName")).containsExactly("ZGH2AR area2");
        assertThat(rows.path("data").findValuesAsText("zipCode")).containsExactly("881309");

        // deleteBatch takes the codes in the query string with an empty POST body.
        JsonNode deleted = call(request("/fr/zgh/adm/deleteBatch?codes=881301")
                .POST(java.net.http.HttpRequest.BodyPublishers.noBody()));
        assertThat(deleted.path("code").asText()).isEqualTo("200");
        assertThat(call(request(LIST).GET()).path("data")).isEmpty();
    }
}
