/*
 * Tests custom element data at /mad/extData for an atom EDJTA created with code rule 2-2 and
 * agency control level 02 in fiscal 2089. The helpers build request bodies and read lists: rows
 * lists one agency, where "*" is the system level, and child picks edjt-2 out of the system list.
 * The test cleans up, saves a parent and child, expects a malformed code to be rejected, checks
 * the page, tree and node list, modifies, disables and enables the child, issues both rows to
 * EDJT01 and deletes everything.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 自定义要素数据 (/mad/extData): 上下两级、坏编码、分页、树与下级节点、修改、停用启用、下发到单位、删除
 */
class MadExtDataJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/extData";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    private JsonNode rows(String agyCode) throws Exception {
        return post("/list", "{\"atomCode\":\"EDJTA\",\"fiscal\":2089,\"agyCode\":\"" + agyCode + "\"}").path("data");
    }

    private JsonNode child() throws Exception {
        for (JsonNode r : rows("*")) {
            if ("edjt-2".equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    /**
     * more is inserted inside the JSON object as it stands, so a non-empty value must begin with a
     * comma.
     */
    private static String row(String id, String code, String name, String more) {
        return "[{\"madId\":\"" + id + "\",\"atomCode\":\"EDJTA\",\"madCode\":\"" + code + "\",\"madName\":\"" + name + "\",\"fiscal\":2089,\"agyCode\":\"*\"" + more + "}]";
    }

    @Test
    void dataAreSavedListedModifiedIssuedAndRemoved() throws Exception {
        // Its result is not checked, so a rerun still goes on when the atom already exists.
        call(postJson("/mad/atom/insertAtom", "{\"atomId\":\"edjt-atom\",\"atomCode\":\"EDJTA\",\"atomName\":\"自定义数据任务要素\",\"agyCode\":\"*\",\"agyCtrlLevel\":\"02\",\"codeRule\":\"2-2\",\"fiscal\":2089,\"ver\":0}"));
        for (JsonNode r : rows("EDJT01")) {
            post("/agy/removeByIds", "[\"" + r.path("madId").asText() + "\"]");
        }
        // Removing only the parent is enough: the empty system list after the final removal shows
        // that its child goes with it.
        post("/sys/removeByIds", "[\"edjt-1\"]");

        assertThat(post("/saveByADD", row("edjt-1", "01", "扩展一", "")).path("success").asBoolean()).isTrue();
        assertThat(post("/saveByADD", row("edjt-2", "0101", "扩展一下级", "")).path("success").asBoolean()).isTrue();
        // "9" has one digit and fits no level of rule 2-2 (2 digits, then 4), so the save must
        // fail.
        assertThat(post("/saveByADD", row("edjt-9", "9", "坏编码", "")).path("success").asBoolean()).isFalse();

        JsonNode page = post("/pageList", "{\"atomCode\":\"EDJTA\",\"fiscal\":2089,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":20}").path("data");
        assertThat(page.path("total").asInt()).isEqualTo(2);
        // madFname of the child is the parent name, "/", then its own name.
        assertThat(page.path("result").findValuesAsText("madFname")).containsExactly("扩展一", "扩展一/扩展一下级");
        JsonNode tree = call(request(PATH + "/nodeTree?atomCode=EDJTA&fiscal=2089&agyCode=*")).path("data");
        assertThat(tree.get(0).path("children").get(0).path("code").asText()).isEqualTo("0101");
        // nodeList for madCode 01 returns only its direct child 0101.
        JsonNode nodes = call(request(PATH + "/nodeList?atomCode=EDJTA&fiscal=2089&agyCode=*&madCode=01")).path("data");
        assertThat(nodes.findValuesAsText("code")).as(nodes.toString()).containsExactly("0101");

        // modify carries ver 0, the version of the freshly saved row, along with the new name.
        assertThat(post("/modify", row("edjt-2", "0101", "扩展一下级改", ",\"ver\":0,\"isEnabled\":1")).path("success").asBoolean()).isTrue();
        assertThat(post("/disEnableByIds", "[\"edjt-2\"]").path("success").asBoolean()).isTrue();
        assertThat(child().path("isEnabled").asInt()).isZero();
        assertThat(post("/enableByIds", "[\"edjt-2\"]").path("success").asBoolean()).isTrue();
        // After enabling, the row still has the modified name, so the enable and disable calls did
        // not touch other fields.
        assertThat(child().path("madName").asText()).isEqualTo("扩展一下级改");

        JsonNode issued = post("/issue", "{\"atomCode\":\"EDJTA\",\"fiscal\":2089,\"ids\":[\"edjt-1\",\"edjt-2\"],\"toAgyCodes\":[{\"agyCode\":\"EDJT01\"}]}");
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        JsonNode agyRows = rows("EDJT01");
        // Both levels arrive at the agency; the order is not checked.
        assertThat(agyRows.findValuesAsText("madCode")).containsExactlyInAnyOrder("01", "0101");

        for (JsonNode r : agyRows) {
            post("/agy/removeByIds", "[\"" + r.path("madId").asText() + "\"]");
        }
        assertThat(post("/sys/removeByIds", "[\"edjt-1\"]").path("success").asBoolean()).isTrue();
        assertThat(rows("*")).isEmpty();
        // A second removal of the now absent id must report failure.
        assertThat(post("/sys/removeByIds", "[\"edjt-1\"]").path("success").asBoolean()).isFalse();
    }
}
