/*
 * Adds two operation logs to one voucher, one with no logSource and one marked SYS, then reads
 * them back through dataList once without a filter and once filtered to MANUAL. The voucher id
 * carries the nanosecond clock, so only this run's logs match.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 凭证备注/操作日志: 保存两条日志, 按凭证分页查询(按操作时间先后), 按日志来源过滤
 */
class VoucherOperLogJobTest extends ProgramTestBase {

    @Test
    void logsAreSavedAndListedByVoucher() throws Exception {
        String vouId = "OPLOG-VOU-" + System.nanoTime();
        JsonNode added = call(postJson("/gal/voucher/operlog/add", "{\"vouId\":\"" + vouId + "\",\"agyCode\":\"OPLOGAGY\","
                + "\"fiscal\":2026,\"acbCode\":\"OPLOGACB\",\"actionType\":\"REMARK\",\"remark\":\"manual note\","
                + "\"operTime\":\"2026-01-02 10:00:00\"}"));
        assertThat(added.path("success").asBoolean()).isTrue();
        assertThat(added.path("data").path("logId").asText()).isNotEmpty();
        // A log added without logSource is stored as MANUAL.
        assertThat(added.path("data").path("logSource").asText()).isEqualTo("MANUAL");
        // Added second but with the earlier operTime, which makes the ordering check below
        // meaningful.
        call(postJson("/gal/voucher/operlog/add", "{\"vouId\":\"" + vouId + "\",\"agyCode\":\"OPLOGAGY\","
                + "\"fiscal\":2026,\"acbCode\":\"OPLOGACB\",\"actionType\":\"AUDIT\",\"logSource\":\"SYS\","
                + "\"remark\":\"audited\",\"operTime\":\"2026-01-01 09:00:00\"}"));

        // Left without a closing brace so that a filter can be added before the JSON is closed.
        String query = "{\"vouId\":\"" + vouId + "\",\"agyCode\":\"OPLOGAGY\",\"fiscal\":2026,\"acbCode\":\"OPLOGACB\","
                + "\"userCode\":\"u1\",\"userName\":\"user one\"";
        JsonNode all = call(postJson("/gal/voucher/operlog/dataList", query + "}"));
        assertThat(all.path("success").asBoolean()).isTrue();
        assertThat(all.path("data").path("total").asLong()).isEqualTo(2);
        // Results are ordered by operTime, not by insertion: the 2026-01-01 log comes before the
        // 2026-01-02 one.
        assertThat(all.path("data").path("result").findValuesAsText("remark")).containsExactly("audited", "manual note");

        JsonNode manual = call(postJson("/gal/voucher/operlog/dataList", query + ",\"logSourceList\":[\"MANUAL\"]}"));
        // Only the log that defaulted to MANUAL passes the source filter.
        assertThat(manual.path("data").path("result").findValuesAsText("remark")).containsExactly("manual note");
    }
}
