package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 自定义摊销方案: 保存两个方案 (各一行科目明细), 列表带明细, 再存即改名, 没有明细被拒, 删除一个
 */
class PacTransJobTest extends ProgramTestBase {

    private static final String AGY = "PTRJOB-AGY";
    private static final String QS = "fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void transSchemesAreSavedListedChangedAndRemoved() throws Exception {
        jdbc.update("delete from GAL_PAC_TRANS_DETAIL where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_PAC_TRANS where AGY_CODE = ?", AGY);
        assertThat(call(postJson("/gal/pac/trans/save", trans("T1", "房租分摊", true))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/gal/pac/trans/save", trans("T2", "水电分摊", true))).path("success").asBoolean()).isTrue();
        JsonNode list = list();
        assertThat(list.findValuesAsText("transName")).containsExactly("房租分摊", "水电分摊");
        assertThat(list.get(0).path("pacTransDetailVOS").get(0).path("inAcoCode").asText()).isEqualTo("5001");

        assertThat(call(postJson("/gal/pac/trans/save", trans("T2", "水电费分摊", true))).path("success").asBoolean()).isTrue();
        JsonNode one = call(request("/gal/pac/trans/get?" + QS + "&transId=" + AGY + "-T2").GET());
        assertThat(one.path("data").path("transName").asText()).isEqualTo("水电费分摊");

        JsonNode noDetail = call(postJson("/gal/pac/trans/save", trans("T3", "空方案", false)));
        assertThat(noDetail.path("msg").asText()).isEqualTo("方案名：空方案  摊销方案科目明细为空");

        JsonNode removed = call(postJson("/gal/pac/trans/remove", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\","
                + "\"transId\":\"" + AGY + "-T1\"}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(list().findValuesAsText("transName")).containsExactly("水电费分摊");
    }

    private JsonNode list() throws Exception {
        JsonNode res = call(request("/gal/pac/trans/getList?" + QS).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data");
    }

    private static String trans(String no, String name, boolean detail) {
        String id = AGY + "-" + no;
        return "{\"fiscal\":2031,\"perd\":3,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\",\"transId\":\"" + id
                + "\",\"transName\":\"" + name + "\",\"vouSummary\":\"分摊\",\"pacTransDetailVOS\":[" + (detail ? "{\"detailId\":\"" + id
                + "-1\",\"transId\":\"" + id + "\",\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"detailSeq\":1,"
                + "\"outAcoCode\":\"1002\",\"outAcoName\":\"银行存款\",\"inAcoCode\":\"5001\",\"inAcoName\":\"业务活动费用\",\"calcMode\":\"1\","
                + "\"calcSumRatio\":100}" : "") + "]}";
    }
}
