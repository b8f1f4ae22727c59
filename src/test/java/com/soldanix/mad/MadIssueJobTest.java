/*
 * Issues data from the system level to agencies by two routes: the HTTP /mad/data/issue endpoint
 * for custom data MIJTA, expense functions and project types, and a direct
 * MadActionRuleService.issueCommon call for currency. The first test shows that issuing the same
 * ids again overwrites the agency rows rather than adding more, and that an empty selection is
 * refused. Agency rows that only issue creates are deleted by SQL before the checks, and custom
 * data is removed through the API at the end.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.service.MadActionRuleService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 基础资料下发 (/mad/data/issue): 把两条自定义数据下发到单位, 再下发一次 (覆盖), 不选数据被拒
 */
class MadIssueJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private static final String EXT = "/mad/extData";
    /**
     * This body is posted twice to show that a second issue to the same agency keeps two rows.
     */
    private static final String ISSUE = "{\"atomCode\":\"MIJTA\",\"fiscal\":2095,\"ids\":[\"mijt-1\",\"mijt-2\"],\"toAgyCodes\":[{\"agyCode\":\"MIJT01\"}]}";

    private JsonNode agencyRows() throws Exception {
        return call(postJson(EXT + "/list", "{\"atomCode\":\"MIJTA\",\"fiscal\":2095,\"agyCode\":\"MIJT01\"}")).path("data");
    }

    @Test
    void dataAreIssuedToAnAgency() throws Exception {
        // The atom is created with code rule 2-2 so that 01 and 0101 form a parent and child; its
        // result is not checked, for reruns.
        call(postJson("/mad/atom/insertAtom", "{\"atomId\":\"mijt-atom\",\"atomCode\":\"MIJTA\",\"atomName\":\"下发任务要素\",\"agyCode\":\"*\",\"agyCtrlLevel\":\"02\",\"codeRule\":\"2-2\",\"fiscal\":2095,\"ver\":0}"));
        for (JsonNode r : agencyRows()) {
            call(postJson(EXT + "/agy/removeByIds", "[\"" + r.path("madId").asText() + "\"]"));
        }
        // Removing the system parent mijt-1 before saving lets both saves below start fresh.
        call(postJson(EXT + "/sys/removeByIds", "[\"mijt-1\"]"));
        call(postJson(EXT + "/saveByADD", "[{\"madId\":\"mijt-1\",\"atomCode\":\"MIJTA\",\"madCode\":\"01\",\"madName\":\"下发一\",\"fiscal\":2095,\"agyCode\":\"*\"}]"));
        call(postJson(EXT + "/saveByADD", "[{\"madId\":\"mijt-2\",\"atomCode\":\"MIJTA\",\"madCode\":\"0101\",\"madName\":\"下发二\",\"fiscal\":2095,\"agyCode\":\"*\"}]"));

        JsonNode issued = call(postJson("/mad/data/issue", ISSUE));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        assertThat(agencyRows().findValuesAsText("madName")).containsExactlyInAnyOrder("下发一", "下发二");
        assertThat(call(postJson("/mad/data/issue", ISSUE)).path("success").asBoolean()).isTrue();
        // Still two rows: the second issue replaced the copies instead of adding to them.
        assertThat(agencyRows()).hasSize(2);
        JsonNode none = call(postJson("/mad/data/issue", "{\"atomCode\":\"MIJTA\",\"fiscal\":2095,\"ids\":[],\"toAgyCodes\":[{\"agyCode\":\"MIJT01\"}]}"));
        assertThat(none.path("msg").asText()).isEqualTo("未选择下发数据");

        // 支出功能分类与项目类别也经此下发 (单位的行只由下发生成, 先在库里清掉)
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clearing the agency rows for this year lets the pageList check below see only the row
        // issued now.
        jdbc.update("DELETE FROM MAD_EXPFUNC WHERE FISCAL = 2095 AND AGY_CODE = 'MIJT01'");
        jdbc.update("DELETE FROM MAD_PROTYPE WHERE FISCAL = 2095 AND AGY_CODE = 'MIJT01'");
        call(postJson("/mad/expfunc/saveByADD", "[{\"madId\":\"mijt-ef\",\"madCode\":\"951\",\"madName\":\"下发功能类\",\"fiscal\":2095,\"agyCode\":\"*\"}]"));
        call(postJson("/mad/protype/saveByADD", "[{\"madId\":\"mijt-pt\",\"madCode\":\"951\",\"madName\":\"下发项目类别\",\"fiscal\":2095,\"agyCode\":\"*\"}]"));
        for (String atom : new String[] {"EXPFUNC", "PROTYPE"}) {
            // Each atom issues its own row: EXPFUNC takes mijt-ef and PROTYPE takes mijt-pt.
            String ids = "EXPFUNC".equals(atom) ? "mijt-ef" : "mijt-pt";
            JsonNode done = call(postJson("/mad/data/issue", "{\"atomCode\":\"" + atom + "\",\"fiscal\":2095,\"ids\":[\"" + ids + "\"],\"toAgyCodes\":[{\"agyCode\":\"MIJT01\"}]}"));
            assertThat(done.path("success").asBoolean()).as(done.toString()).isTrue();
            // The list path comes from the atom, for example EXPFUNC gives /mad/expfunc/pageList.
            String list = "/mad/" + atom.toLowerCase() + "/pageList";
            assertThat(call(postJson(list, "{\"fiscal\":2095,\"agyCode\":\"MIJT01\",\"pageIndex\":1,\"pageSize\":50}")).path("data").path("result")
                    .findValuesAsText("madCode")).containsExactly("951");
        }

        for (JsonNode r : agencyRows()) {
            call(postJson(EXT + "/agy/removeByIds", "[\"" + r.path("madId").asText() + "\"]"));
        }
        call(postJson(EXT + "/sys/removeByIds", "[\"mijt-1\"]"));
        assertThat(agencyRows()).isEmpty();
    }

    /**
     * Injected to call issueCommon directly, without an HTTP endpoint.
     */
    @Autowired
    private MadActionRuleService actionRuleService;

    @Test
    void systemCurrencyIsIssuedByHandToAnAgency() throws Exception {
        // 币种的单位管控层级为 02; 系统级一行, 单位的行与引用关系只由下发生成
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Both the currency rows and the agency reference links for 2188 are wiped, so the counts
        // below start from zero.
        jdbc.update("DELETE FROM MAD_CURRENCY WHERE FISCAL = 2188");
        jdbc.update("DELETE FROM MAD_AGY_REF_REL WHERE FISCAL = 2188");
        // One system-level row, code 991, marked enabled, leaf and level 1.
        jdbc.update("INSERT INTO MAD_CURRENCY (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, MAD_FNAME, IS_ENABLED, IS_LEAF, LEVEL_NO, IS_DELETED)"
                + " VALUES ('mijt-cur', 2188, '*', '991', '下发币种', '下发币种', 1, 1, 1, 0)");

        // MadCommon selects rows by madCodes within the atom, table, fiscal year and source
        // agency, and names the target agencies.
        MadCommon common = new MadCommon();
        common.setAtomCode("CURRENCY");
        common.setTable("MAD_CURRENCY");
        common.setFiscal(2188);
        common.setAgyCode("*");
        common.setMadCodes(new ArrayList<>(Arrays.asList("991")));
        common.setToAgyCodes(Arrays.asList("MIJTC1"));
        // The outcome comes back as a map, whose "flag" entry is true on success.
        Map<String, Object> result = actionRuleService.issueCommon(common);

        assertThat(result.get("flag")).as(result.toString()).isEqualTo(true);
        // The copy under MIJTC1 keeps the name, and exactly one reference row links that agency to
        // code 991.
        assertThat(jdbc.queryForList("SELECT MAD_NAME FROM MAD_CURRENCY WHERE FISCAL = 2188 AND AGY_CODE = 'MIJTC1' AND MAD_CODE = '991'", String.class))
                .containsExactly("下发币种");
        assertThat(jdbc.queryForObject("SELECT COUNT(1) FROM MAD_AGY_REF_REL WHERE FISCAL = 2188 AND AGY_CODE = 'MIJTC1' AND MAD_CODE = '991'", Integer.class))
                .isEqualTo(1);

        jdbc.update("DELETE FROM MAD_CURRENCY WHERE FISCAL = 2188");
        jdbc.update("DELETE FROM MAD_AGY_REF_REL WHERE FISCAL = 2188");
    }
}
