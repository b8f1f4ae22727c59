/*
 * Exercises the account-book endpoints under /mad/acb: issuing and checking book codes, save
 * rules, modification with finance-head history, removal, renaming and batch creation. Tables that
 * have no create endpoint, mainly the MAD_ACS account system, are filled directly with INSERT
 * IGNORE, so the shared row acbjt-acs survives reruns and reuse by several tests. Most tests call
 * removeByIds with the same id, scope and code before and after creating a book, so a failed
 * earlier run does not leave a duplicate behind.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.time.Duration;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账套: 取新账套编码、编码查重、保存(科目体系不存在时拒绝)、列表、修改(记财务负责人历史)、
 * 财务负责人列表、删除校验、批量删除; 保存的账套带单位名称, 改名 (同步凭证相关表) 后读回
 */
class AcbJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Base path for the account-book endpoints.
     */
    private static final String PATH = "/mad/acb";
    /**
     * Scope fragment for fiscal year 2095 and unit ACBJT, shared by the first two tests.
     */
    private static final String SCOPE = "\"fiscal\":2095,\"agyCode\":\"ACBJT\"";

    @Test
    void acbCodeIsIssuedCheckedModifiedListedAndRemoved() throws Exception {
        // No book exists yet for this unit, so the first code issued is 0001.
        JsonNode code = call(postJson(PATH + "/getAcbCode", "{" + SCOPE + ",\"mofDivCode\":\"ACBJT\"}"));
        assertThat(code.path("success").asBoolean()).as(code.toString()).isTrue();
        assertThat(code.path("data").asText()).isEqualTo("0001");

        // The answer of the check travels in data, while success only reports that the call itself
        // worked; for code 9901 in this scope the answer is false.
        JsonNode repeat = call(postJson(PATH + "/checkAcbCode", "{" + SCOPE + ",\"madCode\":\"9901\"}"));
        assertThat(repeat.path("success").asBoolean()).as(repeat.toString()).isTrue();
        assertThat(repeat.path("data").asBoolean()).isFalse();

        // Account system ACBJT-NONE does not exist, so the save is refused and the message must
        // say the account system is missing.
        JsonNode refused = call(postJson(PATH + "/save", "{\"madId\":\"acbjt-1\"," + SCOPE + ",\"madCode\":\"9901\","
                + "\"madName\":\"账套任务测试\",\"acsCode\":\"ACBJT-NONE\",\"mofDivCode\":\"ACBJT\",\"ver\":0}"));
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).contains("科目体系不存在");

        // The refused save stored nothing, so acbjt-1 must not be in the list.
        JsonNode list = call(postJson(PATH + "/list", "{" + SCOPE + "}"));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        assertThat(list.path("data").findValuesAsText("madId")).doesNotContain("acbjt-1");

        // The finance-head name sent with this modify is expected to come back from finChrNameList
        // for book code 9901.
        JsonNode modified = call(postJson(PATH + "/modify", "{\"madId\":\"acbjt-1\"," + SCOPE + ",\"madCode\":\"9901\","
                + "\"madName\":\"账套任务测试\",\"finChfName\":\"账套任务测试负责人\",\"ver\":0}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode finChrs = call(request(PATH + "/finChrNameList?fiscal=2095&agyCode=ACBJT&acbCode=9901"));
        assertThat(finChrs.path("success").asBoolean()).as(finChrs.toString()).isTrue();
        assertThat(finChrs.path("data").findValuesAsText("name")).contains("账套任务测试负责人");

        // removeCheck takes a bare JSON array of ids and returns its verdict, true here, in data.
        JsonNode check = call(postJson(PATH + "/removeCheck", "[\"acbjt-1\"]"));
        assertThat(check.path("success").asBoolean()).as(check.toString()).isTrue();
        assertThat(check.path("data").asBoolean()).isTrue();

        // Unlike removeCheck, removeByIds takes objects that carry the id, the scope and madCode.
        JsonNode removed = call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-1\"," + SCOPE + ",\"madCode\":\"9901\"}]"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
    }

    @Test
    void savedAcbKeepsItsAgencyNameAndIsRenamedWithItsLedgerRows() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 科目体系没有 REST 新增入口 (只能复制已有体系), 直接预置
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acbjt-acs', 'ACBJTS', '账套任务体系', 2095, '4-2-2', 1, 0, 1)");
        // Clears any acbjt-2 book and plan row left by an earlier run before saving.
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-2\"," + SCOPE + ",\"madCode\":\"9902\"}]"));
        jdbc.update("delete from gal_amoexp_plan where PLAN_ID = 'acbjt-plan'");

        // The agyName sent here is expected back unchanged on the list after the rename.
        JsonNode saved = call(postJson(PATH + "/save", "{\"madId\":\"acbjt-2\"," + SCOPE + ",\"agyName\":\"账套任务单位\",\"madCode\":\"9902\","
                + "\"madName\":\"账套任务二\",\"acsCode\":\"ACBJTS\",\"ver\":0}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Inserted after the save, a plan row holding the old book name gives the rename a related
        // row to update.
        jdbc.update("insert into gal_amoexp_plan (PLAN_ID, PRE_FISCAL, AGY_CODE, ACB_CODE, ACB_NAME) values ('acbjt-plan', 2095, 'ACBJT', '9902', '账套任务二')");

        // With isBatchUpdateWithModifyName set to 1, the new name reaches related tables, which
        // the check on gal_amoexp_plan confirms.
        JsonNode renamed = call(postJson(PATH + "/updateAcbName", "{\"madId\":\"acbjt-2\",\"modifyAcbName\":\"账套任务二改\","
                + "\"isBatchUpdateWithModifyName\":1,\"agyName\":\"账套任务单位\"}"));
        assertThat(renamed.path("success").asBoolean()).as(renamed.toString()).isTrue();
        JsonNode list = call(postJson(PATH + "/list", "{" + SCOPE + "}")).path("data");
        // The book is picked by the position of its madId in the list; if the id were missing,
        // indexOf would return -1 and get would return null, so the assertions fail.
        JsonNode acb = list.get(list.findValuesAsText("madId").indexOf("acbjt-2"));
        assertThat(acb.path("madName").asText()).isEqualTo("账套任务二改");
        assertThat(acb.path("agyName").asText()).isEqualTo("账套任务单位");
        assertThat(jdbc.queryForObject("select ACB_NAME from gal_amoexp_plan where PLAN_ID = 'acbjt-plan'", String.class)).isEqualTo("账套任务二改");

        // Removes the plan row and then the book, leaving the scope as it was found.
        jdbc.update("delete from gal_amoexp_plan where PLAN_ID = 'acbjt-plan'");
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-2\"," + SCOPE + ",\"madCode\":\"9902\"}]"));
    }

    @Test
    void agencyAcbListPageBeyondTheLastComesBackEmpty() throws Exception {
        // pageIndex 2 with pageSize 10 asks for rows 11 to 20; with fewer matching books the call
        // still succeeds and result is an empty array.
        JsonNode page = call(request(PATH + "/getAgyAcbList?fiscal=2095&mofDivCode=ACBJT&keyWord=ACBJT&pageIndex=2&pageSize=10"));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        assertThat(page.path("data").path("result")).as(page.toString()).isEmpty();
    }

    @Test
    void firstAcbOfAnAgencyNeedsAFourDigitCode() throws Exception {
        // Same account-system row as in the other tests; INSERT IGNORE does nothing when it
        // already exists.
        new JdbcTemplate(dataSource).update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acbjt-acs', 'ACBJTS', '账套任务体系', 2095, '4-2-2', 1, 0, 1)");
        // madCode 901 has only three digits. The prefix string serves both the save and the
        // removal, where madId is renamed to id.
        String acb = "{\"madId\":\"acbjt-3\",\"fiscal\":2095,\"agyCode\":\"ACBJT3\",\"madCode\":\"901\"";
        JsonNode saved = call(postJson(PATH + "/save", acb + ",\"madName\":\"账套任务三\",\"acsCode\":\"ACBJTS\",\"ver\":0}"));
        // The removal runs before the assertions, so the book is cleaned up even if the save
        // unexpectedly succeeds.
        call(postJson(PATH + "/removeByIds", "[" + acb.replace("madId", "id") + "}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isFalse();
        // The first book of unit ACBJT3 must be refused with the message that a book code needs
        // four digits.
        assertThat(saved.path("msg").asText()).isEqualTo("账套编码应为4位数字");
    }

    @Test
    void removingTheNewestAcbHandsItsCodeOutAgain() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acbjt-acs', 'ACBJTS', '账套任务体系', 2095, '4-2-2', 1, 0, 1)");
        // Unit ACBJT4 with division ACBJT.
        String scope = "\"fiscal\":2095,\"agyCode\":\"ACBJT4\",\"mofDivCode\":\"ACBJT\"";
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-4\"," + scope + ",\"madCode\":\"0000\"}]"));
        // Deletes the MAD_NUM counter for component ACB whose prefix segments join division,
        // fiscal year and unit (ACBJT-2095-ACBJT4), so getAcbCode starts from a fresh counter.
        jdbc.update("delete from MAD_NUM where COMPO_ID = 'ACB' and PREFIX_SEGS = 'ACBJT-2095-ACBJT4'");

        // The issued code is sent back both as madCode and as autoAcbCode.
        String code = call(postJson(PATH + "/getAcbCode", "{" + scope + "}")).path("data").asText();
        JsonNode saved = call(postJson(PATH + "/save", "{\"madId\":\"acbjt-4\"," + scope + ",\"madCode\":\"" + code + "\",\"autoAcbCode\":\"" + code
                + "\",\"madName\":\"账套任务四\",\"acsCode\":\"ACBJTS\",\"ver\":0}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // The removal uses the madCode returned by the save, not the code requested.
        JsonNode removed = call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-4\"," + scope + ",\"madCode\":\""
                + saved.path("data").path("madCode").asText() + "\"}]"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        // After the newest book is removed, getAcbCode must hand out the same code again instead
        // of moving on to the next one.
        JsonNode again = call(postJson(PATH + "/getAcbCode", "{" + scope + "}"));
        assertThat(again.path("data").asText()).as(again.toString()).isEqualTo(code);
    }

    @Test
    void secondAcbOfAnAgencyIsCreatedInABatch() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acbjt-acs', 'ACBJTS', '账套任务体系', 2095, '4-2-2', 1, 0, 1)");
        // 建账后下发给单位的系统要素 (管控层级 02)
        call(postJson("/mad/atom/insertAtom", "{\"atomId\":\"acbjt-atom\",\"atomCode\":\"ACBJTA\",\"atomName\":\"账套任务要素\",\"agyCode\":\"*\","
                + "\"agyCtrlLevel\":\"02\",\"codeRule\":\"2\",\"fiscal\":2095}"));
        // Unit ACBJT5; both books are removed first in case they were left by an earlier run.
        String scope = "\"fiscal\":2095,\"agyCode\":\"ACBJT5\"";
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-5a\"," + scope + ",\"madCode\":\"0001\"}]"));
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-5b\"," + scope + ",\"madCode\":\"0002\"}]"));

        // Creates two books one after another through createAcbBatch, a with code 0001 and b with
        // code 0002, so the second pass covers a unit that already has a book. Each one-row batch
        // must report successRowCount 1, and the request timeout is raised to 30 seconds for these
        // calls.
        for (String n : new String[] {"a", "b"}) {
            String code = "a".equals(n) ? "0001" : "0002";
            JsonNode created = call(postJson(PATH + "/createAcbBatch", "[{\"madId\":\"acbjt-5" + n + "\"," + scope + ",\"acbCode\":\"" + code
                    + "\",\"madCode\":\"" + code + "\",\"acbName\":\"账套任务五" + n + "\",\"acsCode\":\"ACBJTS\",\"ver\":0}]")
                    .timeout(Duration.ofSeconds(30)));
            assertThat(created.path("data").path("successRowCount").asInt()).as(created.toString()).isEqualTo(1);
        }

        // Cleanup removes both books and then the system element inserted for this test.
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-5a\"," + scope + ",\"madCode\":\"0001\"}]"));
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-5b\"," + scope + ",\"madCode\":\"0002\"}]"));
        call(postJson("/mad/atom/deleteById", "{\"atomId\":\"acbjt-atom\",\"atomCode\":\"ACBJTA\",\"agyCode\":\"*\",\"fiscal\":2095}"));
    }

    @Test
    void firstAcbOfAnAgencyIsCreatedInABatchWhenNoSystemAcitemIsIssued() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Fiscal year 2096 needs its own account-system row, acbjt-acs6, with the same code
        // ACBJTS.
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acbjt-acs6', 'ACBJTS', '账套任务体系', 2096, '4-2-2', 1, 0, 1)");
        call(postJson("/mad/atom/insertAtom", "{\"atomId\":\"acbjt-atom6\",\"atomCode\":\"ACBJTB\",\"atomName\":\"账套任务要素六\",\"agyCode\":\"*\","
                + "\"agyCtrlLevel\":\"02\",\"codeRule\":\"2\",\"fiscal\":2096}"));
        // 该年度唯一的系统级核算项目是不下发给单位的收入功能分类
        jdbc.update("DELETE FROM MAD_ACITEM WHERE MAD_ID = 'acbjt-ai6'");
        // A system-level item for atom INFUNC; as the comment above says, it is the only system
        // item for that year and it is not issued to units.
        JsonNode acitem = call(postJson("/mad/acitem/save", "[{\"madId\":\"acbjt-ai6\",\"fiscal\":2096,\"agyCode\":\"*\",\"atomCode\":\"INFUNC\"}]"));
        assertThat(acitem.path("success").asBoolean()).as(acitem.toString()).isTrue();
        String scope = "\"fiscal\":2096,\"agyCode\":\"ACBJT6\"";
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-6\"," + scope + ",\"madCode\":\"0001\"}]"));

        // The first book of unit ACBJT6 must still be created when no system item is issued to it.
        JsonNode created = call(postJson(PATH + "/createAcbBatch", "[{\"madId\":\"acbjt-6\"," + scope + ",\"acbCode\":\"0001\",\"madCode\":\"0001\","
                + "\"acbName\":\"账套任务六\",\"acsCode\":\"ACBJTS\",\"ver\":0}]").timeout(Duration.ofSeconds(30)));
        assertThat(created.path("data").path("successRowCount").asInt()).as(created.toString()).isEqualTo(1);

        // Cleanup in reverse order: the book, then the item row, then the element.
        call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-6\"," + scope + ",\"madCode\":\"0001\"}]"));
        jdbc.update("DELETE FROM MAD_ACITEM WHERE MAD_ID = 'acbjt-ai6'");
        call(postJson("/mad/atom/deleteById", "{\"atomId\":\"acbjt-atom6\",\"atomCode\":\"ACBJTB\",\"agyCode\":\"*\",\"fiscal\":2096}"));
    }
}
