/*
 * Builds an XLSX workbook in memory and stores it with the file service under a fixed attach id.
 * It previews the workbook, imports it into agency MFIJTAGY, and reads the cards back through the
 * list endpoint. Asset type 93 and gain-way value 01, which the rows carry, are registered first.
 * The insert request maps each column key to a field from CODES. A second file with its header on
 * row 1 is imported with titleRow 1, and every card is removed at the end.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 资产备查簿导入: 上传的 Excel (第 3 行表头, 第 4 行起两项资产) 预览、按字段对应导入并在列表中读回、缺用户被拒、删除
 */
class MemoFaacImportJobTest extends ProgramTestBase {

    private static final String HEAD = "\"fiscal\":2078,\"agyCode\":\"MFIJTAGY\",\"acbCode\":\"MFIJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";
    /**
     * Field codes in column order. They serve both as the workbook's header row and as the targets
     * of the column mapping.
     */
    private static final String[] CODES = {"faTypeCode", "faTypeName", "faName", "faQty", "originalAmt", "acqDate", "purchaseDate",
        "gainwayCode", "gainwayName", "estMonth", "deprmethodCode"};

    @Autowired
    private IPubFileService fileService;

    /**
     * Returns one field of every listed card as text, for up to 50 cards.
     */
    private List<String> assets(String field) throws Exception {
        JsonNode res = call(postJson("/gal/memo/faac/pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}"));
        return res.path("data").path("pageFaacVOs").path("result").findValuesAsText(field);
    }

    /** 表头在第 first+1 行, 其下 assets 项资产 */
    private byte[] excel(int first, int assets) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet("资产");
            String[][] rows = {CODES, {"93", "导入类", "导入电脑", "1", "4800", "2078-02-01", "2078-02-01", "01", "购置", "48", "AVERAGE_YEAR"},
                {"93", "导入类", "导入桌椅", "2", "1500", "2078-03-01", "2078-03-01", "01", "购置", "60", "AVERAGE_YEAR"}};
            // r runs from 0 to assets inclusive, and row 0 of rows is the header. So assets 2
            // writes the header and both assets, while assets 1 writes only the computer.
            for (int r = 0; r <= assets; r++) {
                // Sheet indexes are 0-based: first 2 puts the header on row 3, as titleRow 3
                // expects, and first 0 puts it on row 1.
                Row row = sheet.createRow(r + first);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void assetsAreImportedFromExcel() throws Exception {
        List<String> left = assets("faacId");
        if (!left.isEmpty()) {
            call(postJson("/gal/memo/faac/remove", "{" + HEAD + "\"faacIds\":[\"" + String.join("\",\"", left) + "\"]}"));
        }
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"mfijt-t\",\"madCode\":\"93\",\"madName\":\"导入类\",\"agyCode\":\"MFIJTAGY\",\"fiscal\":2078,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"mfijt-d\",\"faTypeCode\":\"93\",\"agyCode\":\"MFIJTAGY\","
                + "\"fiscal\":2078,\"acbCode\":\"MFIJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        // Registers value 01 of GAL_FAAC_GAIN_WAY_CODE with agencyCode *, the gainwayCode both
        // rows use.
        call(postJson("/mad/valSet/insertValeSet", "{\"valsetCode\":\"GAL_FAAC_GAIN_WAY_CODE\",\"sysId\":\"GAL\",\"fiscal\":2078,\"agyCode\":\"*\","
                + "\"valsetName\":\"取得方式\",\"valCode\":\"01\",\"val\":\"购置\"}"));
        fileService.saveFile(PaAttach.create("MFIJT-XLSX", "faac.xlsx", null, excel(2, 2)), true);
        // Shared sheet settings: header on row 3, data from row 4 to row 10, starting at column A.
        // The workbook fills only rows 4 and 5.
        String sheet = "\"attachId\":\"MFIJT-XLSX\",\"sheetNum\":0,\"titleRow\":3,\"startRow\":4,\"endRow\":10,\"startColumn\":\"A\",\"isInitMemoFaac\":0";

        JsonNode preview = call(postJson("/gal/memo/faac/import/preview", "{" + HEAD + sheet + "}"));
        assertThat(preview.path("data").path("itemResultList").size()).as(preview.toString()).isEqualTo(2);

        StringBuilder corr = new StringBuilder();
        // Key c stands for column c of the sheet, so key0 maps to faTypeCode and key10 to
        // deprmethodCode.
        for (int c = 0; c < CODES.length; c++) {
            corr.append(c == 0 ? "" : ",").append("{\"key\":\"key").append(c).append("\",\"code\":\"").append(CODES[c]).append("\"}");
        }
        String insert = "{" + HEAD + sheet + ",\"bussDate\":\"2078-03-31\",\"correspondenceList\":[" + corr + "]}";
        // Dropping the userCode field must be refused before any row is imported.
        assertThat(call(postJson("/gal/memo/faac/import/insertData", insert.replace("\"userCode\":\"u1\",", ""))).path("msg").asText()).isEqualTo("用户代码为空");
        JsonNode imported = call(postJson("/gal/memo/faac/import/insertData", insert));
        assertThat(imported.path("data").path("successRowCount").asInt()).as(imported.toString()).isEqualTo(2);
        assertThat(assets("faName")).containsExactlyInAnyOrder("导入电脑", "导入桌椅");
        // Amounts read back as decimal text, hence 4800.0 and 1500.0.
        assertThat(assets("originalAmt")).containsExactlyInAnyOrder("4800.0", "1500.0");
        // 表头在第 1 行的文件按请求的表头行读入
        fileService.saveFile(PaAttach.create("MFIJT-TOP", "faac.xlsx", null, excel(0, 1)), true);
        // Same mapping with titleRow 1 and startRow 2 for the second file, which holds one asset.
        JsonNode top = call(postJson("/gal/memo/faac/import/insertData",
                insert.replace("MFIJT-XLSX", "MFIJT-TOP").replace("\"titleRow\":3,\"startRow\":4", "\"titleRow\":1,\"startRow\":2")));
        assertThat(top.path("data").path("successRowCount").asInt()).as(top.toString()).isEqualTo(1);

        // Removes every listed card, including the one from the second file.
        call(postJson("/gal/memo/faac/remove", "{" + HEAD + "\"faacIds\":[\"" + String.join("\",\"", assets("faacId")) + "\"]}"));
        assertThat(assets("faacId")).isEmpty();
    }
}
