/*
 * Exercises the voucher template endpoints under one fixed scope. The test deletes whatever the
 * listing shows, saves two unit-shared templates with fac lines, then lists and reads them. It
 * edits one template down to a single line and checks that a duplicate name is refused. It saves
 * one template with an empty account book code and finally deletes every listed template.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 凭证模板: 保存两个 (单位共享, 带分录)、分页列表、取一个、修改名称与分录、同名被拒、单位共享不带账套可存、删除
 */
class VoucherTemplateJobTest extends ProgramTestBase {

    private static final String PATH = "/gal/voucher/template";
    private static final String SCOPE = "\"fiscal\":2071,\"agyCode\":\"VTJTAGY\",\"acbCode\":\"VTJTB\",\"acsCode\":\"VTJTS\","
            + "\"userCode\":\"vtu1\",\"userName\":\"模板员\",\"creator\":\"vtu1\"";

    /**
     * Fetches page 1 with up to 50 templates, fails unless code is "200", and returns the result
     * rows.
     */
    private List<JsonNode> list() throws Exception {
        JsonNode res = call(postJson(PATH + "/dataList", "{" + SCOPE + ",\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        List<JsonNode> rows = new ArrayList<>();
        res.path("data").path("result").forEach(rows::add);
        return rows;
    }

    /**
     * extra is spliced in after the scope, so it can add tmplId and ver for an edit or repeat
     * acbCode. A lines value above 1 adds the 1002 credit line after the 1001 debit line.
     */
    private JsonNode save(String extra, String name, int lines) throws Exception {
        String fac = "{\"seq\":1,\"acaCode\":\"fac\",\"acoCode\":\"1001\",\"drCr\":1,\"agyTypeCode\":\"*\"}"
                + (lines > 1 ? ",{\"seq\":2,\"acaCode\":\"fac\",\"acoCode\":\"1002\",\"drCr\":-1,\"agyTypeCode\":\"*\"}" : "");
        return call(postJson(PATH + "/save", "{" + SCOPE + extra + ",\"tmplName\":\"" + name + "\",\"shareLevel\":\"agy\","
                + "\"vouSummary\":\"提现\",\"fac\":[" + fac + "],\"bac\":[]}"));
    }

    private JsonNode get(String id) throws Exception {
        return call(postJson(PATH + "/get", "{" + SCOPE + ",\"tmplId\":\"" + id + "\"}")).path("data");
    }

    @Test
    void templatesAreSavedListedModifiedAndRemoved() throws Exception {
        // Starts from an empty listing by deleting what earlier runs left.
        for (JsonNode t : list()) {
            call(postJson(PATH + "/deleteVouTmpl", "{" + SCOPE + ",\"tmplId\":\"" + t.path("tmplId").asText() + "\"}"));
        }
        assertThat(list()).isEmpty();

        JsonNode first = save("", "提现模板", 2);
        assertThat(first.path("success").asBoolean()).as(first.toString()).isTrue();
        assertThat(save("", "存现模板", 2).path("success").asBoolean()).isTrue();
        assertThat(list()).extracting(t -> t.path("tmplName").asText()).containsExactlyInAnyOrder("提现模板", "存现模板");

        String id = first.path("data").path("tmplId").asText();
        assertThat(get(id).path("fac")).extracting(d -> d.path("acoCode").asText()).containsExactly("1001", "1002");
        // Passing the template id with ver 1 edits it: the new name and one fac line replace the
        // old two.
        JsonNode modified = save(",\"tmplId\":\"" + id + "\",\"ver\":1", "提现模板改", 1);
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(get(id).path("tmplName").asText()).isEqualTo("提现模板改");
        assertThat(get(id).path("fac")).hasSize(1);

        // A new template named 存现模板 is refused because a template with that name already exists.
        assertThat(save("", "存现模板", 1).path("success").asBoolean()).isFalse();

        // The repeated acbCode key comes after the one in the scope and gives an empty account
        // book code, which must still save.
        JsonNode noAcb = save(",\"acbCode\":\"\"", "无账套模板", 1);
        assertThat(noAcb.path("success").asBoolean()).as(noAcb.toString()).isTrue();

        for (JsonNode t : list()) {
            JsonNode removed = call(postJson(PATH + "/deleteVouTmpl", "{" + SCOPE + ",\"tmplId\":\"" + t.path("tmplId").asText() + "\"}"));
            assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        }
        assertThat(list()).isEmpty();
    }
}
