/*
 * Drives the custom report endpoints under /fr/design with JSON sheets built from the shared QO
 * fields, the CELLS header of one text and one numeric column, and the sheet and rows helpers. In
 * the round-trip tests createStructure first builds the table the header describes, then saveData
 * and getData work on it. Other tests cover a previous-year cell carried over, a refused Base64
 * statement list, custom variable SQL filtered by chosen item codes, names filled in from an
 * acitem atom, collecting two submitters into a summary agency, and a failed report list that is
 * not cached.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 自定义报表: 按表头生成数据表、保存两行、取数读回、改一行再保存、表头与表结构不符时不保存、清空;
 * 汇总两家上报单位的数据到汇总单位 (文字与单位名称含撇号)
 */
class FrDesignJobTest extends ProgramTestBase {

    /**
     * Later tests replace the exact text "isReGetData":0 to add a ds or customValue field, so that
     * text must stay as it is here.
     */
    private static final String QO = "\"templateId\":\"FRDSJOB-TPL\",\"agyCode\":\"FRDSJOB-AGY\",\"acbCode\":\"FRDSJOB-ACB\","
            + "\"fiscal\":2037,\"year\":2037,\"perdType\":1,\"perd\":3,\"isReGetData\":0";
    private static final String CELLS = "[{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80},"
            + "{\"colName\":\"n1\",\"cellType\":\"numeric\",\"decimal\":2}]";

    @Autowired
    private DataSource dataSource;

    /**
     * Wraps the cells and data JSON into a one-element sheet array with savedData true, whose main
     * table is FRDSJOB_T1 and which has no child tables.
     */
    private static String sheet(String cells, String data) {
        return "[{" + QO + ",\"savedData\":true,\"tables\":{\"mainTable\":{\"name\":\"FRDSJOB_T1\",\"cells\":" + cells
                + ",\"data\":" + data + "},\"childTables\":[]}}]";
    }

    /**
     * Reads FRDSJOB_T1 back by posting an empty-data sheet to getData and walking to
     * data[0].tables.mainTable.data.
     */
    private JsonNode rows() throws Exception {
        return call(postJson("/fr/design/getData", sheet(CELLS, "[]"))).path("data").get(0).path("tables").path("mainTable").path("data");
    }

    @Test
    void tableIsBuiltFilledReadChangedAndCleared() throws Exception {
        // Dropping the table first makes createStructure build it anew from CELLS on every run.
        new JdbcTemplate(dataSource).update("drop table if exists FRDSJOB_T1");

        assertThat(call(postJson("/fr/design/createStructure", sheet(CELLS, "[]"))).path("data").asText()).isEqualTo("生成结构成功！");
        JsonNode saved = call(postJson("/fr/design/saveData", sheet(CELLS,
                "[{\"c1\":\"row one\",\"n1\":\"12.50\"},{\"c1\":\"row two\",\"n1\":\"7.25\"}]")));
        assertThat(saved.path("data").asText()).isEqualTo("保存成功！");
        assertThat(rows().findValuesAsText("c1")).containsExactly("row one", "row two");

        // Both rows are saved again with n1 of row one changed from 12.50 to 20, and the first row
        // read back then holds 20.
        call(postJson("/fr/design/saveData", sheet(CELLS, "[{\"c1\":\"row one\",\"n1\":\"20\"},{\"c1\":\"row two\",\"n1\":\"7.25\"}]")));
        assertThat(rows().get(0).path("n1").decimalValue()).isEqualByComparingTo("20");

        String otherCells = "[{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80},{\"colName\":\"n9\",\"cellType\":\"numeric\",\"decimal\":2}]";
        // otherCells swaps n1 for n9, a column the table built from CELLS lacks, so the save is
        // refused with a structure-check message.
        JsonNode mismatch = call(postJson("/fr/design/saveData", sheet(otherCells, "[{\"c1\":\"x\",\"n9\":\"1\"}]")));
        assertThat(mismatch.path("data").asText()).contains("表结构检查有异");

        // delData takes the QO fields plus the list of table names to clear, and getData
        // afterwards returns no rows.
        JsonNode cleared = call(postJson("/fr/design/delData", "{" + QO + ",\"tableNameList\":[\"FRDSJOB_T1\"]}"));
        assertThat(cleared.path("data").asText()).isEqualTo("清空数据成功");
        assertThat(rows()).isEmpty();
    }

    @Test
    void previousYearEndCellWithoutLastYearDataTakesItsValueWhenAsked() throws Exception {
        // With returnPreMo 1 and a cell marked preMo 1 whose value is carried, getData returns
        // carried as the c1 of the first row when FRDSJOB_T2 has no data from last year.
        String sheet = "[{" + QO + ",\"returnPreMo\":1,\"savedData\":false,\"tables\":{\"mainTable\":{\"name\":\"FRDSJOB_T2\",\"cells\":"
                + "[{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80,\"preMo\":1,\"value\":\"carried\"}],\"data\":[]},\"childTables\":[]}}]";
        call(postJson("/fr/design/createStructure", sheet));
        assertThat(call(postJson("/fr/design/getData", sheet)).path("data").get(0).path("tables").path("mainTable").path("data")
                .get(0).path("c1").asText()).isEqualTo("carried");
    }

    @Test
    void statementListThatIsNotBase64JsonIsRefused() throws Exception {
        // Switching isReGetData to 1 adds a ds whose sql is a Base64 string, and getData answers
        // with the Base64 decode error message.
        String sheet = sheet(CELLS, "[]").replace("\"isReGetData\":0", "\"isReGetData\":1,\"ds\":{\"sql\":\"bm90IGpzb24=\"}");
        JsonNode refused = call(postJson("/fr/design/getData", sheet));
        assertThat(refused.path("msg").asText()).as(refused.toString()).isEqualTo("Base64解码错误");
    }

    @Test
    void customVariableSqlTakesTheChosenAcitemCodes() throws Exception {
        // The inner query yields the codes A'1 and B1. Counting those that fall in the {expeco}
        // list gives 1 when only A'1 is chosen and 2 when the chosen array is empty, so an empty
        // choice takes every code and the apostrophe survives quoting.
        String sql = "select count(*) n from (select 'A''1' expeco_code union all select 'B1') t where expeco_code in ({expeco})";
        // The custom variable list is the Base64 of a JSON array with one entry that maps the SQL
        // to data code v1, and the result is read back under customVariableDataList.v1.
        String custom = Base64.getEncoder().encodeToString(("[{\"sqlDetail\":\"" + sql + "\",\"dataCode\":\"v1\"}]").getBytes(StandardCharsets.UTF_8));
        String sheet = sheet("[]", "[]").replace("\"isReGetData\":0", "\"isReGetData\":0,\"customValue\":\"" + custom
                + "\",\"condition\":{\"acitem\":{\"expeco\":{\"value\":%s}}}");
        // The %s left in the condition takes a different expeco value array for each of the two
        // calls.
        JsonNode chosen = call(postJson("/fr/design/getData", String.format(sheet, "[\"A'1\"]")));
        assertThat(chosen.path("data").path(0).path("customVariableDataList").path("v1").asInt()).as(chosen.toString()).isEqualTo(1);
        JsonNode all = call(postJson("/fr/design/getData", String.format(sheet, "[]")));
        assertThat(all.path("data").path(0).path("customVariableDataList").path("v1").asInt()).as(all.toString()).isEqualTo(2);
    }

    @Test
    void eleCellOfAnAcitemCodeTakesNamesFromTheAcitemsAtom() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists FRDSACI_T1");
        jdbc.update("delete from MAD_ATOM where ATOM_ID = 'FRDSACI-ATOM'");
        jdbc.update("delete from MAD_ACITEM where MAD_ID = 'FRDSACI-ITEM'");
        jdbc.update("delete from MAD_SETMODE where MAD_ID = 'FRDSACI-SM'");
        // The atom ties code FRDSACIATOM to table MAD_SETMODE, acitem FRDSACI01 points at that
        // atom for the agency, and the setmode row maps code FRDSACI-S1 to the name Cheque.
        jdbc.update("insert into MAD_ATOM (ATOM_ID, ATOM_CODE, ATOM_NAME, ATOM_TABLE, AGY_CODE, FISCAL, CODE_RULE)"
                + " values ('FRDSACI-ATOM', 'FRDSACIATOM', 'Pay mode', 'MAD_SETMODE', '*', 2037, '2-2')");
        jdbc.update("insert into MAD_ACITEM (MAD_ID, ACITEM_CODE, AGY_CODE, ATOM_CODE, FISCAL, ORD_SEQ)"
                + " values ('FRDSACI-ITEM', 'FRDSACI01', 'FRDSJOB-AGY', 'FRDSACIATOM', 2037, 0)");
        jdbc.update("insert into MAD_SETMODE (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME) values ('FRDSACI-SM', 2037, 'FRDSJOB-AGY', 'FRDSACI-S1', 'Cheque')");
        // c_name is an ele column whose expression names acitem FRDSACI01 and takes MAD_NAME for
        // the code held in c_code, so the placeholder - that is saved comes back as Cheque.
        String cells = "[{\"colName\":\"c_code\",\"cellType\":\"text\",\"textLen\":20},{\"colName\":\"c_name\",\"cellType\":\"text\","
                + "\"textLen\":80,\"colType\":\"ele\",\"expression\":[{\"type\":\"FRDSACI01\",\"proSet\":{\"baseFiled\":\"c_code\",\"proShowName\":\"MAD_NAME\"}}]}]";
        // The ele column sits in child table FRDSACI_T1 under an empty main table, and %s takes
        // the data for each call.
        String sheet = "[{" + QO + ",\"savedData\":true,\"tables\":{\"mainTable\":{\"name\":\"FRDSACI_M1\",\"cells\":[],\"data\":[]},"
                + "\"childTables\":[{\"name\":\"FRDSACI_T1\",\"cells\":" + cells + ",\"data\":%s}]}}]";
        call(postJson("/fr/design/createStructure", String.format(sheet, "[]")));
        call(postJson("/fr/design/saveData", String.format(sheet, "[{\"c_code\":\"FRDSACI-S1\",\"c_name\":\"-\"}]")));

        JsonNode got = call(postJson("/fr/design/getData", String.format(sheet, "[]")));
        assertThat(got.path("data").get(0).path("tables").path("childTables").get(0).path("data").findValuesAsText("c_name"))
                .as(got.toString()).containsExactly("Cheque");

        jdbc.update("delete from MAD_ATOM where ATOM_ID = 'FRDSACI-ATOM'");
        jdbc.update("delete from MAD_ACITEM where MAD_ID = 'FRDSACI-ITEM'");
        jdbc.update("delete from MAD_SETMODE where MAD_ID = 'FRDSACI-SM'");
    }

    @Test
    void collectSumsSubmittedRowsWithApostrophes() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists FRDSCOL_T1");
        jdbc.update("delete from fr_template where id = 'FRDSCOL-TPL'");
        // A fr_template row for FRDSCOL-TPL under agency FRDSCOL-C and fiscal 2036 is set up
        // before collecting.
        jdbc.update("insert into fr_template (id, template_id, fiscal, report_type, agy_code, is_collect) values ('FRDSCOL-TPL', 'FRDSCOL-TPL', 2036, 1, 'FRDSCOL-C', 0)");
        // Both columns carry the saveDb and sumGroup flags, and with the rows saved below the
        // collect step yields one row for the summary agency.
        String cells = "[{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80,\"saveDb\":true,\"sumGroup\":true},"
                + "{\"colName\":\"n1\",\"cellType\":\"numeric\",\"decimal\":2,\"saveDb\":true,\"sumGroup\":true}]";
        String table = "\"tables\":{\"mainTable\":{\"name\":\"FRDSCOL_T1\",\"cells\":" + cells + ",\"data\":[{\"c1\":\"Children's fund\",\"n1\":\"%s\"}]},\"childTables\":[]}";
        String qo = "{\"templateId\":\"FRDSCOL-TPL\",\"taskId\":\"FRDSCOL-TASK\",\"agyCode\":\"%s\",\"acbCode\":\"*\",\"fiscal\":2036,\"year\":2036,"
                + "\"perdType\":1,\"perd\":3,\"transType\":\"tt\",\"dataVer\":\"1\",\"savedData\":true," + table + "}";
        call(postJson("/fr/design/createStructure", "[" + String.format(qo, "FRDSCOL-S1", "10") + "]"));
        call(postJson("/fr/design/saveData", "[" + String.format(qo, "FRDSCOL-S1", "10") + "]"));
        // Two submitters save the same text, Children's fund, into FRDSCOL_T1: S1 with n1 10 and
        // S2 with n1 5.5.
        call(postJson("/fr/design/saveData", "[" + String.format(qo, "FRDSCOL-S2", "5.5") + "]"));
        String proce = "{\"groupId\":\"FRDSCOL-TASK\",\"collectAgyCode\":\"FRDSCOL-C\",\"collectAgyName\":\"O'Brien 汇总\",\"agyCode\":\"FRDSCOL-C\","
                + "\"fiscal\":2036,\"reportType\":1,\"perd\":3,\"transType\":\"tt\",\"dataVer\":\"1\",\"submitAgyCode\":\"%s\"}";
        // Collecting both submitters into FRDSCOL-C gives a single row with 10 + 5.5 = 15.50, and
        // the agency name and the text keep their apostrophes.
        JsonNode collected = call(postJson("/fr/design/collect", "{\"collectList\":[" + String.format(proce, "FRDSCOL-S1") + "," + String.format(proce, "FRDSCOL-S2")
                + "],\"templateList\":[" + String.format(qo, "FRDSCOL-C", "0") + "]}"));
        assertThat(collected.path("data").asText()).as(collected.toString()).isEqualTo("汇总成功！");
        assertThat(jdbc.queryForList("select concat(agy_name, '/', c1, '/', n1) from FRDSCOL_T1 where agy_code = 'FRDSCOL-C'", String.class))
                .containsExactly("O'Brien 汇总/Children's fund/15.50");
    }

    /** 报表列表一时取不到 (表暂不可用) 时答失败, 失败不进缓存: 同样的请求随后取得列表 */
    @Test
    void failedReportListIsNotCached() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String task = "{\"fiscal\":2037,\"agyCode\":\"FRDSJOB-RL\",\"transType\":\"zgh-input\",\"userCode\":\"u1\"}";
        // Renaming the task table makes the first call fail. The finally block renames it back
        // even when the assertion fails, so the second call and later tests find the table.
        jdbc.execute("rename table fr_report_task to fr_report_task_off");
        try {
            assertThat(call(postJson("/fr/design/initReportList", task)).path("success").asBoolean()).isFalse();
        } finally {
            jdbc.execute("rename table fr_report_task_off to fr_report_task");
        }
        assertThat(call(postJson("/fr/design/initReportList", task)).path("success").asBoolean()).isTrue();
    }
}
