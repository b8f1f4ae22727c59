/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for every field, so
 * this class only holds the settings and parsed rows of a spreadsheet import.
 */
package com.soldanix.gal.vo.memo;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class MemoFaacDeprDetailImportVO {
    private Integer fiscal;
    private String agyCode;
    private String agyName;
    private String acbCode;
    private String acbName;
    private String userCode;
    private String userName;
    private List<String> sheets;
    private String excelData;
    private Integer perd;
    private List<Map<String, String>> titleResultList;
    private List<Map<String, String>> itemResultList;
    private List<Map<String, String>> titleStandList;
    private List<GalMemoFaacImportTitleVO> correspondenceList;
    private String attachId;
    /**
     * These defaults hold until a setter replaces them: sheet 0, titles on row 3, data from row 4
     * through row 50, starting at column A.
     */
    private Integer sheetNum =0;
    private Integer titleRow = 3;
    private Integer startRow = 4;
    private Integer endRow = 50;
    private String startColumn= "A";
    private String customContent;
    private String tenantId;
    private String mofDivCode;
}
