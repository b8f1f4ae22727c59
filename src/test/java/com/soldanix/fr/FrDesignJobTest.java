package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 自定义报表: 按表头生成数据表、保存两行、取数读回、改一行再保存、表头与表结构不符时不保存、清空
 */
class FrDesignJobTest extends ProgramTestBase {

    private static final String QO = "\"templateId\":\"FRDSJOB-TPL\",\"agyCode\":\"FRDSJOB-AGY\",\"acbCode\":\"FRDSJOB-ACB\","
            + "\"fiscal\":2037,\"year\":2037,\"perdType\":1,\"perd\":3,\"isReGetData\":0";
    private static final String CELLS = "[{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80},"
            + "{\"colName\":\"n1\",\"cellType\":\"numeric\",\"decimal\":2}]";

    @Autowired
    private DataSource dataSource;

    private static String sheet(String cells, String data) {
        return "[{" + QO + ",\"savedData\":true,\"tables\":{\"mainTable\":{\"name\":\"FRDSJOB_T1\",\"cells\":" + cells
                + ",\"data\":" + data + "},\"childTables\":[]}}]";
    }

    private JsonNode rows() throws Exception {
        return call(postJson("/fr/design/getData", sheet(CELLS, "[]"))).path("data").get(0).path("tables").path("mainTable").path("data");
    }

    @Test
    void tableIsBuiltFilledReadChangedAndCleared() throws Exception {
        new JdbcTemplate(dataSource).update("drop table if exists FRDSJOB_T1");

        assertThat(call(postJson("/fr/design/createStructure", sheet(CELLS, "[]"))).path("data").asText()).isEqualTo("生成结构成功！");
        JsonNode saved = call(postJson("/fr/design/saveData", sheet(CELLS,
                "[{\"c1\":\"row one\",\"n1\":\"12.50\"},{\"c1\":\"row two\",\"n1\":\"7.25\"}]")));
        assertThat(saved.path("data").asText()).isEqualTo("保存成功！");
        assertThat(rows().findValuesAsText("c1")).containsExactly("row one", "row two");

        call(postJson("/fr/design/saveData", sheet(CELLS, "[{\"c1\":\"row one\",\"n1\":\"20\"},{\"c1\":\"row two\",\"n1\":\"7.25\"}]")));
        assertThat(rows().get(0).path("n1").decimalValue()).isEqualByComparingTo("20");

        String otherCells = "[{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80},{\"colName\":\"n9\",\"cellType\":\"numeric\",\"decimal\":2}]";
        JsonNode mismatch = call(postJson("/fr/design/saveData", sheet(otherCells, "[{\"c1\":\"x\",\"n9\":\"1\"}]")));
        assertThat(mismatch.path("data").asText()).contains("表结构检查有异");

        JsonNode cleared = call(postJson("/fr/design/delData", "{" + QO + ",\"tableNameList\":[\"FRDSJOB_T1\"]}"));
        assertThat(cleared.path("data").asText()).isEqualTo("清空数据成功");
        assertThat(rows()).isEmpty();
    }

    @Test
    void statementListThatIsNotBase64JsonIsRefused() throws Exception {
        String sheet = sheet(CELLS, "[]").replace("\"isReGetData\":0", "\"isReGetData\":1,\"ds\":{\"sql\":\"bm90IGpzb24=\"}");
        JsonNode refused = call(postJson("/fr/design/getData", sheet));
        assertThat(refused.path("msg").asText()).as(refused.toString()).isEqualTo("Base64解码错误");
    }
}
