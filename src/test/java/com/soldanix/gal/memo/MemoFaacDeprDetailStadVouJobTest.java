/*
 * Builds a two-row depreciation-detail workbook in memory and stores it through the file service.
 * It imports the workbook for the current year and month, starts voucher generation, and polls the
 * task until it reports FINISH. Rows left by an earlier run are deleted first. The asset type
 * registered beforehand links type name 明细类 to DEPR account 1602 in book MFDSVB, and the imported
 * rows refer to that type by name. The final voucher must hold exactly two lines of 150, the sum
 * of the two imported amounts.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 折旧明细生成凭证任务: 导入两项资产的本期折旧明细, 生成凭证的任务结束于 FINISH 并带回借贷平衡的凭证
 */
class MemoFaacDeprDetailStadVouJobTest extends ProgramTestBase {

    private static final String AGY = "MFDSVJ";

    @Autowired
    private IPubFileService fileService;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Writes the header at sheet index 2, which is row 3 in the import's 1-based numbering, and
     * the two assets at rows 4 and 5. This matches titleRow 3 and startRow 4 in the import
     * request.
     */
    private static byte[] excel() throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet("明细");
            String[][] rows = {{"faNo", "faName", "faTypeName", "monthDeprAmt"}, {"D-1", "电脑", "明细类", "100"}, {"D-2", "桌椅", "明细类", "50"}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 2);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void depreciationDetailTaskEndsFinishedWithItsVoucher() throws Exception {
        // 凭证日期取系统时间, 年度与期间随之; 上次运行留下的明细、任务与凭证先删去 (已生成凭证的明细没有 REST 删除入口)
        LocalDate today = LocalDate.now();
        String agy = AGY;
        for (String table : new String[] {"gal_memo_vou_rel", "GAL_VOU_DETAIL", "GAL_VOUCHER", "gal_memo_faac_vou_task", "gal_memo_faac_depr_detail"}) {
            jdbc.update("delete from " + table + " where agy_code = ?", agy);
        }
        // Shared JSON fields without braces. Fiscal and perd follow today's date, so the import
        // and the voucher run fall in the same period.
        String head = "\"fiscal\":" + today.getYear() + ",\"perd\":" + today.getMonthValue() + ",\"agyCode\":\"" + agy + "\",\"acbCode\":\"MFDSVB\","
                + "\"userCode\":\"u1\",\"userName\":\"u1\"";
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"" + agy + "-t\",\"madCode\":\"96\",\"madName\":\"明细类\",\"agyCode\":\"" + agy
                + "\",\"fiscal\":" + today.getYear() + ",\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"" + agy + "-d\",\"faTypeCode\":\"96\","
                + "\"agyCode\":\"" + agy + "\",\"fiscal\":" + today.getYear() + ",\"acbCode\":\"MFDSVB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\","
                + "\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        fileService.saveFile(PaAttach.create(agy + "-XLSX", "detail.xlsx", null, excel()), true);
        // Columns A to D map to key0 to key3 in order. endRow 10 reaches past the data, yet only
        // the two filled rows may count as successes.
        JsonNode imported = call(postJson("/gal/memo/faac/depr/detail/import", "{" + head + ",\"attachId\":\"" + agy + "-XLSX\",\"sheetNum\":0,"
                + "\"titleRow\":3,\"startRow\":4,\"endRow\":10,\"startColumn\":\"A\",\"correspondenceList\":[{\"key\":\"key0\",\"code\":\"faNo\"},"
                + "{\"key\":\"key1\",\"code\":\"faName\"},{\"key\":\"key2\",\"code\":\"faTypeName\"},{\"key\":\"key3\",\"code\":\"monthDeprAmt\"}]}"));
        assertThat(imported.path("data").path("successRowCount").asInt()).as(imported.toString()).isEqualTo(2);

        // Turns the JSON fields into a query string: stripping quotes and replacing ':' with '='
        // and ',' with '&' gives fiscal=...&perd=...&agyCode=MFDSVJ and so on. This holds only
        // while no value contains those characters.
        JsonNode started = call(request("/gal/memo/faac/depr/detail/genDeprVoucher?" + head.replace("\"", "").replace(':', '=').replace(',', '&')
                + "&sysTime=" + today).GET());
        String taskId = started.path("data").path("taskId").asText();
        assertThat(taskId).as(started.toString()).isNotEmpty();
        JsonNode task = null;
        // Polls at most 50 times with 200 ms pauses, about 10 seconds in all, and stops once
        // status reads FINISH. task is null only before the first poll.
        for (int i = 0; i < 50 && (task == null || !"FINISH".equals(task.path("status").asText())); i++) {
            Thread.sleep(200);
            task = call(request("/gal/memo/faac/vou/task/getById?taskId=" + taskId).GET()).path("data");
        }
        assertThat(task.path("status").asText()).as(task.toString()).isEqualTo("FINISH");
        assertThat(task.path("isSuccess").asInt()).isEqualTo(1);

        JsonNode vou = call(postJson("/gal/voucher/get", "{" + head + ",\"vouId\":\"" + task.path("vouId").asText() + "\"}")).path("data");
        // Lines are compared in order: 100 + 50 = 150 on side 1 against account 5001 and on side
        // -1 against 1602.
        assertThat(vou.path("fac")).extracting(d -> d.path("acoCode").asText() + ":" + d.path("drCr").asInt() + ":" + d.path("stadAmt").intValue())
                .containsExactly("5001:1:150", "1602:-1:150");
    }
}
