/*
 * Drives the old-to-new system conversion endpoints over HTTP against a real database, seeding
 * rows with JdbcTemplate and checking the JSON replies. Every test shares one agency code and one
 * scope (fiscal 2031, book ACB1, system ACS1), sent either as a query string or as a JSON object,
 * so each test first deletes that agency's rows in the tables it touches. The tests cover the
 * next-step debit/credit check, voucher generation with and without mappings, removal of imported
 * balances, moving an amount between two mappings of one balance, deleting a credit-only mapping,
 * and importing fixed assets through the downloaded template.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 新旧制度转换: 原账余额两行后有数据, 对照金额借贷相等才能下一步, 没有对照余额不能生成凭证, 删除导入余额后无数据;
 * 按下载的模板导入两项固定资产 (坏行被拒); 生成的凭证分录带上科目的辅助核算列表
 */
class AcctBalanceTransJobTest extends ProgramTestBase {

    /**
     * Agency code used only by this class; the deletes at the start of each test rely on it to
     * clear rows left by earlier runs.
     */
    private static final String AGY = "ABTJOB-AGY";
    /**
     * Same scope as QO in query-string form for GET calls; both must name the same fiscal year,
     * agency, book and system.
     */
    private static final String QS = "fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1&acsCode=ACS1";
    /**
     * JSON form of the scope. Tests extend it by replacing the closing brace with extra fields, so
     * it must stay a flat object with a single brace at the end; replace("ACS1", ...) likewise
     * relies on ACS1 appearing once.
     */
    private static final String QO = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\"}";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void balancesAreCheckedAndRemoved() throws Exception {
        // Clears imported balances and mappings first so hasData and the debit/credit check see
        // only the two rows inserted below.
        jdbc.update("delete from GAL_TRANSAC_BALANCE where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_TRANSAC_ACB_ACO_MAPPING where AGY_CODE = ?", AGY);
        // Each row is account, debit, credit: 1002 debit 100 and 4001 credit 100, so both sides
        // start at 100.
        String[][] rows = {{"1002", "100", "0"}, {"4001", "0", "100"}};
        for (String[] row : rows) {
            jdbc.update("insert into GAL_TRANSAC_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_AMT, CR_AMT)"
                    + " values (?, 2031, -1, ?, 'ACB1', ?, ?, ?)", AGY + "-" + row[0], AGY, row[0], row[1], row[2]);
            // The mapping mirrors each balance row with the same amounts, giving related debit 100
            // against related credit 100.
            jdbc.update("insert into GAL_TRANSAC_ACB_ACO_MAPPING (MAD_ID, FISCAL, AGY_CODE, ACS_CODE, ACB_CODE, ACO_CODE, REL_DR_AMT,"
                    + " REL_CR_AMT) values (?, 2031, ?, 'ACS1', 'ACB1', ?, ?, ?)", AGY + "-" + row[0], AGY, row[0], row[1], row[2]);
        }
        // With two balance rows present the endpoint is expected to report 1.
        assertThat(hasData()).isEqualTo(1);
        JsonNode next = call(request("/gal/transac/trans/transacnext?" + QS).GET());
        assertThat(next.path("msg").asText()).as(next.toString()).isEqualTo("新旧制度-原账转新账》下一步校验成功");
        // Dropping the 4001 related credit to 90 leaves debit 100 against credit 90, which the
        // next check must reject.
        jdbc.update("update GAL_TRANSAC_ACB_ACO_MAPPING set REL_CR_AMT = 90 where MAD_ID = ?", AGY + "-4001");
        JsonNode unequal = call(request("/gal/transac/trans/transacnext?" + QS).GET());
        assertThat(unequal.path("msg").asText()).isEqualTo("新旧制度-原账转新账》下一步校验失败，借贷不相等");

        // Swapping the system code for one with no mapping rows leaves generation nothing to use,
        // which is expected to come back as a message rather than an error.
        JsonNode noMapping = call(postJson("/gal/transac/trans/generatevou", QO.replace("ACS1", "ACS-NONE")));
        assertThat(noMapping.path("msg").asText()).as(noMapping.toString()).isEqualTo("没有保存基建账套余额");

        // Removal is expected to clear the imported balances of this scope, after which hasData
        // reports zero.
        JsonNode removed = call(postJson("/gal/transac/trans/deleteBalance", QO));
        assertThat(removed.path("msg").asText()).as(removed.toString()).isEqualTo("删除导入余额数据成功");
        assertThat(hasData()).isZero();
    }

    @Autowired
    private CacheManager cacheManager;

    @Test
    void generatedVoucherLinesCarryTheAuxListOfTheirAccount() throws Exception {
        // Only the mapping and account rows of this agency are cleared; the voucher cache is read
        // afterwards, not cleaned.
        jdbc.update("delete from GAL_TRANSAC_ACB_ACO_MAPPING where AGY_CODE = ?", AGY);
        jdbc.update("delete from MAD_ACO where AGY_CODE = ?", AGY);
        // INSERT IGNORE keeps any existing system or element row with the same id; these two rows
        // exist only while the account save below runs.
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES (?, 'ACS1', '体系', 2031, '4-2-2', 1, 0, 1)", AGY + "-acs");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES (?, 2031, '1', '资产', 'ACS1', '1', 1)", AGY + "-ace");
        JsonNode aco;
        // try/finally removes the temporary system and element rows even if the save call throws.
        try {
            aco = call(postJson("/mad/aco/save", QO.replace("}", ",\"agyName\":\"单位\",\"madCode\":\"1002\",\"madName\":\"银行存款\","
                    + "\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0}")));
        } finally {
            // 其他账表测试同年度另有会计体系
            jdbc.update("delete from MAD_ACE where MAD_ID = ?", AGY + "-ace");
            jdbc.update("delete from MAD_ACS where MAD_ID = ?", AGY + "-acs");
        }
        // A failed save would make the voucher check meaningless, so it is asserted before
        // anything else is seeded.
        assertThat(aco.path("success").asBoolean()).as(aco.toString()).isTrue();
        // One debit-only mapping of 100 on 1002 should produce a single voucher line.
        jdbc.update("insert into GAL_TRANSAC_ACB_ACO_MAPPING (MAD_ID, FISCAL, AGY_CODE, ACS_CODE, ACB_CODE, ACO_CODE, REL_DR_AMT, REL_CR_AMT)"
                + " values (?, 2031, ?, 'ACS1', 'ACB1', '1002', 100, 0)", AGY + "-1002", AGY);
        JsonNode generated = call(postJson("/gal/transac/trans/generatevou", QO));
        assertThat(generated.path("success").asBoolean()).as(generated.toString()).isTrue();
        // Generation returns a cache key in data; the built voucher is read from the
        // gip_vou_template cache instead of through an endpoint.
        VoucherVO vo = cacheManager.getCache("gip_vou_template").get(generated.path("data").asText(), VoucherVO.class);
        // 科目 1002 没有辅助属性: 列表为空, 但挂在分录上
        assertThat(vo.getFac()).singleElement().satisfies(detail -> assertThat(detail.getAuxses()).isNotNull());
    }

    /** balance row B (debit 100) shared by mapping M1 (his 1001, 60) and M2 (his 1009, 40), both under account 1002 */
    private void sharedBalance() {
        // Existing ledger balances and mappings of the agency are cleared so every caller starts
        // from exactly this layout.
        jdbc.update("delete from GAL_BALANCE where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_TRANSAC_ACB_ACO_MAPPING where AGY_CODE = ?", AGY);
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, VOU_KIND, DR_AMT, CR_AMT)"
                + " values (?, 2031, -1, ?, 'ACB1', '1002', 'B', 100, 0)", AGY + "-B", AGY);
        // Mapping amounts 60 + 40 add up to the balance debit of 100, and both point at it through
        // BAL_ID.
        for (String[] m : new String[][] {{"M1", "1001", "60"}, {"M2", "1009", "40"}}) {
            jdbc.update("insert into GAL_TRANSAC_ACB_ACO_MAPPING (MAD_ID, FISCAL, AGY_CODE, ACS_CODE, ACB_CODE, ACO_CODE, HIS_ACO_CODE,"
                    + " REL_DR_AMT, REL_CR_AMT, BAL_ID) values (?, 2031, ?, 'ACS1', 'ACB1', '1002', ?, ?, 0, ?)", AGY + "-" + m[0], AGY, m[1], m[2], AGY + "-B");
        }
    }

    /**
     * Reads one decimal column for the row whose id is the agency code plus the suffix, e.g. "B"
     * gives ABTJOB-AGY-B; Spring's queryForObject throws if no row matches.
     */
    private BigDecimal amount(String sql, String id) {
        return jdbc.queryForObject(sql, BigDecimal.class, AGY + "-" + id);
    }

    @Test
    void movingAnAmountToAMappingOfTheSameBalanceKeepsTheBalance() throws Exception {
        sharedBalance();
        // Saving M1 with related debit 30 lowers it from 60; the 30 released is expected on M2 (40
        // + 30 = 70) while the balance stays 100.
        String move = ",\"madId\":\"" + AGY + "-M1\",\"acoCode\":\"1002\",\"hisAcoCode\":\"1009\",\"balId\":\"" + AGY + "-B\",\"relDrAmt\":30}";
        JsonNode moved = call(postJson("/gal/transac/trans/save", QO.replace("}", move)));
        assertThat(moved.path("success").asBoolean()).as(moved.toString()).isTrue();
        assertThat(amount("select REL_DR_AMT from GAL_TRANSAC_ACB_ACO_MAPPING where MAD_ID = ?", "M1")).isEqualByComparingTo("30");
        assertThat(amount("select REL_DR_AMT from GAL_TRANSAC_ACB_ACO_MAPPING where MAD_ID = ?", "M2")).isEqualByComparingTo("70");
        assertThat(amount("select DR_AMT from GAL_BALANCE where BAL_ID = ?", "B")).isEqualByComparingTo("100");
    }

    @Test
    void aCreditOnlyMappingIsDeleted() throws Exception {
        sharedBalance();
        // M2 becomes credit-only 40 and the balance gets a matching credit of 40, so deleting M2
        // should bring the balance credit back to 0.
        jdbc.update("update GAL_TRANSAC_ACB_ACO_MAPPING set REL_DR_AMT = null, REL_CR_AMT = 40 where MAD_ID = ?", AGY + "-M2");
        jdbc.update("update GAL_BALANCE set CR_AMT = 40 where BAL_ID = ?", AGY + "-B");
        JsonNode removed = call(postJson("/gal/transac/trans/deleteAcoBalance",
                "{\"madId\":\"" + AGY + "-M2\",\"balId\":\"" + AGY + "-B\",\"relCrAmt\":40}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(amount("select CR_AMT from GAL_BALANCE where BAL_ID = ?", "B")).isEqualByComparingTo("0");
    }

    /**
     * Asserts success before reading the flag, since path().asInt() would quietly return 0 for a
     * missing field.
     */
    private int hasData() throws Exception {
        JsonNode res = call(request("/gal/transac/trans/hasData?" + QS).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data").path("hasData").asInt();
    }

    /** the fixed-asset template the program offers, with these rows under its note row, as a multipart upload */
    private HttpRequest.Builder importAssets(String[][] rows) throws Exception {
        // Downloads the template for matter 1028 in this scope so the upload uses the exact layout
        // the program produces.
        byte[] template = sendBytes(request("/gal/transac/trans/downloadTransFaTemplate?" + QS + "&matterId=1028").GET()).body();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Builds the multipart body by hand: boundary abtjob, one part named file, then the
        // workbook bytes, then the closing boundary at the end.
        body.write("--abtjob\r\nContent-Disposition: form-data; name=\"file\"; filename=\"fa.xlsx\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(template))) {
            Sheet sheet = book.getSheetAt(0);
            // Row index 2, column 1 holds the asset number header; checking it guards the row
            // positions used below.
            assertThat(sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo("资产编号*");
            for (int r = 0; r < rows.length; r++) {
                // Data rows start at index 4, i.e. sheet row 5, so the third row lands at index 6,
                // which is the 第7行 the rejection names.
                Row row = sheet.createRow(4 + r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(body);
        }
        body.write("\r\n--abtjob--\r\n".getBytes(StandardCharsets.UTF_8));
        // matterId and the user fields go in the query string because the body carries only the
        // file.
        return request("/gal/transac/trans/importTransacFacc?" + QS + "&matterId=1028&userCode=u1&userName=u1")
                .header("Content-Type", "multipart/form-data; boundary=abtjob").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()));
    }

    @Test
    void fixedAssetsAreImportedFromTheTemplate() throws Exception {
        // Imported assets and asset types of this agency are cleared; type 0199's name matches the
        // third column of every row.
        jdbc.update("delete from GAL_TRANSAC_FAAC where AGY_CODE = ?", AGY);
        jdbc.update("delete from MAD_FATYPE where AGY_CODE = ?", AGY);
        jdbc.update("insert into MAD_FATYPE (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, EST_YEAR)"
                + " values (?, 2031, ?, '0199', '导入通用设备', 1, 1, 1, 0, 6)", AGY + "-FT", AGY);
        // Columns follow the template order; the fourth is the asset name, empty in the third row
        // below so that row is rejected, while the printer's empty fifth column is accepted.
        String[] pc = {"1", "ABT-1", "导入通用设备", "导入电脑", "M1", "6", "2031-01-05", "1", "6000", "1000"};
        String[] printer = {"2", "ABT-2", "导入通用设备", "导入打印机", "", "5", "2031-02-10", "1", "3000", "500"};

        JsonNode bad = call(importAssets(new String[][] {pc, printer, {"3", "ABT-3", "导入通用设备", "", "", "5", "2031-03-01", "1", "100", "0"}}));
        assertThat(bad.path("data").toString()).as(bad.toString()).contains("第7行输入有误：资产名称不能为空");
        JsonNode imported = call(importAssets(new String[][] {pc, printer}));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        JsonNode list = call(postJson("/gal/transac/trans/transfacclist", QO.replace("}", ",\"matterId\":\"1028\"}"))).path("data");
        // containsExactlyInAnyOrder also fails on duplicates, so rows from the rejected upload
        // must not appear a second time.
        assertThat(list.findValuesAsText("faNo")).containsExactlyInAnyOrder("ABT-1", "ABT-2");
        assertThat(list.findValuesAsText("acqDate")).containsExactlyInAnyOrder("2031-01-05", "2031-02-10");
        assertThat(list.findValuesAsText("faTypeCode")).containsOnly("0199");
        // Removes the imported assets so they don't stay behind for later runs of this agency.
        jdbc.update("delete from GAL_TRANSAC_FAAC where AGY_CODE = ?", AGY);
    }
}
