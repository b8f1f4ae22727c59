/*
 * Checks the print-scheme endpoints on schemes inserted directly through GalPrintSchemeDao,
 * because the controller has no create call. Three schemes share an agency code that is unique to
 * the run. The list call keeps only the journal and ledger schemes, prefixes their names by kind
 * and parses each JSON content into bookPrintParam. A partial update, a get, a delete and a second
 * list then run in that order on the ledger scheme.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.gal.dao.print.GalPrintSchemeDao;
import com.soldanix.gal.print.GalPrintScheme;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 账簿打印方案: 列表只给明细账/总账/辅助账方案(名称加前缀, 内容解析为 bookPrintParam), 查询、修改、删除。
 * 该控制器没有新增接口, 方案经程序自己的 DAO 写入。
 */
class GalPrintSchemeJobTest extends ProgramTestBase {

    @Autowired
    private GalPrintSchemeDao galPrintSchemeDao;

    /**
     * Fixes fiscal 2026 and book SCHMACB, so the list query below matches every scheme made here.
     */
    private void scheme(String id, String agy, String functionCode, String name, String content) {
        GalPrintScheme s = new GalPrintScheme();
        s.setSchmId(id);
        s.setAgyCode(agy);
        s.setFiscal(2026);
        s.setAcbCode("SCHMACB");
        s.setFunctionCode(functionCode);
        s.setSchemeName(name);
        s.setSchemeContent(content);
        s.setVer(0);
        galPrintSchemeDao.insert(s);
    }

    @Test
    void schemesAreListedUpdatedAndDeleted() throws Exception {
        String run = Long.toString(System.nanoTime());
        String agy = "SCHM" + run;
        // The one acitemCode in this content comes back as the first entry of acitemCodes on the
        // first listed scheme.
        scheme("SCHM-J-" + run, agy, "GAL_RPT_JOURNAL", "journal", "{\"bookPrintAuxList\":[{\"acitemCode\":\"DEPT\"}]}");
        scheme("SCHM-L-" + run, agy, "GAL_RPT_LEDGER", "ledger", "{}");
        // Its function code is not one the list returns, so this scheme never appears in the list.
        scheme("SCHM-V-" + run, agy, "GAL_VOUBOX", "voubox", "{}");

        JsonNode list = call(request("/gal/print/scheme/list?agyCode=" + agy + "&fiscal=2026&acbCode=SCHMACB").GET());
        assertThat(list.path("success").asBoolean()).isTrue();
        // Journal comes before ledger, and each name gets its bracketed prefix.
        assertThat(list.path("data").findValuesAsText("schemeName")).containsExactly("[明细账] journal", "[总账] ledger");
        assertThat(list.path("data").get(0).path("bookPrintParam").path("bookPrintAuxList").get(0)
                .path("acitemCodes").get(0).asText()).isEqualTo("DEPT");

        String ledger = "SCHM-L-" + run;
        // The body sends only the id and the new name.
        JsonNode updated = call(postJson("/gal/print/scheme/update", "{\"schmId\":\"" + ledger + "\",\"schemeName\":\"ledger 2\"}"));
        assertThat(updated.path("success").asBoolean()).isTrue();
        JsonNode got = call(request("/gal/print/scheme/get?schmId=" + ledger).GET());
        assertThat(got.path("data").path("schemeName").asText()).isEqualTo("ledger 2");
        // The function code survives the name-only update, so fields left out of the update body
        // are kept.
        assertThat(got.path("data").path("functionCode").asText()).isEqualTo("GAL_RPT_LEDGER");

        JsonNode deleted = call(postJson("/gal/print/scheme/delete", "{\"schmId\":\"" + ledger + "\"}"));
        assertThat(deleted.path("success").asBoolean()).isTrue();
        assertThat(call(request("/gal/print/scheme/get?schmId=" + ledger).GET()).path("data").isNull()).isTrue();
        // After the delete, listing the same agency leaves only the journal scheme.
        JsonNode left = call(request("/gal/print/scheme/list?agyCode=" + agy + "&fiscal=2026&acbCode=SCHMACB").GET());
        assertThat(left.path("data").findValuesAsText("schemeName")).containsExactly("[明细账] journal");
    }
}
