/*
 * Drives the value set endpoints at fiscal 2081 to 2083: a set is created, gets values, is listed,
 * paged, updated, issued to an agency or a later year, and deleted value by value or whole. Each
 * test deletes its sets first and last, so reruns start clean. One test calls the service directly
 * to check how many rows a whole-set delete removes and that system presets survive it.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.mad.entity.PaValset;

import org.junit.jupiter.api.Test;
import org.soldanix.mad.api.IPaValsetService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 值集 (/mad/valSet): 新增值集类型与两个明细、按编码查明细、重复代码、修改、下发到单位、删除
 */
class PaValsetJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/valSet";
    /**
     * JSON fields shared by every value of set VSJT: system MAD, fiscal 2081, agency "*"; callers
     * wrap it in braces and add the rest.
     */
    private static final String SCOPE = "\"valsetCode\":\"VSJT\",\"sysId\":\"MAD\",\"fiscal\":2081,\"agyCode\":\"*\"";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    /**
     * Values of VSJT at 2081 for agency "*", in the order the endpoint returns them.
     */
    private JsonNode values() throws Exception {
        return post("/list", "{\"valsetCode\":\"VSJT\",\"fiscal\":2081,\"agyCode\":\"*\"}").path("data");
    }

    @Test
    void valueSetIsSavedListedModifiedIssuedAndDeleted() throws Exception {
        // isSystem 0 because the endpoint refuses to delete when it is 1, as asserted further
        // down.
        post("/deleteValeSet", "{\"valsetCode\":\"VSJT\",\"fiscal\":2081,\"isSystem\":0}");

        // Sent without valCode; only the two coded values come back from the list below.
        assertThat(post("/insertValeSet", "{" + SCOPE + ",\"valsetName\":\"任务值集\"}").path("success").asBoolean()).isTrue();
        assertThat(post("/insertValeSet", "{" + SCOPE + ",\"valsetName\":\"任务值集\",\"valCode\":\"01\",\"val\":\"甲\"}").path("success").asBoolean()).isTrue();
        assertThat(post("/insertValeSet", "{" + SCOPE + ",\"valsetName\":\"任务值集\",\"valCode\":\"02\",\"val\":\"乙\",\"ordSeq\":2}").path("success").asBoolean()).isTrue();
        // valCode 02 already exists in the set, so the insert answers with the "code exists"
        // message.
        JsonNode dup = post("/insertValeSet", "{" + SCOPE + ",\"valCode\":\"02\",\"val\":\"重复\"}");
        assertThat(dup.path("msg").asText()).isEqualTo("代码已存在");

        JsonNode list = values();
        assertThat(list.findValuesAsText("valCode")).containsExactly("01", "02");
        // The GET paged list counts the same two values: total 2.
        JsonNode page = call(request(PATH + "/listVal?valsetCode=VSJT&fiscal=2081&agyCode=*"));
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(call(request(PATH + "/allValeSet?fiscal=2081&agyCode=*")).path("data").findValuesAsText("valsetCode")).contains("VSJT");

        // Second row is value 02, given the 01, 02 order just asserted.
        String id = list.get(1).path("valsetId").asText();
        assertThat(post("/updateValSet", "{\"valsetId\":\"" + id + "\"," + SCOPE + ",\"valCode\":\"02\",\"val\":\"乙改\"}").path("success").asBoolean()).isTrue();
        assertThat(values().get(1).path("val").asText()).isEqualTo("乙改");

        JsonNode issued = post("/issue", "{\"ids\":[\"" + id + "\"],\"toAgyCodes\":[\"VSJT01\"],\"fiscal\":2081}");
        assertThat(issued.path("msg").asText()).isEqualTo("下发成功");
        // Issuing the same value to the same agency again fails.
        assertThat(post("/issue", "{\"ids\":[\"" + id + "\"],\"toAgyCodes\":[\"VSJT01\"],\"fiscal\":2081}").path("success").asBoolean()).isFalse();

        // Deleting by valsetId removes that one value; 01 stays.
        assertThat(post("/deleteValeSet", "{\"valsetId\":\"" + id + "\",\"isSystem\":0}").path("success").asBoolean()).isTrue();
        assertThat(values().findValuesAsText("valCode")).containsExactly("01");
        assertThat(post("/deleteValeSet", "{\"valsetCode\":\"VSJT\",\"isSystem\":1}").path("msg").asText()).isEqualTo("系统预置不可删除");
        // Deleting by set code and fiscal with isSystem 0 removes the rest.
        assertThat(post("/deleteValeSet", "{\"valsetCode\":\"VSJT\",\"fiscal\":2081,\"isSystem\":0}").path("success").asBoolean()).isTrue();
        assertThat(values()).isEmpty();
    }

    @Test
    void systemsOfTheValueSetsAreListed() throws Exception {
        // The system list comes back with sysId and sysName, and includes MAD and GAL.
        JsonNode systems = call(request(PATH + "/systemValeSet")).path("data");
        assertThat(systems.findValuesAsText("sysId")).contains("MAD", "GAL");
        assertThat(systems.findValuesAsText("sysName")).contains("基础资料");
    }

    @Test
    void valueSetIsIssuedIntoTheGivenYear() throws Exception {
        post("/deleteValeSet", "{\"valsetCode\":\"VSJT\",\"fiscal\":2081,\"isSystem\":0}");
        // Also clears the copy an earlier run issued into 2082 for VSJT02.
        post("/deleteValeSet", "{\"valsetCode\":\"VSJT\",\"fiscal\":2082,\"agyCode\":\"VSJT02\",\"isSystem\":0}");
        assertThat(post("/insertValeSet", "{" + SCOPE + ",\"valsetName\":\"任务值集\",\"valCode\":\"01\",\"val\":\"甲\"}").path("success").asBoolean()).isTrue();
        String id = values().get(0).path("valsetId").asText();

        // fiscal here is the target year: the value is copied into 2082 under agency VSJT02.
        JsonNode issued = post("/issue", "{\"ids\":[\"" + id + "\"],\"toAgyCodes\":[\"VSJT02\"],\"fiscal\":2082}");
        assertThat(issued.path("msg").asText()).isEqualTo("下发成功");
        JsonNode nextYear = post("/list", "{\"valsetCode\":\"VSJT\",\"fiscal\":2082,\"agyCode\":\"VSJT02\"}").path("data");
        assertThat(nextYear.findValuesAsText("valCode")).containsExactly("01");

        post("/deleteValeSet", "{\"valsetCode\":\"VSJT\",\"fiscal\":2081,\"isSystem\":0}");
        post("/deleteValeSet", "{\"valsetCode\":\"VSJT\",\"fiscal\":2082,\"agyCode\":\"VSJT02\",\"isSystem\":0}");
    }

    /**
     * Used to call deleteSet, which the controller tests above do not reach.
     */
    @Autowired
    private IPaValsetService valsetService;

    @Test
    void wholeValueSetIsDeletedUnlessItIsASystemPreset() throws Exception {
        // Two sets in 2083: VSDS made here and VSDP saved as a system preset.
        String own = "\"valsetCode\":\"VSDS\",\"sysId\":\"MAD\",\"fiscal\":2083,\"agyCode\":\"*\"";
        String preset = "\"valsetCode\":\"VSDP\",\"sysId\":\"MAD\",\"fiscal\":2083,\"agyCode\":\"*\"";
        post("/deleteValeSet", "{\"valsetCode\":\"VSDS\",\"fiscal\":2083,\"isSystem\":0}");
        post("/deleteValeSet", "{\"valsetCode\":\"VSDP\",\"fiscal\":2083,\"isSystem\":0}");
        post("/insertValeSet", "{" + own + ",\"valsetName\":\"自建值集\",\"valCode\":\"01\",\"val\":\"甲\"}");
        post("/insertValeSet", "{" + own + ",\"valsetName\":\"自建值集\",\"valCode\":\"02\",\"val\":\"乙\"}");
        post("/insertValeSet", "{" + preset + ",\"valsetName\":\"预置值集\",\"valCode\":\"01\",\"val\":\"甲\",\"isSystem\":1}");
        JsonNode ownRows = post("/list", "{\"valsetCode\":\"VSDS\",\"fiscal\":2083,\"agyCode\":\"*\"}").path("data");
        JsonNode presetRows = post("/list", "{\"valsetCode\":\"VSDP\",\"fiscal\":2083,\"agyCode\":\"*\"}").path("data");
        assertThat(ownRows.findValuesAsText("valCode")).containsExactly("01", "02");
        assertThat(presetRows.findValuesAsText("valCode")).containsExactly("01");

        PaValset set = new PaValset();
        set.setValsetId(ownRows.get(0).path("valsetId").asText());
        set.setFiscal(2083);
        set.setAgyCode("*");
        // Given the id of one value, deleteSet removes the whole set and reports 2 rows.
        assertThat(valsetService.deleteSet(set)).isEqualTo(2);
        assertThat(post("/list", "{\"valsetCode\":\"VSDS\",\"fiscal\":2083,\"agyCode\":\"*\"}").path("data")).isEmpty();

        set.setValsetId(presetRows.get(0).path("valsetId").asText());
        // For a preset it removes nothing (0) and the value stays listed.
        assertThat(valsetService.deleteSet(set)).isZero();
        assertThat(post("/list", "{\"valsetCode\":\"VSDP\",\"fiscal\":2083,\"agyCode\":\"*\"}").path("data").findValuesAsText("valCode")).containsExactly("01");

        // Removed through the endpoint with isSystem 0 so the next run can insert it again.
        post("/deleteValeSet", "{\"valsetCode\":\"VSDP\",\"fiscal\":2083,\"isSystem\":0}");
    }
}
