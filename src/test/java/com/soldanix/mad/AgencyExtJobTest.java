package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 单位扩展信息 (/mad/agency/ext): 行只能由上传的 Excel 导入, 所以这里查本测试独有年度 (没有行) 的各列表与树,
 * 导入前校验两条新单位, 再修改一个不存在的单位
 */
class AgencyExtJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/agency/ext";

    @Test
    void queriesAnswerOverAnEmptyYearAndImportCheckPasses() throws Exception {
        assertThat(call(request(PATH + "/pageList?fiscal=2099")).path("data").path("total").asInt()).isZero();
        assertThat(call(request(PATH + "/select?fiscal=2099&orgCode=AEJT001")).path("data")).isEmpty();
        assertThat(call(request(PATH + "/selectByPCode?fiscal=2099&parentCode=AEJT001")).path("data")).isEmpty();
        assertThat(call(request(PATH + "/getOrgListPageList?fiscal=2099&orgCode=AEJT")).path("data").path("total").asInt()).isZero();
        assertThat(call(request(PATH + "/getJcghPageList?fiscal=2099&parentCode=AEJT001")).path("data").path("total").asInt()).isZero();
        JsonNode tree = call(request(PATH + "/selectTreeList?fiscal=2099&orgCode=AEJT"));
        assertThat(tree.path("success").asBoolean()).as(tree.toString()).isTrue();
        assertThat(tree.path("data")).isEmpty();

        JsonNode check = call(postJson(PATH + "/checkimportOrgAgyExt",
                "[{\"注册手机号\":\"13900000009\",\"单位名称\":\"扩展测试甲\"},{\"注册手机号\":\"13900000008\",\"单位名称\":\"扩展测试乙\"}]"));
        assertThat(check.path("msg").asText()).isEqualTo("校验通过");

        JsonNode missing = call(postJson(PATH + "/update", "{\"id\":\"aejt-none\",\"orgName\":\"无\",\"fiscal\":2099}"));
        assertThat(missing.path("msg").asText()).isEqualTo("修改失败");
    }
}
