/*
 * Checks the voucher revision history endpoints and how saving an existing voucher records
 * revisions. The first test writes two revision images for one saved voucher straight into
 * GAL_VOU_REVISION and reads them back through list and get. It then edits a second voucher
 * through the save endpoint and expects one revision holding the summary from before the edit. A
 * listing without vouId gives a total of zero. The second test switches off the isImageVouSnap
 * field on the advice of the handleVoucherLogAdvisor bean during one save, restores it in finally,
 * and expects one revision row with a null VOU_SNAP.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.aop.Advisor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 凭证历史版本: 保存的凭证的两个版本映像按版本列出、按版本号读取; 修改凭证记下修改前的版本; 未给凭证 id 时列表为空;
 * 关闭映像快照时修改凭证仍记下版本 (不带映像)
 */
class VoucherRevisionJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VRVJTAGY";

    @Test
    void revisionsOfSavedVoucher() throws Exception {
        List<String> ids = saveVouchers(AGY, 2075, 100, 80);
        // 版本映像默认不落库 (未开启映像快照), 这里按凭证写入两个版本
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clearing this unit's revisions first keeps the totals below exact across reruns.
        jdbc.update("delete from GAL_VOU_REVISION where AGY_CODE = ?", AGY);
        for (int ver = 1; ver <= 2; ver++) {
            jdbc.update("INSERT INTO GAL_VOU_REVISION (REV_ID, FISCAL, PERD, VOU_ID, VOU_VER, AGY_CODE, ACB_CODE, OPT_ACTION, VOU_SNAP)"
                    + " VALUES (?, 2075, 3, ?, ?, ?, ?, 'save', ?)", AGY + "-" + ver, ids.get(0), ver, AGY, AGY + "B", "{\"ver\":" + ver + "}");
        }

        // The %s is replaced by list or get; both target the first saved voucher.
        String q = "/gal/voucher/revision/%s?fiscal=2075&agyCode=" + AGY + "&vouId=" + ids.get(0);
        JsonNode list = call(request(String.format(q, "list")).GET());
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        assertThat(list.path("data").path("total").asInt()).isEqualTo(2);
        // The listing returns the stored VOU_SNAP strings, with version 1 first.
        assertThat(list.path("data").path("result").get(0).asText()).isEqualTo("{\"ver\":1}");

        // vouVer=2 selects the second stored image, whose snapshot is {"ver":2}.
        JsonNode got = call(request(String.format(q, "get") + "&vouVer=2").GET());
        assertThat(got.path("data").asText()).as(got.toString()).isEqualTo("{\"ver\":2}");

        // 修改另一张凭证: 修改前的版本记入历史
        JsonNode edited = call(postJson("/gal/voucher/save", "{\"vouId\":\"" + ids.get(1) + "\",\"ver\":0," + scope(AGY, 2075)
                + ",\"perd\":3,\"acsCode\":\"" + AGY + "S\",\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\","
                + "\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\","
                + "\"vouDate\":\"2075-03-15\",\"vouSummary\":\"凭证80改\",\"fac\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":90},"
                + "{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":90}]}"));
        assertThat(edited.path("success").asBoolean()).as(edited.toString()).isTrue();
        JsonNode history = call(request("/gal/voucher/revision/list?fiscal=2075&agyCode=" + AGY + "&vouId=" + ids.get(1)).GET());
        assertThat(history.path("data").path("total").asInt()).as(history.toString()).isEqualTo(1);
        // The recorded revision is the voucher as it was before the edit, so its image still holds
        // the summary 凭证80.
        assertThat(history.path("data").path("result").get(0).asText()).contains("\"vouSummary\":\"凭证80\"");

        JsonNode none = call(request("/gal/voucher/revision/list?fiscal=2075&agyCode=" + AGY).GET());
        assertThat(none.path("data").path("total").asInt()).as(none.toString()).isZero();
    }

    @Autowired
    private ApplicationContext context;

    @Test
    void modifyingWithImageSnapshotsOffRecordsTheRevisionWithoutItsImage() throws Exception {
        String agy = "VRVJTOFF";
        String id = saveVouchers(agy, 2075, 70).get(0);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from GAL_VOU_REVISION where AGY_CODE = ?", agy);
        // The advice behind the handleVoucherLogAdvisor bean holds the isImageVouSnap switch. The
        // switch is read and changed by reflection, so only this one save runs with it off.
        Object interceptor = context.getBean("handleVoucherLogAdvisor", Advisor.class).getAdvice();
        Object switchOn = ReflectionTestUtils.getField(interceptor, "isImageVouSnap");
        ReflectionTestUtils.setField(interceptor, "isImageVouSnap", false);
        JsonNode edited;
        try {
            edited = call(postJson("/gal/voucher/save", "{\"vouId\":\"" + id + "\",\"ver\":0," + scope(agy, 2075)
                    + ",\"perd\":3,\"acsCode\":\"" + agy + "S\",\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\","
                    + "\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\","
                    + "\"userCode\":\"u1\",\"vouDate\":\"2075-03-15\",\"vouSummary\":\"凭证70改\",\"fac\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":75},"
                    + "{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":75}]}"));
        } finally {
            // Restored in finally so other tests sharing the context see the original value even
            // if the save throws.
            ReflectionTestUtils.setField(interceptor, "isImageVouSnap", switchOn);
        }
        assertThat(edited.path("success").asBoolean()).as(edited.toString()).isTrue();
        // Exactly one revision row exists for the edited voucher, and it stores no image.
        assertThat(jdbc.queryForList("select VOU_SNAP from GAL_VOU_REVISION where VOU_ID = ?", id)).hasSize(1)
                .allSatisfy(row -> assertThat(row.get("VOU_SNAP")).isNull());
    }
}
