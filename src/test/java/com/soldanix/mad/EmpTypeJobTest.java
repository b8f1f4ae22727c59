/*
 * Checks /mad/emptype for agency ETJT, fiscal 2083 and division ETJT, together with its tie to
 * empfield: adding a type copies template fields (agency '*', fiscal 8888) into the agency. A
 * second test seeds a template type with SQL and shows that an agency without types gets it copied
 * when its list is read. Each test clears its rows before and after, through the endpoints where
 * they exist and through SQL otherwise.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 人员类别 (/mad/emptype): 新增两个类别 (复制系统模板字段)、查询、修改、改不存在的类别、删除
 */
class EmpTypeJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/emptype";
    @Autowired
    private DataSource dataSource;

    /**
     * Spliced into each save body so both types land in the same agency, year and division that
     * the list queries use.
     */
    private static final String SCOPE = "\"agyCode\":\"ETJT\",\"fiscal\":2083,\"mofDivCode\":\"ETJT\"";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    @Test
    void typesAreSavedListedModifiedAndRemoved() throws Exception {
        // Leftovers from an interrupted run are removed first. The template field etjt-f1 is then
        // recreated under agency '*' and fiscal 8888 for the type save to copy.
        post("/removeById", "{\"typeId\":\"etjt-1\"}");
        post("/removeById", "{\"typeId\":\"etjt-2\"}");
        call(request("/mad/empfield/remove?fieldId=etjt-f1"));
        call(postJson("/mad/empfield/save", "[{\"fieldId\":\"etjt-f1\",\"fieldCode\":\"TF01\",\"fieldName\":\"模板字段\",\"agyCode\":\"*\",\"fiscal\":8888,\"mofDivCode\":\"ETJT\"}]"));

        JsonNode saved = post("/save", "{\"typeId\":\"etjt-1\",\"typeCode\":\"T1\",\"typeName\":\"类别一\",\"isEnabled\":1," + SCOPE + "}");
        // The message is compared exactly, full-width exclamation mark included.
        assertThat(saved.path("data").path("msgInfo").asText()).isEqualTo("添加成功！");
        post("/save", "{\"typeId\":\"etjt-2\",\"typeCode\":\"T2\",\"typeName\":\"类别二\",\"isEnabled\":1," + SCOPE + "}");
        JsonNode list = call(request(PATH + "/list?agyCode=ETJT&fiscal=2083&mofDivCode=ETJT")).path("data");
        assertThat(list.findValuesAsText("typeCode")).containsExactly("T1", "T2");
        // 新增类别时系统模板 (单位 '*') 的字段被复制到本单位
        assertThat(call(request("/mad/empfield/list?agyCode=ETJT&fiscal=2083")).path("data").findValuesAsText("fieldCode")).contains("TF01");

        assertThat(post("/modify", "{\"typeId\":\"etjt-2\",\"typeName\":\"类别二改\"}").path("data").path("msgInfo").asText()).isEqualTo("修改成功成功！");
        // Modifying an unknown typeId is expected to answer 添加失败 in msgInfo, not to fail the call.
        assertThat(post("/modify", "{\"typeId\":\"etjt-9\",\"typeName\":\"无\"}").path("data").path("msgInfo").asText()).isEqualTo("添加失败");
        assertThat(call(request(PATH + "/listVO?agyCode=ETJT&fiscal=2083&mofDivCode=ETJT")).path("data").findValuesAsText("typeName")).contains("类别二改");

        assertThat(post("/removeById", "{\"typeId\":\"etjt-1\"}").path("data").path("msgInfo").asText()).isEqualTo("删除成功！");
        assertThat(post("/removeById", "{\"typeId\":\"etjt-2\"}").path("data").path("msgInfo").asText()).isEqualTo("删除成功！");
        // A whole-list save first deletes the agency's fields for that year, so saving etjt-f0
        // also clears the TF01 copy. Removing etjt-f0 and the template etjt-f1 then leaves no
        // field rows from this test.
        call(postJson("/mad/empfield/save", "[{\"fieldId\":\"etjt-f0\",\"fieldCode\":\"X\",\"agyCode\":\"ETJT\",\"fiscal\":2083,\"mofDivCode\":\"ETJT\"}]"));
        call(request("/mad/empfield/remove?fieldId=etjt-f0"));
        call(request("/mad/empfield/remove?fieldId=etjt-f1"));
    }

    @Test
    void anAgencyWithoutTypesListsTheTemplateTypesInItsRegion() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deletes by the template id and by agency ETJU, so neither a template nor copies from a
        // previous run remain. ETJU must start with no types for the copy to happen.
        jdbc.update("DELETE FROM mad_emp_type WHERE type_id = 'etjt-s' OR agy_code = 'ETJU'");
        jdbc.update("INSERT INTO mad_emp_type (type_id, type_code, type_name, agy_code, fiscal, is_enabled) VALUES ('etjt-s', 'TS', '模板类别', '*', 8888, 1)");
        // 单位没有类别时按系统模板初始化, 复制的类别在本单位的区划下列出
        JsonNode list = call(request(PATH + "/list?agyCode=ETJU&fiscal=2083&mofDivCode=ETJU")).path("data");
        assertThat(list.findValuesAsText("typeCode")).contains("TS");
        jdbc.update("DELETE FROM mad_emp_type WHERE type_id = 'etjt-s' OR agy_code = 'ETJU'");
        // ETJU rows are also cleared from the field and type-field tables, so the next run's
        // initialization starts from nothing.
        jdbc.update("DELETE FROM mad_emp_field WHERE agy_code = 'ETJU'");
        jdbc.update("DELETE FROM mad_emp_type_field WHERE agy_code = 'ETJU'");
    }
}
