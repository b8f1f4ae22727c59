/*
 * Tests copying master data from one fiscal division to others through POST
 * /mad/init/mof/initrules, which returns at once and does the copy on a thread pool. Each test
 * seeds a source division through REST or, where there is no REST entry, straight through JDBC. It
 * then starts a copy and polls, with a bounded loop of 200 ms sleeps, until the target rows or the
 * completed copy records appear. After that it asserts on the result and deletes what it seeded.
 * Every test uses fiscal 2097 and its own prefix of division codes (IMJT, IMJP, IMJM, IMJG, IMJA),
 * so the tests touch separate rows of the shared database.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.mad.common.MadMofElementEnum;

import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 区划间复制 (/mad/init/mof): 来源区划的两条系统级值集复制到目标区划, 记录与来源可查; 不给年度被拒;
 * 两级政府经济分类: 来源内容可查, 复制后目标区划的下级指向目标区划的上级;
 * 两级系统级会计科目、项目类型与支出功能分类复制到两个区划: 每个区划的下级指向本区划复制的上级, 科目树嵌套;
 * 同时复制到六个区划 (值集表里另有大量行): 每个区划都复制完成;
 * 不给要素即复制全部要素: 每个要素的记录都完成;
 * 没有转换规则的业务类型复制后, 其表的列在目标区划
 */
class InitMofMadJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/init/mof";

    /**
     * Used only to build JdbcTemplate instances for seeding and cleaning tables that have no REST
     * insert or delete entry.
     */
    @Autowired
    private DataSource dataSource;

    /**
     * Lists value set IMJT in target division IMJTD and returns data.result; the polling loop and
     * the final assertions all read it.
     */
    private JsonNode targetValues() throws Exception {
        return call(request("/mad/valSet/listVal?valsetCode=IMJT&fiscal=2097&agyCode=*&mofDivCode=IMJTD")).path("data").path("result");
    }

    @Test
    void valueSetsAreCopiedToAnotherDivision() throws Exception {
        // Clears value set IMJT for fiscal 2097 left by an interrupted run, so the two inserts
        // below are the only source values.
        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"IMJT\",\"fiscal\":2097,\"isSystem\":0}"));
        // JSON fields shared by both inserts; they differ only in valCode and val, and both land
        // in source division IMJTS.
        String scope = "\"valsetCode\":\"IMJT\",\"valsetName\":\"复制值集\",\"sysId\":\"MAD\",\"fiscal\":2097,\"agyCode\":\"*\",\"mofDivCode\":\"IMJTS\"";
        call(postJson("/mad/valSet/insertValeSet", "{" + scope + ",\"valCode\":\"01\",\"val\":\"甲\"}"));
        call(postJson("/mad/valSet/insertValeSet", "{" + scope + ",\"valCode\":\"02\",\"val\":\"乙\"}"));

        // Has no fiscal, so the copy is refused with a message and nothing is started.
        JsonNode noYear = call(postJson(PATH + "/initrules", "{\"srcMofDivCode\":\"IMJTS\",\"mofDivCodes\":[\"IMJTD\"],\"elementCodes\":[\"VALSET\"]}"));
        assertThat(noYear.path("msg").asText()).isEqualTo("年度为必传参数");
        JsonNode started = call(postJson(PATH + "/initrules", "{\"srcMofDivCode\":\"IMJTS\",\"mofDivCodes\":[\"IMJTD\"],\"elementCodes\":[\"VALSET\"],"
                + "\"fiscal\":2097,\"userCode\":\"imjt\",\"userName\":\"复制测试\"}"));
        assertThat(started.path("success").asBoolean()).isTrue();

        // 复制在线程池中进行
        for (int i = 0; i < 50 && targetValues().size() < 2; i++) {
            Thread.sleep(200);
        }
        assertThat(targetValues().findValuesAsText("valCode")).containsExactlyInAnyOrder("01", "02");
        // One copy record per source, target, element and fiscal; its operatorName comes from the
        // userName sent when the copy was started.
        JsonNode record = call(request(PATH + "/initrules/record?srcMofDivCode=IMJTS&targetMofDivCode=IMJTD&elementCode=VALSET&fiscal=2097")).path("data");
        assertThat(record).hasSize(1);
        assertThat(record.get(0).path("operatorName").asText()).isEqualTo("复制测试");
        // The source lookup by element and source division reports IMJTD as the target that was
        // copied to.
        JsonNode source = call(request(PATH + "/initrules/source?elementCode=VALSET&srcMofDivCode=IMJTS")).path("data");
        assertThat(source.path("targetMofDivCode").asText()).isEqualTo("IMJTD");
        assertThat(call(request(PATH + "/initrules/status")).path("success").asBoolean()).isTrue();

        // This delete is keyed by code, fiscal and isSystem only; the empty list that follows
        // shows the values in target IMJTD go with it.
        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"IMJT\",\"fiscal\":2097,\"isSystem\":0}"));
        assertThat(targetValues()).isEmpty();
    }

    /**
     * Reads the first page of 50 government economic classification rows of a division for fiscal
     * 2097 and agyCode "*".
     */
    private JsonNode rows(String mofDivCode) throws Exception {
        return call(postJson("/mad/govexpeco/pageList", "{\"fiscal\":2097,\"agyCode\":\"*\",\"mofDivCode\":\"" + mofDivCode
                + "\",\"pageIndex\":1,\"pageSize\":50}")).path("data").path("result");
    }

    /**
     * Removes, by madId, the rows the first page returns and sends no request when there are none,
     * so more than 50 leftover rows would not all be cleared.
     */
    private void removeAll(String mofDivCode) throws Exception {
        JsonNode left = rows(mofDivCode);
        if (left.size() > 0) {
            call(postJson("/mad/govexpeco/sys/removeByIds", "{\"madIds\":[\"" + String.join("\",\"", left.findValuesAsText("madId")) + "\"]}"));
        }
    }

    @Test
    void copiedChildrenPointAtTheCopiedParents() throws Exception {
        removeAll("IMJTS");
        removeAll("IMJTD");
        // Each string closes the madId value and adds madCode and madName, so the first body
        // becomes {"madId":"imjt-1","madCode":"593","madName":"复制上级",...}; code 59301 sits one
        // level below 593.
        for (String row : new String[] {"imjt-1\",\"madCode\":\"593\",\"madName\":\"复制上级", "imjt-2\",\"madCode\":\"59301\",\"madName\":\"复制下级"}) {
            call(postJson("/mad/govexpeco/saveByADD", "[{\"madId\":\"" + row + "\",\"fiscal\":2097,\"agyCode\":\"*\",\"mofDivCode\":\"IMJTS\"}]"));
        }
        // The context endpoint shows what the copy will read from the source; the message on
        // failure is the whole response.
        JsonNode context = call(request(PATH + "/initrules/context?srcMofDivCode=IMJTS&fiscal=2097&elementCode=GOV_GOVEXPECO")).path("data");
        assertThat(context.findValuesAsText("madCode")).as(context.toString()).containsExactlyInAnyOrder("593", "59301");

        call(postJson(PATH + "/initrules", "{\"srcMofDivCode\":\"IMJTS\",\"mofDivCodes\":[\"IMJTD\"],\"elementCodes\":[\"GOV_GOVEXPECO\"],"
                + "\"fiscal\":2097,\"userCode\":\"imjt\",\"userName\":\"复制测试\"}"));
        // Polls up to 10 s until both rows exist in target IMJTD.
        for (int i = 0; i < 50 && rows("IMJTD").size() < 2; i++) {
            Thread.sleep(200);
        }
        JsonNode copied = rows("IMJTD");
        assertThat(copied.findValuesAsText("madCode")).containsExactlyInAnyOrder("593", "59301");
        // The parent and the child are found by the index of their madCode, because the order of
        // the page is not assumed.
        JsonNode top = copied.get(copied.findValuesAsText("madCode").indexOf("593"));
        JsonNode child = copied.get(copied.findValuesAsText("madCode").indexOf("59301"));
        // The copied child's parentId must be the madId of the parent row now in IMJTD.
        assertThat(child.path("parentId").asText()).isEqualTo(top.path("madId").asText());

        removeAll("IMJTD");
        removeAll("IMJTS");
    }

    private JsonNode divisionRows(String path, String mofDivCode) throws Exception {
        return call(postJson(path + "/pageList", "{\"fiscal\":2097,\"agyCode\":\"*\",\"mofDivCode\":\"" + mofDivCode
                + "\",\"pageIndex\":1,\"pageSize\":50}")).path("data").path("result");
    }

    @Test
    void copiedTreesNestInEachTargetDivision() throws Exception {
        // Three tables are seeded through REST; the account system and its accounting element have
        // no REST entry and are inserted through JDBC below.
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 科目体系与会计要素没有 REST 新增入口, 这里直接预置; 上次中断留下的行先删掉
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('imjp-acs', 'IMJPACS', '复制测试体系', 2097, '4-2-2', 1, 0, 1)");
        // INSERT IGNORE lets a rerun pass when these rows already exist; they are not removed at
        // the end.
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES ('imjp-ace-1', 2097, '1', '资产', 'IMJPACS', '1', 1)");
        // Rows of the source and both targets in these three tables are deleted before seeding and
        // again at the end.
        String[] tables = {"MAD_ACO", "MAD_PROTYPE", "MAD_EXPFUNC"};
        for (String table : tables) {
            jdbc.update("DELETE FROM " + table + " WHERE FISCAL = 2097 AND MOF_DIV_CODE IN ('IMJPS', 'IMJPA', 'IMJPB')");
        }
        // As at the economic classification test, each string closes madCode and adds madName:
        // account 1011 and its child 101101 under account system IMJPACS.
        for (String aco : new String[] {"1011\",\"madName\":\"复制上级科目", "101101\",\"madName\":\"复制下级科目"}) {
            JsonNode saved = call(postJson("/mad/aco/save", "{\"fiscal\":2097,\"agyCode\":\"*\",\"acbCode\":\"*\",\"acsCode\":\"IMJPACS\","
                    + "\"mofDivCode\":\"IMJPS\",\"madCode\":\"" + aco + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        for (String path : new String[] {"/mad/protype", "/mad/expfunc"}) {
            for (String row : new String[] {"-1\",\"madCode\":\"901\",\"madName\":\"复制上级", "-2\",\"madCode\":\"90101\",\"madName\":\"复制下级"}) {
                // path.substring(5) drops "/mad/", so the ids become imjpprotype-1, imjpprotype-2,
                // imjpexpfunc-1 and imjpexpfunc-2, with 901 as parent and 90101 as child.
                JsonNode saved = call(postJson(path + "/saveByADD", "[{\"madId\":\"imjp" + path.substring(5) + row
                        + "\",\"fiscal\":2097,\"agyCode\":\"*\",\"mofDivCode\":\"IMJPS\"}]"));
                assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
            }
        }

        String[] targets = {"IMJPA", "IMJPB"};
        call(postJson(PATH + "/initrules", "{\"srcMofDivCode\":\"IMJPS\",\"mofDivCodes\":[\"IMJPA\",\"IMJPB\"],"
                + "\"elementCodes\":[\"ACO\",\"PRO_TYPE\",\"EXP_FUNC\"],\"fiscal\":2097,\"userCode\":\"imjt\",\"userName\":\"复制测试\"}"));
        // Counts completed records of the source; three elements × two targets = 6 are expected,
        // waited for up to 75 × 200 ms = 15 s.
        String done = PATH + "/initrules/record?srcMofDivCode=IMJPS&fiscal=2097&status=1";
        for (int i = 0; i < 75 && call(request(done)).path("data").size() < 6; i++) {
            Thread.sleep(200);
        }
        for (String mofDivCode : targets) {
            // The account tree of each target division, read for the same account system IMJPACS.
            JsonNode tree = call(request("/mad/aco/nodeTree?fiscal=2097&agyCode=*&acbCode=*&acsCode=IMJPACS&mofDivCode=" + mofDivCode)).path("data");
            // findValuesAsText walks the whole tree, so both codes appear, parent first.
            assertThat(tree.findValuesAsText("code")).as(tree.toString()).containsExactly("1011", "101101");
            // A single root means 101101 is not also listed as a second top-level node.
            assertThat(tree).hasSize(1);
            assertThat(tree.get(0).path("children").findValuesAsText("code")).as(tree.toString()).containsExactly("101101");
            for (String path : new String[] {"/mad/protype", "/mad/expfunc"}) {
                JsonNode copied = divisionRows(path, mofDivCode);
                assertThat(copied.findValuesAsText("madCode")).as(copied.toString()).containsExactlyInAnyOrder("901", "90101");
                JsonNode top = copied.get(copied.findValuesAsText("madCode").indexOf("901"));
                JsonNode child = copied.get(copied.findValuesAsText("madCode").indexOf("90101"));
                // Checked for each element and each target, so a child pointing at the parent of
                // the other division fails here.
                assertThat(child.path("parentId").asText()).as(path + " " + mofDivCode).isEqualTo(top.path("madId").asText());
            }
        }

        for (String table : tables) {
            jdbc.update("DELETE FROM " + table + " WHERE FISCAL = 2097 AND MOF_DIV_CODE IN ('IMJPS', 'IMJPA', 'IMJPB')");
        }
    }

    @Test
    void everyDivisionOfOneCopyIsCompleted() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clears value set IMJM and, below, the copy records of source IMJMS, so the count of
        // completed records holds only this run.
        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"IMJM\",\"fiscal\":2097,\"isSystem\":0}"));
        jdbc.update("delete from mad_record where src_mof_div_code = 'IMJMS'");
        // Adds one IMJM row for another division, IMJMX, per row of seq_1_to_30000, so the value
        // set table is large while the six copies run.
        jdbc.update("insert into pa_valset (valset_id, valset_code, val_code, fiscal, agy_code, mof_div_code)"
                + " select uuid(), 'IMJM', seq, 2097, '*', 'IMJMX' from seq_1_to_30000");
        String scope = "\"valsetCode\":\"IMJM\",\"valsetName\":\"并发复制\",\"sysId\":\"MAD\",\"fiscal\":2097,\"agyCode\":\"*\",\"mofDivCode\":\"IMJMS\"";
        call(postJson("/mad/valSet/insertValeSet", "{" + scope + ",\"valCode\":\"01\",\"val\":\"甲\"}"));
        call(postJson("/mad/valSet/insertValeSet", "{" + scope + ",\"valCode\":\"02\",\"val\":\"乙\"}"));

        // Six targets in one request; the wait below is up to 15 s for one completed record per
        // target.
        String[] targets = {"IMJMA", "IMJMB", "IMJMC", "IMJMD", "IMJME", "IMJMF"};
        call(postJson(PATH + "/initrules", "{\"srcMofDivCode\":\"IMJMS\",\"mofDivCodes\":[\"" + String.join("\",\"", targets) + "\"],"
                + "\"elementCodes\":[\"VALSET\"],\"fiscal\":2097,\"userCode\":\"imjt\",\"userName\":\"复制测试\"}"));
        String done = PATH + "/initrules/record?srcMofDivCode=IMJMS&elementCode=VALSET&fiscal=2097&status=1";
        for (int i = 0; i < 75 && call(request(done)).path("data").size() < targets.length; i++) {
            Thread.sleep(200);
        }
        // containsExactlyInAnyOrder also rejects a division completed twice or one missing.
        assertThat(call(request(done)).path("data").findValuesAsText("targetMofDivCode")).containsExactlyInAnyOrder(targets);
        for (String mofDivCode : targets) {
            assertThat(call(request("/mad/valSet/listVal?valsetCode=IMJM&fiscal=2097&agyCode=*&mofDivCode=" + mofDivCode))
                    .path("data").path("result").findValuesAsText("valCode")).containsExactlyInAnyOrder("01", "02");
        }

        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"IMJM\",\"fiscal\":2097,\"isSystem\":0}"));
    }

    @Test
    void aCopiedBizTypeWithoutTransHasItsColumnsInTheTarget() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Biz type, its table and its column, deleted for source IMJGS and target IMJGT before and
        // after the test.
        String[] tables = {"gip_biz_type", "gip_table", "gip_table_column"};
        for (String table : tables) {
            jdbc.update("DELETE FROM " + table + " WHERE mof_div_code IN ('IMJGS', 'IMJGT')");
        }
        // Old records of IMJGS are removed so that the wait for one completed record below is not
        // met by an earlier run.
        jdbc.update("delete from mad_record where src_mof_div_code = 'IMJGS'");
        // 业务类型配置没有 REST 新增入口, 这里直接预置: 一个业务类型、一张表、一列, 没有转换规则
        jdbc.update("INSERT INTO gip_biz_type (biz_type_id, biz_type_code, biz_type_name, agy_code, start_year, is_enabled, mof_div_code)"
                + " VALUES ('imjg-type', 'IMJG', '复制业务类型', '*', 2097, 1, 'IMJGS')");
        jdbc.update("INSERT INTO gip_table (table_id, biz_type_id, table_code, table_name, mof_div_code)"
                + " VALUES ('imjg-table', 'imjg-type', 'IMJG_BILL', '复制业务表', 'IMJGS')");
        jdbc.update("INSERT INTO gip_table_column (column_id, table_id, biz_type_id, column_code, column_name, ord_seq, mof_div_code)"
                + " VALUES ('imjg-column', 'imjg-table', 'imjg-type', 'AMT', '金额', 1, 'IMJGS')");

        // Only element BIZTYPE is copied, for a biz type that has a table and a column but no
        // conversion rule rows.
        call(postJson(PATH + "/initrules", "{\"srcMofDivCode\":\"IMJGS\",\"mofDivCodes\":[\"IMJGT\"],\"elementCodes\":[\"BIZTYPE\"],"
                + "\"fiscal\":2097,\"userCode\":\"imjt\",\"userName\":\"复制测试\"}"));
        String done = PATH + "/initrules/record?srcMofDivCode=IMJGS&fiscal=2097&status=1";
        // Waits up to 10 s for the single completed record.
        for (int i = 0; i < 50 && call(request(done)).path("data").size() < 1; i++) {
            Thread.sleep(200);
        }
        String columns = "SELECT COUNT(*) FROM gip_table_column WHERE mof_div_code = ?";
        // The column must exist once in the target while the source keeps its own single column.
        assertThat(jdbc.queryForObject(columns, Integer.class, "IMJGT")).isEqualTo(1);
        assertThat(jdbc.queryForObject(columns, Integer.class, "IMJGS")).isEqualTo(1);

        for (String table : tables) {
            jdbc.update("DELETE FROM " + table + " WHERE mof_div_code IN ('IMJGS', 'IMJGT')");
        }
    }

    @Test
    void aCopyWithoutElementsCompletesEveryElement() throws Exception {
        // Seeds one value, 01, in source IMJAS after clearing leftovers of value set IMJA.
        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"IMJA\",\"fiscal\":2097,\"isSystem\":0}"));
        call(postJson("/mad/valSet/insertValeSet", "{\"valsetCode\":\"IMJA\",\"valsetName\":\"全部复制\",\"sysId\":\"MAD\",\"fiscal\":2097,"
                + "\"agyCode\":\"*\",\"mofDivCode\":\"IMJAS\",\"valCode\":\"01\",\"val\":\"甲\"}"));

        // The request has no elementCodes, so every element is copied.
        call(postJson(PATH + "/initrules", "{\"srcMofDivCode\":\"IMJAS\",\"mofDivCodes\":[\"IMJAT\"],\"fiscal\":2097,\"userCode\":\"imjt\",\"userName\":\"复制测试\"}"));
        String done = PATH + "/initrules/record?srcMofDivCode=IMJAS&targetMofDivCode=IMJAT&fiscal=2097&status=1";
        // Waits up to 100 × 200 ms = 20 s for as many completed records as MadMofElementEnum has
        // constants.
        for (int i = 0; i < 100 && call(request(done)).path("data").size() < MadMofElementEnum.values().length; i++) {
            Thread.sleep(200);
        }
        // Each constant's cwCode must appear once among the completed records' elementCode values.
        assertThat(call(request(done)).path("data").findValuesAsText("elementCode"))
                .containsExactlyInAnyOrderElementsOf(Arrays.stream(MadMofElementEnum.values()).map(MadMofElementEnum::cwCode).toList());
        assertThat(call(request("/mad/valSet/listVal?valsetCode=IMJA&fiscal=2097&agyCode=*&mofDivCode=IMJAT"))
                .path("data").path("result").findValuesAsText("valCode")).containsExactly("01");

        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"IMJA\",\"fiscal\":2097,\"isSystem\":0}"));
    }
}
