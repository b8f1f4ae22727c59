/*
 * Runs the shared lifecycle check for government economic classification, then checks a relation
 * between a government code and a department code. After its agency types are updated, the
 * relation must still be found by a type list covering them.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 政府预算经济分类
 */
class GovexpecoJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/govexpeco", 2094, "gejt", "591", "59101", "5919", "政府预算经济分类任务测试");
    }

    @Test
    void relationKeepsEveryAgencyTypeItIsGiven() throws Exception {
        String rel = "/mad/govexpeco/";
        // Deletes the relation first so a leftover from an interrupted run does not add a second
        // match.
        call(request(rel + "deleteMadGovExpecoRelation?fiscal=2094&govExpecoCode=GEJTR"));
        // The relation starts with agency type ,21, wrapped in commas; the update then sends 21,22
        // without them.
        call(postJson(rel + "insertMadGovExpecoRelation", "{\"fiscal\":\"2094\",\"govExpecoCode\":\"GEJTR\",\"expecoCode\":\"GEJTE\",\"agyTypeCode\":\",21,\"}"));
        JsonNode updated = call(postJson(rel + "updateAgyTypeCode", "[{\"fiscal\":\"2094\",\"govExpecoCode\":\"GEJTR\",\"agyTypeCode\":\"21,22\"}]"));
        assertThat(updated.path("success").asBoolean()).as(updated.toString()).isTrue();
        // Querying with ,21,22, must return exactly the one related code GEJTE.
        JsonNode found = call(request(rel + "selectByGovExpecoCodeAll?fiscal=2094&agyTypeCode=,21,22,&govExpecoCode=GEJTR"));
        assertThat(found.path("data").path("expecoRelationList").findValuesAsText("expecoCode")).containsExactly("GEJTE");
        call(request(rel + "deleteMadGovExpecoRelation?fiscal=2094&govExpecoCode=GEJTR"));
    }
}
