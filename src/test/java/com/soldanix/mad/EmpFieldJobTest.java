/*
 * Exercises /mad/empfield for agency EFJT and fiscal 2082: a whole-list save of two fields,
 * listing, renaming one, and removing by fieldId. Each endpoint reports its outcome as a Chinese
 * text message in data.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 人员字段 (/mad/empfield): 整单保存两个字段、查询、修改、删除不存在的与存在的字段
 */
class EmpFieldJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/empfield";

    /**
     * Returns the data array of the EFJT/2082 list. The checks below rely on it coming back in
     * ordSeq order, F01 then F02.
     */
    private JsonNode fields() throws Exception {
        return call(request(PATH + "/list?agyCode=EFJT&fiscal=2082")).path("data");
    }

    @Test
    void fieldsAreSavedListedModifiedAndRemoved() throws Exception {
        // 整单保存先删掉本单位本年度的字段, 所以重跑不会留下旧行
        JsonNode saved = call(postJson(PATH + "/save", "[{\"fieldId\":\"efjt-1\",\"fieldCode\":\"F01\",\"fieldName\":\"字段一\",\"agyCode\":\"EFJT\",\"fiscal\":2082,\"ordSeq\":1,\"isEnable\":1},"
                + "{\"fieldId\":\"efjt-2\",\"fieldCode\":\"F02\",\"fieldName\":\"字段二\",\"agyCode\":\"EFJT\",\"fiscal\":2082,\"ordSeq\":2,\"isEnable\":1}]"));
        assertThat(saved.path("data").asText()).isEqualTo("保存成功");
        assertThat(fields().findValuesAsText("fieldCode")).containsExactly("F01", "F02");

        assertThat(call(postJson(PATH + "/modify", "{\"fieldId\":\"efjt-2\",\"fieldName\":\"字段二改\"}")).path("data").asText()).isEqualTo("修改成功");
        // get(1) is F02, the second field in list order.
        assertThat(fields().get(1).path("fieldName").asText()).isEqualTo("字段二改");

        // A fieldId that doesn't exist is answered with 删除失败 rather than an error.
        assertThat(call(request(PATH + "/remove?fieldId=efjt-9")).path("data").asText()).isEqualTo("删除失败");
        assertThat(call(request(PATH + "/remove?fieldId=efjt-1")).path("data").asText()).isEqualTo("删除成功");
        assertThat(call(request(PATH + "/remove?fieldId=efjt-2")).path("data").asText()).isEqualTo("删除成功");
        // Both fields must be gone, which also leaves a clean start for the next run.
        assertThat(fields()).isEmpty();
    }
}
